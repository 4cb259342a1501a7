// Stand-in for GoogleApiClient: connect() connects on the main looper and then calls the callbacks.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class GoogleApiClient extends GoogleApi {
    private final ConnectionCallbacks callbacks;

    GoogleApiClient(ConnectionCallbacks callbacks) {
        super(false);
        this.callbacks = callbacks;
    }

    public void connect() {
        // Connecting always succeeds in this stub, unlike the real client, which can fail to
        // connect.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!connection.connected) {
                connection.connected = true;
                if (callbacks != null) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connection.connected = false;
    }

    public boolean isConnected() {
        return connection.connected;
    }
}
