// Stand-in for the wearable PutDataRequest: a data item's uri, payload bytes and assets.
package datalayer;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class DataRequest implements Parcelable {
    // How long, in ms, the device may hold the item before syncing it.
    public static final long DEFAULT_DEADLINE = 30 * 60 * 1000L;
    public static final Creator<DataRequest> CREATOR = new Creator<>() {
        @Override
        public DataRequest createFromParcel(Parcel in) {
            return new DataRequest(in.readParcelable(Uri.class.getClassLoader()),
                    in.readBundle(DataRequest.class.getClassLoader()), in.createByteArray(), in.readLong());
        }

        @Override
        public DataRequest[] newArray(int size) {
            return new DataRequest[size];
        }
    };
    public final Uri uri;
    public final Bundle assets;
    public byte[] payload;
    public final long deadline;

    public DataRequest(Uri uri, Bundle assets, byte[] payload, long deadline) {
        this.uri = uri;
        this.assets = assets;
        this.payload = payload;
        this.deadline = deadline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeBundle(assets);
        dest.writeByteArray(payload);
        dest.writeLong(deadline);
    }
}
