/*
 * Downloads a URL into a file on a fresh thread and reports the outcome once, on the main thread.
 * Success means the whole body was copied with no error.
 */
package com.solnevio.sdk.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * 文件名：DownloadTask.java
 * 描述：把url下载到file；onStart在调用execute时，其余回调在主线程
 */
public class DownloadTask {
    private final String url;
    private final File file;
    private final DownloadListener listener;

    public DownloadTask(String url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    public void execute() {
        // Runs synchronously on the caller's thread, before the worker exists.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    // Creates missing parent folders; the stream below creates or truncates the
                    // file itself.
                    file.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) HttpUtils.resolve(url).openConnection();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        HttpUtils.copy(conn.getInputStream(), out);
                        // Reached only after copy returns, so a partly written file counts as a
                        // failure.
                        done = true;
                    } finally {
                        // Closed on both paths. On failure the file stays in place, possibly empty
                        // or partial, and onFailure receives it.
                        out.close();
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final boolean success = done;
                HttpUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess(file);
                        } else {
                            listener.onFailure(file);
                        }
                    }
                });
            }
        }).start();
    }
}
