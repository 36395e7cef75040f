// Stand-in for the networking SDK's response header (anetwork.channel.aidl.ParcelableHeader), which
// no registry serves: the response code and header fields, carried in a Parcel.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ParcelableHeaderCreator;

public class ParcelableHeader implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ParcelableHeaderCreator();

    final int responseCode;
    final Map<String, String> header;

    public ParcelableHeader(int responseCode, Map<String, String> header) {
        this.responseCode = responseCode;
        this.header = header;
    }

    public static ParcelableHeader a(Parcel parcel) {
        int responseCode = parcel.readInt();
        Map<String, String> header = new LinkedHashMap<String, String>();
        for (int n = parcel.readInt(); n > 0; n--) {
            header.put(parcel.readString(), parcel.readString());
        }
        return new ParcelableHeader(responseCode, header);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(responseCode);
        dest.writeInt(header.size());
        for (Map.Entry<String, String> field : header.entrySet()) {
            dest.writeString(field.getKey());
            dest.writeString(field.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
