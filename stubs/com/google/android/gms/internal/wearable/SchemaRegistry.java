// Stand-in for protobuf-lite's schema registry: a() gives the schema of a message class.
package com.google.android.gms.internal.wearable;

public final class SchemaRegistry {
    public static final SchemaRegistry c = new SchemaRegistry();

    public Schema a(Class<? extends ProtoMessage> type) {
        return new Schema(type);
    }
}
