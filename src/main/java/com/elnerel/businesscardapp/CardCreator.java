package com.elnerel.businesscardapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a Card back in the order Card.writeToParcel wrote it.
 */
public final class CardCreator implements Parcelable.Creator<Card> {
    @Override
    public Card createFromParcel(Parcel in) {
        return new Card(in);
    }

    @Override
    public Card[] newArray(int size) {
        return new Card[size];
    }
}
