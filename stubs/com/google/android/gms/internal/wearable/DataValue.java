// Stand-in for the wearable typed value proto; the field number is the type: 1 bytes, 2 strings, 3 int, 4 asset index.
package com.google.android.gms.internal.wearable;

import java.nio.charset.StandardCharsets;

public final class DataValue extends ProtoMessage {
    private final int field;
    private final Object value;

    public DataValue(int field, Object value) {
        this.field = field;
        this.value = value;
    }

    @Override
    void write(FieldWriter writer) {
        if (value instanceof Integer i) {
            writer.int32(field, i);
        } else if (value instanceof byte[] b) {
            writer.bytes(field, b);
        } else {
            for (String s : (String[]) value) {
                writer.bytes(field, s.getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
