// Stand-in for the a4 helpers: q checks an item is absent (this build has no product-details
// parameters), m joins a message.
package util;

public final class Helpers {
    public static void q(Object item) {
        if (item != null)
            throw new ClassCastException(item.getClass().getName());
    }

    public static String m(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
