/*
 * Card holds display text, a blank flag and a rank, and can be sent through an Android Parcel;
 * equality, hashing and ordering use the rank alone and ignore text and blank.
 */
package com.elnerel.businesscardapp;

import android.os.Parcel;
import android.os.Parcelable;

public class Card implements Parcelable,Comparable {

    String text;
    boolean blank;
    int rank;

    /**
     * Reads fields in the exact order writeToParcel writes them: string, flag byte, int.
     */
    protected Card(Parcel in) {
        text = in.readString();
        blank = in.readByte() != 0;
        rank = in.readInt();
    }

    private Card(String text){
        this.text = text;
        blank=true;
        rank=0;
    }

    public Card(String text, int rank) {
        this.text = text;
        blank=false;
        this.rank = rank;
    }

    @Override
    public boolean equals(Object obj) {
        // True for the same object or any Card with an equal rank.
        return !(obj != this && (!(obj instanceof Card) || ((Card) obj).rank != rank));
    }

    @Override
    public int hashCode() {
        return rank;
    }

    @Override
    public String toString() {
        return text;
    }

    public static Card fromText(String text){
        return new Card(text);
    }

    @Override
    public int compareTo(Object o) {
        // A rank 3 card against rank 5 gives -2, so it sorts first.
        return rank-((Card)o).rank;
    }

    public static final Creator CREATOR = new CardCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        // Stored as byte 1 or 0; the constructor reads any nonzero byte as true.
        dest.writeByte((byte) (blank ? 1 : 0));
        dest.writeInt(rank);
    }
}
