// Stand-in for a wearable node; a is its id.
package wearable.internal;

public final class h1_2 implements n2.e_2 {
    public final String a;

    public h1_2(String a) {
        this.a = a;
    }
}
