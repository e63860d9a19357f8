package com.google.android.gms.internal.auth;

/** Stand-in for a Play services flag. */
abstract class zzdc {
    private final String name;

    zzdc(zzcz factory, String name, Object defaultValue, boolean flag, Object unused) {
        this.name = name;
    }

    String zzc() {
        return name;
    }

    abstract Object zza(Object raw);
}
