// Stand-in for the Play billing library's purchase-flow parameters.
package f1;

import java.util.ArrayList;

public final class d_2 {
    public boolean a;
    public String b;
    public String c;
    public c.j_2 d;
    public com.google.android.gms.internal.play_billing.e_2 e;
    public ArrayList f;
    public boolean g;
}
