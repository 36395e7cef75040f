/*
 * Plain holder for the reply to a collection delete request: an untyped data value plus a long
 * timestamp, on top of BaseResponse.
 */
package com.zenveza.jia.collection.data;

import com.zenveza.jia.basemvp.BaseResponse;

public class CollectionDeleteResponse extends BaseResponse {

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
