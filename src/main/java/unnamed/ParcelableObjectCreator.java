/*
 * A Parcelable.Creator for ParcelableObject: newArray allocates a typed array, and
 * createFromParcel returns a new ParcelableObject built from the byte 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.ParcelableObject;

public final class ParcelableObjectCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableObject[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelableObject((byte)0);
    }
}
