// Stand-in for the Play billing library's fixed BillingResults, and of for building one from an answer.
package com.android.billingclient.api;

/**
 * Fixed answers, each a response code and debug message shared as one static instance; of wraps
 * any code and message in a new result.
 */
public final class BillingResults {
    public static final BillingResult OK = new BillingResult(0, "");
    public static final BillingResult ACKNOWLEDGE_NOT_SUPPORTED = new BillingResult(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult BILLING_UNAVAILABLE = new BillingResult(3, "Billing service unavailable on device.");
    public static final BillingResult ALREADY_CONNECTING = new BillingResult(5, "Client is already connecting to the billing service.");
    public static final BillingResult EMPTY_SKU_TYPE = new BillingResult(5, "SKU type can't be empty.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = new BillingResult(-2, "Client does not support extra params.");
    public static final BillingResult INVALID_PURCHASE_TOKEN = new BillingResult(5, "Invalid purchase token.");
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3, "Timeout communicating with the billing service.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = new BillingResult(-2, "Client does not support subscriptions.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = new BillingResult(-2, "Client does not support multi-item purchases.");
    public static final BillingResult OFFER_TOKENS_NOT_SUPPORTED = new BillingResult(-2, "Client does not support offer id tokens.");
    public static final BillingResult PRODUCT_DETAILS_NOT_SUPPORTED = new BillingResult(-2, "Client does not support product details.");
    public static final BillingResult NO_PURCHASES_UPDATED_LISTENER = new BillingResult(5, "No purchases-updated listener was set.");

    public static BillingResult of(int code, String message) {
        return new BillingResult(code, message);
    }
}
