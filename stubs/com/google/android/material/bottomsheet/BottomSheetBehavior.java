// Stand-in for Material BottomSheetBehavior: the inset flags and values the insets listener sets.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class BottomSheetBehavior {
    /** m gesture inset, v bottom inset, w top inset. */
    public int m, v, w;
    /** o bottom padding, p left padding, q right padding, s/t/u left/right/top margins follow the insets. */
    public boolean o, p, q, s, t, u;
    public WeakReference<View> view;

    /** Lays the sheet out again with the new insets. */
    public void J() {
        View sheet = view == null ? null : view.get();
        if (sheet != null) {
            sheet.requestLayout();
        }
    }
}
