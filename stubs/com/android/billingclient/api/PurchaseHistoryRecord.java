// Stand-in for the Play billing library's PurchaseHistoryRecord: the record's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHistoryRecord {
    public final JSONObject parsedJson;

    public PurchaseHistoryRecord(String json) throws JSONException {
        parsedJson = new JSONObject(json);
    }
}
