// Stand-in for protobuf-lite's schema registry: schemaFor() gives the schema of a message class.
package com.google.android.gms.internal.wearable;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    public Schema schemaFor(Class<? extends ProtoMessage> type) {
        return new Schema(type);
    }
}
