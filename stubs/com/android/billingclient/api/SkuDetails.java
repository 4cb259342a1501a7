// Stand-in for the Play billing library's SkuDetails: the product's JSON and its type.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    public final JSONObject parsedJson;

    public SkuDetails(String json) throws JSONException {
        parsedJson = new JSONObject(json);
    }

    public String getType() {
        return parsedJson.optString("type");
    }
}
