// Stand-in for the callback a load result is posted to: code 0 with the value, or an error code.
package callbacks;

public interface ResultCallback {
    void onResult(int code, Object value);
}
