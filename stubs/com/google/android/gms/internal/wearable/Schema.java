// Stand-in for protobuf-lite's schema: writeTo() writes a message of its class.
package com.google.android.gms.internal.wearable;

public final class Schema {
    private final Class<? extends ProtoMessage> type;

    Schema(Class<? extends ProtoMessage> type) {
        this.type = type;
    }

    public void writeTo(Object message, FieldWriter writer) {
        type.cast(message).write(writer);
    }
}
