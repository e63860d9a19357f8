package com.google.android.gms.internal.auth;

import strings.StringUtils;

import android.util.Log;

import javax.annotation.Nullable;

final class zzcx extends zzdc {
    public zzcx(zzcz factory, String str, Double d, boolean flag) {
        super(factory, str, d, true, null);
    }

    @Override
    @Nullable
    public final Object zza(Object obj) {
        Double d = null;
        try {
            double parseDouble = Double.parseDouble((String) obj);
            d = Double.valueOf(parseDouble);
            return Double.valueOf(parseDouble);
        } catch (NumberFormatException unused) {
            Log.e("PhenotypeFlag", StringUtils.startMessage("Invalid double value for ", super.zzc(), ": ").append((String) obj).toString());
            return d;
        }
    }
}
