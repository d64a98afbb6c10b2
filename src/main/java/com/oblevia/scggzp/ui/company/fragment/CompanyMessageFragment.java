/*
 * Hosts a two-segment tab bar that swaps a chat fragment and an interaction fragment into one
 * container. Both children are created in onCreateView and kept in fragments, so switching tabs
 * reuses the same instances. The tab selection callback passes the tab position to switchFragment,
 * which uses it as an index into that list.
 */
package com.oblevia.scggzp.ui.company.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseFragment;
import com.oblevia.scggzp.ui.message.fragment.MsgChatFragment;
import com.oblevia.scggzp.ui.message.fragment.MsgCommFragment;

import java.util.ArrayList;

public class CompanyMessageFragment extends BaseFragment {

    public static Fragment newInstance() {
        CompanyMessageFragment fragment = new CompanyMessageFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private SegmentTabLayout mHeadTab;

    /**
     * Index order matches the tab titles, so a tab position can be used directly as an index.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_company_message, null);

        mHeadTab = (SegmentTabLayout) view.findViewById(R.id.company_msg_tab_head);

        String[] titles = new String[]{"聊天", "互动"};

        fragments.add(MsgChatFragment.newInstance());
        fragments.add(MsgCommFragment.newInstance());

        mHeadTab.setTabData(titles);
        mHeadTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }

            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });

        // This marks tab 0 as selected in the bar; the explicit switchFragment(0) below is what
        // puts the first child into the container.
        mHeadTab.setCurrentTab(0);
        /**
         * 默认显示第一个
         */
        switchFragment(0);

        return view;
    }

    /**
     * replace removes whatever fragment is in the container before adding the chosen one, and
     * commit schedules the transaction rather than running it immediately.
     */
    private void switchFragment(int position) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.company_msg_fragment, fragments.get(position));
        transaction.commit();
    }

}
