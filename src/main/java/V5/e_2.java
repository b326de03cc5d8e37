package V5;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's equality and null checks under the names the shrinker gave them. */
public final class e_2 {
    private e_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String parameter) {
        Intrinsics.checkNotNullParameter(value, parameter);
    }
}
