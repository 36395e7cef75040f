/*
 * Models the reply to /api/v1/vip/list: a list of VIP plans. Each plan has a code, name, remark,
 * user days as a string, and a list of priced details. VipPresenter hands it to VipView on
 * success. Both nested beans implement Parcelable so they can travel in an Intent or Bundle. Each
 * writeToParcel must stay in the same field order as its Parcel constructor reads.
 */
package com.zenveza.jia.vip.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

public class VipResponse extends BaseResponse {

    private long timestamp;
    /**
     * Null unless set; no getter replaces it with an empty list.
     */
    private List<DataBean> data;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {

        private String vipCode;
        private String vipName;
        private String vipRemark;
        /**
         * A String here, unlike the int vipDays in VipInfoResponse, so any arithmetic needs
         * parsing first.
         */
        private String userDays;
        private List<VipDetailsBean> vipDetails;

        public String getVipCode() {
            return vipCode;
        }

        public void setVipCode(String vipCode) {
            this.vipCode = vipCode;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public String getVipRemark() {
            return vipRemark;
        }

        public void setVipRemark(String vipRemark) {
            this.vipRemark = vipRemark;
        }

        public String getUserDays() {
            return userDays;
        }

        public void setUserDays(String userDays) {
            this.userDays = userDays;
        }

        public List<VipDetailsBean> getVipDetails() {
            return vipDetails;
        }

        public void setVipDetails(List<VipDetailsBean> vipDetails) {
            this.vipDetails = vipDetails;
        }

        /**
         * One priced option of a plan: an id, a version, a month type and two int prices.
         */
        public static class VipDetailsBean implements Parcelable {

            private int detailId;
            private String gradeVersion;
            private String monthType;
            private int lastPrice;
            private int nowPrice;

            public int getDetailId() {
                return detailId;
            }

            public void setDetailId(int detailId) {
                this.detailId = detailId;
            }

            public String getGradeVersion() {
                return gradeVersion;
            }

            public void setGradeVersion(String gradeVersion) {
                this.gradeVersion = gradeVersion;
            }

            public String getMonthType() {
                return monthType;
            }

            public void setMonthType(String monthType) {
                this.monthType = monthType;
            }

            public int getLastPrice() {
                return lastPrice;
            }

            public void setLastPrice(int lastPrice) {
                this.lastPrice = lastPrice;
            }

            public int getNowPrice() {
                return nowPrice;
            }

            public void setNowPrice(int nowPrice) {
                this.nowPrice = nowPrice;
            }

            /**
             * 0 means the parcelled contents hold no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes int, string, string, int, int. The Parcel constructor must read the same
             * types in the same order. A new field must be added at the same position in both, or
             * every later value is read as the wrong field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.detailId);
                dest.writeString(this.gradeVersion);
                dest.writeString(this.monthType);
                dest.writeInt(this.lastPrice);
                dest.writeInt(this.nowPrice);
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit no-arg one, so this public
             * one is declared explicitly for plain construction.
             */
            public VipDetailsBean() {
            }

            /**
             * Protected so that outside this class and package, instances come from a Parcel only
             * through CREATOR.
             */
            protected VipDetailsBean(Parcel in) {
                this.detailId = in.readInt();
                this.gradeVersion = in.readString();
                this.monthType = in.readString();
                this.lastPrice = in.readInt();
                this.nowPrice = in.readInt();
            }

            /**
             * Android finds the unparcelling factory by this public static final field named
             * CREATOR. DataBean's constructor also passes it to createTypedArrayList.
             */
            public static final Parcelable.Creator<VipDetailsBean> CREATOR = new Parcelable.Creator<VipDetailsBean>() {
                @Override
                public VipDetailsBean createFromParcel(Parcel source) {
                    return new VipDetailsBean(source);
                }

                @Override
                public VipDetailsBean[] newArray(int size) {
                    return new VipDetailsBean[size];
                }
            };
        }

        /**
         * No file descriptors are written, so the flags are 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The four strings go first, then the detail list. writeTypedList marks a null list, and
         * createTypedArrayList reads that mark back as null, so a null list survives the round
         * trip as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.vipCode);
            dest.writeString(this.vipName);
            dest.writeString(this.vipRemark);
            dest.writeString(this.userDays);
            dest.writeTypedList(this.vipDetails);
        }

        public DataBean() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote; each detail is rebuilt through
         * VipDetailsBean.CREATOR.
         */
        protected DataBean(Parcel in) {
            this.vipCode = in.readString();
            this.vipName = in.readString();
            this.vipRemark = in.readString();
            this.userDays = in.readString();
            this.vipDetails = in.createTypedArrayList(VipDetailsBean.CREATOR);
        }

        /**
         * Required public static final factory used when a DataBean is read back from a Parcel.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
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
