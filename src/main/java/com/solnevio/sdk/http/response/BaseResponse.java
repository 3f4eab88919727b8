package com.solnevio.sdk.http.response;

/**
 * The server's answer: code 200 is success, msg its text, data the payload.
 */
public class BaseResponse<T> {
    /**
     * Only data has a getter; code and msg stay private.
     */
    private int code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }
}
