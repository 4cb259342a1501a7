// Stand-in for Play services' TaskCompletionSource: the side that ends its task.
package tasks;

public class TaskSource {
    public final Task task = new Task();

    public void setError(Exception error) {
        task.complete(null, error);
    }
}
