// Stand-in for the networking SDK's progress event (anetwork.channel.aidl.DefaultProgressEvent),
// which no registry serves: one received chunk (its index, size and the total), carried in a Parcel.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DefaultProgressEventCreator;

public class DefaultProgressEvent implements Parcelable {

    public static final Parcelable.Creator CREATOR = new DefaultProgressEventCreator();

    final int index;
    final int size;
    final int total;

    public DefaultProgressEvent(int index, int size, int total) {
        this.index = index;
        this.size = size;
        this.total = total;
    }

    public static DefaultProgressEvent readFromParcel(Parcel parcel) {
        return new DefaultProgressEvent(parcel.readInt(), parcel.readInt(), parcel.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(size);
        dest.writeInt(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
