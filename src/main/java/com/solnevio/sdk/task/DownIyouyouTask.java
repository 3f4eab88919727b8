/*
 * Downloads an installer package into the cache folder as iyouyou.apk through one shared task
 * instance. The download address carries the SDK channel id. getInstance builds the instance
 * lazily, and its listener clears the shared reference when a download succeeds or fails, so the
 * next call builds a fresh task. onStart runs the download only while the flag set by the
 * listener's start callback is clear.
 */
package com.solnevio.sdk.task;

import com.solnevio.sdk.Consts;
import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.http.DownloadListener;
import com.solnevio.sdk.http.DownloadTask;

import java.io.File;

/**
 * 文件名：DownIyouyouTask.java
 * 描述：下载安装包
 */
public class DownIyouyouTask extends DownloadTask {

    /**
     * Shared instance; set back to null after each finished download, whether it succeeded or
     * failed.
     */
    public static DownIyouyouTask task = null;
    /**
     * Set by the listener when a download starts and cleared when it ends; onStart checks it
     * before calling execute.
     */
    private boolean isDownloading = false;

    private DownIyouyouTask(String url, File file, DownloadListener listener) {
        super(url, file, listener);
    }

    public synchronized static DownIyouyouTask getInstance() {
        if (task == null) {
            task = new DownIyouyouTask("http://api150.appstore-vendor.example/version/ngsdk.do?cid=" + PJSDK.getChannel(),
                    new File(Consts.CACHE_FOLDER, "iyouyou.apk"), new DownloadListener() {
                @Override
                public void onStart() {
                    super.onStart();
                    task.isDownloading = true;
                }

                @Override
                public void onSuccess(File file) {
                    super.onSuccess(file);
                    if (task != null) {
                        task.isDownloading = false;
                        task = null;
                    }
                }

                @Override
                public void onFailure(File file) {
                    super.onFailure(file);
                    if (task != null) {
                        task.isDownloading = false;
                        task = null;
                    }
                }
            });
        }
        return task;
    }

    public void onStart() {
        if (!isDownloading) {
            execute();
        }
    }
}
