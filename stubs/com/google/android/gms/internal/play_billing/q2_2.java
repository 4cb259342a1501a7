// Stand-in for the Play billing library's log record: client info plus one entry.
package com.google.android.gms.internal.play_billing;

public final class q2_2 {
    public m2_2 info;
    public Object entry;

    public static k0_2 m() {
        return new k0_2();
    }

    public static void p(q2_2 record, m2_2 info) {
        record.info = info;
    }

    public static void q(q2_2 record, c2_2 entry) {
        record.entry = entry;
    }

    public static void l(q2_2 record, f2_2 entry) {
        record.entry = entry;
    }

    @Override
    public String toString() {
        return info + ": " + entry;
    }
}
