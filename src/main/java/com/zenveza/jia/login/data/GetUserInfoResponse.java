/*
 * Bean for the user-info reply: one DataBean with the passport's identity, profile, account-link
 * and setting fields, plus a server timestamp. The ids, type, state, counts and flags are ints and
 * the rest are strings, all bound by key name through getters and setters.
 */
package com.zenveza.jia.login.data;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Reply to pass_port/passport_infoByid: the user's passport and settings.
 */
public class GetUserInfoResponse extends BaseResponse {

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
     * passportType is 0 for a guest, 1 for a registered user and 2 for a VIP; addiction 1 turns the
     * anti-addiction lock on.
     */
    public static class DataBean {

        /**
         * Like every int field here this is 0 when absent, so check it before using it as a key.
         */
        private int passportId;
        private String passportName;
        /**
         * A missing key leaves 0 here, which the class comment counts as a guest, so an incomplete
         * reply looks like a guest account rather than an error.
         */
        private int passportType;
        private int passportState;
        private String nickName;
        /**
         * grade and term are strings, not numbers, so compare them as text.
         */
        private String grade;
        private String term;
        /**
         * Null when absent; no default image is chosen here.
         */
        private String pic;
        private int produceCount;
        /**
         * Also 0 when absent, which leaves the lock off.
         */
        private int addiction;
        /**
         * wxKey and qqKey are kept as the server sends them and are null when their keys are
         * absent.
         */
        private String wxKey;
        private String qqKey;
        /**
         * sex is a string, not an enum or int, so any value the server sends is kept.
         */
        private String sex;
        /**
         * Held as an int, so an absent value reads as 0.
         */
        private int identifyingCode;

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

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getProduceCount() {
            return produceCount;
        }

        public void setProduceCount(int produceCount) {
            this.produceCount = produceCount;
        }

        public int getAddiction() {
            return addiction;
        }

        public void setAddiction(int addiction) {
            this.addiction = addiction;
        }

        public String getWxKey() {
            return wxKey;
        }

        public void setWxKey(String wxKey) {
            this.wxKey = wxKey;
        }

        public String getQqKey() {
            return qqKey;
        }

        public void setQqKey(String qqKey) {
            this.qqKey = qqKey;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getIdentifyingCode() {
            return identifyingCode;
        }

        public void setIdentifyingCode(int identifyingCode) {
            this.identifyingCode = identifyingCode;
        }
    }
}
