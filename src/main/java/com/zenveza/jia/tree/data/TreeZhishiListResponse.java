/*
 * Holds the parsed list of every knowledge entry. Each DataBeanChild is Parcelable, so the whole
 * list can travel in an intent. TreeZhishiInfoActivity reads it back with
 * getParcelableArrayListExtra and uses the position extra to pick the tapped entry. Only the
 * entries are Parcelable, not the outer classes.
 */
package com.zenveza.jia.tree.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

/**
 * Reply to pass_port/all_ency: every knowledge entry of the tree.
 */
public class TreeZhishiListResponse extends BaseResponse {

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

    /**
     * All entries, in grid order.
     */
    public static class DataBean {

        private List<DataBeanChild> list;

        public List<DataBeanChild> getList() {
            return list;
        }

        public void setList(List<DataBeanChild> list) {
            this.list = list;
        }
    }

    /**
     * One entry; open 1 is unlocked, isNew 1 shows "new". Parcelable so the list can go to the info
     * screen.
     */
    public static class DataBeanChild implements Parcelable {

        private int itemId;
        private String itemName;
        /**
         * An unset value stays 0, which the detail screen treats as locked and shows as a question
         * mark.
         */
        private int open;
        private int isNew;

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        @Override
        public int describeContents() {
            // 0 means the written data holds no file descriptors.
            return 0;
        }

        /**
         * The write order must match the Parcel constructor below: int, String, int, int. Swapping
         * the open and isNew writes without swapping the reads would put open's value into isNew.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.itemId);
            dest.writeString(this.itemName);
            dest.writeInt(this.open);
            dest.writeInt(this.isNew);
        }

        /**
         * Lets entries be built without a Parcel and then filled in through the setters.
         */
        public DataBeanChild() {
        }

        protected DataBeanChild(Parcel in) {
            this.itemId = in.readInt();
            this.itemName = in.readString();
            this.open = in.readInt();
            this.isNew = in.readInt();
        }

        /**
         * The platform finds this field by name when unparcelling, so it must stay public, static
         * and named CREATOR.
         */
        public static final Creator<DataBeanChild> CREATOR = new Creator<DataBeanChild>() {
            @Override
            public DataBeanChild createFromParcel(Parcel source) {
                return new DataBeanChild(source);
            }

            @Override
            public DataBeanChild[] newArray(int size) {
                return new DataBeanChild[size];
            }
        };
    }
}
