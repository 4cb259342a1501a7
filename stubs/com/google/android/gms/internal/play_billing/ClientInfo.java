// Stand-in for the Play billing library's client info attached to each log record.
package com.google.android.gms.internal.play_billing;

public final class ClientInfo {
    public final String packageName;
    public final String version;

    public ClientInfo(String packageName, String version) {
        this.packageName = packageName;
        this.version = version;
    }

    @Override
    public String toString() {
        return packageName + " billing " + version;
    }
}
