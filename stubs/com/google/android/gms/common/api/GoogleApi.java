// Stand-in for the Play services client base: the connection its calls go through.
package com.google.android.gms.common.api;

public class GoogleApi {
    public final DeviceConnection connection;

    public GoogleApi(boolean connected) {
        connection = new DeviceConnection(connected);
    }
}
