// Stand-in for the Play services API options: h() whether a minimum services version applies, i() that version.
package com.google.android.gms.common.internal;

public interface ApiOptions {
    boolean h();

    int i();
}
