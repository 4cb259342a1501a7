// Stand-in for the wearable Node type.
package wearable;

public interface Node {
}
