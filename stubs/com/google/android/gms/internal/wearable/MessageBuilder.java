// Stand-in for protobuf-lite's message builder: b is the message being built, a() builds it.
package com.google.android.gms.internal.wearable;

public final class MessageBuilder {
    public final ProtoMessage b;
    private boolean built;

    MessageBuilder(ProtoMessage b) {
        this.b = b;
    }

    /** Makes b ready for a change: a built message stays as built. */
    public void c() {
        if (built) {
            throw new IllegalStateException("Message already built");
        }
    }

    public ProtoMessage a() {
        built = true;
        return b;
    }
}
