// Stand-in for the wearable DataMap proto: field 1 repeats the entries.
package com.google.android.gms.internal.wearable;

import java.util.ArrayList;
import java.util.List;

public final class DataMapProto extends ProtoMessage {
    private final List<DataEntry> entries = new ArrayList<>();

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new DataMapProto());
    }

    public static void addAllEntries(DataMapProto map, List<DataEntry> entries) {
        // This accepts null entries, while protobuf-lite's addAll rejects them.
        map.entries.addAll(entries);
    }

    @Override
    void write(FieldWriter writer) {
        for (DataEntry entry : entries) {
            writer.message(1, entry);
        }
    }
}
