/*
 * Binds GiftBean items to rows that show title, content, game icon and a GiftStatusButton that is
 * given the same bean. The button reports back through OnHasClaimListener. Its onCheck callback
 * opens BaseActivity on the gift detail screen with the bean as pjdata.
 */
package com.solnevio.sdk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.bean.GiftBean;
import com.solnevio.sdk.ui.BaseActivity;
import com.solnevio.sdk.utils.ImageLoaderFactory;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.widget.GiftStatusButton;

import java.util.List;

public class GiftListAdapter extends SuperBaseAdapter<GiftBean, GiftListAdapter.GiftHolder> {
    /**
     * Although declared before the constructor, this initializer runs after the super constructor
     * returns and uses mContext as set by then.
     */
    ImageLoader imageLoader = ImageLoaderFactory.getImageLoader(mContext);

    public GiftListAdapter(Context context, List<GiftBean> data) {
        super(context, data);
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so layout params on the row's XML root are not applied.
        return new GiftHolder(mInflater.inflate(
                ResourceUtils.getLayoutId(mContext, "pj_adapter_gift_item"), null));
    }

    @Override
    public void onBindViewHolder(final GiftHolder holder, int position) {
        holder.initData(mData.get(position));
    }

    public class GiftHolder extends ViewHolder implements View.OnClickListener, GiftStatusButton.OnHasClaimListener {
        TextView title, desc;
        ImageView icon;
        GiftBean bean;
        GiftStatusButton btn;

        public GiftHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(ResourceUtils.getId(mContext, "pj_tv_title"));
            desc = (TextView) itemView.findViewById(ResourceUtils.getId(mContext, "pj_tv_desc"));
            icon = (ImageView) itemView.findViewById(ResourceUtils.getId(mContext, "pj_iv_icon"));
            btn = (GiftStatusButton) itemView.findViewById(ResourceUtils.getId(mContext, "pj_tv_btn"));
            // Each holder registers itself once, so button callbacks use this holder's bean field,
            // which names the item bound last.
            btn.setOnHasClaimListener(this);
        }

        public void initData(GiftBean bean) {
            this.bean = bean;
            title.setText(bean.getTitle());
            desc.setText(bean.getContent());
            imageLoader.displayImage(bean.getGameIcon(), icon);
            // The button receives the same bean as the row's text and icon.
            btn.bindData(bean);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void onGetGiftSuccess() {

        }

        @Override
        public void onCheck() {
            // bean stays null until initData has run at least once, so onCheck does nothing before
            // the first bind.
            if (bean != null) {
                // Uses PJSDK's context, not mContext, to start the detail screen.
                Intent intent = new Intent(PJSDK.getContext(), BaseActivity.class);
                intent.putExtra("future", BaseActivity.GIFTDETAIL);
                intent.putExtra("pjdata", bean);
                PJSDK.getContext().startActivity(intent);
            }
        }
    }

}
