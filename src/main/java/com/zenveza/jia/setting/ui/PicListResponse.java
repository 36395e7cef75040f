/*
 * Holds a picture-list reply. The top-level object wraps a DataBean whose picList carries one
 * PicListBean per picture, with id, name, URL, rank, type and open values. PicPresenter hands an
 * instance to PicView when the PIC_LIST request succeeds.
 */
package com.zenveza.jia.setting.ui;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

public class PicListResponse extends BaseResponse {

    /**
     * The field stays null until setData runs, and getData returns it as stored.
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

    public static class DataBean {
        /**
         * getPicList returns this same list reference rather than a copy, so changes made through
         * it alter the response.
         */
        private List<PicListBean> picList;

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        /**
         * Any int field never set reads as 0.
         */
        public static class PicListBean {

            private int id;
            private String name;
            private String picUrl;
            private int rank;
            private int picType;
            private int open;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public int getPicType() {
                return picType;
            }

            public void setPicType(int picType) {
                this.picType = picType;
            }

            public int getOpen() {
                return open;
            }

            public void setOpen(int open) {
                this.open = open;
            }
        }
    }
}
