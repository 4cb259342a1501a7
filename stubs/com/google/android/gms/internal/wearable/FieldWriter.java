// Stand-in for protobuf-lite's field writer: wire-format tags, varints and length-delimited fields.
package com.google.android.gms.internal.wearable;

public final class FieldWriter {
    private final ArrayOutput out;

    public FieldWriter(ArrayOutput out) {
        this.out = out;
        out.writer = this;
    }

    void varint(long value) {
        while ((value & ~0x7FL) != 0) {
            out.put((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.put((int) value);
    }

    void int32(int field, int value) {
        varint(field << 3);
        varint(value);
    }

    void bytes(int field, byte[] value) {
        varint(field << 3 | 2);
        varint(value.length);
        for (byte b : value) {
            out.put(b);
        }
    }

    void message(int field, ProtoMessage value) {
        varint(field << 3 | 2);
        // The size comes from a full counting write each time, while protobuf-lite memoizes a
        // message's size.
        varint(value.getSerializedSize());
        value.write(this);
    }
}
