package com.google.android.gms.internal.auth;

/** Stand-in for the Play services flag factory. */
final class zzcz {
}
