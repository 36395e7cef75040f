package com.zenveza.jia.login.data;

import com.zenveza.jia.basemvp.BaseResponse;

/**
 * Reply to vip/order_query: the WeChat state of an order.
 */
public class OrderInfoResponse extends BaseResponse {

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
     * trade_state is "SUCCESS" once the order is paid.
     */
    public static class DataBean {

        private String trade_state;

        public String getTrade_state() {
            return trade_state;
        }

        public void setTrade_state(String trade_state) {
            this.trade_state = trade_state;
        }
    }
}
