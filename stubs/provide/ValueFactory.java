// Stand-in for a value factory; it is a Source, so a factory can feed another.
package provide;

public interface ValueFactory extends inject.Source {
}
