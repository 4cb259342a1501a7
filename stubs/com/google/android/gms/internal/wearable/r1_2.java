// Stand-in for the wearable DataMap proto: field 1 repeats the entries.
package com.google.android.gms.internal.wearable;

import java.util.ArrayList;
import java.util.List;

public final class r1_2 extends v_2 {
    private final List<q1_2> entries = new ArrayList<>();

    public static u_2 l() {
        return new u_2(new r1_2());
    }

    public static void n(r1_2 map, List<q1_2> entries) {
        map.entries.addAll(entries);
    }

    @Override
    void write(n_2 writer) {
        for (q1_2 entry : entries) {
            writer.message(1, entry);
        }
    }
}
