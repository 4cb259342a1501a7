// Stand-in for protobuf-lite's message base and its serialized size.
package com.google.android.gms.internal.wearable;

public abstract class ProtoMessage {
    abstract void write(FieldWriter writer);

    public final int getSerializedSize() {
        ArrayOutput counter = new ArrayOutput(null, Integer.MAX_VALUE);
        write(new FieldWriter(counter));
        return counter.position;
    }
}
