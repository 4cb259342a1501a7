// Stand-in for the wearable support WearableActivity: ambient mode can be enabled and entered.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

public class WearableActivity extends Activity {
    private boolean ambientEnabled;

    public final void setAmbientEnabled() {
        ambientEnabled = true;
    }

    /** Called on entering ambient mode. */
    public void onEnterAmbient(Bundle ambientDetails) {
    }

    /** The host (the watch's system, or a test) puts the screen into ambient mode. */
    public final void enterAmbient(Bundle ambientDetails) {
        if (ambientEnabled) {
            onEnterAmbient(ambientDetails);
        }
    }
}
