// Stand-in for protobuf-lite's schema: h() writes a message of its class.
package com.google.android.gms.internal.wearable;

public final class y0_2 {
    private final Class<? extends v_2> type;

    y0_2(Class<? extends v_2> type) {
        this.type = type;
    }

    public void h(Object message, n_2 writer) {
        type.cast(message).write(writer);
    }
}
