/*
 * Plain data holder for an income and withdrawal-history response, with no logic of its own.
 * Beyond what it inherits from BaseResponse, it carries a timestamp and a DataBean. DataBean holds
 * the income totals and the withdrawn amount as strings, plus details grouped by date. Each group,
 * a DetailsBean, lists its ListBean entries.
 */
package com.zenveza.jia.parentcenter;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

public class ParentGetMoneyListResponse extends BaseResponse {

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
     * Income figures are typed String, so callers must parse them before doing any sums.
     */
    public static class DataBean {

        private String totalIncome;
        private String todayIncome;
        private String monthIncome;
        private String withdrawAmount;
        /**
         * Stays null until setDetails is called; getDetails hands back that same list reference,
         * so callers should check for null, and changes made to the list show through here.
         */
        private List<DetailsBean> details;

        public String getTodayIncome() {
            return todayIncome;
        }

        public void setTodayIncome(String todayIncome) {
            this.todayIncome = todayIncome;
        }

        public String getMonthIncome() {
            return monthIncome;
        }

        public void setMonthIncome(String monthIncome) {
            this.monthIncome = monthIncome;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public String getWithdrawAmount() {
            return withdrawAmount;
        }

        public void setWithdrawAmount(String withdrawAmount) {
            this.withdrawAmount = withdrawAmount;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * One dated group: date is a plain string and list holds that group's entries in the order
         * they were set.
         */
        public static class DetailsBean {

            private String date;
            private List<ListBean> list;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One entry. Every field is a string apart from isfirst, and date appears again at
             * entry level, independent of the group's date, since nothing here links the two.
             */
            public static class ListBean {

                private String amount;
                private String dateTime;
                private String type;
                private String detailName;
                private String tailNumber;
                private String date;
                /**
                 * A boolean field named isfirst gets the bean-style accessor pair isIsfirst /
                 * setIsfirst; it stays false until set.
                 */
                private boolean isfirst;

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public boolean isIsfirst() {
                    return isfirst;
                }

                public void setIsfirst(boolean isfirst) {
                    this.isfirst = isfirst;
                }

                public String getDetailName() {
                    return detailName;
                }

                public void setDetailName(String detailName) {
                    this.detailName = detailName;
                }

                public String getTailNumber() {
                    return tailNumber;
                }

                public void setTailNumber(String tailNumber) {
                    this.tailNumber = tailNumber;
                }

                /**
                 * amount is text like the totals, with no format enforced here.
                 */
                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public void setDateTime(String dateTime) {
                    this.dateTime = dateTime;
                }
            }
        }
    }
}
