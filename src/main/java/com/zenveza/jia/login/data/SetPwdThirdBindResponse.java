/*
 * Bean for the third-party binding reply: one DataBean of five strings (type, token, id, picture,
 * nickname) plus a server timestamp. It has no term field, unlike ThirdLoginResponse and
 * RegisterResponse, so a passport saved from this reply carries no term.
 */
package com.zenveza.jia.login.data;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Reply to math/thirdParty_binding: the passport the account is now bound to.
 */
public class SetPwdThirdBindResponse extends BaseResponse {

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
     * Saved to the preferences as it comes.
     */
    public static class DataBean {

        /**
         * String-typed like the register reply, so numeric JSON values bind as their text, giving
         * "1" rather than 1.
         */
        private String passportType;
        /**
         * Null if the reply omits it; no field here is validated.
         */
        private String token;
        private String passportId;
        private String pic;
        private String nickName;

        public String getPassportType() {
            return passportType;
        }

        public void setPassportType(String passportType) {
            this.passportType = passportType;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getPassportId() {
            return passportId;
        }

        public void setPassportId(String passportId) {
            this.passportId = passportId;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
