// Stand-in for Material BottomSheetBehavior: the inset flags and values the insets listener sets.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class BottomSheetBehavior {
    public int gestureInsetBottom, insetBottom, insetTop;
    /** Which paddings and margins follow the insets. */
    public boolean paddingBottomSystemWindowInsets, paddingLeftSystemWindowInsets, paddingRightSystemWindowInsets,
            marginLeftSystemWindowInsets, marginRightSystemWindowInsets, marginTopSystemWindowInsets;
    public WeakReference<View> view;

    /** Lays the sheet out again with the new insets. */
    public void relayout() {
        View sheet = view == null ? null : view.get();
        if (sheet != null) {
            sheet.requestLayout();
        }
    }
}
