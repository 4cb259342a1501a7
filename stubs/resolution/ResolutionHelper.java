// Stand-in for the error-resolution helper: its pending result and the manager whose handler it messages.
package resolution;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicReference;

public class ResolutionHelper {
    public final AtomicReference<Object> pendingResult = new AtomicReference<>();
    public Manager manager;

    public static class Manager {
        public Handler handler;
    }
}
