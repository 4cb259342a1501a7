/*
 * Makes the app's billing binds reach a test-controlled service. It registers a service for the
 * com.android.vending package with an intent filter for the BIND action. It then tells Robolectric
 * to connect bindService calls for that intent to a new InAppBillingService built on the
 * application. install returns that service object so a test can drive it.
 */
package com.elnerel.businesscardapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.vending.billing.InAppBillingService;

import org.robolectric.RuntimeEnvironment;

/** Installs the Play Store billing stand-in as com.android.vending's billing service. */
public final class PlayStore {
    static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";

    public static InAppBillingService install() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName("com.android.vending", InAppBillingService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(BIND));
        InAppBillingService store = new InAppBillingService(app);
        // The bind intent must name both the package and the component for this mapping to apply.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BIND).setPackage(name.getPackageName()).setComponent(name), name, store);
        return store;
    }
}
