/*
 * Builds, without showing, a progress dialog with a fixed loading text; cancelable decides whether
 * the Back key can cancel it.
 */
package com.solnevio.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialogUtils {

    public static ProgressDialog buildProgressDialog(Context context, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
