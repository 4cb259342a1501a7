/*
 * Stateless, serializable context with one shared instance; every instance hashes to 0 and prints
 * its class name.
 */
package coroutines;

import java.io.Serializable;

/**
 * Empty coroutine context.
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final int hashCode() { return 0; }
    @Override
    public final String toString() { return "EmptyCoroutineContext"; }
}
