// Stand-in for the Play billing library's immutable list; b is the empty one.
package com.google.android.gms.internal.play_billing;

public abstract class e_2 extends c_2 {
    public static final c_2 b = new i_2(new Object[0]);
}
