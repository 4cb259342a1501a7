// Stand-in for the Play billing library's log-record builder: copyOnWrite() before each change, then build().
package com.google.android.gms.internal.play_billing;

public final class LogRecordBuilder {
    public LogRecord instance = new LogRecord();
    private boolean built;

    // A record already built stays as it is; later changes go to a copy.
    public void copyOnWrite() {
        if (built) {
            LogRecord copy = new LogRecord();
            copy.info = instance.info;
            copy.entry = instance.entry;
            instance = copy;
            built = false;
        }
    }

    public LogRecord build() {
        built = true;
        return instance;
    }
}
