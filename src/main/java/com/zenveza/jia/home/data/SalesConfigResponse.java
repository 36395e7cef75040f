/*
 * Reply holding the sales settings: a timestamp plus the BaseResponse code and message, and data
 * with five values. The two percentages, two day counts and the withdraw limit are all kept as
 * strings. Nothing here parses or checks them. A caller that computes with a percentage, a day
 * count or the limit must convert it first and handle a null or malformed value.
 */
package com.zenveza.jia.home.data;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Reply to sales/config: the sales settings, kept as the server's strings.
 */
public class SalesConfigResponse extends BaseResponse {

    /**
     * Holds the five settings; it stays null until set.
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
     * Percentages, day counts and the withdraw limit of the sales programme.
     */
    public static class DataBean {

        private String vip_percent;
        private String passport_percent;
        private String rebate_days;
        private String withdraw_days;
        /**
         * Kept as text like the other settings, so compare amounts only after parsing.
         */
        private String withdraw_limit;

        public String getVip_percent() {
            return vip_percent;
        }

        public void setVip_percent(String vip_percent) {
            this.vip_percent = vip_percent;
        }

        public String getPassport_percent() {
            return passport_percent;
        }

        public void setPassport_percent(String passport_percent) {
            this.passport_percent = passport_percent;
        }

        public String getRebate_days() {
            return rebate_days;
        }

        public void setRebate_days(String rebate_days) {
            this.rebate_days = rebate_days;
        }

        public String getWithdraw_days() {
            return withdraw_days;
        }

        public void setWithdraw_days(String withdraw_days) {
            this.withdraw_days = withdraw_days;
        }

        public String getWithdraw_limit() {
            return withdraw_limit;
        }

        public void setWithdraw_limit(String withdraw_limit) {
            this.withdraw_limit = withdraw_limit;
        }
    }
}
