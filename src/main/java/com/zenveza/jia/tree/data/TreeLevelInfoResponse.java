/*
 * Holds the parsed grade reply: for each tree level, the names and image URLs of its items. The
 * data is two levels deep, a list of levels that each have their own item list. The accessors pass
 * references through without checks.
 */
package com.zenveza.jia.tree.data;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

/**
 * Reply to pass_port/select_grade: the items of each tree level.
 */
public class TreeLevelInfoResponse extends BaseResponse {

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
     * One entry per level.
     */
    public static class DataBean {

        /**
         * Nothing here ties a list position to a grade, so read grade from each entry instead of
         * relying on the index.
         */
        private List<ItemListBean> itemList;

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        /**
         * A level and its items.
         */
        public static class ItemListBean {

            /**
             * Example: an entry with grade 3 and two ListBean items lists the two items of level
             * 3.
             */
            private int grade;
            /**
             * Null until set, so check it before iterating.
             */
            private List<ListBean> list;

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * An item's name and image URL.
             */
            public static class ListBean {

                private String itemName;
                /**
                 * This is a URL string, not a drawable id, so an image loader such as Glide has to
                 * fetch it.
                 */
                private String itemImg;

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
            }
        }
    }
}
