// Stand-in for the Play billing library's fixed BillingResults, and a for building one from an answer.
package f1;

public final class l_2 {
    public static final e_2 a = new e_2(0, "");
    public static final e_2 j = a;
    public static final e_2 b = new e_2(-2, "Client does not support acknowledging purchases.");
    public static final e_2 c = new e_2(3, "Billing service unavailable on device.");
    public static final e_2 d = new e_2(5, "Client is already connecting to the billing service.");
    public static final e_2 e = new e_2(5, "SKU type can't be empty.");
    public static final e_2 g = new e_2(-2, "Client does not support extra params.");
    public static final e_2 h = new e_2(5, "Invalid purchase token.");
    public static final e_2 k = new e_2(-1, "Service connection is disconnected.");
    public static final e_2 l = new e_2(-3, "Timeout communicating with the billing service.");
    public static final e_2 m = new e_2(-2, "Client does not support subscriptions.");
    public static final e_2 o = new e_2(-2, "Client does not support multi-item purchases.");
    public static final e_2 p = new e_2(-2, "Client does not support offer id tokens.");
    public static final e_2 q = new e_2(-2, "Client does not support product details.");
    public static final e_2 s = new e_2(5, "No purchases-updated listener was set.");

    public static e_2 a(int code, String message) {
        return new e_2(code, message);
    }
}
