/*
 * Holds the parsed reply to spending rain drops: the tree's new rank, its progress count, and the
 * animals and knowledge entries it has produced. TreeRankResponse also uses the nested
 * ProducesBean for its produced items. Both replies therefore share the same animal and entry
 * classes, and a change here affects both.
 */
package com.zenveza.jia.tree.data;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

/**
 * Reply to pass_port/raindrop_use: the tree after the rain drops were spent.
 */
public class RainDropResponse extends BaseResponse {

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
     * The new tree rank and progress, and the items the tree has produced.
     */
    public static class DataBean {

        /**
         * Null until set; check it before reaching the lists.
         */
        private ProducesBean produces;
        /**
         * This reply returns only the numerator, with no denominator, so a progress ratio needs
         * fenmu from another reply such as TreeRankResponse.
         */
        private int fenzi;
        private int treeRank;

        public ProducesBean getProduces() {
            return produces;
        }

        public void setProduces(ProducesBean produces) {
            this.produces = produces;
        }

        public int getFenzi() {
            return fenzi;
        }

        public void setFenzi(int fenzi) {
            this.fenzi = fenzi;
        }

        public int getTreeRank() {
            return treeRank;
        }

        public void setTreeRank(int treeRank) {
            this.treeRank = treeRank;
        }

        /**
         * Both lists are present, possibly empty.
         */
        public static class ProducesBean {

            private List<AnimalsBean> animals;
            private List<EncyclopediasBean> encyclopedias;

            public List<AnimalsBean> getAnimals() {
                return animals;
            }

            public void setAnimals(List<AnimalsBean> animals) {
                this.animals = animals;
            }

            public List<EncyclopediasBean> getEncyclopedias() {
                return encyclopedias;
            }

            public void setEncyclopedias(List<EncyclopediasBean> encyclopedias) {
                this.encyclopedias = encyclopedias;
            }

            /**
             * An animal; isNew 1 is not claimed yet.
             */
            public static class AnimalsBean {

                /**
                 * Spelled itemid, unlike the itemId used in the other reply classes.
                 */
                private int itemid;
                /**
                 * An unset value stays 0, which reads as already claimed; only 1 marks an
                 * unclaimed item. Example: a list of three with isNew values 1, 0 and 1 holds two
                 * unclaimed animals.
                 */
                private int isNew;

                public int getItemid() {
                    return itemid;
                }

                public void setItemid(int itemid) {
                    this.itemid = itemid;
                }

                public int getIsNew() {
                    return isNew;
                }

                public void setIsNew(int isNew) {
                    this.isNew = isNew;
                }
            }

            /**
             * A knowledge entry; isNew 1 is not claimed yet.
             */
            public static class EncyclopediasBean {

                /**
                 * Uses the same lower-case itemid spelling as AnimalsBean.
                 */
                private int itemid;
                /**
                 * Same rule as for animals: only 1 marks an unclaimed entry.
                 */
                private int isNew;

                public int getItemid() {
                    return itemid;
                }

                public void setItemid(int itemid) {
                    this.itemid = itemid;
                }

                public int getIsNew() {
                    return isNew;
                }

                public void setIsNew(int isNew) {
                    this.isNew = isNew;
                }
            }
        }
    }
}
