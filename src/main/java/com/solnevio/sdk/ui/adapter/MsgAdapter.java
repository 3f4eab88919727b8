/*
 * Binds MessageBean items to rows with title, content and a time formatted by TimerUtils; unread
 * titles are black and read titles grey. Tapping an unread message marks it read on the bean,
 * lowers the unread counter by one and posts the read mark to the message server without a
 * listener. Every tap then opens BaseActivity on the message detail screen with the bean as
 * pjdata.
 */
package com.solnevio.sdk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnevio.sdk.Consts;
import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.bean.MessageBean;
import com.solnevio.sdk.http.HttpUtils;
import com.solnevio.sdk.ui.BaseActivity;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.utils.TimerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgAdapter extends SuperBaseAdapter<MessageBean,MsgAdapter.MsgHolder> {

    public MsgAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so layout params on the row's XML root are dropped.
        return new MsgHolder(mInflater.inflate(ResourceUtils.getLayoutId(mContext,"pj_adapter_msg_item"),null));
    }

    @Override
    public void onBindViewHolder(final MsgHolder holder, int position) {
        holder.initData(mData.get(position));
    }

    public class MsgHolder extends ViewHolder implements View.OnClickListener{
        TextView title,desc,time;
        MessageBean bean;
        public MsgHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(ResourceUtils.getId(mContext,"pj_tv_title"));
            desc = (TextView) itemView.findViewById(ResourceUtils.getId(mContext,"pj_tv_desc"));
            time = (TextView) itemView.findViewById(ResourceUtils.getId(mContext,"pj_tv_time"));
            itemView.setOnClickListener(this);
        }

        public void initData(MessageBean b){
            bean = b;
            title.setText(bean.getTitle());
            desc.setText(bean.getContent());
            time.setText(TimerUtils.dateToStrMMDDorHHmm(bean.getCreateTime()));
            // isRead 0 means unread; any other value is shown as read.
            if(bean.getIsRead()==0){
                title.setTextColor(Color.BLACK);
            }else{
                // ARGB value with full alpha, giving an opaque grey that matches the read color
                // set in onClick.
                title.setTextColor(0xffaaaaaa);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the first tap on an unread message changes state, so Consts.UNREADMSG drops by
            // one per message, not once per tap.
            if(bean.getIsRead()==0){
                // The bean is changed in place, so the read state survives row recycling;
                // notifyDataSetChanged then rebinds the visible rows.
                bean.setIsRead(1);
                title.setTextColor(0xffaaaaaa);
                notifyDataSetChanged();
                Map<String , String> params = new HashMap<String , String>();
                params.put("userId", Consts.CUR_UID);
                // The id is turned into a string by concatenating it with an empty string.
                params.put("msgId",bean.getId()+"");
                Consts.UNREADMSG--;
                // With a null listener, the result of this request is not handled here.
                HttpUtils.post("http://service.message2.vendor.example/center/readMsg.do", params, null);
            }
            // The detail screen opens whether or not the message had already been read.
            Intent intent = new Intent(PJSDK.getContext(), BaseActivity.class);
            intent.putExtra("future", BaseActivity.MSGDETAIL);
            intent.putExtra("pjdata", bean);
            PJSDK.getContext().startActivity(intent);
        }
    }

}
