/*
 * Turns a raw string into a Boolean by testing it against two patterns held in zzcb, logging and
 * returning null when neither matches.
 */
package com.google.android.gms.internal.auth;

import strings.StringUtils;

import android.util.Log;

import javax.annotation.Nullable;

final class zzcw extends zzdc {
    public zzcw(zzcz factory, String str, Boolean bool, boolean flag) {
        super(factory, str, bool, true, null);
    }

    @Override
    @Nullable
    public final Object zza(Object obj) {
        // The zzcb.zzc pattern is tried first, so a string matching both patterns becomes TRUE.
        if (zzcb.zzc.matcher((CharSequence) obj).matches()) {
            return Boolean.TRUE;
        }
        if (zzcb.zzd.matcher((CharSequence) obj).matches()) {
            return Boolean.FALSE;
        }
        // A value matching neither pattern is reported with the zzc() value and yields null rather
        // than a default.
        Log.e("PhenotypeFlag", StringUtils.startMessage("Invalid boolean value for ", super.zzc(), ": ").append((String) obj).toString());
        return null;
    }
}
