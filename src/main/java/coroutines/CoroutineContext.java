package coroutines;

/**
 * The context a continuation runs in.
 */
public interface CoroutineContext {
}
