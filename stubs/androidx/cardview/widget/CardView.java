// Stand-in for AndroidX CardView: its shadow insets and content padding.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public final Rect shadowBounds = new Rect();
    public final Rect contentPadding = new Rect();

    public CardView(Context context) {
        super(context);
    }

    /** Sets the view's own padding. */
    public static void setShadowPadding(CardView view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }
}
