// Stand-in for the Play billing library's immutable collection.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public abstract class c_2 extends AbstractList<Object> {
}
