/*
 * Bean for the last-visited category reply: one DataBean holding two level strings, plus a server
 * timestamp and whatever BaseResponse carries. It has only fields with getters and setters, which
 * is the shape fastjson binds by property name.
 */
package com.zenveza.jia.leyuan.data;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Reply to courseware/foot: the category last visited.
 */
public class LeyuanFootResponse extends BaseResponse {

    /**
     * Null if the JSON omits the key; nothing here supplies a default.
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
     * oneLevel is "c1" to "c3", secondLevel "i1" to "i3".
     */
    public static class DataBean {

        private String oneLevel;
        private String secondLevel;

        public String getOneLevel() {
            return oneLevel;
        }

        public void setOneLevel(String oneLevel) {
            this.oneLevel = oneLevel;
        }

        public String getSecondLevel() {
            return secondLevel;
        }

        public void setSecondLevel(String secondLevel) {
            this.secondLevel = secondLevel;
        }
    }
}
