// Stand-in for the Play billing library's log entry of a billing call that went through.
package com.google.android.gms.internal.play_billing;

public final class SuccessEntry {
    public final int operation;

    public SuccessEntry(int operation) {
        this.operation = operation;
    }

    @Override
    public String toString() {
        return "success op=" + operation;
    }
}
