/*
 * Models a course-list response in three nested layers: the outer object holds a DataBean and a
 * timestamp, DataBean holds a list of CoursesBean, and each CoursesBean may carry one
 * PassportCourseBean. Every class only stores values through getters and setters, with no logic or
 * validation. Any object, string or list field is null until set, and any primitive reads 0.
 * CoursesBean is also the element type of the course lists inside UnitResponse, so a field change
 * here affects both responses.
 */
package com.zenveza.jia.school.data;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

public class CourseListResponse extends BaseResponse {

    /**
     * Null until setData is called, so callers reading getData().getCourses() must check both
     * levels.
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
     * Wrapper whose only content is the course list, so the courses sit two levels below the
     * response.
     */
    public static class DataBean {
        /**
         * The getter returns this same list object, so changes made through it change this bean.
         */
        private List<CoursesBean> courses;

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public void setCourses(List<CoursesBean> courses) {
            this.courses = courses;
        }

        /**
         * One course entry that carries its own ids and also its unit's id, title and position, so
         * a flat list of these can be grouped by unitId.
         */
        public static class CoursesBean {

            private int courseId;
            private int unitId;
            private String courseTitle;
            private int courseOrder;
            /**
             * Optional nested object that stays null when not set, so check it before reading its
             * fields.
             */
            private PassportCourseBean passportCourse;
            private int unitPosition;
            private int courseFlag;

            public String getCourseImg() {
                return courseImg;
            }

            public void setCourseImg(String courseImg) {
                this.courseImg = courseImg;
            }

            /**
             * Declared between the accessors, but its position has no effect: it is an ordinary
             * field like those above.
             */
            private String courseImg;

            public int getCourseFlag() {
                return courseFlag;
            }

            public void setCourseFlag(int courseFlag) {
                this.courseFlag = courseFlag;
            }

            public int getUnitPosition() {
                return unitPosition;
            }

            public void setUnitPosition(int unitPosition) {
                this.unitPosition = unitPosition;
            }

            public String getUnitTitle() {
                return unitTitle;
            }

            public void setUnitTitle(String unitTitle) {
                this.unitTitle = unitTitle;
            }

            /**
             * Also declared mid-class, and also an ordinary field.
             */
            private String unitTitle;

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public int getUnitId() {
                return unitId;
            }

            public void setUnitId(int unitId) {
                this.unitId = unitId;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public void setCourseTitle(String courseTitle) {
                this.courseTitle = courseTitle;
            }

            public int getCourseOrder() {
                return courseOrder;
            }

            public void setCourseOrder(int courseOrder) {
                this.courseOrder = courseOrder;
            }

            public PassportCourseBean getPassportCourse() {
                return passportCourse;
            }

            public void setPassportCourse(PassportCourseBean passportCourse) {
                this.passportCourse = passportCourse;
            }



            /**
             * Nested per-course record holding passportId, courseDrip, courseRate and learnThis.
             * Like the other beans, it only stores these values.
             */
            public static class PassportCourseBean {

                private int passportId;
                private int courseDrip;
                private int courseRate;
                private String learnThis;

                public int getPassportId() {
                    return passportId;
                }

                public void setPassportId(int passportId) {
                    this.passportId = passportId;
                }

                public int getCourseDrip() {
                    return courseDrip;
                }

                public void setCourseDrip(int courseDrip) {
                    this.courseDrip = courseDrip;
                }

                public int getCourseRate() {
                    return courseRate;
                }

                public void setCourseRate(int courseRate) {
                    this.courseRate = courseRate;
                }

                public String getLearnThis() {
                    return learnThis;
                }

                public void setLearnThis(String learnThis) {
                    this.learnThis = learnThis;
                }
            }
        }
    }
}
