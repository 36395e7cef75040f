/*
 * Holds the parsed fishBowlList reply: the aquarium's fish and ornaments, each with an id, a name
 * and a status, and fish also with an animation type. SeaPresenter passes an instance to its view
 * only when the request path is fishBowlList and the reply has this type. The accessors read and
 * write fields with no checks. Getters return the stored lists themselves, so changes made through
 * them show up in this object.
 */
package com.zenveza.jia.sea.data;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

/**
 * Reply to aquarium/fishBowlList: the fish and ornaments in the aquarium.
 */
public class SeaBowListResponse extends BaseResponse {

    /**
     * Null until set, so check it before reaching the lists.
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
     * Either list may be null or empty.
     */
    public static class DataBean {

        /**
         * setFishList keeps the caller's list by reference, not a copy.
         */
        private List<FishListBean> fishList;
        private List<OrnamentListBean> ornamentList;

        public List<FishListBean> getFishList() {
            return fishList;
        }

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
         * status 1 plays the arrival; animationType 2 swims along a path.
         */
        public static class FishListBean {

            private int itemId;
            private String name;
            /**
             * An unset status stays 0, so only an explicit 1 plays the arrival.
             */
            private int status;
            /**
             * An unset value also stays 0; 0 or 1 do not select the path swim, only 2 does.
             */
            private int animationType;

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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getAnimationType() {
                return animationType;
            }

            public void setAnimationType(int animationType) {
                this.animationType = animationType;
            }
        }

        /**
         * status 1 plays the arrival.
         */
        public static class OrnamentListBean {

            private int itemId;
            private String name;
            /**
             * Same rule as for fish: it is 0 when unset, and only 1 plays the arrival.
             */
            private int status;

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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
