// Stand-in for the Play billing library's log sink: writes each billing log record to the log.
// target and applyGestureInsets are what ResourceHolder's insets listener reads from its holder.
package billing;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.play_billing.LogRecord;

public final class EventSink {
    public Object target;
    public boolean applyGestureInsets;

    public EventSink(Context context) {
    }

    public void log(LogRecord record) {
        Log.d("BillingLogger", record.toString());
    }
}
