/*
 * Reply for the overview part of the learning report: a DataBean with the start time, days
 * learned, course and courseware counts, tree level, a comparison value and a list of per-day
 * study entries. LearnReportActivity puts the single values into the overview text and turns the
 * per-day list into the seven-bar chart.
 */
package com.zenveza.jia.learnreport;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

public class LearnReportIndexResponse extends BaseResponse{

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

        private String startTime;
        private int learnDays;
        private int courseCount;
        private int coursewareCount;
        /**
         * treeLevel and moreThan are untyped; the activity concatenates them into text, so their
         * toString form is what appears on screen.
         */
        private Object treeLevel;
        private Object moreThan;
        /**
         * Read in list order; only the first seven entries reach the chart, and any shortfall is
         * padded with zero bars.
         */
        private List<PlatformInfosBean> platformInfos;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getLearnDays() {
            return learnDays;
        }

        public void setLearnDays(int learnDays) {
            this.learnDays = learnDays;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public int getCoursewareCount() {
            return coursewareCount;
        }

        public void setCoursewareCount(int coursewareCount) {
            this.coursewareCount = coursewareCount;
        }

        public Object getTreeLevel() {
            return treeLevel;
        }

        public void setTreeLevel(Object treeLevel) {
            this.treeLevel = treeLevel;
        }

        public Object getMoreThan() {
            return moreThan;
        }

        public void setMoreThan(Object moreThan) {
            this.moreThan = moreThan;
        }

        public List<PlatformInfosBean> getPlatformInfos() {
            return platformInfos;
        }

        public void setPlatformInfos(List<PlatformInfosBean> platformInfos) {
            this.platformInfos = platformInfos;
        }

        /**
         * One bar: dateStr is its x-axis label, and minute, an int, becomes the bar height after
         * widening to double.
         */
        public static class PlatformInfosBean {

            private String dateStr;
            private int minute;

            public String getDateStr() {
                return dateStr;
            }

            public void setDateStr(String dateStr) {
                this.dateStr = dateStr;
            }

            public int getMinute() {
                return minute;
            }

            public void setMinute(int min) {
                this.minute = min;
            }
        }
    }
}
