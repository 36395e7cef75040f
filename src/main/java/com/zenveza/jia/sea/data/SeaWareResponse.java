/*
 * Holds the parsed warehouse stock: fish and ornaments, each with an id, a name and a count.
 * SeaWarePresenter forwards it to the view's getWareListResult only when the request path is
 * wareHourselist. The accessors store and return references as given, without checks or copies.
 */
package com.zenveza.jia.sea.data;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

/**
 * Reply to aquarium/wareHourselist (and to putting items in or out): the warehouse stock.
 */
public class SeaWareResponse extends BaseResponse {

    /**
     * Null until set; check it before reading either list.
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
     * A null list hides its grid.
     */
    public static class DataBean {

        private List<FishListBean> fishList;
        private List<OrnamentListBean> ornamentList;

        public List<FishListBean> getFishList() {
            return fishList;
        }

        /**
         * The caller's list is kept by reference, so later edits to it show through getFishList.
         */
        public void setFishList(List<FishListBean> fishList) {
            this.fishList = fishList;
        }

        public List<OrnamentListBean> getOrnamentList() {
            return ornamentList;
        }

        public void setOrnamentList(List<OrnamentListBean> ornamentList) {
            this.ornamentList = ornamentList;
        }

        /**
         * item_count is -1 when not obtained, else the stock.
         */
        public static class FishListBean {

            private int itemId;
            private String name;
            /**
             * Worked values: -1 means not obtained, 0 means obtained with none in stock, and 4
             * means obtained with four left. An unset field stays 0, which reads as obtained and
             * empty, not as -1.
             */
            private int item_count;

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getItem_count() {
                return item_count;
            }

            public void setItem_count(int item_count) {
                this.item_count = item_count;
            }
        }

        /**
         * item_count is -1 when not obtained, else the stock.
         */
        public static class OrnamentListBean {

            private int itemId;
            private String name;
            /**
             * Same meaning as the fish count. Test for -1 before treating it as a quantity.
             */
            private int item_count;

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getItem_count() {
                return item_count;
            }

            public void setItem_count(int item_count) {
                this.item_count = item_count;
            }
        }
    }
}
