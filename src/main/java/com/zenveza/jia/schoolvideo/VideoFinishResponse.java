/*
 * Video-finish reply: an untyped data payload and a timestamp, on top of the code from
 * BaseResponse that the activity checks.
 */
package com.zenveza.jia.schoolvideo;

import com.zenveza.jia.basemvp.BaseResponse;

public class VideoFinishResponse extends BaseResponse {

    private Object data;
    private long timestamp;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
