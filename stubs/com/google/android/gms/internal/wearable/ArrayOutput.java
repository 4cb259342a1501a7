// Stand-in for protobuf-lite's array output: bytes into a fixed array (none: only counted) and the position.
package com.google.android.gms.internal.wearable;

public final class ArrayOutput {
    private final byte[] buffer;
    private final int limit;
    public int position;
    public FieldWriter writer;

    public ArrayOutput(byte[] buffer, int limit) {
        this.buffer = buffer;
        this.limit = limit;
    }

    void put(int b) {
        if (position >= limit) {
            throw new IllegalStateException("Out of space: " + limit);
        }
        if (buffer != null) {
            buffer[position] = (byte) b;
        }
        position++;
    }
}
