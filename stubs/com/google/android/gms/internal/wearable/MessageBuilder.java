// Stand-in for protobuf-lite's message builder: the message being built, and build().
package com.google.android.gms.internal.wearable;

public final class MessageBuilder {
    public final ProtoMessage instance;
    private boolean built;

    MessageBuilder(ProtoMessage b) {
        this.instance = b;
    }

    /** Makes b ready for a change: a built message stays as built. */
    public void copyOnWrite() {
        if (built) {
            throw new IllegalStateException("Message already built");
        }
    }

    public ProtoMessage build() {
        built = true;
        return instance;
    }
}
