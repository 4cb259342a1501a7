// Stand-in for a queue of pending work that flush() runs.
package work;

public interface WorkQueue {
    void flush();
}
