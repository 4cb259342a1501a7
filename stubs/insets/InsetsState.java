// Stand-in for window insets as the insets listener gets them.
package insets;

public class InsetsState {
    public InsetsImpl impl;

    /** The bottom inset of the system bars. */
    public int bottomInset() {
        return impl.getInsets(7).bottom;
    }
}
