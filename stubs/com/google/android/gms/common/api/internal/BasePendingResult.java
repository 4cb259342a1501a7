// Stand-in for Play services' pending result: one call's answer, or the Status it failed with.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

public abstract class BasePendingResult<R> {
    public R result;
    public Status status;
    private boolean done;
    private Runnable then;

    /** Does the call's work on the device, then sets its answer. */
    public abstract void run();

    protected final void set(R result) {
        finish(result, null);
    }

    /** Fails the call with status. */
    public final void fail(Status status) {
        finish(null, status);
    }

    private void finish(R result, Status status) {
        if (done) {
            return;
        }
        done = true;
        this.result = result;
        this.status = status;
        if (then != null) {
            then.run();
        }
    }

    public final void then(Runnable action) {
        then = action;
        if (done) {
            action.run();
        }
    }
}
