/*
 * Hosts two child fragments in one container behind two tab rows, a QuestFragment for the first
 * tab and an AnswerFragment for the second. onViewCreated binds the tabs, wires their clicks and
 * makes sure both children exist in the child fragment manager; onActivityCreated then selects tab
 * 1. Switching tabs shows one child and hides the other, and recolours the tab labels and
 * indicators.
 */
package com.solnevio.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnevio.sdk.utils.ResourceUtils;

public class CustomerServicesFragment extends Fragment {
    RelativeLayout mAskQuestion;
    RelativeLayout mMyQuestion;
    QuestFragment mQuestFragment;
    AnswerFragment mAnswerFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId(getContext(), "pj_fragment_customer_services"), null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAskQuestion = (RelativeLayout) view.findViewById(ResourceUtils.getId(getContext(), "pj_rl_tab1"));
        mMyQuestion = (RelativeLayout) view.findViewById(ResourceUtils.getId(getContext(), "pj_rl_tab2"));
        mAskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(1);
            }
        });
        mMyQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(2);
            }
        });
        // Looking the children up by tag first lets a recreated fragment reuse the instances the
        // child manager restored instead of adding duplicates.
        mQuestFragment = (QuestFragment) getChildFragmentManager().findFragmentByTag("quest");
        mAnswerFragment = (AnswerFragment) getChildFragmentManager().findFragmentByTag("answer");
        // Both children are added once, when the child manager has none yet, and onActivityCreated
        // later hides one of them, so each keeps its state across tab switches.
        if (mQuestFragment == null) {
            mQuestFragment = new QuestFragment();
            mAnswerFragment = new AnswerFragment();
            // Each add is its own transaction; commit only schedules it, and the show/hide from
            // onActivityCreated is queued after both.
            getChildFragmentManager().beginTransaction().add(ResourceUtils.getId(getContext(), "pj_fl_container"), mQuestFragment, "quest").commit();
            getChildFragmentManager().beginTransaction().add(ResourceUtils.getId(getContext(), "pj_fl_container"), mAnswerFragment, "answer").commit();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        changeFragment(1);

    }

    /**
     * tab is 1 or 2; any other value changes nothing. Each tab's child 0 must be a TextView and
     * child 1 its indicator view.
     */
    private void changeFragment(int tab) {
        if (tab == 1) {
            ((TextView) mMyQuestion.getChildAt(0)).setTextColor(0x88444444);
            ((TextView) mAskQuestion.getChildAt(0)).setTextColor(0x88FF0000);
            mMyQuestion.getChildAt(1).setVisibility(View.GONE);
            mAskQuestion.getChildAt(1).setVisibility(View.VISIBLE);

            // show and hide go in one transaction, so both children change together.
            getChildFragmentManager().beginTransaction().show(mQuestFragment).hide(mAnswerFragment).commit();
        } else if (tab == 2) {
            ((TextView) mAskQuestion.getChildAt(0)).setTextColor(0x88444444);
            ((TextView) mMyQuestion.getChildAt(0)).setTextColor(0x88FF0000);
            mMyQuestion.getChildAt(1).setVisibility(View.VISIBLE);
            mAskQuestion.getChildAt(1).setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction().show(mAnswerFragment).hide(mQuestFragment).commit();
        }
    }
}
