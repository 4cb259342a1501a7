// Stand-in for the Play billing library's ProxyBillingActivity: it opens the store's purchase screen
// (BUY_INTENT) and broadcasts the outcome. The store stand-in takes no payment, so no purchase
// completes: a screen that opened ends as USER_CANCELED, one that could not open as ERROR.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int code = 1;
        try {
            ((PendingIntent) getIntent().getParcelableExtra("BUY_INTENT")).send();
        } catch (Exception e) {
            code = 6;
        }
        sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED")
                .setPackage(getPackageName()).putExtra("RESPONSE_CODE", code));
        finish();
    }
}
