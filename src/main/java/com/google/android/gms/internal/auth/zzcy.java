/*
 * Decodes a Base64 string and passes the bytes to zzhr.zzk, logging and returning null when either
 * step fails; the name handed to zzdc is the fixed string below, not the str argument.
 */
package com.google.android.gms.internal.auth;

import strings.StringUtils;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;

final class zzcy extends zzdc {
    final zzhu zza;

    public zzcy(zzcz factory, String str, Object obj, boolean flag, zzhu holder, byte[] bytes) {
        super(factory, "getTokenRefactor__blocked_packages", obj, true, null);
        this.zza = holder;
    }

    @Override
    public final Object zza(Object obj) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and zzhr.zzk
            // declares IOException; both end in the catch.
            return zzhr.zzk(Base64.decode((String) obj, 3));
        } catch (IOException | IllegalArgumentException unused) {
            Log.e("PhenotypeFlag", StringUtils.startMessage("Invalid byte[] value for ", super.zzc(), ": ").append(obj).toString());
            return null;
        }
    }
}
