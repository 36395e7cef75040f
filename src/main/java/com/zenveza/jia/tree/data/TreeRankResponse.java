/*
 * Holds the parsed tree_rank reply: three rain drop counts, the tree rank with a progress pair,
 * the produced items and a size text. The produced items reuse RainDropResponse's ProducesBean, so
 * this reply and the reply to spending rain drops describe produce with the same classes.
 */
package com.zenveza.jia.tree.data;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Reply to pass_port/tree_rank: the tree, the rain drops in stock and what the tree has produced.
 */
public class TreeRankResponse extends BaseResponse {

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
     * Rain drop counts per kind, the tree rank with its progress, the produced items and the size
     * text.
     */
    public static class DataBean {

        /**
         * Each kind is counted on its own; the reply carries no total.
         */
        private int xuyuanCount;
        private int leyuanpCount;
        private int sharCount;
        /**
         * RainDropResponse has fields with the same names, treeRank and fenzi, but no fenmu.
         */
        private int treeRank;
        private int fenzi;
        /**
         * Worked example: fenzi 6 with fenmu 10 means 6 of the 10 needed toward the next tree
         * rank. An unset fenmu stays 0, so guard any division.
         */
        private int fenmu;
        private RainDropResponse.DataBean.ProducesBean produces;
        /**
         * A display string, not a number; nothing here parses it.
         */
        private String size;

        public int getXuyuanCount() {
            return xuyuanCount;
        }

        public void setXuyuanCount(int xuyuanCount) {
            this.xuyuanCount = xuyuanCount;
        }

        public int getLeyuanpCount() {
            return leyuanpCount;
        }

        public void setLeyuanpCount(int leyuanpCount) {
            this.leyuanpCount = leyuanpCount;
        }

        public int getSharCount() {
            return sharCount;
        }

        public void setSharCount(int sharCount) {
            this.sharCount = sharCount;
        }

        public int getTreeRank() {
            return treeRank;
        }

        public void setTreeRank(int treeRank) {
            this.treeRank = treeRank;
        }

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

        public RainDropResponse.DataBean.ProducesBean getProduces() {
            return produces;
        }

        public void setProduces(RainDropResponse.DataBean.ProducesBean produces) {
            this.produces = produces;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
