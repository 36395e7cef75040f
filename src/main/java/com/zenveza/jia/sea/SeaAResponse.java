/*
 * Models a response that extends BaseResponse with a timestamp and a DataBean payload of two
 * lists, one of ListBean items and one of GradeBean entries. The outer class and DataBean are
 * getter/setter holders that cannot be written to an Android Parcel, while both element types
 * implement Parcelable so single items or arrays of them can be put into a Parcel. In each
 * Parcelable type, writeToParcel and the Parcel constructor handle the same fields in the same
 * order, and that shared order is what lets a written item be read back.
 */
package com.zenveza.jia.sea;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

public class SeaAResponse extends BaseResponse {

    /**
     * Null until setData is called, so a caller chaining getData().getList() must handle that
     * case.
     */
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
     * Payload holding two lists. DataBean itself is not Parcelable; only the element types
     * ListBean and GradeBean are.
     */
    public static class DataBean {
        private List<ListBean> list;
        private List<GradeBean> grade;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<GradeBean> getGrade() {
            return grade;
        }

        public void setGrade(List<GradeBean> grade) {
            this.grade = grade;
        }

        /**
         * One grade entry, an int grade with a name string and an image string, parcelled as three
         * values.
         */
        public static class GradeBean  implements Parcelable {

            private int grade;
            private String itemName;
            private String itemImg;

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getItemImg() {
                return itemImg;
            }

            public void setItemImg(String itemImg) {
                this.itemImg = itemImg;
            }
            /**
             * Zero tells Android the parcel carries no file descriptors, which fits because only
             * ints and strings are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order int, string, string must match the reads in the Parcel constructor;
                // swapping the two writeString calls would swap itemName and itemImg on the
                // reading side. Null strings survive, as Parcel.writeString accepts null and
                // readString returns it.
                dest.writeInt(this.grade);
                dest.writeString(this.itemName);
                dest.writeString(this.itemImg);
            }

            /**
             * No-arg constructor for building an entry field by field through the setters.
             */
            public GradeBean() {
            }

            /**
             * Reads back in exactly the order writeToParcel wrote, so an entry with grade 3, a
             * name and an image restores those three values unchanged.
             */
            protected GradeBean(Parcel in) {
                this.grade = in.readInt();
                this.itemName = in.readString();
                this.itemImg = in.readString();
            }

            /**
             * Android finds this public static field by the name CREATOR when unmarshalling, so
             * renaming it stops GradeBean being read from a Parcel; newArray gives typed arrays of
             * the requested size.
             */
            public static final Creator<GradeBean> CREATOR = new Creator<GradeBean>() {
                @Override
                public GradeBean createFromParcel(Parcel source) {
                    return new GradeBean(source);
                }

                @Override
                public GradeBean[] newArray(int size) {
                    return new GradeBean[size];
                }
            };
        }

        /**
         * One list item with ten fields, five ints and five strings, parcelled as ten values.
         */
        public static class ListBean implements Parcelable{

            private int itemId;
            private String name;
            private String image;
            private String audio;
            private String describe;
            private int type;
            private int isNew;
            private int status;
            private int source;
            private String achievementDescribe;

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getAudio() {
                return audio;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getIsNew() {
                return isNew;
            }

            public void setIsNew(int isNew) {
                this.isNew = isNew;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getSource() {
                return source;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public String getAchievementDescribe() {
                return achievementDescribe;
            }

            public void setAchievementDescribe(String achievementDescribe) {
                this.achievementDescribe = achievementDescribe;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Ints and strings are interleaved in a fixed order; a field added here must be
                // read at the same position in the constructor, or every later field shifts, for
                // example type would receive the value written for isNew.
                dest.writeInt(this.itemId);
                dest.writeString(this.name);
                dest.writeString(this.image);
                dest.writeString(this.audio);
                dest.writeString(this.describe);
                dest.writeInt(this.type);
                dest.writeInt(this.isNew);
                dest.writeInt(this.status);
                dest.writeInt(this.source);
                dest.writeString(this.achievementDescribe);
            }

            public ListBean() {
            }

            protected ListBean(Parcel in) {
                // Mirrors writeToParcel field for field; reading one value with the wrong call,
                // such as readInt where a string was written, misreads everything after it.
                this.itemId = in.readInt();
                this.name = in.readString();
                this.image = in.readString();
                this.audio = in.readString();
                this.describe = in.readString();
                this.type = in.readInt();
                this.isNew = in.readInt();
                this.status = in.readInt();
                this.source = in.readInt();
                this.achievementDescribe = in.readString();
            }

            /**
             * Required under this exact name for Parcelable; it lets Android rebuild a ListBean,
             * or an array of them, from a Parcel.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
