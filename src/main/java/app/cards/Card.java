/*
 * A card with a display name and a position number; comparison, equality and hash code all rest on
 * the order value alone, and the name is the only field that can change after construction.
 */
package app.cards;

import android.os.Parcel;
import android.os.Parcelable;


public final class Card implements Comparable, Parcelable {
    public final boolean draft;
    public final int order;
    public String name;

    /**
     * An unsaved card: draft is set and order is fixed at 0.
     */
    public Card(final String name) {
        this.name = name;
        this.draft = true;
        this.order = 0;
    }

    public Card(final int order, final String name) {
        this.name = name;
        this.draft = false;
        this.order = order;
    }

    @Override
    public final int compareTo(final Object comparable) {
        final Card card = (Card) comparable;
        return order - card.order;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Card)) {
            return false;
        } else {
            // Name and draft are ignored, so two cards with the same order are equal even if their
            // names differ.
            return ((Card) other).order == this.order;
        }
    }

    @Override
    public final int hashCode() {
        return order;
    }

    @Override
    public final String toString() {
        return name;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (draft ? 1 : 0));
        dest.writeInt(order);
    }

    public static final Parcelable.Creator<Card> CREATOR = new CardCreator();

    /**
     * Reads fields in the same order writeToParcel writes them: name, draft byte, then order.
     */
    public Card(final Parcel parcel) {
        name = parcel.readString();
        draft = parcel.readByte() != 0;
        order = parcel.readInt();
    }
}
