// Stand-in for a small library helper: expectNone checks an item is absent (this build has no
// product-details parameters).
package util;

public final class Helpers {
    public static void expectNone(Object item) {
        if (item != null)
            throw new ClassCastException(item.getClass().getName());
    }
}
