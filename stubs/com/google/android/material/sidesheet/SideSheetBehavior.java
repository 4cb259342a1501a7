// Stand-in for Material SideSheetBehavior: the sheet view (p) and its state (s).
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    public WeakReference<View> p;
    public int state;

    public void s(int state) {
        this.state = state;
    }
}
