// Stand-in for the wearable DataMap entry proto: field 1 the key, field 2 the value.
package com.google.android.gms.internal.wearable;

import java.nio.charset.StandardCharsets;

public final class q1_2 extends v_2 {
    private String key;
    private p1_2 value;

    public static u_2 l() {
        return new u_2(new q1_2());
    }

    public static void n(q1_2 entry, String key) {
        entry.key = key;
    }

    public static void o(q1_2 entry, p1_2 value) {
        entry.value = value;
    }

    @Override
    void write(n_2 writer) {
        writer.bytes(1, key.getBytes(StandardCharsets.UTF_8));
        writer.message(2, value);
    }
}
