/*
 * Response whose data field holds the list of OneOther profiles.
 */
package com.zenveza.jia.mvpdemo;

import com.zenveza.jia.basemvp.BaseResponse;

import java.util.List;

public class OnePlayResponse extends BaseResponse {
    public List<OneOther> data;
}
