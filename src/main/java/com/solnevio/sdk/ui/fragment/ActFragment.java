/*
 * Supplies BaseListFragment with what it needs for a paged list of activity entries: its layout,
 * the list view with id lv_data, an ActAdapter over the shared mData list, the endpoint URL and
 * ActResponse as the Gson target type. Loading starts once the activity is created, when the base
 * view setup is already done.
 */
package com.solnevio.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnevio.sdk.http.response.ActResponse;
import com.solnevio.sdk.ui.adapter.ActAdapter;
import com.solnevio.sdk.ui.adapter.SuperBaseAdapter;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.widget.swipe.ListViewFinal;

public class ActFragment extends BaseListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId(getContext(), "pj_fragment_act"), null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the swipe layout that autoloading posts to is already
        // bound; the first page is requested from here.
        autoloading();
    }

    @Override
    protected SuperBaseAdapter initAdapter() {

        return new ActAdapter(getContext(), mData);
    }

    @Override
    protected String initURL() {
        return "https://api.gamehub.example/sdk/active/list.do";
    }

    @Override
    protected ListViewFinal initListView(View v) {

        return (ListViewFinal) v.findViewById(ResourceUtils.getId(getContext(), "lv_data"));
    }

    @Override
    protected Class<ActResponse> initClazz() {

        return ActResponse.class;
    }
}
