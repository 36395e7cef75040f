// Stand-in for the networking SDK's response (anetwork.channel.aidl.NetworkResponse), which no
// registry serves: status code, description and body bytes, carried in a Parcel.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NetworkResponseCreator;

public class NetworkResponse implements Parcelable {

    public static final Parcelable.Creator CREATOR = new NetworkResponseCreator();

    final int statusCode;
    final String desc;
    final byte[] bytedata;

    public NetworkResponse(int statusCode, String desc, byte[] bytedata) {
        this.statusCode = statusCode;
        this.desc = desc;
        this.bytedata = bytedata;
    }

    public static NetworkResponse readFromParcel(Parcel parcel) {
        return new NetworkResponse(parcel.readInt(), parcel.readString(), parcel.createByteArray());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(desc);
        dest.writeByteArray(bytedata);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
