/*
 * Sends a customer-service question with the caller's parameters while showing a progress dialog.
 * Each callback first updates the dialog and then forwards to the caller's listener, so the caller
 * receives the same callback sequence. The dialog is shown on start and dismissed by success,
 * failure, exception and finish.
 */
package com.solnevio.sdk.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.solnevio.sdk.http.HttpListener;
import com.solnevio.sdk.http.HttpUtils;
import com.solnevio.sdk.utils.LoadingDialogUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 文件名: QuestTask.java
 * 描述:客服接口的任务流
 */
public class QuestTask implements BaseTask {
    private Context context;
    private Map<String, String> params;
    HttpListener listener;
    /**
     * Built once in the constructor from the caller's context, so the task must be created with a
     * context that can show a dialog.
     */
    ProgressDialog loading;

    public QuestTask(Context context, Map<String, String> map, HttpListener listener) {
        this.context = context;
        this.params = map;
        this.listener = listener;
        // The true argument is passed straight to LoadingDialogUtils.buildProgressDialog.
        loading = LoadingDialogUtils.buildProgressDialog(context, true);
    }

    private void doQuest() {
        HttpUtils.post("http://ng.sdk.vendor.example/api/question/send.do", params, new HttpListener() {
            @Override
            public void onSuccess(JSONObject obj, String resultMessage) {
                loading.dismiss();
                listener.onSuccess(obj, resultMessage);
            }

            @Override
            public void onFailure(String errorCode, String resultMessage) {
                super.onFailure(errorCode, resultMessage);
                loading.dismiss();
                listener.onFailure(errorCode, resultMessage);
            }

            @Override
            public void onException(String e) {
                super.onException(e);
                loading.dismiss();
                listener.onException(e);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown before the caller's own onStart runs.
                loading.show();
                listener.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading.dismiss();
                listener.onFinish();
            }
        });
    }

    @Override
    public void start() {
        doQuest();
    }
}
