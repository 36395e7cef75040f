/*
 * Holds a server response whose payload is a single boolean, read through isData, plus a long
 * timestamp, on top of whatever BaseResponse carries.
 */
package com.zenveza.jia.school.data;

import com.zenveza.jia.basemvp.BaseResponse;

public class CheckVipResponse extends BaseResponse {

    private boolean data;
    private long timestamp;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
