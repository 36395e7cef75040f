// Stand-in for the networking SDK's finish event (anetwork.channel.aidl.DefaultFinishEvent), which
// no registry serves: a request's result code and description, carried in a Parcel.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DefaultFinishEventCreator;

public class DefaultFinishEvent implements Parcelable {

    public static final Parcelable.Creator CREATOR = new DefaultFinishEventCreator();

    final int code;
    final String desc;

    public DefaultFinishEvent(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static DefaultFinishEvent a(Parcel parcel) {
        return new DefaultFinishEvent(parcel.readInt(), parcel.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
