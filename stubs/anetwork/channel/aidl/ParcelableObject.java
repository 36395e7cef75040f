// Stand-in for the networking SDK's empty parcelable (anetwork.channel.aidl.ParcelableObject), which
// no registry serves: it carries no data, so it writes nothing and its creator reads nothing.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelableObjectCreator;

public class ParcelableObject implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ParcelableObjectCreator();

    /** The byte only selects this constructor; it is not kept. */
    public ParcelableObject(byte unused) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
