/*
 * Drives the paged list that the SDK's list screens share, mostly through the activity list. It
 * counts the stub server's /sdk/active/list.do requests to see when a page is fetched. The helpers
 * open a screen, count rows without the footer, scroll to the last row, and call the fragment's
 * refresh listener the way a pull-down would.
 */
package com.solnevio.sdk.ui.fragment;

import static com.solnevio.sdk.Example.find;
import static com.solnevio.sdk.Example.open;
import static com.solnevio.sdk.Example.server;
import static com.solnevio.sdk.Example.settle;
import static com.solnevio.sdk.Example.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.solnevio.sdk.Consts;
import com.solnevio.sdk.ui.BaseActivity;

import java.net.ServerSocket;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The paging, reloading, empty view and failures that every list screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {
    BaseActivity screen;
    ListView list;

    private void openList(String data, int future) throws Exception {
        Activity game = startGame(data);
        screen = open(game, future);
        settle();
        list = find(screen, "lv_data");
    }

    private int rows() {
        // getCount includes footer views such as a loading row, so they are subtracted to leave
        // the data rows.
        return list.getCount() - list.getFooterViewsCount();
    }

    /** To the last row: the footer that may follow it takes no selection. */
    private void scrollToEnd() throws InterruptedException {
        list.setSelection(rows() - 1);
        settle();
    }

    private int pagesAsked() {
        return Collections.frequency(server.asked(), "/sdk/active/list.do");
    }

    /**
     * The list fragment is found under the empty tag and called directly as a SwipeRefreshLayout
     * listener. This skips the swipe gesture itself.
     */
    private void pullDown() throws InterruptedException {
        ((SwipeRefreshLayout.OnRefreshListener) screen.getSupportFragmentManager().findFragmentByTag("")).onRefresh();
        settle();
    }

    @Test
    public void fullPageLoadsMoreAtTheEndShortPageStopsAndPullingDownReloadsPageOne() throws Exception {
        openList("stubs/data.json", BaseActivity.ACTLIST);
        assertEquals(10, rows());
        // The first scroll fetches page 2, which holds 2 rows, for 12 in all. Because that page is
        // shorter than 10, paging stops, and the second scroll sends no further request.
        scrollToEnd();
        assertEquals(2, pagesAsked());
        assertEquals(12, rows());
        scrollToEnd();
        assertEquals(2, pagesAsked());

        list.setSelection(0);
        // Pull-down fetches page 1 again, and the row count returns to 10 rather than 22, so the
        // old rows are replaced, not appended to.
        pullDown();
        assertEquals(3, pagesAsked());
        assertEquals(10, rows());
    }

    @Test
    public void failedLaterPageCanBeTriedAgain() throws Exception {
        openList("stubs/data.json", BaseActivity.ACTLIST);
        String reachable = System.getProperty("pj.server");
        // The port is bound and released at once, so nothing listens on it when the next page is
        // asked. The test relies on pj.server being read when that request is made.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("pj.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        scrollToEnd();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        // The failed page adds no rows. After the property is restored, the same scroll loads page
        // 2.
        assertEquals(10, rows());

        System.setProperty("pj.server", reachable);
        scrollToEnd();
        assertEquals(12, rows());
    }

    @Test
    public void noRowsShowsTheEmptyViewAlsoWhenPullingDownEmptiesTheList() throws Exception {
        openList("src/test/resources/empty.json", BaseActivity.ACTLIST);
        assertEquals(View.VISIBLE, find(screen, "pj_ll_empty").getVisibility());

        openList("stubs/data.json", BaseActivity.ACTLIST);
        // startGame is called again with the empty data while screen is still the earlier list.
        // Its pull-down is then expected to return no rows and to show the empty view.
        startGame("src/test/resources/empty.json");
        pullDown();
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, find(screen, "pj_ll_empty").getVisibility());
    }

    @Test
    public void failureAnswerShowsItsMessage() throws Exception {
        Activity game = startGame("stubs/data.json");
        // The stub has no messages for this user and answers /center/fetch/sdk.do with code 404
        // and its msg. The list screen is expected to toast that msg.
        Consts.CUR_UID = "nobody";
        open(game, BaseActivity.MSGLIST);
        settle();
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
