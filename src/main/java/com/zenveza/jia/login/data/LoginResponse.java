/*
 * Bean for the login reply: one DataBean with the passport's type, token, id, nickname, picture
 * and term, plus a server timestamp. Unlike the register and third-party replies, passportType and
 * passportId are ints here, so code that stores any of these replies the same way must convert.
 */
package com.zenveza.jia.login.data;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Reply to math/login: the passport of the logged-in user.
 */
public class LoginResponse extends BaseResponse {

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
     * Saved to the preferences by LoginActivity.
     */
    public static class DataBean {

        /**
         * passportType and passportId default to 0 when their keys are missing, so a half-filled
         * reply still binds without error.
         */
        private int passportType;
        /**
         * Null if the reply omits it; no field here is checked for presence.
         */
        private String token;
        private String nickName;
        private int passportId;
        private String pic;
        private String term;

        public int getPassportType() {
            return passportType;
        }

        public void setPassportType(int passportType) {
            this.passportType = passportType;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getPassportId() {
            return passportId;
        }

        public void setPassportId(int passportId) {
            this.passportId = passportId;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }
    }
}
