/*
 * Provides the shared pull-to-refresh and paged loading for list screens. onViewCreated calls the
 * subclass's four init methods once and stores the adapter, URL, list view and response class;
 * subclasses then call autoloading to fetch page 1. Every fetch goes through requestData, whose
 * callback parses the JSON into the response class, replaces or appends to mData, which the
 * adapter reads, and toggles the load-more footer and empty view. A swipe reloads page 1, and
 * reaching the list's end asks for the page after mPage.
 */
package com.solnevio.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solnevio.sdk.Consts;
import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.http.HttpListener;
import com.solnevio.sdk.http.HttpUtils;
import com.solnevio.sdk.http.response.BaseListResponse;
import com.solnevio.sdk.http.response.BaseResponse;
import com.solnevio.sdk.ui.adapter.SuperBaseAdapter;
import com.solnevio.sdk.utils.Logger;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.utils.Utils;
import com.solnevio.sdk.widget.swipe.ListViewFinal;
import com.solnevio.sdk.widget.swipe.OnLoadMoreListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseListFragment<T extends BaseResponse, K> extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ListViewFinal mListView;
    protected SuperBaseAdapter mAdapter;
    protected List<K> mData = new ArrayList<>();
    /**
     * Last page that returned items; only a non-empty reply moves it.
     */
    protected int mPage = 1;
    /**
     * Page size sent with each request and the threshold for offering another page.
     */
    protected int limit = 10;
    protected String url;
    protected View mEmptyView;
    Class<T> clazz;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initAdapter can wrap mData because the list exists from construction; all four init
        // values are set before any request reads url or clazz.
        mAdapter = initAdapter();
        url = initURL();
        clazz = initClazz();
        mListView = initListView(view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(ResourceUtils.getId(getContext(), "swipe_refresh"));
        mListView.setOnLoadMoreListener(this);
        mListView.setAdapter(mAdapter);
        mEmptyView = view.findViewById(ResourceUtils.getId(getContext(), "pj_ll_empty"));

        mSwipeRefreshLayout.setOnRefreshListener(this);

    }

    protected void autoloading() {
        // Posted with a 100 ms delay rather than run inline, so it runs after the current
        // lifecycle callback has returned.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reflective call with refreshing false and notify true goes first, then the
                // public setRefreshing(true) shows the spinner before page 1 is requested.
                setRefreshing(mSwipeRefreshLayout, false, true);
                mSwipeRefreshLayout.setRefreshing(true);
                requestData(1);
            }
        }, 100);

    }

    /**
     * Calls the hidden two-argument setRefreshing of SwipeRefreshLayout through reflection.
     */
    public static void setRefreshing(SwipeRefreshLayout refreshLayout, boolean refreshing, boolean notify) {
        Class refreshLayoutClass = refreshLayout.getClass();
        if (refreshLayoutClass != null) {
            try {
                // getDeclaredMethod looks only at the runtime class itself, not its superclasses;
                // any reflection error is printed and the layout is left unchanged.
                Method setRefreshing = refreshLayoutClass.getDeclaredMethod("setRefreshing", boolean.class, boolean.class);
                setRefreshing.setAccessible(true);
                setRefreshing.invoke(refreshLayout, refreshing, notify);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }


    protected abstract SuperBaseAdapter initAdapter();

    protected abstract String initURL();

    protected abstract ListViewFinal initListView(View v);

    protected abstract Class<T> initClazz();

    /**
     * Runs after the four standard parameters are put, so a subclass can add keys or replace them.
     */
    protected void putExtraWebParams(Map<String, String> params) {

    }

    /**
     * Used when the parsed reply is not a BaseListResponse, including when parsing failed and
     * response is null; the default null is handled as an empty page.
     */
    protected List responseParse(T response) {
        return null;
    }

    protected void requestData(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("gameId", "" + PJSDK.getAppId());
        params.put("page", "" + page);
        params.put("limit", "" + limit);
        params.put("token", Utils.getTokenByUserName(Consts.CUR_USERNAME));
        putExtraWebParams(params);

        HttpUtils.post(url, params, new HttpListener() {
            @Override
            public void onStart() {
                super.onStart();
                mEmptyView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject json, String msg) {
                Logger.e("data", json.toString());
                Gson gson = new Gson();
                T response = null;
                try {
                    // A parse failure is only printed and leaves response null.
                    response = gson.fromJson(json.toString(), clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List items;
                if (response instanceof BaseListResponse) {
                    items = (List) response.getData();
                } else {
                    items = responseParse(response);
                }

                // With limit 10, a reply of 10 items keeps load more on and one of 7 turns it off.
                if (items != null && items.size() >= limit) {
                    mListView.setLoadMore(true);
                } else {
                    mListView.setLoadMore(false);
                }
                // Page 1 replaces mData and later pages append; an empty reply leaves mPage as it
                // was, so the next loadMore asks for the same page number again.
                if (response != null && response.getData() != null && items != null && items.size() > 0) {
                    if (page == 1) {
                        mData.clear();
                    }
                    mData.addAll(items);

                    mAdapter.notifyDataSetChanged();
                    mPage = page;
                } else if (page == 1) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                if (mEmptyView != null && (mData == null || mData.size() == 0)) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else if (mEmptyView != null && mData != null && mData.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                Toast.makeText(PJSDK.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                // A failed later page turns load more back on so it can be retried; mPage is
                // unchanged, so the retry requests the same page.
                if (page != 1) {
                    mListView.setLoadMore(true);
                }
            }

            @Override
            public void onException(String errorMsg) {
                super.onException(errorMsg);
                Toast.makeText(PJSDK.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                if (page != 1) {
                    mListView.setLoadMore(true);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Page 1 is driven by the swipe spinner and later pages by the list footer, so
                // each finishes the indicator that belongs to it.
                if (page == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mListView.onLoadMoreComplete();
                }
                if (mData == null || mData.size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        requestData(mPage + 1);
    }

    @Override
    public void onRefresh() {
        requestData(1);
    }

}
