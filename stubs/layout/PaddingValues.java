// Stand-in for a view's padding captured before insets are applied.
package layout;

public class PaddingValues {
    public int start, end, bottom;
}
