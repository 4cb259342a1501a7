// Stand-in for the Play billing library's log-record builder: c() before each change, a() builds.
package com.google.android.gms.internal.play_billing;

public final class LogRecordBuilder {
    public LogRecord b = new LogRecord();
    private boolean built;

    // A record already built stays as it is; later changes go to a copy.
    public void c() {
        if (built) {
            LogRecord copy = new LogRecord();
            copy.info = b.info;
            copy.entry = b.entry;
            b = copy;
            built = false;
        }
    }

    public LogRecord a() {
        built = true;
        return b;
    }
}
