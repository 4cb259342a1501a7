// Stand-in for the Play billing library's buy-intent call with extra parameters.
package f1;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class g_2 implements Callable<Bundle> {
    final b_2 client;
    final int version;
    final String product, type;
    final Bundle extras;

    public g_2(b_2 client, int version, String product, String type, d_2 params, Bundle extras) {
        this.client = client;
        this.version = version;
        this.product = product;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        return client.g.getBuyIntentExtraParams(version, client.e.getPackageName(), product, type, null, extras);
    }
}
