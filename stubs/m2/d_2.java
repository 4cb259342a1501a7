// Stand-in for Play services' OnSuccessListener.
package m2;

public interface d_2 {
    void l(Object result);
}
