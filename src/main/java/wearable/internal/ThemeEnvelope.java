/*
 * Carries a number and an AppTheme across a Parcel; its CREATOR is TypedParcelCreator with kind 1.
 */
package wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.AppTheme;

public final class ThemeEnvelope extends a2.a_2 {
    public static final Parcelable.Creator<ThemeEnvelope> CREATOR = new TypedParcelCreator(1);
    public final int number;
    public final AppTheme theme;

    public ThemeEnvelope(int i, AppTheme appTheme) {
        this.number = i;
        this.theme = appTheme;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int r1 = e2.a_2.r1(parcel, 20293);
        // Ids 2 and 3 used here must match the ids that TypedParcelCreator case 1 reads back.
        e2.a_2.R1(parcel, 2, 4);
        parcel.writeInt(this.number);
        e2.a_2.k1(parcel, 3, this.theme, i);
        e2.a_2.J1(parcel, r1);
    }
}
