// Stand-in for an injection provider: get() gives its value.
package inject;

public interface Source {
    Object get();
}
