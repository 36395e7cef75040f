/*
 * A Parcelable.Creator that builds DefaultProgressEvent objects through
 * DefaultProgressEvent.readFromParcel and allocates typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.DefaultProgressEvent;

public final class DefaultProgressEventCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        // Every element of the returned array starts as null.
        return new DefaultProgressEvent[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return DefaultProgressEvent.readFromParcel(parcel);
    }
}
