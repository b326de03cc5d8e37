/*
 * Gives Java code Kotlin's null-aware equality as a static helper; the private constructor blocks
 * instances.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class ValueChecks {
    private ValueChecks() {
    }

    /** Null-safe equality, as Kotlin's == compares. */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
