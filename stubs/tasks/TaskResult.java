// Stand-in for the finished side of a Play services Task.
package tasks;

public interface TaskResult {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
