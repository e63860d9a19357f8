package com.google.android.gms.internal.auth;

import java.util.regex.Pattern;

/** Stand-in for the Play services flag words. */
final class zzcb {
    static final Pattern zzc = Pattern.compile("true|1|yes", Pattern.CASE_INSENSITIVE);
    static final Pattern zzd = Pattern.compile("false|0|no", Pattern.CASE_INSENSITIVE);
}
