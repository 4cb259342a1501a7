// Stand-in for a small Play billing library holder: kind 1 is the acknowledge parameters (b, the
// purchase token); kind 0 holds in c the client's purchases-updated receiver.
package f1;

public final class a_2 {
    public String b;
    public Object c;

    public a_2(int kind) {
    }
}
