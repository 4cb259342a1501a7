// Stand-in for the run that settles a side sheet to a state (kind 1 is the only kind used).
package com.google.android.material.sidesheet;

public final class SettleRunnable implements Runnable {
    private final int value;
    private final Object target;

    public SettleRunnable(int value, int kind, Object target) {
        this.value = value;
        this.target = target;
    }

    @Override
    public void run() {
        ((SideSheetBehavior) target).setStateInternal(value);
    }
}
