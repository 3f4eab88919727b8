/*
 * Message-center list built on BaseListFragment. It supplies the layout, list view, adapter,
 * request URL, response class and an extra userId parameter, and turns each MessageResponse into
 * the list of MessageBean items to show. Loading is started from onActivityCreated once the base
 * class's version has returned, and parsing also updates the global unread count held in Consts.
 */
package com.solnevio.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnevio.sdk.Consts;
import com.solnevio.sdk.bean.MessageBean;
import com.solnevio.sdk.http.response.MessageResponse;
import com.solnevio.sdk.ui.adapter.MsgAdapter;
import com.solnevio.sdk.ui.adapter.SuperBaseAdapter;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.widget.swipe.ListViewFinal;

import java.util.List;
import java.util.Map;

public class MessageListFragment extends BaseListFragment<MessageResponse,MessageBean> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId(getContext(),"pj_fragment_act"),null);

    }

    @Override
    protected void putExtraWebParams(Map params) {
        super.putExtraWebParams(params);
        // The list is scoped to whichever user Consts.CUR_UID holds at the moment the request
        // parameters are built.
        params.put("userId", Consts.CUR_UID);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected SuperBaseAdapter initAdapter() {
        return new MsgAdapter(getContext(),mData);
    }

    @Override
    protected String initURL() {
        return "https://message.example/center/fetch/sdk.do";
    }

    @Override
    protected ListViewFinal initListView(View v) {
        return (ListViewFinal) v.findViewById(ResourceUtils.getId(getContext(), "lv_data"));
    }

    @Override
    protected Class initClazz() {
        return MessageResponse.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        autoloading();
    }

    @Override
    protected List responseParse(MessageResponse response) {
        MessageResponse.MessageWrapper messageWrapper = response.getData();
        // Side effect on global state: any code reading Consts.UNREADMSG sees the count from the
        // most recently parsed response. A response whose getData() is null would throw here.
        Consts.UNREADMSG = messageWrapper.getUnread();
        return messageWrapper.getMessages();
    }
}
