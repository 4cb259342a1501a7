// Stand-in for the Play billing library's array-backed immutable list; e is the empty one.
package com.google.android.gms.internal.play_billing;

public final class i_2 extends e_2 {
    public static final i_2 e = new i_2(new Object[0]);
    private final Object[] items;

    public i_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
