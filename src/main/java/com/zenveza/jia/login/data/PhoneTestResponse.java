package com.zenveza.jia.login.data;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Reply to pass_port/checkphone (and send_code): whether the phone is registered.
 */
public class PhoneTestResponse extends BaseResponse {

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
     * is_regist is true when the phone already has an account.
     */
    public static class DataBean {

        private boolean is_regist;

        public boolean isIs_regist() {
            return is_regist;
        }

        public void setIs_regist(boolean is_regist) {
            this.is_regist = is_regist;
        }
    }
}
