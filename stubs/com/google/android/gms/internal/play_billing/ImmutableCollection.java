// Stand-in for the Play billing library's immutable collection.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public abstract class ImmutableCollection extends AbstractList<Object> {
}
