/*
 * Hosts one SDK screen per launch. The int extra future picks the fragment that fills the
 * container and the title shown in the header; the detail screens also read their bean from the
 * pjdata extra. Any other value, including a missing extra (-1), ends the activity at once. A
 * receiver for the pj_backtogame broadcast finishes the activity. The back view finishes only this
 * screen, while the back-to-game view calls Utils.closeAllPjActivity.
 */
package com.solnevio.sdk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnevio.sdk.bean.GiftBean;
import com.solnevio.sdk.bean.MessageBean;
import com.solnevio.sdk.ui.fragment.ActFragment;
import com.solnevio.sdk.ui.fragment.CustomerServicesFragment;
import com.solnevio.sdk.ui.fragment.GiftDetailFragment;
import com.solnevio.sdk.ui.fragment.GiftListFragment;
import com.solnevio.sdk.ui.fragment.MessageDetailFragment;
import com.solnevio.sdk.ui.fragment.MessageListFragment;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.utils.Utils;

/**
 * 文件名：BaseActivity.java
 * 描述：ui盛放的容器类
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Screen codes sent as the future extra, for example by the gift and message adapters;
     * onCreate maps each code to one fragment.
     */
    public static int ACTLIST = 0x0001;
    public static int GIFTLIST = 0x0002;
    public static int MSGLIST = 0x0003;
    public static int CUSTOMERSERVICES = 0x0004;
    public static int GIFTDETAIL = 0x0005;
    public static int MSGDETAIL = 0x0006;

    /**
     * Registered in onCreate before the screen code is checked, so it exists even when onCreate
     * finishes early, and the unregister call in onDestroy always has a match.
     */
    private BackToGameReceiver mBackToGameReceiver;
    View mLlBack, mBtnToGame;
    TextView mTvTitle;
    FrameLayout mFlContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(this, "pj_activity_base"));
        mLlBack = findViewById(ResourceUtils.getId(this, "pj_ll_back"));
        mBtnToGame = findViewById(ResourceUtils.getId(this, "pj_ll_back_game"));
        mTvTitle = (TextView) findViewById(ResourceUtils.getId(this, "tv_title"));
        // Must run after the header views are looked up, because setListener calls
        // setOnClickListener on both of them.
        setListener();
        mFlContainer = (FrameLayout) findViewById(ResourceUtils.getId(this, "pj_fl_container"));
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = null;
        // Defaults to -1, which matches no screen code and so reaches the finish branch.
        int future = getIntent().getIntExtra("future", -1);
        mBackToGameReceiver = new BackToGameReceiver();
        registerReceiver(mBackToGameReceiver, new IntentFilter("pj_backtogame"));
        if (future == ACTLIST) {
            setTitle("活动");
            fragment = new ActFragment();
        } else if (future == GIFTLIST) {
            setTitle("礼包");
            fragment = new GiftListFragment();
        } else if (future == MSGLIST) {
            setTitle("消息");
            fragment = new MessageListFragment();
        } else if (future == CUSTOMERSERVICES) {
            setTitle("客服中心");
            fragment = new CustomerServicesFragment();
        } else if (future == GIFTDETAIL) {
            setTitle("礼包详情");
            // Detail screens expect a Parcelable bean under pjdata, as the gift and message
            // adapters put it.
            GiftBean giftBean = getIntent().getParcelableExtra("pjdata");
            fragment = GiftDetailFragment.getInstance(giftBean);
        } else if (future == MSGDETAIL) {
            setTitle("消息详情");
            MessageBean messageBean = getIntent().getParcelableExtra("pjdata");
            fragment = MessageDetailFragment.getInstance(messageBean);
        } else {
            finish();
            // Returning here skips the fragment transaction, which would otherwise be given a null
            // fragment.
            return;
        }
        // Replaces whatever the container holds, using an empty tag.
        fm.beginTransaction()
                .replace(ResourceUtils.getId(this, "pj_fl_container"), fragment, "").commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBackToGameReceiver);
    }

    protected void setListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnToGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.closeAllPjActivity();
            }
        });
    }

    /**
     * Null or empty titles leave the current header text unchanged.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Finishes this activity on any intent it receives; it is registered only for the
     * pj_backtogame action.
     */
    private class BackToGameReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
