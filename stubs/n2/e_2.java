// Stand-in for the wearable Node type.
package n2;

public interface e_2 {
}
