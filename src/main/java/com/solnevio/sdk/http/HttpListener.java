package com.solnevio.sdk.http;

import org.json.JSONObject;

/**
 * Callbacks of HttpUtils.post, all on the main thread: onStart, then one of onSuccess, onFailure
 * or onException, then onFinish.
 */
public class HttpListener {

    /**
     * Queued on the main thread before the request starts.
     */
    public void onStart() {
    }

    /** The answer's code was 200; json is the whole answer. */
    public void onSuccess(JSONObject json, String msg) {
    }

    /** The server answered with another code. */
    public void onFailure(String code, String msg) {
    }

    /** No answer, or an answer that is no JSON. */
    public void onException(String e) {
    }

    /**
     * Always called last, after whichever result callback ran.
     */
    public void onFinish() {
    }
}
