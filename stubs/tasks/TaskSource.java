// Stand-in for Play services' TaskCompletionSource: the side that ends its task.
package tasks;

public class TaskSource {
    public final m2.m_2 task = new m2.m_2();

    public void setError(Exception error) {
        task.complete(null, error);
    }
}
