// Stand-in for the Play billing library's array-backed immutable list and the empty one.
package com.google.android.gms.internal.play_billing;

public final class ArrayImmutableList extends ImmutableList {
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList(new Object[0]);
    private final Object[] items;

    public ArrayImmutableList(Object[] items) {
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
