// Stand-in for a load result: code 0 with a value, or an error code.
package results;

public class LoadResult {
    public int code;
    public Object value;
}
