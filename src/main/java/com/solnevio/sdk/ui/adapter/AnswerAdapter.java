/*
 * Binds AnswerBean items, each a user's question with any reply, to rows that show the question,
 * its creation time and a status line. When the reply flag is 1, the block holding the replier's
 * name and the answer is shown. Otherwise the block is hidden and the status reads as still
 * processing.
 */
package com.solnevio.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevio.sdk.bean.AnswerBean;
import com.solnevio.sdk.utils.ResourceUtils;

import java.util.List;

public class AnswerAdapter extends SuperBaseAdapter<AnswerBean,AnswerAdapter.AnswerHolder> {

    public AnswerAdapter(Context context, List<AnswerBean> data) {
        super(context, data);
    }

    @Override
    public AnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so layout params on the row's XML root are dropped.
        return new AnswerHolder(mInflater.inflate(ResourceUtils.getLayoutId(mContext,"pj_adapter_quest_item"),null));
    }

    @Override
    public void onBindViewHolder(AnswerHolder holder, int position) {
        holder.initData(mData.get(position));
    }

    public class AnswerHolder extends ViewHolder implements View.OnClickListener{
        TextView title,desc,time,status,customer;
        LinearLayout ll;
        public AnswerHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(ResourceUtils.getId(mContext,"pj_tv_title"));
            desc = (TextView) itemView.findViewById(ResourceUtils.getId(mContext,"pj_tv_desc"));
            time = (TextView) itemView.findViewById(ResourceUtils.getId(mContext, "pj_tv_time"));
            status = (TextView) itemView.findViewById(ResourceUtils.getId(mContext, "pj_tv_status"));
            customer = (TextView) itemView.findViewById(ResourceUtils.getId(mContext, "pj_tv_customer"));
            ll = (LinearLayout) itemView.findViewById(ResourceUtils.getId(mContext,"pj_ll_desc"));
            // Each row registers this holder for taps; onClick takes no action.
            itemView.setOnClickListener(this);

        }
        public void initData(AnswerBean bean){
            title.setText(bean.getQuestion());
            time.setText("时间："+bean.getCreateTime());
            // Only the value 1 counts as answered; any other value takes the processing branch.
            if(bean.getIsAnser()==1){
                // The replier's name is followed by a colon, for example a name A shows as "A:".
                customer.setText(bean.getCustomer()+":");
                status.setText("状态：已回复");
                ll.setVisibility(View.VISIBLE);
                desc.setText(bean.getAnswer());
            }else{
                status.setText("状态：处理中");
                // This branch hides the block instead of clearing customer and desc, so text left
                // from an earlier bind stays out of sight.
                ll.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {

        }
    }

}
