package com.solnevio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnevio.sdk.stub.SdkServer;
import com.solnevio.sdk.ui.BaseActivity;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.utils.Utils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the game that hosts the SDK. It starts the servers' stand-in, inits the SDK with
 * a plain Activity, signs a user in, opens BaseActivity with -Dfuture=ACTLIST, GIFTLIST, MSGLIST
 * or CUSTOMERSERVICES and prints the screen's title and rows. -Dpj.data=FILE serves other data.
 * The tests use its host part too.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /** The game, and the user it signs in: these match stubs/data.json. */
    public static final int GAME_ID = 1001;
    public static final String CHANNEL = "official";
    public static final String USER = "player1";
    public static final String UID = "10001";
    public static final String TOKEN = "tok-10001";

    public static SdkServer server;

    /**
     * Starts the stand-in on dataFile and points the SDK at it, then does what the game does before
     * it opens an SDK screen; returns the game's Activity.
     */
    public static Activity startGame(String dataFile) throws Exception {
        // Stops the server from an earlier call, so only one runs at a time.
        if (server != null) {
            server.stop();
        }
        server = SdkServer.start(dataFile);
        // Set before any request. HttpUtils.resolve reads it on every request and sends each SDK
        // URL to this server's scheme, host and port.
        System.setProperty("pj.server", server.url());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain Activity becomes PJSDK's context, so SDK screens start from it.
        PJSDK.init(game, GAME_ID, CHANNEL);
        Consts.CUR_USERNAME = USER;
        Consts.CUR_UID = UID;
        // The key matches CUR_USERNAME. commit writes at once, so the token is stored before any
        // screen opens.
        game.getSharedPreferences(Utils.SP_TOKENS, Context.MODE_PRIVATE).edit().putString(USER, TOKEN).commit();
        return game;
    }

    public static BaseActivity open(Intent intent) {
        // setup() runs create, start and resume, so onCreate has run when this returns.
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    public static BaseActivity open(Activity game, int future) {
        return open(new Intent(game, BaseActivity.class).putExtra("future", future));
    }

    /** Opens a list screen and lets its first page load. */
    public static ListView openList(Activity game, int future) throws InterruptedException {
        BaseActivity screen = open(game, future);
        settle();
        return find(screen, "lv_data");
    }

    /** Runs the main looper until the requests are answered and nothing more is posted. */
    public static void settle() throws InterruptedException {
        int quiet = 0;
        int seen = -1;
        // At most 300 rounds, about 9 s of real sleep at 30 ms each. It stops early after 10 quiet
        // rounds in a row.
        for (int i = 0; i < 300 && quiet < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            int asked = server.asked().size();
            // A new request, or work still queued, resets the quiet count.
            quiet = asked == seen && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            seen = asked;
            // Real sleep lets the HttpUtils worker threads, which the looper clock does not drive,
            // finish and post their results.
            Thread.sleep(30);
        }
    }

    public static <T extends View> T find(Activity screen, String id) {
        return find(screen.getWindow().getDecorView(), id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, String id) {
        return (T) root.findViewById(ResourceUtils.getId(root.getContext(), id));
    }

    public static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    @Test
    public void run() throws Exception {
        Activity game = startGame(System.getProperty("pj.data", "stubs/data.json"));
        String future = System.getProperty("future", "ACTLIST");
        // The property names a public static int field of BaseActivity, read by reflection. An
        // unknown name throws NoSuchFieldException.
        BaseActivity screen = open(game, BaseActivity.class.getField(future).getInt(null));
        settle();
        System.out.println("== " + ((TextView) find(screen, "tv_title")).getText());
        print(find(screen, "pj_fl_container"));
        server.stop();
    }

    private static void print(View view) {
        // Hidden views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // getView with no convertView builds every row fresh, so all rows print, not only
                // those on screen.
                System.out.println("- " + texts(adapter.getView(i, null, (ViewGroup) view), new StringBuilder()));
            }
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static StringBuilder texts(View view, StringBuilder row) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            // Example: visible texts "A" and "B" give "A | B".
            row.append(row.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        }
        return row;
    }
}
