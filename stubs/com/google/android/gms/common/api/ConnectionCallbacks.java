// Stand-in for GoogleApiClient's connection callbacks.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnectionSuspended(int cause);

    void onConnected(Bundle connectionHint);
}
