/*
 * A TextView that acts as the action button for one gift. bindData picks its label and background
 * from the bound GiftBean. A click either reports an already claimed gift to the
 * OnHasClaimListener or, for an open gift, posts a claim request. A successful claim updates the
 * same bean in place, so the next bindData or click treats it as claimed. Every constructor ends
 * in init, which makes the text white and makes the view its own click listener.
 */
package com.solnevio.sdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnevio.sdk.Consts;
import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.bean.GiftBean;
import com.solnevio.sdk.http.HttpListener;
import com.solnevio.sdk.http.HttpUtils;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GiftStatusButton extends TextView implements View.OnClickListener {

    /**
     * Set only by bindData. onClick reads it without a null check, so bindData must run before the
     * first click.
     */
    GiftBean bean;
    private OnHasClaimListener mOnHasClaimListener;

    public GiftStatusButton(Context context) {
        this(context, null);
    }

    public GiftStatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftStatusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiftStatusButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void bindData(GiftBean bean) {
        this.bean = bean;
        // hasClaim takes precedence over state: a bean with hasClaim 1 and state 2 gets the red
        // "查看" look, not the gray state-2 one. Only state 1 shares the red background, and states
        // 0, -1, 2, 3 and 4 are gray. A state outside these values keeps the text and background
        // from any previous bind, which matters if the same view is bound again.
        if (bean.getHasClaim() == 1) {
            this.setText("查看");
            this.setBackgroundResource(ResourceUtils.getDrawableId(getContext(), "pj_button_bg_red_press"));
        } else if (bean.getState() == 1) {
            this.setText("抢号");
            this.setBackgroundResource(ResourceUtils.getDrawableId(getContext(), "pj_button_bg_red_press"));
        } else if (bean.getState() == 0) {
            this.setText("未开始");
            this.setBackgroundResource(ResourceUtils.getDrawableId(getContext(), "pj_button_bg_gray_fill"));
        } else if (bean.getState() == -1) {
            this.setText("预订中");
            this.setBackgroundResource(ResourceUtils.getDrawableId(getContext(), "pj_button_bg_gray_fill"));
        } else if (bean.getState() == 2) {
            this.setText("已抢完");
            this.setBackgroundResource(ResourceUtils.getDrawableId(getContext(), "pj_button_bg_gray_fill"));
        } else if (bean.getState() == 3) {
            this.setText("淘号");
            this.setBackgroundResource(ResourceUtils.getDrawableId(getContext(), "pj_button_bg_gray_fill"));
        } else if (bean.getState() == 4) {
            this.setText("已结束");
            this.setBackgroundResource(ResourceUtils.getDrawableId(getContext(), "pj_button_bg_gray_fill"));
        }
    }


    /**
     * Every constructor reaches here; only the four-argument LOLLIPOP one needs API 21.
     */
    private void init() {
        this.setTextColor(Color.WHITE);
        this.setOnClickListener(this);
    }

    public void setOnHasClaimListener(OnHasClaimListener listener) {
        this.mOnHasClaimListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Claimed gifts go to onCheck. Among unclaimed ones only state 1 sends a request, and
        // every other state does nothing on click.
        if (bean.getHasClaim() == 1) {
            if (mOnHasClaimListener != null) {
                mOnHasClaimListener.onCheck();
            }
            return;

        } else {
            if (bean.getState() == 0) {

            } else if (bean.getState() == 1) {
                getGift(bean);
            } else if (bean.getState() == 3) {

            } else if (bean.getState() == 2) {

            } else if (bean.getState() == -1) {

            } else if (bean.getState() == 4) {

            }
        }


    }

    private void getGift(final GiftBean giftBean) {
        Map<String, String> params = new HashMap<>();
        params.put("gameId", PJSDK.getAppId() + "");
        params.put("giftId", giftBean.getId() + "");
        params.put("token", Utils.getTokenByUserName(Consts.CUR_USERNAME));
        params.put("from", "sdk");

        HttpUtils.post("https://gift.example/v6/gift/claim.do", params, new HttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) {
                super.onSuccess(json, msg);
                Toast.makeText(GiftStatusButton.this.getContext(), "领取成功:" + msg, Toast.LENGTH_SHORT).show();
                // Marking the bean claimed first means later clicks take the onCheck path instead
                // of claiming again.
                giftBean.setHasClaim(1);
                String giftcode = json.optString("data");
                // An empty "data" field still leaves the gift marked claimed, but no code is
                // stored and onCheck is not called.
                if (!TextUtils.isEmpty(giftcode)) {
                    giftBean.setGiftcode(giftcode);
                    if (mOnHasClaimListener != null) {
                        mOnHasClaimListener.onCheck();
                    }
                }
                // Only the text changes here; the background stays the red one that state 1
                // already set, which matches the claimed look.
                GiftStatusButton.this.setText("查看");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                // Failure and exception both only show a toast and leave the bean unchanged, so
                // the button can be tapped again.
                Toast.makeText(GiftStatusButton.this.getContext(), "领取失败:" + errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(String errorMsg) {
                super.onException(errorMsg);
                Toast.makeText(GiftStatusButton.this.getContext(), "领取失败:" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Callbacks for the host of this button; onCheck is invoked both by a click on a claimed gift
     * and by a successful claim that returns a code.
     */
    public interface OnHasClaimListener {
        void onCheck();

        void onGetGiftSuccess();
    }

}
