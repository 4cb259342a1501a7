// Stand-in for the host that holds the activity a billing answer goes to.
package billing;

public final class ActivityHost {
    public final Object activity;

    public ActivityHost(Object activity) {
        this.activity = activity;
    }
}
