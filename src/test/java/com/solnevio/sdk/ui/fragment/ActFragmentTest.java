/*
 * Opens the activity list (future ACTLIST) against the stub server's data and checks the rows
 * drawn from the first page, then the web page that a tapped row opens. setUp keeps the screen and
 * its lv_data list for both tests.
 */
package com.solnevio.sdk.ui.fragment;

import static com.solnevio.sdk.Example.find;
import static com.solnevio.sdk.Example.open;
import static com.solnevio.sdk.Example.settle;
import static com.solnevio.sdk.Example.startGame;
import static com.solnevio.sdk.Example.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnevio.sdk.H5WebViewActivity;
import com.solnevio.sdk.ui.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The activity list and the page an activity opens. */
@RunWith(RobolectricTestRunner.class)
public class ActFragmentTest {
    BaseActivity screen;
    ListView list;

    @Before
    public void setUp() throws Exception {
        Activity game = startGame("stubs/data.json");
        screen = open(game, BaseActivity.ACTLIST);
        settle();
        list = find(screen, "lv_data");
    }

    @Test
    public void listShowsTheFirstPageOfActivities() {
        assertEquals("活动", text(screen.getWindow().getDecorView(), "tv_title"));
        // Ten rows make one full page. Loading the next page on scroll is covered in
        // BaseListFragmentTest.
        assertEquals(10, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals("新服开启冲级赛", text(first, "pj_tv_title"));
        // The start and end dates are both shown as MM-dd, joined by " - ".
        assertEquals("02-02 - 02-11", text(first, "pj_tv_time"));
        assertEquals("活动1的简介", text(first, "pj_tv_desc"));
        // A running activity (进行中) has its status in red. The row at position 3, checked below,
        // has ended (已结束) and is drawn in gray.
        assertEquals("进行中", text(first, "pj_tv_status"));
        assertEquals(Color.RED, ((TextView) find(first, "pj_tv_status")).getCurrentTextColor());
        assertNotNull(((ImageView) find(first, "pj_iv_icon")).getDrawable());
        // Row 3 is built straight from the adapter with getView and a null convertView, so it need
        // not be a visible child of the list.
        TextView ended = find(list.getAdapter().getView(3, null, list), "pj_tv_status");
        assertEquals("已结束", ended.getText().toString());
        assertEquals(Color.GRAY, ended.getCurrentTextColor());
    }

    @Test
    public void tappingAnActivityOpensItsPage() {
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Robolectric records started intents without launching them. The intent is therefore
        // built into an H5WebViewActivity here, to see which URL its WebView loads.
        H5WebViewActivity page = Robolectric.buildActivity(H5WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The loaded URL keeps a trailing "?" with no parameters after it.
        assertEquals("https://h5.example/act/2.html?", shadowOf(web).getLastLoadedUrl());
    }
}
