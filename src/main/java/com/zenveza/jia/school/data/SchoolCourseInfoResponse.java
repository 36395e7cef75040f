/*
 * Holds the details of one course and makes the whole response Parcelable, so it can be written
 * into and rebuilt from an Android Parcel. The outer response writes its DataBean with
 * writeParcelable and then its timestamp. DataBean writes fifteen int and string fields plus its
 * exercise list, and each ExercisesBean writes three fields. Every constructor that takes a Parcel
 * reads values in exactly the order the matching writeToParcel wrote them. The public static
 * CREATOR fields are what the platform uses to rebuild each type.
 */
package com.zenveza.jia.school.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

public class SchoolCourseInfoResponse extends BaseResponse implements Parcelable {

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
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the DataBean first and the timestamp second, and the Parcel constructor must read
     * them in that same order. writeParcelable also records the class name. A null data is written
     * as a null marker, which readParcelable turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
        dest.writeLong(this.timestamp);
    }

    /**
     * No-argument constructor for building an instance through setters. It must be declared by
     * hand, because declaring the Parcel constructor removes the implicit default one.
     */
    public SchoolCourseInfoResponse() {
    }

    /**
     * Reads in write order, passing DataBean's class loader so readParcelable can load the nested
     * class by the name stored in the parcel.
     */
    protected SchoolCourseInfoResponse(Parcel in) {
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.timestamp = in.readLong();
    }

    /**
     * The platform finds this field by the exact name CREATOR, so it must stay public, static and
     * final. createFromParcel delegates to the Parcel constructor, and newArray only allocates an
     * array of the given size.
     */
    public static final Parcelable.Creator<SchoolCourseInfoResponse> CREATOR = new Parcelable.Creator<SchoolCourseInfoResponse>() {
        @Override
        public SchoolCourseInfoResponse createFromParcel(Parcel source) {
            return new SchoolCourseInfoResponse(source);
        }

        @Override
        public SchoolCourseInfoResponse[] newArray(int size) {
            return new SchoolCourseInfoResponse[size];
        }
    };

    /**
     * Course detail payload in which every one of its sixteen fields is written and read back, so
     * a round trip through a Parcel keeps them all.
     */
    public static class DataBean implements Parcelable {

        private String courseIntro;
        private int videoId;
        private String videoUrl;
        private String videoName;
        private int videoTotalTime;
        private String videoSize;
        private String courseLabel;
        private int courseRainDrop;
        private String skill;
        private String microLesson;
        private String videoShareUrl;
        private String coursewareId;
        private String videoImage;
        private String courseImg;
        private int isCollection;

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public String getCourseImg() {
            return courseImg;
        }

        public void setCourseImg(String courseImg) {
            this.courseImg = courseImg;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public void setVideoImage(String videoImage) {
            this.videoImage = videoImage;
        }

        public String getCoursewareId() {
            return coursewareId;
        }

        public void setCoursewareId(String coursewareId) {
            this.coursewareId = coursewareId;
        }

        public String getVideoShareUrl() {
            return videoShareUrl;
        }

        public void setVideoShareUrl(String videoShareUrl) {
            this.videoShareUrl = videoShareUrl;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }


        public String getCourseIntro() {
            return courseIntro;
        }

        public void setCourseIntro(String courseIntro) {
            this.courseIntro = courseIntro;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getVideoTotalTime() {
            return videoTotalTime;
        }

        public void setVideoTotalTime(int videoTotalTime) {
            this.videoTotalTime = videoTotalTime;
        }

        public String getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(String videoSize) {
            this.videoSize = videoSize;
        }

        public String getCourseLabel() {
            return courseLabel;
        }

        public void setCourseLabel(String courseLabel) {
            this.courseLabel = courseLabel;
        }

        public int getCourseRainDrop() {
            return courseRainDrop;
        }

        public void setCourseRainDrop(int courseRainDrop) {
            this.courseRainDrop = courseRainDrop;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public String getMicroLesson() {
            return microLesson;
        }

        public void setMicroLesson(String microLesson) {
            this.microLesson = microLesson;
        }

        public List<ExercisesBean> getExercises() {
            return exercises;
        }

        public void setExercises(List<ExercisesBean> exercises) {
            this.exercises = exercises;
        }

        /**
         * Declared after its accessors but serialized in the middle, between microLesson and
         * videoShareUrl. Its place in the parcel is set by writeToParcel, not by where it is
         * declared.
         */
        private List<ExercisesBean> exercises;



        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The sixteen writes form a fixed layout, with the exercise list right after microLesson.
         * Adding a field means adding a write here and the matching read at the same position in
         * DataBean(Parcel). Otherwise every later value is read into the wrong field, for example
         * an int read where a string was written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.courseIntro);
            dest.writeInt(this.videoId);
            dest.writeString(this.videoUrl);
            dest.writeString(this.videoName);
            dest.writeInt(this.videoTotalTime);
            dest.writeString(this.videoSize);
            dest.writeString(this.courseLabel);
            dest.writeInt(this.courseRainDrop);
            dest.writeString(this.skill);
            dest.writeString(this.microLesson);
            // writeTypedList stores the size and then each element through its own writeToParcel;
            // a null list is written as size -1.
            dest.writeTypedList(this.exercises);
            dest.writeString(this.videoShareUrl);
            dest.writeString(this.coursewareId);
            dest.writeString(this.videoImage);
            dest.writeString(this.courseImg);
            dest.writeInt(this.isCollection);
        }

        public DataBean() {
        }

        /**
         * Mirror of writeToParcel: each read must line up with the write at the same position.
         */
        protected DataBean(Parcel in) {
            this.courseIntro = in.readString();
            this.videoId = in.readInt();
            this.videoUrl = in.readString();
            this.videoName = in.readString();
            this.videoTotalTime = in.readInt();
            this.videoSize = in.readString();
            this.courseLabel = in.readString();
            this.courseRainDrop = in.readInt();
            this.skill = in.readString();
            this.microLesson = in.readString();
            // Rebuilds the list with ExercisesBean.CREATOR. A stored size of -1 yields null, so a
            // null list comes back as null rather than as an empty list.
            this.exercises = in.createTypedArrayList(ExercisesBean.CREATOR);
            this.videoShareUrl = in.readString();
            this.coursewareId = in.readString();
            this.videoImage = in.readString();
            this.courseImg = in.readString();
            this.isCollection = in.readInt();
        }

        /**
         * readParcelable in the outer Parcel constructor reaches this CREATOR through the class
         * name it reads from the parcel.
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

        /**
         * One exercise entry with an id, a string exercTime and an optionCount. It is Parcelable
         * so that DataBean can write it with writeTypedList.
         */
        public static class ExercisesBean implements Parcelable {

            private int exercId;
            private String exercTime;
            private int optionCount;

            public int getExercId() {
                return exercId;
            }

            public void setExercId(int exercId) {
                this.exercId = exercId;
            }

            public String getExercTime() {
                return exercTime;
            }

            public void setExercTime(String exercTime) {
                this.exercTime = exercTime;
            }

            public int getOptionCount() {
                return optionCount;
            }

            public void setOptionCount(int optionCount) {
                this.optionCount = optionCount;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.exercId);
                dest.writeString(this.exercTime);
                dest.writeInt(this.optionCount);
            }

            public ExercisesBean() {
            }

            protected ExercisesBean(Parcel in) {
                this.exercId = in.readInt();
                this.exercTime = in.readString();
                this.optionCount = in.readInt();
            }

            /**
             * Passed to createTypedArrayList in DataBean(Parcel) to rebuild each element of the
             * exercise list.
             */
            public static final Parcelable.Creator<ExercisesBean> CREATOR = new Parcelable.Creator<ExercisesBean>() {
                @Override
                public ExercisesBean createFromParcel(Parcel source) {
                    return new ExercisesBean(source);
                }

                @Override
                public ExercisesBean[] newArray(int size) {
                    return new ExercisesBean[size];
                }
            };
        }
    }
}
