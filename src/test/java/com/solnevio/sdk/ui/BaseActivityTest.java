/*
 * Opens BaseActivity over a started game activity, choosing the screen with the future extra, and
 * checks its title bar. The back button finishes one screen. The back-to-game button finishes the
 * stacked SDK screens but leaves the game running. An intent with no future, or an unknown one,
 * finishes at once.
 */
package com.solnevio.sdk.ui;

import static com.solnevio.sdk.Example.find;
import static com.solnevio.sdk.Example.open;
import static com.solnevio.sdk.Example.settle;
import static com.solnevio.sdk.Example.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnevio.sdk.bean.MessageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title bar, and a future that is missing. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    Activity game;

    @Before
    public void setUp() throws Exception {
        game = startGame("stubs/data.json");
    }

    private BaseActivity openMessage() {
        // The message is built from JSON with Gson so it can travel as the pjdata Parcelable extra
        // next to future MSGDETAIL, which gives the detail screen something to show.
        MessageBean message = new Gson().fromJson("{\"id\":1,\"title\":\"t\",\"content\":\"c\"}", MessageBean.class);
        return open(new Intent(game, BaseActivity.class).putExtra("future", BaseActivity.MSGDETAIL).putExtra("pjdata", message));
    }

    @Test
    public void titleBarClosesThisScreenOrAllOfThem() throws Exception {
        BaseActivity first = openMessage();
        assertEquals("消息详情", ((TextView) find(first, "tv_title")).getText().toString());
        find(first, "pj_ll_back").performClick();
        assertTrue(first.isFinishing());

        BaseActivity second = openMessage();
        BaseActivity third = openMessage();
        // Only the top screen's button is pressed. After settle() the screen below it must be
        // finishing too, while the game activity stays open.
        find(third, "pj_ll_back_game").performClick();
        settle();
        assertTrue(second.isFinishing());
        assertTrue(third.isFinishing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void missingOrUnknownFutureClosesTheScreen() {
        // The first intent has no future extra at all. The second uses 99, which the test treats
        // as matching no screen. Both must end with the activity finishing.
        assertTrue(open(new Intent(game, BaseActivity.class)).isFinishing());
        assertTrue(open(game, 99).isFinishing());
    }
}
