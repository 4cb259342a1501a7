// Stand-in for the Play services API options: whether a minimum services version applies, and that version.
package com.google.android.gms.common.internal;

public interface ApiOptions {
    boolean hasMinApkVersion();

    int getMinApkVersion();
}
