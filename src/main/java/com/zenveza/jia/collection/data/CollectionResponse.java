/*
 * Holds the parsed reply to a collection list request: a BaseResponse subclass whose data is a
 * DataBean carrying two lists, wk of WkBean and kj of KjBean, plus a timestamp.
 * CollectionPresenter hands an instance to the view only when the request path is the selectAll
 * endpoint and the response object has this type. Every type here is a mutable holder with
 * matching getters and setters and no validation, so any list, String or Object may be null and
 * any int reads 0 until set. Many fields are typed Object, so readers must check the runtime type
 * before casting.
 */
package com.zenveza.jia.collection.data;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

public class CollectionResponse extends BaseResponse {

    /**
     * Null until setData is called; callers must check it before reading either list.
     */
    private DataBean data;
    /**
     * Stays 0 until setTimestamp is called; nothing in this class reads or converts it.
     */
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
     * Static, so instances can be built on their own without an enclosing CollectionResponse.
     */
    public static class DataBean {
        /**
         * Either list may be null or empty, and the two are independent: nothing here ties an
         * entry in one list to an entry in the other.
         */
        private List<WkBean> wk;
        private List<KjBean> kj;

        /**
         * Returns the stored list itself, so changes made through the result are seen by every
         * holder of this DataBean.
         */
        public List<WkBean> getWk() {
            return wk;
        }

        public void setWk(List<WkBean> wk) {
            this.wk = wk;
        }

        public List<KjBean> getKj() {
            return kj;
        }

        public void setKj(List<KjBean> kj) {
            this.kj = kj;
        }

        /**
         * One entry of the wk list, mixing int identifiers with Object-typed fields whose contents
         * are not constrained here.
         */
        public static class WkBean {

            /**
             * A primitive int, so a value that was never set reads as 0 rather than null; 0 cannot
             * be told apart from a real id of 0.
             */
            private int courseId;
            private String courseName;
            private String courseImg;
            private String courseIntro;
            private int videoId;
            private String videoName;
            /**
             * Like the other Object fields in this class, whatever value is stored comes back
             * unchanged; reading it as text or a number needs an instanceof check first.
             */
            private Object videoImage;
            private Object videoUrl;
            private Object videoTotalTime;
            private Object videoSize;
            private String courseLabel;
            private Object skillCount;
            private Object microLessonCount;
            /**
             * Declared Object here while KjBean declares coursewareId as int, so matching entries
             * across the two lists needs a conversion on this side.
             */
            private Object coursewareId;
            /**
             * No range is enforced on this flag; it reads 0 until setOpen is called.
             */
            private int open;

            public int getOpen() {
                return open;
            }

            public void setOpen(int open) {
                this.open = open;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getCourseImg() {
                return courseImg;
            }

            public void setCourseImg(String courseImg) {
                this.courseImg = courseImg;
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

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public Object getVideoImage() {
                return videoImage;
            }

            public void setVideoImage(Object videoImage) {
                this.videoImage = videoImage;
            }

            public Object getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(Object videoUrl) {
                this.videoUrl = videoUrl;
            }

            public Object getVideoTotalTime() {
                return videoTotalTime;
            }

            public void setVideoTotalTime(Object videoTotalTime) {
                this.videoTotalTime = videoTotalTime;
            }

            public Object getVideoSize() {
                return videoSize;
            }

            public void setVideoSize(Object videoSize) {
                this.videoSize = videoSize;
            }

            public String getCourseLabel() {
                return courseLabel;
            }

            public void setCourseLabel(String courseLabel) {
                this.courseLabel = courseLabel;
            }

            public Object getSkillCount() {
                return skillCount;
            }

            public void setSkillCount(Object skillCount) {
                this.skillCount = skillCount;
            }

            public Object getMicroLessonCount() {
                return microLessonCount;
            }

            public void setMicroLessonCount(Object microLessonCount) {
                this.microLessonCount = microLessonCount;
            }

            public Object getCoursewareId() {
                return coursewareId;
            }

            public void setCoursewareId(Object coursewareId) {
                this.coursewareId = coursewareId;
            }
        }

        /**
         * One entry of the kj list; it shares courseId, coursewareId and open with WkBean, but
         * with coursewareId as an int.
         */
        public static class KjBean {

            /**
             * Separate from typeId1, which is an Object field of its own; setting one never
             * updates the other.
             */
            private int typeId;
            private Object typeName;
            private Object oneLevel;
            private Object secondLevel;
            private int coursewareId;
            private String coursewareKey;
            private String coursewareName;
            private String anotherName;
            private String coursewareUrl;
            private Object typeId1;
            private String cdescription;
            private String coursewareLabel;
            private Object applicableUser;
            private Object status;
            private Object uploadTime;
            private int courseId;
            private String sharingUrl;
            private String coverImage;
            /**
             * An int rather than a boolean, so any value can be stored; nothing here limits it to
             * 0 or 1.
             */
            private int isCheck;
            private Object foot;
            /**
             * Same default as in WkBean: 0 until set, with no range check.
             */
            private int open;

            public int getOpen() {
                return open;
            }

            public void setOpen(int open) {
                this.open = open;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public Object getTypeName() {
                return typeName;
            }

            public void setTypeName(Object typeName) {
                this.typeName = typeName;
            }

            public Object getOneLevel() {
                return oneLevel;
            }

            public void setOneLevel(Object oneLevel) {
                this.oneLevel = oneLevel;
            }

            public Object getSecondLevel() {
                return secondLevel;
            }

            public void setSecondLevel(Object secondLevel) {
                this.secondLevel = secondLevel;
            }

            public int getCoursewareId() {
                return coursewareId;
            }

            public void setCoursewareId(int coursewareId) {
                this.coursewareId = coursewareId;
            }

            public String getCoursewareKey() {
                return coursewareKey;
            }

            public void setCoursewareKey(String coursewareKey) {
                this.coursewareKey = coursewareKey;
            }

            public String getCoursewareName() {
                return coursewareName;
            }

            public void setCoursewareName(String coursewareName) {
                this.coursewareName = coursewareName;
            }

            public String getAnotherName() {
                return anotherName;
            }

            public void setAnotherName(String anotherName) {
                this.anotherName = anotherName;
            }

            public String getCoursewareUrl() {
                return coursewareUrl;
            }

            public void setCoursewareUrl(String coursewareUrl) {
                this.coursewareUrl = coursewareUrl;
            }

            /**
             * Returns whatever object was stored, possibly null; unrelated to the int returned by
             * getTypeId.
             */
            public Object getTypeId1() {
                return typeId1;
            }

            public void setTypeId1(Object typeId1) {
                this.typeId1 = typeId1;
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

            public Object getApplicableUser() {
                return applicableUser;
            }

            public void setApplicableUser(Object applicableUser) {
                this.applicableUser = applicableUser;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(Object uploadTime) {
                this.uploadTime = uploadTime;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getSharingUrl() {
                return sharingUrl;
            }

            public void setSharingUrl(String sharingUrl) {
                this.sharingUrl = sharingUrl;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public void setCoverImage(String coverImage) {
                this.coverImage = coverImage;
            }

            public int getIsCheck() {
                return isCheck;
            }

            public void setIsCheck(int isCheck) {
                this.isCheck = isCheck;
            }

            /**
             * Untyped like the other Object getters; callers must cast after checking the type.
             */
            public Object getFoot() {
                return foot;
            }

            public void setFoot(Object foot) {
                this.foot = foot;
            }
        }
    }
}
