/*
 * A Parcelable.Creator that builds ParcelableRequest objects through
 * ParcelableRequest.readFromParcel and allocates typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.ParcelableRequest;

public final class ParcelableRequestCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        // Every element of the returned array starts as null.
        return new ParcelableRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return ParcelableRequest.readFromParcel(parcel);
    }
}
