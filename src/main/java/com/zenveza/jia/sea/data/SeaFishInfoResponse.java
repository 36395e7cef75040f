/*
 * Holds the parsed fishInfo reply for one fish or ornament: its name, two texts, an audio
 * reference and a progress pair. SeaJianjPresenter passes it to the view's getJianjResult only for
 * the fishInfo path, and only while a view is attached.
 */
package com.zenveza.jia.sea.data;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Reply to aquarium/fishInfo: one fish or ornament.
 */
public class SeaFishInfoResponse extends BaseResponse {

    /**
     * Null until set; check it before reading the fields.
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
     * numerator of count is the progress towards the item; audio is played with MediaPlayer.
     */
    public static class DataBean {

        private String name;
        private String describe;
        private String achievementDescribe;
        private String audio;
        /**
         * Worked example: numerator 3 with count 5 means 3 of the 5 needed. Both stay 0 when
         * unset, so a caller that divides numerator by count must guard against a zero count.
         */
        private int numerator;
        private int count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getAchievementDescribe() {
            return achievementDescribe;
        }

        public void setAchievementDescribe(String achievementDescribe) {
            this.achievementDescribe = achievementDescribe;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public int getNumerator() {
            return numerator;
        }

        public void setNumerator(int numerator) {
            this.numerator = numerator;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
