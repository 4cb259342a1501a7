// Stand-in for the wearable Asset: a blob sent beside a data item.
package com.google.android.gms.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class Asset implements Parcelable {
    public final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] data) {
        return new Asset(Objects.requireNonNull(data));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }
}
