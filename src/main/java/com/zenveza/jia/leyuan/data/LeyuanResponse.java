/*
 * Bean for the courseware list, nested four levels deep: the reply holds a list of DataBean, each
 * DataBean holds a list of ItemsBean, and each ItemsBean holds a list of ListBean with one
 * courseware's fields. Every level is a plain getter/setter bean, so a JSON parser fills it by key
 * name and leaves any missing list null.
 */
package com.zenveza.jia.leyuan.data;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

/**
 * Reply to courseware/courseware_list: one entry per second-level category.
 */
public class LeyuanResponse extends BaseResponse {

    /**
     * Null when the reply has no data array, while an empty JSON array gives an empty list, so
     * code iterating it needs both checks.
     */
    private List<DataBean> data;
    private long timestamp;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The units of one category.
     */
    public static class DataBean {

        /**
         * Keeps the order in which the JSON array lists the units.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One unit; unitLocation is its row in the flat list the screen builds.
         */
        public static class ItemsBean {

            private String name;
            /**
             * A plain int, so a missing key reads as 0 rather than failing.
             */
            private int unitLocation;
            /**
             * This unit's coursewares; null when the key is absent.
             */
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getUnitLocation() {
                return unitLocation;
            }

            public void setUnitLocation(int unitLocation) {
                this.unitLocation = unitLocation;
            }

            /**
             * Returns the stored list itself, so changes made to it show in this bean.
             */
            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One courseware; open 2 is locked, foot 1 marks the last one played. A row with a
             * unitTitle is a unit header.
             */
            public static class ListBean {

                /**
                 * The int fields courseId, foot, open and coursewareId all default to 0 when their
                 * keys are absent, so a 0 cannot be told apart from a missing value.
                 */
                private int courseId;
                /**
                 * The String fields here stay null, not empty, when the server omits them.
                 */
                private String unitTitle;
                private int foot;
                private String coverImage;
                private String anotherName;
                private int open;
                private String coursewareUrl;
                /**
                 * courseId and coursewareId are separate ints; nothing here ties one to the other.
                 */
                private int coursewareId;
                private String coursewareName;

                public int getCourseId() {
                    return courseId;
                }

                public void setCourseId(int courseId) {
                    this.courseId = courseId;
                }

                public String getUnitTitle() {
                    return unitTitle;
                }

                public void setUnitTitle(String unitTitle) {
                    this.unitTitle = unitTitle;
                }

                public int getFoot() {
                    return foot;
                }

                public void setFoot(int foot) {
                    this.foot = foot;
                }

                public String getCoverImage() {
                    return coverImage;
                }

                public void setCoverImage(String coverImage) {
                    this.coverImage = coverImage;
                }

                public String getAnotherName() {
                    return anotherName;
                }

                public void setAnotherName(String anotherName) {
                    this.anotherName = anotherName;
                }

                public int getOpen() {
                    return open;
                }

                public void setOpen(int open) {
                    this.open = open;
                }

                public String getCoursewareUrl() {
                    return coursewareUrl;
                }

                public void setCoursewareUrl(String coursewareUrl) {
                    this.coursewareUrl = coursewareUrl;
                }

                public int getCoursewareId() {
                    return coursewareId;
                }

                public void setCoursewareId(int coursewareId) {
                    this.coursewareId = coursewareId;
                }

                public String getCoursewareName() {
                    return coursewareName;
                }

                public void setCoursewareName(String coursewareName) {
                    this.coursewareName = coursewareName;
                }
            }
        }
    }
}
