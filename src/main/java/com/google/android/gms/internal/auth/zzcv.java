package com.google.android.gms.internal.auth;

import strings.StringUtils;

import android.util.Log;

import javax.annotation.Nullable;

final class zzcv extends zzdc {
    public zzcv(zzcz factory, String str, Long l, boolean flag) {
        super(factory, str, l, true, null);
    }

    @Override
    @Nullable
    public final Object zza(Object obj) {
        Long l = null;
        try {
            long parseLong = Long.parseLong((String) obj);
            l = Long.valueOf(parseLong);
            return Long.valueOf(parseLong);
        } catch (NumberFormatException unused) {
            Log.e("PhenotypeFlag", StringUtils.startMessage("Invalid long value for ", super.zzc(), ": ").append((String) obj).toString());
            return l;
        }
    }
}
