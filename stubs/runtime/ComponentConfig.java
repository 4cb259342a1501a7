// Stand-in for the configuration a runtime component is built with.
package runtime;

public interface ComponentConfig {
}
