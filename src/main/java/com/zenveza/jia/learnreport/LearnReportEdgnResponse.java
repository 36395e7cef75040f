/*
 * Reply for the paradise part of the learning report, shaped like the college reply: a DataBean
 * with a courseware count, four name and title values typed as Object, and a list of labelled
 * progress entries. LearnReportActivity prints the count and shows heightName and heightTitle only
 * when the count is nonzero. It plots the progress list on the second radar chart.
 */
package com.zenveza.jia.learnreport;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

public class LearnReportEdgnResponse extends BaseResponse {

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

        private int coursewareCount;
        /**
         * Declared as Object, so its runtime type depends on how the reply is built; the activity
         * only concatenates it into text.
         */
        private Object heightName;
        private Object heightTitle;
        private Object miniName;
        private Object miniTitle;
        private List<ProgressInfosBean> progressInfos;

        public int getCoursewareCount() {
            return coursewareCount;
        }

        public void setCoursewareCount(int coursewareCount) {
            this.coursewareCount = coursewareCount;
        }

        public Object getHeightName() {
            return heightName;
        }

        public void setHeightName(Object heightName) {
            this.heightName = heightName;
        }

        public Object getHeightTitle() {
            return heightTitle;
        }

        public void setHeightTitle(Object heightTitle) {
            this.heightTitle = heightTitle;
        }

        public Object getMiniName() {
            return miniName;
        }

        public void setMiniName(Object miniName) {
            this.miniName = miniName;
        }

        public Object getMiniTitle() {
            return miniTitle;
        }

        public void setMiniTitle(Object miniTitle) {
            this.miniTitle = miniTitle;
        }

        public List<ProgressInfosBean> getProgressInfos() {
            return progressInfos;
        }

        public void setProgressInfos(List<ProgressInfosBean> progressInfos) {
            this.progressInfos = progressInfos;
        }

        /**
         * Same shape as the college progress entry: labelProgress is numeric text that the
         * activity divides by 100 before plotting.
         */
        public static class ProgressInfosBean {

            private String labelName;
            private String labelProgress;

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getLabelProgress() {
                return labelProgress;
            }

            public void setLabelProgress(String labelProgress) {
                this.labelProgress = labelProgress;
            }
        }
    }
}
