// Stand-in for the Play billing library's subscription-update parameters of a purchase flow.
package c;

public final class j_2 {
    public int a;
    public int b;
    public Object c;
    public Object d;
}
