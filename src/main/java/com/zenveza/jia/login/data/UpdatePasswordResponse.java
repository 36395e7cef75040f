/*
 * Carries the reply to a password update: the BaseResponse fields plus a timestamp and a nested
 * DataBean of account details, each exposed through plain getters and setters. ForgetPresenter
 * hands an instance to its view when a success for the update_pwd method arrives as this type.
 */
package com.zenveza.jia.login.data;

import com.zenveza.jia.basemvp.BaseResponse;

public class UpdatePasswordResponse extends BaseResponse{

    /**
     * Account details of the reply; stays null until setData assigns it.
     */
    private DataBean data;
    /**
     * Defaults to 0 when never set; this class does not fix its unit.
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
     * Static nested, so it can be created without an outer UpdatePasswordResponse instance; it
     * only stores values and runs no checks on them.
     */
    public static class DataBean {

        /**
         * Numeric account fields default to 0 when never set, while every String field defaults to
         * null.
         */
        private int passportId;
        private String passportName;
        /**
         * Held exactly as given through its getter and setter; nothing in this class transforms
         * it.
         */
        private String passportPwd;
        private int passportType;
        private int passportState;
        private String grade;
        private String nickName;
        private String pic;
        private String sex;
        /**
         * regTime and produceCount are held as Strings, so any parsing into a date or number is
         * left to the caller.
         */
        private String regTime;
        private String produceCount;
        private String headerPic;

        public int getPassportId() {
            return passportId;
        }

        public void setPassportId(int passportId) {
            this.passportId = passportId;
        }

        public String getPassportName() {
            return passportName;
        }

        public void setPassportName(String passportName) {
            this.passportName = passportName;
        }

        public String getPassportPwd() {
            return passportPwd;
        }

        public void setPassportPwd(String passportPwd) {
            this.passportPwd = passportPwd;
        }

        public int getPassportType() {
            return passportType;
        }

        public void setPassportType(int passportType) {
            this.passportType = passportType;
        }

        public int getPassportState() {
            return passportState;
        }

        public void setPassportState(int passportState) {
            this.passportState = passportState;
        }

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getRegTime() {
            return regTime;
        }

        public void setRegTime(String regTime) {
            this.regTime = regTime;
        }

        public String getProduceCount() {
            return produceCount;
        }

        public void setProduceCount(String produceCount) {
            this.produceCount = produceCount;
        }

        public String getHeaderPic() {
            return headerPic;
        }

        public void setHeaderPic(String headerPic) {
            this.headerPic = headerPic;
        }
    }
}
