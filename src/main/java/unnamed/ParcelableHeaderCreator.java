/*
 * A Parcelable.Creator that builds ParcelableHeader objects by handing the Parcel to
 * ParcelableHeader.a and allocates typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.ParcelableHeader;

public final class ParcelableHeaderCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        // Every element of the returned array starts as null.
        return new ParcelableHeader[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return ParcelableHeader.a(parcel);
    }
}
