// Stand-in for the Play billing library's log-record builder: c() before each change, a() builds.
package com.google.android.gms.internal.play_billing;

public final class k0_2 {
    public q2_2 b = new q2_2();
    private boolean built;

    // A record already built stays as it is; later changes go to a copy.
    public void c() {
        if (built) {
            q2_2 copy = new q2_2();
            copy.info = b.info;
            copy.entry = b.entry;
            b = copy;
            built = false;
        }
    }

    public q2_2 a() {
        built = true;
        return b;
    }
}
