/*
 * Shows one gift's details and its claim code. The gift comes from getInstance or, after
 * recreation, from the saved state under "pjdata"; without one the host activity is finished.
 * onActivityCreated fills the views and hands the gift to the GiftStatusButton, which reports back
 * through the claim listener this fragment implements. Once a gift is claimed, the code replaces
 * the button, fetched from the gift detail endpoint first when the bean has none, and can be
 * copied to the clipboard.
 */
package com.solnevio.sdk.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnevio.sdk.Consts;
import com.solnevio.sdk.bean.GiftBean;
import com.solnevio.sdk.http.HttpListener;
import com.solnevio.sdk.http.HttpUtils;
import com.solnevio.sdk.utils.ImageLoaderFactory;
import com.solnevio.sdk.utils.LoadingDialogUtils;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.utils.Utils;
import com.solnevio.sdk.widget.GiftStatusButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GiftDetailFragment extends Fragment implements GiftStatusButton.OnHasClaimListener {
    GiftBean mGiftBean;
    ImageLoader imageLoader;
    TextView giftname;
    TextView giftnum;
    TextView giftdesc;
    TextView gifttime;
    TextView useguide;
    ImageView gifticon;
    GiftStatusButton btn;
    View giftCodeItem;
    TextView giftCodeView;
    View copy;

    public static GiftDetailFragment getInstance(GiftBean bean) {
        GiftDetailFragment fragment = new GiftDetailFragment();
        // The bean is set on the field directly rather than in arguments, so it survives
        // recreation only through onSaveInstanceState.
        fragment.mGiftBean = bean;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId(getContext(), "pj_fragment_gift_detail"), null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        giftname = (TextView) view.findViewById(ResourceUtils.getId(getContext(), "pj_tv_giftname"));
        giftnum = (TextView) view.findViewById(ResourceUtils.getId(getContext(), "pj_tv_giftnum"));
        giftdesc = (TextView) view.findViewById(ResourceUtils.getId(getContext(), "pj_tv_desc"));
        gifttime = (TextView) view.findViewById(ResourceUtils.getId(getContext(), "pj_tv_time"));
        useguide = (TextView) view.findViewById(ResourceUtils.getId(getContext(), "pj_tv_howuse"));
        gifticon = (ImageView) view.findViewById(ResourceUtils.getId(getContext(), "pj_iv_icon"));
        btn = (GiftStatusButton) view.findViewById(ResourceUtils.getId(getContext(), "pj_tv_btn"));
        giftCodeItem = view.findViewById(ResourceUtils.getId(getContext(), "pj_item"));
        giftCodeView = (TextView) view.findViewById(ResourceUtils.getId(getContext(), "pj_tv_code"));
        copy = view.findViewById(ResourceUtils.getId(getContext(), "pj_tv_copy"));
        imageLoader = ImageLoaderFactory.getImageLoader(getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mGiftBean == null) {
            try {
                // On a first creation savedInstanceState is null, so this call throws; the empty
                // catch turns that into a null bean, which the next check handles by finishing the
                // activity.
                mGiftBean = savedInstanceState.getParcelable("pjdata");
            } catch (Exception e) {

            }

        }
        // Finishes and returns before any view is filled, since every later line reads the bean.
        if (mGiftBean == null) {
            getActivity().finish();
            return;
        }
        imageLoader.displayImage(mGiftBean.getGameIcon(), gifticon);
        giftname.setText(mGiftBean.getTitle());
        // The remaining count is wrapped in a font tag so Html.fromHtml renders just the number in
        // #c30202.
        giftnum.setText(Html.fromHtml("剩余<font color='#c30202'>" + mGiftBean.getLeftCount() + "</font>个"));
        giftdesc.setText(mGiftBean.getContent());
        gifttime.setText(mGiftBean.getCreateTime() + "至" + mGiftBean.getEndTime());
        useguide.setText(mGiftBean.getUseGuide());
        btn.bindData(mGiftBean);
        btn.setOnHasClaimListener(this);
        // The two claim checks split on whether a code is already known: claimed with a code shows
        // it at once, claimed without one fetches it through onCheck. Unclaimed gifts keep the
        // button visible.
        if (mGiftBean.getHasClaim() == 1 && !TextUtils.isEmpty(mGiftBean.getGiftcode())) {
            showGiftCode();
        }
        if (mGiftBean.getHasClaim() == 1 && TextUtils.isEmpty(mGiftBean.getGiftcode())) {
            onCheck();
        }
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyGiftCode();
            }
        });
    }

    /**
     * android.text.ClipboardManager is the deprecated clipboard API; its setText replaces the
     * clipboard text. An empty code copies nothing and shows no toast.
     */
    @SuppressWarnings("deprecation")
    private void copyGiftCode() {
        if (!TextUtils.isEmpty(mGiftBean.getGiftcode())) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(mGiftBean.getGiftcode());
            Toast.makeText(getContext(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps the claim button for the code row; every caller reaches it only once the bean holds a
     * non-empty code.
     */
    private void showGiftCode() {
        btn.setVisibility(View.GONE);
        giftCodeItem.setVisibility(View.VISIBLE);
        giftCodeView.setText(mGiftBean.getGiftcode());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mGiftBean != null) {
            outState.putParcelable("pjdata", mGiftBean);
        }
    }

    /**
     * Re-reads the bean after the button reports a successful claim; the code row appears only if
     * the claim left a non-empty code on the bean, otherwise nothing changes.
     */
    @Override
    public void onGetGiftSuccess() {
        if (mGiftBean.getHasClaim() == 1 && !TextUtils.isEmpty(mGiftBean.getGiftcode())) {
            showGiftCode();
        }
    }

    /**
     * Fetches the claim code for this gift with its id and the current user's token; a progress
     * dialog covers the request from onStart to onFinish.
     */
    @Override
    public void onCheck() {
        Map<String, String> params = new HashMap<>();
        params.put("giftId", mGiftBean.getId() + "");
        params.put("token", Utils.getTokenByUserName(Consts.CUR_USERNAME));
        final ProgressDialog loading = LoadingDialogUtils.buildProgressDialog(getContext(), true);
        HttpUtils.post("https://api.gamehub.example/sdk/gift/detail.do", params, new HttpListener() {
            @Override
            public void onStart() {
                super.onStart();
                loading.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading.dismiss();
            }

            @Override
            public void onSuccess(JSONObject json, String msg) {
                super.onSuccess(json, msg);
                // Callbacks may arrive after the fragment has left its activity; the getActivity
                // check then skips the views and toasts.
                if (getActivity() != null) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        // The code is read from data.number; optString returns an empty string
                        // when it is absent, so a missing code leaves the bean and views as they
                        // were.
                        String code = data.optString("number");
                        if (!TextUtils.isEmpty(code)) {
                            mGiftBean.setGiftcode(code);
                            showGiftCode();
                        }
                    }
                }
            }

            @Override
            public void onException(String errorMsg) {
                super.onException(errorMsg);
                if (getActivity() != null) {
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                if (getActivity() != null) {
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
