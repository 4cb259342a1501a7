// Stand-in for the Play services client base; h is the connection its calls go through.
package com.google.android.gms.common.api;

public class GoogleApi {
    public final DeviceConnection h;

    public GoogleApi(boolean connected) {
        h = new DeviceConnection(connected);
    }
}
