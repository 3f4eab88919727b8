/*
 * Sends form-encoded POST requests, one new thread per call, and turns each JSON answer into
 * listener calls on the main thread. request builds the body and reads the whole answer as UTF-8
 * text. resolve lets the pj.server property redirect every request. copy and runOnMain also serve
 * DownloadTask.
 */
package com.solnevio.sdk.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文件名：HttpUtils.java
 * 描述：POST表单请求，应答为 {"code": 200, "msg": "...", "data": ...}
 */
public class HttpUtils {

    /**
     * Sends params (each value as its text) on a background thread and calls the listener, which
     * may be null, on the main thread.
     */
    public static void post(final String url, final Map<String, ?> params, HttpListener httpListener) {
        // A no-op listener replaces null so the callbacks below need no checks.
        final HttpListener listener = httpListener != null ? httpListener : new HttpListener();
        // Posted rather than called, so onStart runs on the main thread from any caller. It is
        // queued ahead of the result, which goes to the same queue later.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    final JSONObject json = new JSONObject(request(url, params));
                    // optString yields text, so a numeric 200 and the string "200" both succeed. A
                    // missing code gives "" and ends in onFailure.
                    final String code = json.optString("code");
                    final String msg = json.optString("msg");
                    result = new Runnable() {
                        @Override
                        public void run() {
                            if ("200".equals(code)) {
                                listener.onSuccess(json, msg);
                            } else {
                                listener.onFailure(code, msg);
                            }
                        }
                    };
                } catch (final Exception e) {
                    // Any exception ends here: a refused connection, a timeout, an HTTP error
                    // status that makes getInputStream throw, or a body that is no JSON.
                    result = new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e.toString());
                        }
                    };
                }
                final Runnable answer = result;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // onFinish follows the outcome in the same main-thread step, so nothing
                        // runs between them.
                        answer.run();
                        listener.onFinish();
                    }
                });
            }
        }).start();
    }

    private static String request(String url, Map<String, ?> params) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, e.g. gameId 9999 becomes gameId=9999.
                // Null params send an empty body.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) resolve(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        copy(conn.getInputStream(), answer);
        conn.disconnect();
        return answer.toString("UTF-8");
    }

    /**
     * The URL to ask: with the system property pj.server set, its scheme, host and port take the
     * place of the URL's own; path and query stay.
     */
    static URL resolve(String url) throws MalformedURLException {
        URL u = new URL(url);
        String server = System.getProperty("pj.server");
        // The original URL is parsed first, so a malformed URL fails even when redirected. E.g.
        // server text S and a URL whose file is /api/x.do?a=1 give S/api/x.do?a=1, dropping any
        // #fragment.
        return TextUtils.isEmpty(server) ? u : new URL(server + u.getFile());
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        // Closes only the input; the caller owns and closes out.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
    }

    static void runOnMain(Runnable runnable) {
        // Posting always defers, even on the main thread, to a later looper turn.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
