/*
 * Fields shared by every reply: the status code and message. Subclasses add their own data. getMsg
 * returns the same message as getMessage.
 */
package com.zenveza.jia.basemvp;

/**
 * 接口返回的公共部分：code 为 200 时成功
 */
public class BaseResponse {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return message;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", message='" + message + "'}";
    }
}
