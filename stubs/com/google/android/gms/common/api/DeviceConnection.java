// Stand-in for a client's connection to the device: execute() runs a call on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class DeviceConnection {
    public boolean connected;

    public DeviceConnection(boolean connected) {
        this.connected = connected;
    }

    public void execute(BasePendingResult<?> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected) {
                call.run();
            } else {
                call.fail(new Status("API client not connected"));
            }
        });
    }
}
