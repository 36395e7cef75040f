/*
 * Holds the server reply to a VIP purchase: a long timestamp plus a DataBean with the order number
 * and a set of payment fields. VipBuyPresenter passes it to VipBuyView when the /api/v1/vip/buy
 * path succeeds. It has only getters and setters, with no validation.
 */
package com.zenveza.jia.vip.data;

import com.zenveza.jia.basemvp.BaseResponse;

public class VipBuyResponse extends BaseResponse {

    private DataBean data;

    /**
     * A long, separate from the String timestamp inside DataBean; the two values are not linked.
     */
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
     * Every field stays null until it is set, and no getter checks for null.
     */
    public static class DataBean {

        /**
         * The order number that VipWxPayPresenter.getBuyResult takes.
         */
        private String outTradeNo;
        private String appid;
        private String sign;
        private String partnerid;
        private String rspBody;

        private String prepayid;
        private String noncestr;
        /**
         * Kept as a String, unlike the outer long timestamp, so callers get it as text.
         */
        private String timestamp;

        public String getRspBody() {
            return rspBody;
        }

        public void setRspBody(String rspBody) {
            this.rspBody = rspBody;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
