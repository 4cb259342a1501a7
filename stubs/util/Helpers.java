// Stand-in for two small library helpers: expectNone checks an item is absent (this build has no
// product-details parameters), concat joins a message.
package util;

public final class Helpers {
    public static void expectNone(Object item) {
        if (item != null)
            throw new ClassCastException(item.getClass().getName());
    }

    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
