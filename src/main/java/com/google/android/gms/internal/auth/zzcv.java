/*
 * Turns a raw string into a Long for a zzdc subclass, logging any unparsable input under the
 * PhenotypeFlag tag with the value of zzc() and returning null.
 */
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
        try {
            // Long.parseLong rejects spaces, decimals and out-of-range input, so "1.5" or " 7"
            // lands in the catch.
            return Long.valueOf(Long.parseLong((String) obj));
        } catch (NumberFormatException unused) {
            Log.e("PhenotypeFlag", StringUtils.startMessage("Invalid long value for ", super.zzc(), ": ").append(obj).toString());
            return null;
        }
    }
}
