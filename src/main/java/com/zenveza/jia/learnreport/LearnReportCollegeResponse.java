/*
 * Reply for the college part of the learning report: a base response carrying a DataBean with
 * course, exercise and first-try-correct counts, an accuracy string, two course titles and a list
 * of labelled progress entries. LearnReportActivity writes the counts and accuracy into text and
 * heightCourseTitle into the label view. It turns the progress list into the college radar chart,
 * one axis per entry.
 */
package com.zenveza.jia.learnreport;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

public class LearnReportCollegeResponse extends BaseResponse{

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
     * Payload of the college reply; an exerciseCount of zero switches the activity to the shorter
     * summary text, which has no accuracy.
     */
    public static class DataBean {

        private int courseCount;
        private int exerciseCount;
        private int firstRightCount;
        /**
         * Kept as text and shown as received; nothing here parses or range-checks it.
         */
        private String accuracy;
        private String heightCourseTitle;
        private String miniCourseTitle;
        private List<ProgressInfosBean> progressInfos;

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public int getExerciseCount() {
            return exerciseCount;
        }

        public void setExerciseCount(int exerciseCount) {
            this.exerciseCount = exerciseCount;
        }

        public int getFirstRightCount() {
            return firstRightCount;
        }

        public void setFirstRightCount(int firstRightCount) {
            this.firstRightCount = firstRightCount;
        }

        public String getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public String getHeightCourseTitle() {
            return heightCourseTitle;
        }

        public void setHeightCourseTitle(String heightCourseTitle) {
            this.heightCourseTitle = heightCourseTitle;
        }

        public String getMiniCourseTitle() {
            return miniCourseTitle;
        }

        public void setMiniCourseTitle(String miniCourseTitle) {
            this.miniCourseTitle = miniCourseTitle;
        }

        public List<ProgressInfosBean> getProgressInfos() {
            return progressInfos;
        }

        public void setProgressInfos(List<ProgressInfosBean> progressInfos) {
            this.progressInfos = progressInfos;
        }

        /**
         * One radar axis: labelName becomes the axis label, and labelProgress is numeric text that
         * the activity divides by 100, so "60" plots as 0.6.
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
