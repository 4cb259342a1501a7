// Stand-in for Material SideSheetBehavior: the sheet view and its state.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    public WeakReference<View> viewRef;
    public int state;

    public void setStateInternal(int state) {
        this.state = state;
    }
}
