// Stand-in for protobuf-lite's schema registry: a() gives the schema of a message class.
package com.google.android.gms.internal.wearable;

public final class v0_2 {
    public static final v0_2 c = new v0_2();

    public y0_2 a(Class<? extends v_2> type) {
        return new y0_2(type);
    }
}
