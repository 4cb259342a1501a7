// Stand-in for the host that holds the activity a billing answer goes to.
package n3;

public final class b_2 {
    public final Object a;

    public b_2(Object a) {
        this.a = a;
    }
}
