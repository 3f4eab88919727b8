/*
 * Checks the gift list (future GIFTLIST), claiming a code through the stub's /v6/gift/claim.do,
 * the gift detail screen, and GiftStatusButton on its own. The stub keeps each gift's remaining
 * codes and one claim per token in memory. The rows, button words, and codes seen here therefore
 * depend on who is signed in and on earlier claims in the same test.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solnevio.sdk.Consts;
import com.solnevio.sdk.bean.GiftBean;
import com.solnevio.sdk.ui.BaseActivity;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.widget.GiftStatusButton;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The gift list, claiming a gift and its detail; and the status button's rules. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    Activity game;

    @Before
    public void setUp() throws Exception {
        game = startGame("stubs/data.json");
    }

    private static GiftBean gift(String json) {
        return new Gson().fromJson(json, GiftBean.class);
    }

    @Test
    public void listShowsGiftsAndARowOpensItsDetail() throws Exception {
        ListView list = openList(game, BaseActivity.GIFTLIST);
        View row = list.getChildAt(1);
        assertEquals("至尊礼包", text(row, "pj_tv_title"));
        assertEquals("至尊礼包：钻石x100，金币x5000", text(row, "pj_tv_desc"));
        // Row 0 is a gift already claimed and shows 查看. Row 1 can still be taken and shows 抢号,
        // matching the state table in buttonWordAndBackgroundFollowStateAndClaim.
        assertEquals("查看", text(list.getChildAt(0), "pj_tv_btn"));
        assertEquals("抢号", text(row, "pj_tv_btn"));

        // Clicking the row, not its button, starts the detail screen: an intent with future
        // GIFTDETAIL and the gift as pjdata.
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(game).getNextStartedActivity();
        assertEquals(BaseActivity.GIFTDETAIL, detail.getIntExtra("future", -1));
        assertEquals(2, ((GiftBean) detail.getParcelableExtra("pjdata")).getId());
    }

    @Test
    public void claimingAGiftShowsItsCode() throws Exception {
        View button = find(openList(game, BaseActivity.GIFTLIST).getChildAt(1), "pj_tv_btn");
        // The stub removes the gift's first remaining code and stores it under the token. The
        // toast joins 领取成功 with the answer's msg ("success"), and the button switches to 查看.
        button.performClick();
        settle();
        assertEquals("领取成功:success", ShadowToast.getTextOfLatestToast());
        assertEquals("查看", ((GiftStatusButton) button).getText().toString());
        // The claim also starts the detail screen, and the gift it carries holds the code just
        // given.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("VIP-0001", ((GiftBean) intent.getParcelableExtra("pjdata")).getGiftcode());

        BaseActivity detail = open(intent);
        assertEquals("VIP-0001", text(detail.getWindow().getDecorView(), "pj_tv_code"));
    }

    @Test
    public void refusedClaimSaysWhyAndOtherStatesDoNothing() throws Exception {
        // 请先登录 is the msg the stub sends only when the token is empty. So with this user name the
        // SDK is expected to send no token, and the button must stay 抢号.
        Consts.CUR_USERNAME = "guest";
        ListView list = openList(game, BaseActivity.GIFTLIST);
        GiftStatusButton open = find(list.getChildAt(1), "pj_tv_btn");
        open.performClick();
        settle();
        assertEquals("领取失败:请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("抢号", open.getText().toString());

        ShadowToast.reset();
        // Row 2's button is in a state that does not claim. The claim count stays at the single
        // request from row 1, and no toast appears after the reset.
        find(list.getChildAt(2), "pj_tv_btn").performClick();
        settle();
        assertEquals(1, Collections.frequency(server.asked(), "/v6/gift/claim.do"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void buttonWordAndBackgroundFollowStateAndClaim() {
        // Each row holds the state, hasClaim, the expected word, and the expected background.
        // State 2 alone gives 已抢完 in gray, but with hasClaim 1 it gives 查看 in red, so a claim
        // outweighs that state.
        String[][] expected = {{"-1", "0", "预订中", "gray"}, {"0", "0", "未开始", "gray"}, {"1", "0", "抢号", "red"},
                {"2", "0", "已抢完", "gray"}, {"3", "0", "淘号", "gray"}, {"4", "0", "已结束", "gray"}, {"2", "1", "查看", "red"}};
        GiftStatusButton button = new GiftStatusButton(game);
        for (String[] e : expected) {
            button.bindData(gift("{\"state\":" + e[0] + ",\"hasClaim\":" + e[1] + "}"));
            assertEquals(e[2], button.getText().toString());
            // Red means the drawable pj_button_bg_red_press and gray means pj_button_bg_gray_fill.
            // The word is used as the assertion message, so a failure names its row.
            int background = ResourceUtils.getDrawableId(game, e[3].equals("red") ? "pj_button_bg_red_press" : "pj_button_bg_gray_fill");
            assertEquals(e[2], background, shadowOf(button.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void detailFetchesTheClaimedCodeAndCopiesIt() throws Exception {
        // A gift the user has claimed. The detail screen asks /sdk/gift/detail.do for the code,
        // which the stub returns from the claim it stores for the token.
        GiftBean claimed = gift("{\"id\":1,\"title\":\"新手礼包\",\"content\":\"c\",\"leftCount\":3,\"hasClaim\":1,\"state\":1,"
                + "\"createTime\":\"2026-12-01 00:00:00\",\"endTime\":\"2027-01-31 23:59:59\",\"useGuide\":\"g\"}");
        BaseActivity screen = open(new Intent(game, BaseActivity.class).putExtra("future", BaseActivity.GIFTDETAIL).putExtra("pjdata", claimed));
        settle();
        View page = screen.getWindow().getDecorView();
        assertEquals("礼包详情", text(page, "tv_title"));
        assertEquals("新手礼包", text(page, "pj_tv_giftname"));
        // leftCount 3 is shown as 剩余3个, and the time joins createTime and endTime with 至.
        assertEquals("剩余3个", text(page, "pj_tv_giftnum"));
        assertEquals("2026-12-01 00:00:00至2027-01-31 23:59:59", text(page, "pj_tv_time"));
        assertEquals("g", text(page, "pj_tv_howuse"));
        assertEquals("NEW-0001", text(page, "pj_tv_code"));
        // For a claimed gift, the pj_item block holding the code must be visible.
        assertEquals(View.VISIBLE, find(page, "pj_item").getVisibility());

        find(page, "pj_tv_copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("NEW-0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        // A detail screen opened without pjdata finishes at once, while the earlier one stays
        // open.
        assertTrue(open(game, BaseActivity.GIFTDETAIL).isFinishing());
        assertFalse(screen.isFinishing());
    }
}
