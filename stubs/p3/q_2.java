// Stand-in for the Play billing library's log-entry builders: U for a failed call, W for one that went through.
package p3;

import com.google.android.gms.internal.play_billing.c2_2;
import com.google.android.gms.internal.play_billing.f2_2;

public final class q_2 {
    public static c2_2 U(int reason, int operation, f1.e_2 result) {
        return new c2_2(reason, operation, result);
    }

    public static f2_2 W(int operation) {
        return new f2_2(operation);
    }
}
