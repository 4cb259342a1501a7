// Stand-in for the Play billing library's log and response-bundle helpers.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class BillingHelper {
    // The response code of a service answer; no answer is an ERROR (6).
    public static int getResponseCode(Bundle response, String tag) {
        if (response == null) {
            logWarn(tag, "No response from the billing service.");
            return 6;
        }
        return response.getInt("RESPONSE_CODE", 6);
    }

    public static String getDebugMessage(Bundle response, String tag) {
        return response == null ? "" : response.getString("DEBUG_MESSAGE", "");
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logWarn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
