package com.zenveza.jia.home.data;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Reply to math/init: whether an app update is offered.
 */
public class InitResponse extends BaseResponse {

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
     * update is 0 for none, 1 for an optional and 2 for a forced update; apkUrl is the download.
     */
    public static class DataBean {

        private int update;
        private String apkUrl;

        public int getUpdate() {
            return update;
        }

        public void setUpdate(int update) {
            this.update = update;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }
    }
}
