// Stand-in for a preference list adapter: the handler and the run that re-syncs its rows.
package prefs;

import android.os.Handler;

public class PreferenceListAdapter {
    public Handler handler;
    public Runnable syncRunnable;
}
