/*
 * Lists gifts through BaseListFragment, parsing replies as GiftResponse into GiftBean rows, and
 * opens a gift's detail screen on tap. It requests page 1 as soon as the base views are bound and
 * keeps the pj_ll_iyoyo bottom bar hidden.
 */
package com.solnevio.sdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.bean.GiftBean;
import com.solnevio.sdk.http.response.GiftResponse;
import com.solnevio.sdk.ui.BaseActivity;
import com.solnevio.sdk.ui.adapter.GiftListAdapter;
import com.solnevio.sdk.ui.adapter.SuperBaseAdapter;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.widget.swipe.ListViewFinal;

public class GiftListFragment extends BaseListFragment<GiftResponse, GiftBean> implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    View mBottom;
    View mDownIyoyo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId(getContext(), "pj_fragment_gift"), null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // autoloading only posts its work, so calling it before the bottom views are looked up is
        // fine; the request starts about 100 ms later.
        autoloading();
        mBottom = view.findViewById(ResourceUtils.getId(getContext(), "pj_ll_iyoyo"));
        mDownIyoyo = view.findViewById(ResourceUtils.getId(getContext(), "pj_btn_iyoyo"));
        mBottom.setVisibility(View.GONE);
    }

    @Override
    protected SuperBaseAdapter initAdapter() {
        return new GiftListAdapter(getContext(), mData);
    }

    @Override
    protected String initURL() {
        return "https://api.gamehub.example/sdk/gift/list.do";
    }

    @Override
    protected ListViewFinal initListView(View v) {

        return (ListViewFinal) v.findViewById(ResourceUtils.getId(getContext(), "lv_data"));
    }

    @Override
    protected Class initClazz() {

        return GiftResponse.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The click listener is set here because mListView is assigned in onViewCreated, which has
        // run by now.
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bound check skips clicks at positions with no data row, e.g. position 10 when mData
        // holds 10 gifts.
        if (mData.size() > position) {
            Intent intent = new Intent(PJSDK.getContext(), BaseActivity.class);
            // The detail screen is chosen by the "future" extra and gets the clicked GiftBean
            // under "pjdata", the same key GiftDetailFragment saves and restores its bean under.
            intent.putExtra("future", BaseActivity.GIFTDETAIL);
            intent.putExtra("pjdata", mData.get(position));
            PJSDK.getContext().startActivity(intent);
        }
    }
}
