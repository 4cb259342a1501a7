// Stand-in for the Play billing library's immutable list and the empty one.
package com.google.android.gms.internal.play_billing;

public abstract class ImmutableList extends ImmutableCollection {
    public static final ImmutableCollection EMPTY = new ArrayImmutableList(new Object[0]);
}
