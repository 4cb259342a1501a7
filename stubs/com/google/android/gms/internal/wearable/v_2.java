// Stand-in for protobuf-lite's message base; d() is the serialized size.
package com.google.android.gms.internal.wearable;

public abstract class v_2 {
    abstract void write(n_2 writer);

    public final int d() {
        m_2 counter = new m_2(null, Integer.MAX_VALUE);
        write(new n_2(counter));
        return counter.h;
    }
}
