/*
 * Feeds BaseListFragment a paged question list: it inflates the same layout as the activity list,
 * binds lv_data, wraps mData in an AnswerAdapter and parses replies from its endpoint as
 * AnswerListResponse.
 */
package com.solnevio.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnevio.sdk.http.response.AnswerListResponse;
import com.solnevio.sdk.ui.adapter.AnswerAdapter;
import com.solnevio.sdk.ui.adapter.SuperBaseAdapter;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.widget.swipe.ListViewFinal;

public class AnswerFragment extends BaseListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId(getContext(), "pj_fragment_act"), null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load straight after the base class has bound the views; autoloading
        // only posts its work, so the request goes out about 100 ms later.
        autoloading();
    }

    @Override
    protected SuperBaseAdapter initAdapter() {
        return new AnswerAdapter(getContext(), mData);
    }

    @Override
    protected String initURL() {
        return "https://ng.gamehub-sdk.example/api/question/list.do";
    }

    @Override
    protected ListViewFinal initListView(View v) {

        return (ListViewFinal) v.findViewById(ResourceUtils.getId(getContext(), "lv_data"));
    }

    @Override
    protected Class initClazz() {

        return AnswerListResponse.class;
    }
}
