// Stand-in for the Play billing library's log record: client info plus one entry.
package com.google.android.gms.internal.play_billing;

public final class LogRecord {
    public ClientInfo info;
    public Object entry;

    public static LogRecordBuilder newBuilder() {
        return new LogRecordBuilder();
    }

    public static void setClientInfo(LogRecord record, ClientInfo info) {
        record.info = info;
    }

    public static void setFailure(LogRecord record, FailureEntry entry) {
        record.entry = entry;
    }

    public static void setSuccess(LogRecord record, SuccessEntry entry) {
        record.entry = entry;
    }

    @Override
    public String toString() {
        // Prints the info and entry joined by a colon, not protobuf-lite's field dump.
        return info + ": " + entry;
    }
}
