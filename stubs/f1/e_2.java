// Stand-in for the Play billing library's BillingResult: b is the response code, c the debug message.
package f1;

public final class e_2 {
    public final int b;
    public final String c;

    public e_2(int b, String c) {
        this.b = b;
        this.c = c;
    }
}
