// Stand-in for AndroidX GestureDetectorCompat: hands touch events to the framework GestureDetector (taps, double taps, flings).
package androidx.core.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureDetectorCompat {
    public final GestureDetector detector;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
