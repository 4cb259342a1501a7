// Stand-in for GoogleApiClient's connection callbacks: b once connected, a when suspended.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void a(int cause);

    void b(Bundle connectionHint);
}
