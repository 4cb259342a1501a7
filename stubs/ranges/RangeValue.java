// Stand-in for a range end value (ResourceHolder type 26 holds start and end).
package ranges;

public interface RangeValue {
}
