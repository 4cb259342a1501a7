// Stand-in for Play services' OnCompleteListener.
package tasks;

public interface CompletionListener {
    void onResolved(TaskResult task);
}
