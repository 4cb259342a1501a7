// Stand-in for the Play services client base; h is the connection its calls go through.
package w1;

public class e_2 {
    public final x1.u_2 h;

    public e_2(boolean connected) {
        h = new x1.u_2(connected);
    }
}
