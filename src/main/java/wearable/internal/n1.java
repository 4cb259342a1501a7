package wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.cards.Card;

// Kind 23: the Parcelable creator of the card list's rows.
public final class n1 implements Parcelable.Creator<Card> {
    // The code builds kind 23 alone.
    public n1(int kind) {
    }

    @Override
    public final Card createFromParcel(Parcel parcel) {
        return new Card(parcel);
    }

    @Override
    public final Card[] newArray(int size) {
        return new Card[size];
    }
}
