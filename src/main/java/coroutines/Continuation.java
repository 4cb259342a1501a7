package coroutines;

/**
 * Interface representing a continuation after a suspension point.
 */
public interface Continuation {
    CoroutineContext getContext();
    /**
     * Resumes the suspended computation, passing its outcome as a plain Object.
     */
    void resumeWith(Object obj);
}
