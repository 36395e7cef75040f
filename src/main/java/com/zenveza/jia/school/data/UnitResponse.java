/*
 * Holds a list of units, each with an id, title, name, order, unitLocation and its own list of
 * courses, plus a timestamp. Course entries reuse CourseListResponse.DataBean.CoursesBean, so the
 * same course type appears both in the flat course list and in this grouped form. SchoolPresenter
 * hands this response to its view when the units_courses path succeeds.
 */
package com.zenveza.jia.school.data;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

public class UnitResponse extends BaseResponse {

    private long timestamp;
    /**
     * Here the list itself is the payload, unlike CourseListResponse, where the list sits inside a
     * DataBean.
     */
    private List<DataBean> data;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int unitId;
        private String unitTitle;
        private String unitName;
        private int unitOrder;

        public int getUnitLocation() {
            return unitLocation;
        }

        public void setUnitLocation(int unitLocation) {
            this.unitLocation = unitLocation;
        }

        /**
         * Declared after its accessors, but it is an ordinary int field that reads 0 when unset.
         */
        private int unitLocation;

        public int getUnitId() {
            return unitId;
        }

        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        public String getUnitTitle() {
            return unitTitle;
        }

        public void setUnitTitle(String unitTitle) {
            this.unitTitle = unitTitle;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public int getUnitOrder() {
            return unitOrder;
        }

        public void setUnitOrder(int unitOrder) {
            this.unitOrder = unitOrder;
        }

        public List<CourseListResponse.DataBean.CoursesBean> getCourses() {
            return courses;
        }

        public void setCourses(List<CourseListResponse.DataBean.CoursesBean> courses) {
            this.courses = courses;
        }

        /**
         * Null when not set. The getter returns this same list, so callers share it with the bean.
         */
        private List<CourseListResponse.DataBean.CoursesBean> courses;
    }
}
