// Stand-in for the Play billing library's fixed BillingResults, and a for building one from an answer.
package com.android.billingclient.api;

public final class BillingResults {
    public static final BillingResult a = new BillingResult(0, "");
    public static final BillingResult j = a;
    public static final BillingResult b = new BillingResult(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult c = new BillingResult(3, "Billing service unavailable on device.");
    public static final BillingResult d = new BillingResult(5, "Client is already connecting to the billing service.");
    public static final BillingResult e = new BillingResult(5, "SKU type can't be empty.");
    public static final BillingResult g = new BillingResult(-2, "Client does not support extra params.");
    public static final BillingResult h = new BillingResult(5, "Invalid purchase token.");
    public static final BillingResult k = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult l = new BillingResult(-3, "Timeout communicating with the billing service.");
    public static final BillingResult m = new BillingResult(-2, "Client does not support subscriptions.");
    public static final BillingResult o = new BillingResult(-2, "Client does not support multi-item purchases.");
    public static final BillingResult p = new BillingResult(-2, "Client does not support offer id tokens.");
    public static final BillingResult q = new BillingResult(-2, "Client does not support product details.");
    public static final BillingResult s = new BillingResult(5, "No purchases-updated listener was set.");

    public static BillingResult a(int code, String message) {
        return new BillingResult(code, message);
    }
}
