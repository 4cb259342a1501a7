package com.elnerel.businesscardapp;

/**
 * Closes the open-on-phone screen once the request has had time to go.
 */
public final class DelayedAction implements Runnable {
    public final OIPActivity activity;

    public DelayedAction(OIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
