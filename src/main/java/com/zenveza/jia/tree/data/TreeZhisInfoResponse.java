/*
 * Holds the parsed detail of one knowledge entry. TreeZhishiInfoActivity reads its name, text and
 * image URL when the reply code is 200. TreeachievementZhisActivity reuses that same screen.
 */
package com.zenveza.jia.tree.data;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Reply to pass_port/encyInfo: one knowledge entry.
 */
public class TreeZhisInfoResponse extends BaseResponse {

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
     * The entry's name, image URL and text.
     */
    public static class DataBean {

        /**
         * The detail screen does not read this; it already knows the id it asked for.
         */
        private int itemId;
        private String itemName;
        /**
         * Passed to Glide. A failed load shows the same drawable that serves as the placeholder.
         */
        private String itemImg;
        private String describe;

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemImg() {
            return itemImg;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
