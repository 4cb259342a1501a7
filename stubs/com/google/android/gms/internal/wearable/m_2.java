// Stand-in for protobuf-lite's array output: bytes into a fixed array (none: only counted); h is the position.
package com.google.android.gms.internal.wearable;

public final class m_2 {
    private final byte[] buffer;
    private final int limit;
    public int h;
    public n_2 e;

    public m_2(byte[] buffer, int limit) {
        this.buffer = buffer;
        this.limit = limit;
    }

    void put(int b) {
        if (h >= limit) {
            throw new IllegalStateException("Out of space: " + limit);
        }
        if (buffer != null) {
            buffer[h] = (byte) b;
        }
        h++;
    }
}
