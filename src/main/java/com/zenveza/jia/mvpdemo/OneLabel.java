/*
 * Label data, made of an id, name, sort order and count, that can travel inside an Android Parcel.
 * writeToParcel and the Parcel constructor handle the four fields in the same order.
 */
package com.zenveza.jia.mvpdemo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 标签
 *
 */
public class OneLabel implements Parcelable {

    public int labelId;// 标签id
    public String labelName; // 标签名称
    public int sort; // 标签排序
    public int total; //标签次数

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.labelId);
        dest.writeString(this.labelName);
        dest.writeInt(this.sort);
        dest.writeInt(this.total);
    }

    public OneLabel() {
    }

    /**
     * Reads must mirror writeToParcel's order of int, string, int, int, because reordering either
     * side shifts every later field.
     */
    protected OneLabel(Parcel in) {
        this.labelId = in.readInt();
        this.labelName = in.readString();
        this.sort = in.readInt();
        this.total = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild OneLabel objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<OneLabel> CREATOR = new Parcelable.Creator<OneLabel>() {
        @Override
        public OneLabel createFromParcel(Parcel source) {
            return new OneLabel(source);
        }

        @Override
        public OneLabel[] newArray(int size) {
            return new OneLabel[size];
        }
    };
}
