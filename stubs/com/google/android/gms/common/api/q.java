// Stand-in for GoogleApiClient.Builder; the one API the watch serves needs no setup.
package com.google.android.gms.common.api;

import android.content.Context;

import wearable.WearApi;

public final class q {
    private r callbacks;

    public q(Context context) {
    }

    public q a(r callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public q a(WearApi api) {
        return this;
    }

    public p b() {
        return new p(callbacks);
    }
}
