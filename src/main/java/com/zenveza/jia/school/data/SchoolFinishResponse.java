/*
 * Holds the result delivered for the exercise-finish request: a DataBean with three int counters,
 * exercCount, exercDrip and exercRate, plus a timestamp. It only stores values, getData returns
 * null until setData runs, and unset counters read as 0.
 */
package com.zenveza.jia.school.data;

import com.zenveza.jia.basemvp.BaseResponse;

public class SchoolFinishResponse extends BaseResponse {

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
     * Its primitive fields default to 0, so a value that was never set cannot be told apart from a
     * real zero.
     */
    public static class DataBean {

        private int exercCount;
        private int exercDrip;
        private int exercRate;

        public int getExercCount() {
            return exercCount;
        }

        public void setExercCount(int exercCount) {
            this.exercCount = exercCount;
        }

        public int getExercDrip() {
            return exercDrip;
        }

        public void setExercDrip(int exercDrip) {
            this.exercDrip = exercDrip;
        }

        public int getExercRate() {
            return exercRate;
        }

        public void setExercRate(int exercRate) {
            this.exercRate = exercRate;
        }
    }
}
