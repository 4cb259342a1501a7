// Stand-in for the Wearable API token a client is built for.
package wearable;

public final class WearApi {
    public static final WearApi API = new WearApi();

    private WearApi() {
    }
}
