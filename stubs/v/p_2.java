// Stand-in for the run that settles a side sheet to a state (kind 1 is the only kind used).
package v;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class p_2 implements Runnable {
    private final int value;
    private final Object target;

    public p_2(int value, int kind, Object target) {
        this.value = value;
        this.target = target;
    }

    @Override
    public void run() {
        ((SideSheetBehavior) target).s(value);
    }
}
