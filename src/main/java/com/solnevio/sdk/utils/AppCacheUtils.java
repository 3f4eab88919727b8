/*
 * Writes text values into the app's cache directory, one file per key, replacing any earlier
 * content. Errors are logged, never thrown.
 */
package com.solnevio.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 文件名：AppCacheUtils.java
 * 描述：把值以文本存入应用缓存目录，一个键一个文件
 */
public class AppCacheUtils {
    private final File mDir;

    private AppCacheUtils(File dir) {
        mDir = dir;
    }

    public static AppCacheUtils get(Context context) {
        return new AppCacheUtils(context.getCacheDir());
    }

    public void put(String key, JSONObject value) {
        put(key, value.toString());
    }

    public void put(String key, String value) {
        try {
            // mkdirs does nothing when the directory exists, so running it on every put only
            // covers a missing directory.
            mDir.mkdirs();
            // The key becomes the file name, so it must be a valid single file name.
            FileOutputStream out = new FileOutputStream(new File(mDir, key));
            try {
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.e("AppCacheUtils", e.toString());
        }
    }
}
