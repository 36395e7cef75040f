// Stand-in for the networking SDK's request (anetwork.channel.aidl.ParcelableRequest), which no
// registry serves: URL, method and retry count, carried in a Parcel.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelableRequestCreator;

public class ParcelableRequest implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ParcelableRequestCreator();

    final String url;
    final String method;
    final int retryTime;

    public ParcelableRequest(String url, String method, int retryTime) {
        this.url = url;
        this.method = method;
        this.retryTime = retryTime;
    }

    public static ParcelableRequest readFromParcel(Parcel parcel) {
        return new ParcelableRequest(parcel.readString(), parcel.readString(), parcel.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(method);
        dest.writeInt(retryTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
