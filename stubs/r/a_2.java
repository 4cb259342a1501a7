// Stand-in for AndroidX GestureDetectorCompat: hands touch events to the framework GestureDetector (taps, double taps, flings).
package r;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class a_2 {
    public final GestureDetector detector;

    public a_2(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }

    public boolean t(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
