// Stand-in for the wearable support WearableActivity: a() enables ambient mode, a(Bundle) enters it.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

public class WearableActivity extends Activity {
    private boolean ambientEnabled;

    public final void a() {
        ambientEnabled = true;
    }

    /** Called on entering ambient mode. */
    public void a(Bundle ambientDetails) {
    }

    /** The host (the watch's system, or a test) puts the screen into ambient mode. */
    public final void enterAmbient(Bundle ambientDetails) {
        if (ambientEnabled) {
            a(ambientDetails);
        }
    }
}
