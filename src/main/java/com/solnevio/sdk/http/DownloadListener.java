/*
 * No-op download callbacks; a caller overrides only the events it needs.
 */
package com.solnevio.sdk.http;

import java.io.File;

public class DownloadListener {

    public void onStart() {
    }

    public void onSuccess(File file) {
    }

    public void onFailure(File file) {
    }
}
