// Stand-in for protobuf-lite's message builder: b is the message being built, a() builds it.
package com.google.android.gms.internal.wearable;

public final class u_2 {
    public final v_2 b;
    private boolean built;

    u_2(v_2 b) {
        this.b = b;
    }

    /** Makes b ready for a change: a built message stays as built. */
    public void c() {
        if (built) {
            throw new IllegalStateException("Message already built");
        }
    }

    public v_2 a() {
        built = true;
        return b;
    }
}
