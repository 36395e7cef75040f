/*
 * Bean for one courseware's detail that can also travel in a Parcel. The outer object parcels its
 * DataBean through writeParcelable and its timestamp as a long, and the DataBean parcels its four
 * strings. Each writeToParcel must be read back by its Parcel constructor in exactly the order it
 * wrote.
 */
package com.zenveza.jia.leyuan.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Courseware detail; Parcelable so it can be handed to the game screen. Only data and timestamp are
 * parcelled.
 */
public class LeyuanInfoResponse extends BaseResponse implements Parcelable {

    private DataBean data;
    private long timestamp;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes data and then timestamp, and the Parcel constructor reads them in that order, so
        // swapping or adding a field means changing both.
        dest.writeParcelable(this.data, flags);
        dest.writeLong(this.timestamp);
    }

    public LeyuanInfoResponse() {
    }

    protected LeyuanInfoResponse(Parcel in) {
        // The DataBean class loader lets readParcelable find the nested CREATOR; a null data
        // written by writeParcelable comes back as null.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.timestamp = in.readLong();
    }

    /**
     * The Parcelable contract requires a static field with this name; createFromParcel delegates
     * to the protected constructor.
     */
    public static final Creator<LeyuanInfoResponse> CREATOR = new Creator<LeyuanInfoResponse>() {
        @Override
        public LeyuanInfoResponse createFromParcel(Parcel source) {
            return new LeyuanInfoResponse(source);
        }

        @Override
        public LeyuanInfoResponse[] newArray(int size) {
            return new LeyuanInfoResponse[size];
        }
    };

    /**
     * coursewareLabel is a comma list of tags; coursewareUrl is the game page.
     */
    public static class DataBean implements Parcelable {

        private String coursewareName;
        private String cdescription;
        private String coursewareLabel;
        private String coursewareUrl;

        public String getCoursewareName() {
            return coursewareName;
        }

        public void setCoursewareName(String coursewareName) {
            this.coursewareName = coursewareName;
        }

        public String getCdescription() {
            return cdescription;
        }

        public void setCdescription(String cdescription) {
            this.cdescription = cdescription;
        }

        public String getCoursewareLabel() {
            return coursewareLabel;
        }

        public void setCoursewareLabel(String coursewareLabel) {
            this.coursewareLabel = coursewareLabel;
        }

        public String getCoursewareUrl() {
            return coursewareUrl;
        }

        public void setCoursewareUrl(String coursewareUrl) {
            this.coursewareUrl = coursewareUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four strings go out in a fixed order: name, description, label, url. A null string
            // round-trips as null.
            dest.writeString(this.coursewareName);
            dest.writeString(this.cdescription);
            dest.writeString(this.coursewareLabel);
            dest.writeString(this.coursewareUrl);
        }

        public DataBean() {
        }

        /**
         * This must mirror writeToParcel's order exactly; reading label before description would
         * swap their values.
         */
        protected DataBean(Parcel in) {
            this.coursewareName = in.readString();
            this.cdescription = in.readString();
            this.coursewareLabel = in.readString();
            this.coursewareUrl = in.readString();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
