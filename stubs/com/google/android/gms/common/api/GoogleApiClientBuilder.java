// Stand-in for GoogleApiClient.Builder; the one API the watch serves needs no setup.
package com.google.android.gms.common.api;

import android.content.Context;

import wearable.WearApi;

public final class GoogleApiClientBuilder {
    private ConnectionCallbacks callbacks;

    public GoogleApiClientBuilder(Context context) {
    }

    public GoogleApiClientBuilder addConnectionCallbacks(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    /**
     * The API is ignored here, unlike the real builder, which records it.
     */
    public GoogleApiClientBuilder addApi(WearApi api) {
        return this;
    }

    public GoogleApiClient build() {
        return new GoogleApiClient(callbacks);
    }
}
