/*
 * Turns a raw string into a Double for a zzdc subclass, logging unparsable input with the value of
 * zzc() and returning null.
 */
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
        try {
            // Double.parseDouble trims surrounding whitespace and also accepts forms such as "1e3"
            // or "NaN"; anything else throws into the catch.
            return Double.valueOf(Double.parseDouble((String) obj));
        } catch (NumberFormatException unused) {
            Log.e("PhenotypeFlag", StringUtils.startMessage("Invalid double value for ", super.zzc(), ": ").append(obj).toString());
            return null;
        }
    }
}
