// Stand-in for the AppCompat string helper: a prefix followed by a number.
package androidx.appcompat.widget;

public final class a_2 {
    public static String a(String prefix, int number) {
        return prefix + number;
    }
}
