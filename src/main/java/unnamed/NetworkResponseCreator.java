/*
 * A Parcelable.Creator that builds NetworkResponse objects through NetworkResponse.readFromParcel
 * and allocates typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.NetworkResponse;

public final class NetworkResponseCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        // Every element of the returned array starts as null.
        return new NetworkResponse[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return NetworkResponse.readFromParcel(parcel);
    }
}
