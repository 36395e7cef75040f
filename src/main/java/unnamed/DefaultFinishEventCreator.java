/*
 * A Parcelable.Creator that builds DefaultFinishEvent objects by handing the Parcel to
 * DefaultFinishEvent.a and allocates typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.DefaultFinishEvent;

public final class DefaultFinishEventCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        // Every element of the returned array starts as null.
        return new DefaultFinishEvent[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return DefaultFinishEvent.a(parcel);
    }
}
