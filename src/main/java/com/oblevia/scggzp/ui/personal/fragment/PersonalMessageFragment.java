/*
 * Shows a two-tab segment bar above a container and swaps the container between a chat fragment
 * and an interaction fragment as tabs are picked. Tab titles and entries in fragments match by
 * index, so a tab position selects fragments.get(position).
 */
package com.oblevia.scggzp.ui.personal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseFragment;
import com.oblevia.scggzp.ui.personal.message.fragment.MsgChatFragment;
import com.oblevia.scggzp.ui.personal.message.fragment.MsgCommFragment;

import java.util.ArrayList;

public class PersonalMessageFragment extends BaseFragment {
    private SegmentTabLayout mHeadTab;
    /**
     * Index 0 holds the chat fragment and index 1 the interaction fragment. The entries are added
     * in onCreateView.
     */
    ArrayList<Fragment> fragments =new ArrayList<Fragment>();

    public PersonalMessageFragment() {
    }

    public static Fragment newInstance() {
        PersonalMessageFragment fragment = new PersonalMessageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.personal_message_fragment, null);
        mHeadTab = rootView.findViewById(R.id.personal_msg_tab_head);
        String[] tabs = {"聊天", "互动"};
        fragments.add(MsgChatFragment.newInstance());
        fragments.add(MsgCommFragment.newInstance());
        mHeadTab.setTabData(tabs);
        mHeadTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }
            @Override
            public void onTabReselect(int position) {}
        });
        // The first tab is selected and its fragment is shown explicitly at startup.
        mHeadTab.setCurrentTab(0);
        switchFragment(0);
        return rootView;
    }

    private void switchFragment(int position) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container holds and adds the chosen one. No
        // back-stack entry is added, so Back does not step between tabs, and commit applies the
        // change asynchronously.
        transaction.replace(R.id.personal_msg_fragment, fragments.get(position));
        transaction.commit();
    }
}
