/*
 * Robolectric test of text parsing for four flag types. Valid long, double, boolean and byte
 * inputs must parse; invalid ones must return null and log under PhenotypeFlag.
 */
package com.google.android.gms.internal.auth;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlagParsersTest {
    @Test
    public void parsersReadGoodTextAndLogBadText() {
        zzcv longFlag = new zzcv(null, "long", 0L, true);
        zzcx doubleFlag = new zzcx(null, "double", 0.0, true);
        zzcw booleanFlag = new zzcw(null, "boolean", false, true);
        zzcy packagesFlag = new zzcy(null, "", null, true, null, null);
        // Booleans accept true, 1 and YES and reject False, 0 and no, so case does not matter; the
        // byte flag must give the same list with or without the trailing = padding.
        assertEquals(List.of(42L, 2.5, true, true, true, false, false, false, List.of("com.a", "bc"), List.of("com.a", "bc")), List.of(
                longFlag.zza("42"), doubleFlag.zza("2.5"), booleanFlag.zza("true"), booleanFlag.zza("1"), booleanFlag.zza("YES"),
                booleanFlag.zza("False"), booleanFlag.zza("0"), booleanFlag.zza("no"), packagesFlag.zza("CgVjb20uYRABCgJiYw=="), packagesFlag.zza("CgVjb20uYRABCgJiYw")));
        // Non-numeric text, an unknown boolean word, and both short byte strings must all give
        // null.
        assertEquals(Arrays.asList(null, null, null, null, null),
                Arrays.asList(longFlag.zza("4x2"), doubleFlag.zza("two"), booleanFlag.zza("maybe"), packagesFlag.zza("A"), packagesFlag.zza("CgVj")));
        // Only the first four PhenotypeFlag logs are compared, in call order, so only the first
        // bad byte input's message is checked.
        assertEquals(List.of("Invalid long value for long: 4x2", "Invalid double value for double: two", "Invalid boolean value for boolean: maybe",
                "Invalid byte[] value for getTokenRefactor__blocked_packages: A"), ShadowLog.getLogsForTag("PhenotypeFlag").stream().map(log -> log.msg).toList().subList(0, 4));
    }
}
