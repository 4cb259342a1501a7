// Stand-in for AndroidX fragment transaction (BackStackRecord): a framework FragmentTransaction.
package androidx.fragment.app;

import android.app.FragmentTransaction;

public final class BackStackRecord {
    private final FragmentTransaction transaction;

    public BackStackRecord(FragmentManager manager) {
        transaction = manager.manager.beginTransaction();
    }

    // op 2 replaces what the container holds; no other op is used
    public final void doAddOp(int containerId, Fragment fragment, String tag, int op) {
        if (op != 2)
            throw new IllegalArgumentException("op " + op);
        transaction.replace(containerId, fragment, tag);
    }

    public final int commitInternal(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
