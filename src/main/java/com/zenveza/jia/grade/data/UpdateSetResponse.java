/*
 * Reply to the user settings call. It holds the BaseResponse code and message, a timestamp, and
 * data with the grade code, nickname and picture. GradeActivity reads data.grade only after a
 * reply with code 200. The types are plain getter and setter pairs with no checks, so unset
 * strings stay null and the timestamp stays 0.
 */
package com.zenveza.jia.grade.data;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Reply to pass_port/user_settings: the user's settings after the change.
 */
public class UpdateSetResponse extends BaseResponse {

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
     * grade is "g1" to "g6".
     */
    public static class DataBean {

        /**
         * GradeActivity saves this under KEY_GRADE.
         */
        private String grade;
        private String nickName;
        private String pic;

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
