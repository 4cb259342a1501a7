// Stand-in for the AppCompat string helper: a prefix followed by a number.
package androidx.appcompat.widget;

public final class StringHelpers {
    public static String concat(String prefix, int number) {
        return prefix + number;
    }
}
