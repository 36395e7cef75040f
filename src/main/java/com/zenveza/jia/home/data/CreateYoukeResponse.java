/*
 * Reply to guest account creation. It carries the BaseResponse code and message, a timestamp, and
 * data describing the new passport. That data holds the passport's id, name, type and state, plus
 * a nickname and a term. Every type here is a plain getter and setter pair with no checks. Numeric
 * fields stay 0 and strings stay null when the reply leaves them out, so a missing passportType
 * reads as 0, the same as a guest.
 */
package com.zenveza.jia.home.data;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Reply to guest creation (pass_port/create): the new guest passport.
 */
public class CreateYoukeResponse extends BaseResponse {

    /**
     * Holds all the passport fields; the top level carries only the status, message and timestamp.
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
     * The guest passport; passportType 0 is a guest.
     */
    public static class DataBean {

        private int passportId;
        private String passportName;
        private int passportType;
        private int passportState;
        private String nickName;
        /**
         * The term is kept as a string code, as the server sends it.
         */
        private String term;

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

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }
    }
}
