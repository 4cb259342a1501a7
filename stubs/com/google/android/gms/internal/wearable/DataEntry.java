// Stand-in for the wearable DataMap entry proto: field 1 the key, field 2 the value.
package com.google.android.gms.internal.wearable;

import java.nio.charset.StandardCharsets;

public final class DataEntry extends ProtoMessage {
    private String key;
    private DataValue value;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new DataEntry());
    }

    public static void setKey(DataEntry entry, String key) {
        entry.key = key;
    }

    public static void setValue(DataEntry entry, DataValue value) {
        entry.value = value;
    }

    @Override
    void write(FieldWriter writer) {
        writer.bytes(1, key.getBytes(StandardCharsets.UTF_8));
        // A value that was never set throws here, while real protobuf just leaves unset fields
        // out.
        writer.message(2, value);
    }
}
