/*
 * Holds the parsed rank reply for the home screen's level badge: the rank, a progress pair and a
 * sunlight flag. The accessors are plain, with no checks.
 */
package com.zenveza.jia.tree.data;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Reply to pass_port/rank: the level badge on the home screen.
 */
public class HomeRankResponse extends BaseResponse {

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
     * fenzi of fenmu is the progress to the next rank; sunlight 1 shows the glow.
     */
    public static class DataBean {

        /**
         * Worked example: fenzi 40 with fenmu 100 means 40 of the 100 needed for the next rank.
         * fenmu stays 0 when unset, so a caller computing a ratio must guard against it.
         */
        private int fenzi;
        private int fenmu;
        private int rank;
        /**
         * An unset value stays 0, so only an explicit 1 shows the glow.
         */
        private int sunlight;

        public int getFenzi() {
            return fenzi;
        }

        public void setFenzi(int fenzi) {
            this.fenzi = fenzi;
        }

        public int getFenmu() {
            return fenmu;
        }

        public void setFenmu(int fenmu) {
            this.fenmu = fenmu;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getSunlight() {
            return sunlight;
        }

        public void setSunlight(int sunlight) {
            this.sunlight = sunlight;
        }
    }
}
