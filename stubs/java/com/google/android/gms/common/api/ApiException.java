package com.google.android.gms.common.api;

/** Stand-in for a Play services API failure. */
public class ApiException extends Exception {
}
