/*
 * Opens the message list (future MSGLIST) and the message detail screen over the stub's per-user
 * messages. The stub counts unread messages and marks one read on /center/readMsg.do, keeping that
 * mark in memory. The tests therefore follow Consts.UNREADMSG and the title colors as rows are
 * tapped.
 */
package com.solnevio.sdk.ui.fragment;

import static com.solnevio.sdk.Example.find;
import static com.solnevio.sdk.Example.open;
import static com.solnevio.sdk.Example.openList;
import static com.solnevio.sdk.Example.server;
import static com.solnevio.sdk.Example.settle;
import static com.solnevio.sdk.Example.startGame;
import static com.solnevio.sdk.Example.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnevio.sdk.Consts;
import com.solnevio.sdk.bean.MessageBean;
import com.solnevio.sdk.ui.BaseActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's messages and a message's detail. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    Activity game;

    @Before
    public void setUp() throws Exception {
        game = startGame("stubs/data.json");
    }

    private static int titleColor(View row) {
        return ((TextView) find(row, "pj_tv_title")).getCurrentTextColor();
    }

    @Test
    public void tappingAnUnreadMessageReadsAndOpensIt() throws Exception {
        ListView list = openList(game, BaseActivity.MSGLIST);
        // 2 matches the unread count the stub puts in its /center/fetch/sdk.do answer.
        assertEquals(2, Consts.UNREADMSG);
        View unread = list.getChildAt(0);
        assertEquals("系统维护公告", text(unread, "pj_tv_title"));
        // A message from an earlier day shows its date as MM-dd. TimerUtilsTest covers when a time
        // is shown instead.
        assertEquals("12-10", text(unread, "pj_tv_time"));
        // Unread titles are black and read ones are 0xffaaaaaa. Row 2 is a message already read.
        assertEquals(Color.BLACK, titleColor(unread));
        assertEquals(0xffaaaaaa, titleColor(list.getChildAt(2)));

        // Tapping an unread row sends readMsg, greys its title, lowers the count from 2 to 1, and
        // opens the detail with that message.
        unread.performClick();
        settle();
        assertEquals(0xffaaaaaa, titleColor(list.getChildAt(0)));
        assertEquals(1, Consts.UNREADMSG);
        Intent detail = shadowOf(game).getNextStartedActivity();
        assertEquals(BaseActivity.MSGDETAIL, detail.getIntExtra("future", -1));
        assertEquals(11, ((MessageBean) detail.getParcelableExtra("pjdata")).getId());

        // Row 2 was read already, so it opens its detail without another readMsg, and that request
        // count stays 1.
        list.getChildAt(2).performClick();
        settle();
        assertEquals(13, ((MessageBean) shadowOf(game).getNextStartedActivity().getParcelableExtra("pjdata")).getId());
        assertEquals(1, Collections.frequency(server.asked(), "/center/readMsg.do"));
        // Reloading takes the count from the stub again, which kept the read mark, so it stays 1.
        openList(game, BaseActivity.MSGLIST);
        assertEquals(1, Consts.UNREADMSG);
    }

    @Test
    public void detailShowsTheMessage() throws Exception {
        openList(game, BaseActivity.MSGLIST).getChildAt(1).performClick();
        BaseActivity screen = open(shadowOf(game).getNextStartedActivity());
        View page = screen.getWindow().getDecorView();
        assertEquals("消息详情", text(page, "tv_title"));
        assertEquals("礼包已到账", text(page, "pj_tv_title"));
        assertEquals("您领取的新手礼包码为 NEW-0001。", text(page, "pj_tv_desc"));
        assertEquals("2026-12-08 18:05:00", text(page, "pj_tv_time"));
        // MSGDETAIL opened without pjdata finishes at once.
        assertTrue(open(game, BaseActivity.MSGDETAIL).isFinishing());
    }
}
