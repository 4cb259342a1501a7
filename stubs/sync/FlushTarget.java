// Stand-in for something that can be flushed.
package sync;

public interface FlushTarget {
    void flush();
}
