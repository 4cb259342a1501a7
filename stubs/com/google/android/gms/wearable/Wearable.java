// Stand-in for the Wearable entry class; API is the API a GoogleApiClient is built with.
package com.google.android.gms.wearable;

public final class Wearable {
    public static final wearable.WearApi API = wearable.WearApi.API;
}
