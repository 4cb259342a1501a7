package app.cards;

import android.os.Parcel;
import android.os.Parcelable;

// The Parcelable creator of the card list's rows.
public final class CardCreator implements Parcelable.Creator<Card> {
    @Override
    public final Card createFromParcel(Parcel parcel) {
        return new Card(parcel);
    }

    @Override
    public final Card[] newArray(int size) {
        return new Card[size];
    }
}
