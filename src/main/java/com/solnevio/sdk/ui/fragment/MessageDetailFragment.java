/*
 * Shows one message's title, content and creation time in three text views. getInstance hands the
 * bean over through a plain field, which does not survive the fragment being recreated. So
 * onSaveInstanceState writes the bean to the Bundle under "pjdata", and onActivityCreated reads it
 * back when the field is empty. Views are looked up in onViewCreated and filled in
 * onActivityCreated, which relies on that call order. If no bean can be found either way, the
 * hosting activity is finished instead of showing an empty page.
 */
package com.solnevio.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnevio.sdk.bean.MessageBean;
import com.solnevio.sdk.utils.ResourceUtils;

public class MessageDetailFragment extends Fragment {

    TextView mTitle, mContent, mTime;
    MessageBean mMessageBean;

    public static MessageDetailFragment getInstance(MessageBean bean) {
        MessageDetailFragment fragment = new MessageDetailFragment();
        fragment.mMessageBean = bean;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId(getContext(), "pj_fragment_msg_detail"), null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle = (TextView) view.findViewById(ResourceUtils.getId(getContext(), "pj_tv_title"));
        mContent = (TextView) view.findViewById(ResourceUtils.getId(getContext(), "pj_tv_desc"));
        mTime = (TextView) view.findViewById(ResourceUtils.getId(getContext(), "pj_tv_time"));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mMessageBean==null) {
            try{
                // On a first launch savedInstanceState is null, so this call throws and the catch
                // leaves mMessageBean null; the key must match the one onSaveInstanceState writes.
                mMessageBean = savedInstanceState.getParcelable("pjdata");
            }catch (Exception e) {

            }
        }
        if(mMessageBean==null)
        {
            getActivity().finish();
            return;
        }
        mTitle.setText(mMessageBean.getTitle());
        mContent.setText(mMessageBean.getContent());
        mTime.setText(mMessageBean.getCreateTime());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mMessageBean!=null) {
            outState.putParcelable("pjdata", mMessageBean);
        }
    }
}
