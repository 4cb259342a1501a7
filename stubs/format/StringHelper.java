// Stand-in for the string builder type ResourceHolder type 29 is made from.
package format;

public class StringHelper {
}
