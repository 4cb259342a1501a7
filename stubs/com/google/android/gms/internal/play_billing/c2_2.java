// Stand-in for the Play billing library's log entry of a failed billing call.
package com.google.android.gms.internal.play_billing;

public final class c2_2 {
    public final int reason;
    public final int operation;
    public final f1.e_2 result;

    public c2_2(int reason, int operation, f1.e_2 result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    @Override
    public String toString() {
        return "failure reason=" + reason + " op=" + operation + " code=" + result.b + " " + result.c;
    }
}
