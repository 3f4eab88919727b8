/*
 * Runs two background tasks against the local stub server and checks what each leaves in a cache
 * folder. The QR code task saves the server's qrcode answer in the app cache. The installer task
 * is started twice before anything settles, and it must send only one download request.
 */
package com.solnevio.sdk.task;

import static com.solnevio.sdk.Example.server;
import static com.solnevio.sdk.Example.settle;
import static com.solnevio.sdk.Example.startGame;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solnevio.sdk.Consts;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QR code and the installer download. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void qrCodeIsKeptInTheAppCache() throws Exception {
        Activity game = startGame("stubs/data.json");
        new QRcodeTask().start();
        settle();
        JSONObject qrcode = new JSONObject(read(new File(game.getCacheDir(), "qrcode")));
        assertEquals("https://weixin.example/q/pj1001", qrcode.getString("url"));

        // game still refers to the first activity, but getCacheDir belongs to the application, so
        // both runs write the same qrcode file. An empty answer therefore has to overwrite the
        // earlier URL rather than leave it in place.
        startGame("src/test/resources/empty.json");
        new QRcodeTask().start();
        settle();
        assertEquals("", read(new File(game.getCacheDir(), "qrcode")));
    }

    @Test
    public void installerDownloadsOnceWhileItRuns() throws Exception {
        startGame("stubs/data.json");
        // Both calls come before settle(), so the second start lands while the first is still
        // under way, and only one /version/ngsdk.do request is expected. The stub records every
        // path in asked(), so frequency counts the requests.
        DownIyouyouTask.getInstance().onStart();
        DownIyouyouTask.getInstance().onStart();
        settle();
        assertEquals(1, Collections.frequency(server.asked(), "/version/ngsdk.do"));
        // The stub answers the installer path with the text stored for the requested cid, and the
        // saved apk must hold exactly that body.
        assertEquals("iyouyou installer for channel official", read(new File(Consts.CACHE_FOLDER, "iyouyou.apk")));

        // Once the first download has settled, a new start asks again, which raises the count from
        // 1 to 2.
        DownIyouyouTask.getInstance().onStart();
        settle();
        assertEquals(2, Collections.frequency(server.asked(), "/version/ngsdk.do"));
    }
}
