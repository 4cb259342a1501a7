// Stand-in for AndroidX CardView: e holds the shadow insets, f the content padding.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public final Rect e = new Rect();
    public final Rect f = new Rect();

    public CardView(Context context) {
        super(context);
    }

    /** Sets the view's own padding. */
    public static void a(CardView view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }
}
