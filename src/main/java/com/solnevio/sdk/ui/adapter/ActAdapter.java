/*
 * Binds ActBean items to list rows. Each row shows the title, short description, a start-to-end
 * date range, an icon loaded through a shared image loader and a status label. Tapping a row opens
 * the bean's jump url in H5WebViewActivity.
 */
package com.solnevio.sdk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnevio.sdk.H5WebViewActivity;
import com.solnevio.sdk.bean.ActBean;
import com.solnevio.sdk.utils.ImageLoaderFactory;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.utils.TimerUtils;

import java.util.List;

public class ActAdapter extends SuperBaseAdapter<ActBean, ActAdapter.ActHolder> {

    public ActAdapter(Context context, List<ActBean> data) {
        super(context, data);
    }

    /**
     * Like every field initializer, this runs after the super constructor returns, and it uses
     * mContext as it stands at that point.
     */
    ImageLoader imageLoader = ImageLoaderFactory.getImageLoader(mContext);

    @Override
    public ActHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters on the row's XML root are not applied.
        return new ActHolder(View.inflate(
                mContext, ResourceUtils.getLayoutId(mContext, "pj_adapter_act_item"), null));
    }

    @Override
    public void onBindViewHolder(ActHolder holder, int position) {
        holder.initData(mData.get(position));
    }

    public class ActHolder extends ViewHolder implements View.OnClickListener {

        TextView title;
        TextView desc;
        TextView time;
        TextView status;
        ImageView icon;
        ActBean bean;

        public ActHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(ResourceUtils.getId(mContext, "pj_tv_title"));
            desc = (TextView) itemView.findViewById(ResourceUtils.getId(mContext, "pj_tv_desc"));
            status = (TextView) itemView.findViewById(ResourceUtils.getId(mContext, "pj_tv_status"));
            time = (TextView) itemView.findViewById(ResourceUtils.getId(mContext, "pj_tv_time"));
            icon = (ImageView) itemView.findViewById(ResourceUtils.getId(mContext, "pj_iv_icon"));

            // The holder itself handles row taps and uses the bean bound last.
            itemView.setOnClickListener(this);
        }

        public void initData(ActBean b) {
            // Kept for onClick, so a tap opens the url of the item currently bound to this row.
            bean = b;
            title.setText(bean.getTitle());
            // Both ends are formatted by TimerUtils.dateToStrMMDD and joined as "start - end".
            time.setText(TimerUtils.dateToStrMMDD(bean.getStarttime()) + " - " + TimerUtils.dateToStrMMDD(bean.getEndtime()));
            imageLoader.displayImage(bean.getIcon(), icon);
            desc.setText(bean.getShortDesc());
            // Statuses 0, 1 and 2 set both text and color. Status -1 sets only the text, so the
            // row keeps its previous color. Any other value leaves the earlier label and color
            // unchanged.
            if (bean.getStatus() == 0) {
                status.setText("即将开始");
                status.setTextColor(Color.RED);
            } else if (bean.getStatus() == 1) {
                status.setTextColor(Color.RED);
                status.setText("进行中");
            } else if (bean.getStatus() == 2) {
                status.setTextColor(Color.GRAY);
                status.setText("已结束");
            } else if (bean.getStatus() == -1) {
                status.setText("隐藏");
            }
        }

        @Override
        public void onClick(View v) {
            // The url, params and url_type extras are passed unchanged to H5WebViewActivity.
            Intent intent = new Intent(mContext, H5WebViewActivity.class);
            intent.putExtra("url", bean.getJumpurl());
            intent.putExtra("params", "?");
            intent.putExtra("url_type", 5);
            // NEW_TASK lets mContext start the activity even when it is not an Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

}
