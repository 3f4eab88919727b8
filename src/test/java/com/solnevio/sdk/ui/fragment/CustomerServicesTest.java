/*
 * Opens the customer service screen (future CUSTOMERSERVICES) and checks its two tabs. The ask tab
 * shows the phone number from the stub's /api/customer.do, sends a question, and shows a thank-you
 * dialog. The second tab lists the user's questions with any answers. A selected tab title is
 * drawn in 0x88FF0000 and an unselected one in 0x88444444. The last test re-creates the fragment's
 * view to check that the tabs are not added twice.
 */
package com.solnevio.sdk.ui.fragment;

import static com.solnevio.sdk.Example.find;
import static com.solnevio.sdk.Example.open;
import static com.solnevio.sdk.Example.server;
import static com.solnevio.sdk.Example.settle;
import static com.solnevio.sdk.Example.startGame;
import static com.solnevio.sdk.Example.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnevio.sdk.ui.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Asking customer service, and the user's questions with their answers. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServicesTest {
    Activity game;
    BaseActivity screen;

    @Before
    public void setUp() throws Exception {
        game = startGame("stubs/data.json");
        screen = open(game, BaseActivity.CUSTOMERSERVICES);
        settle();
    }

    private void submit(String question) throws InterruptedException {
        ((EditText) find(screen, "pj_et_quest")).setText(question);
        find(screen, "pj_btn_submit").performClick();
        settle();
    }

    @Test
    public void submittingAQuestionSendsItAndThanks() throws Exception {
        assertEquals("客服中心", text(screen.getWindow().getDecorView(), "tv_title"));
        // The first child of each tab container is its title text, and this one starts selected.
        assertEquals(0x88FF0000, ((TextView) ((ViewGroup) find(screen, "pj_rl_tab1")).getChildAt(0)).getCurrentTextColor());
        assertEquals("400-820-1001", text(screen.getWindow().getDecorView(), "pj_tv_tel"));

        submit("充值后没有到账");
        // The first dialog shown during the send is a ProgressDialog. The latest dialog, checked
        // below, is the thank-you one.
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
        // A successful send clears the question field.
        assertEquals("", text(screen.getWindow().getDecorView(), "pj_et_quest"));
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", text(thanks.getWindow().getDecorView(), "pj_tv_title"));
        assertEquals("感谢您的反馈，我们会尽快给您答复。", text(thanks.getWindow().getDecorView(), "pj_tv_desc"));
        // Cancel only closes the dialog, and the screen stays open.
        find(thanks.getWindow().getDecorView(), "pj_btn_cancel").performClick();
        assertFalse(thanks.isShowing());
        assertFalse(screen.isFinishing());

        submit("还想再问一个问题");
        // Unlike cancel, confirm is expected to finish the customer service screen.
        find(thanks.getWindow().getDecorView(), "pj_btn_confirm").performClick();
        settle();
        assertTrue(screen.isFinishing());

        // The reopened screen lists both questions. The stub sorts them by createTime, newest
        // first, and puts the later-sent one first when two share a second, so the second question
        // is row 0.
        screen = open(game, BaseActivity.CUSTOMERSERVICES);
        settle();
        ListView questions = find(screen, "lv_data");
        assertEquals("还想再问一个问题", text(questions.getAdapter().getView(0, null, questions), "pj_tv_title"));
        assertEquals("充值后没有到账", text(questions.getAdapter().getView(1, null, questions), "pj_tv_title"));
    }

    @Test
    public void questionShorterThanFiveCharactersIsNotSent() throws Exception {
        // Four characters are rejected with a toast before any request, so the stub never records
        // /api/question/send.do.
        submit("abcd");
        assertEquals("请输入至少5个字符。", ShadowToast.getTextOfLatestToast());
        assertFalse(server.asked().contains("/api/question/send.do"));
    }

    @Test
    public void secondTabShowsMyQuestionsAndTheirAnswers() throws Exception {
        ViewGroup ask = find(screen, "pj_rl_tab1");
        ViewGroup mine = find(screen, "pj_rl_tab2");
        // Selecting tab 2 swaps the two title colors and the visibility of each tab's second
        // child.
        mine.performClick();
        settle();
        assertEquals(0x88444444, ((TextView) ask.getChildAt(0)).getCurrentTextColor());
        assertEquals(0x88FF0000, ((TextView) mine.getChildAt(0)).getCurrentTextColor());
        assertEquals(View.GONE, ask.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, mine.getChildAt(1).getVisibility());

        ListView list = find(screen, "lv_data");
        View open = list.getChildAt(0);
        assertEquals("怎样更换绑定的手机号？", text(open, "pj_tv_title"));
        // The time and status values get the prefixes 时间： and 状态：.
        assertEquals("时间：2026-12-09 08:40:00", text(open, "pj_tv_time"));
        assertEquals("状态：处理中", text(open, "pj_tv_status"));
        // A question still being handled (处理中) hides its answer block pj_ll_desc. An answered one
        // (已回复) shows who replied and the reply.
        assertEquals(View.GONE, find(open, "pj_ll_desc").getVisibility());
        View answered = list.getChildAt(1);
        assertEquals("状态：已回复", text(answered, "pj_tv_status"));
        assertEquals("客服小美:", text(answered, "pj_tv_customer"));
        assertEquals("已为您补发，请重新登录查看。", text(answered, "pj_tv_desc"));
    }

    @Test
    public void tabsAreNotAddedAgainWhenTheViewIsMadeAgain() throws Exception {
        FragmentManager fm = screen.getSupportFragmentManager();
        // Detaching destroys the fragment's view while the instance stays.
        // executePendingTransactions makes the detach run before the attach re-creates the view.
        Fragment services = fm.findFragmentByTag("");
        fm.beginTransaction().detach(services).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(services).commit();
        settle();
        ViewGroup tabs = find(services.getView(), "pj_fl_container");
        // pj_fl_container must hold exactly two children, one per tab, with the second hidden, so
        // the first tab is shown again.
        assertEquals(2, tabs.getChildCount());
        assertEquals(View.GONE, tabs.getChildAt(1).getVisibility());
    }
}
