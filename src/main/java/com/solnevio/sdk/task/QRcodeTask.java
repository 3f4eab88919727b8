/*
 * Fetches QR code data from the server and stores it in the app cache under the key qrcode; start
 * runs the request.
 */
package com.solnevio.sdk.task;

import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.http.HttpListener;
import com.solnevio.sdk.http.HttpUtils;
import com.solnevio.sdk.utils.AppCacheUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文件名：QRcodeTask.java
 * 描述:获取二维码
 */
public class QRcodeTask implements BaseTask {

    public void getQrCode() {
        // The request sends no parameters.
        Map<String, String> params = new HashMap<>();

        HttpUtils.post("http://ng.sdk.vendor.example/api/qcode.do", params, new HttpListener() {
            @Override
            public void onSuccess(JSONObject obj, String resultMessage) {
                super.onSuccess(obj, resultMessage);
                JSONObject json = obj.optJSONObject("data");
                if (json != null) {
                    // The data object is cached as JSON under the same key that the empty-data
                    // branch writes.
                    AppCacheUtils.get(PJSDK.getContext()).put("qrcode", json);
                } else {
                    // With no data object, an empty string is stored, so the qrcode key is still
                    // written.
                    AppCacheUtils.get(PJSDK.getContext()).put("qrcode", "");
                }
            }
        });
    }

    @Override
    public void start() {
        getQrCode();
    }
}
