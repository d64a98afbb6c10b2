/*
 * Shows three message summary rows (system notices, job views by job seekers, chats with job
 * seekers), each with a total line and an unread-count badge, and opens the matching list when a
 * row is tapped. The counts come from one server call, getMsgAmount, which runs every time the
 * fragment resumes and again whenever a JPushEventInfo is posted on the default EventBus. The
 * fragment registers with the bus while building its view and unregisters when the view is
 * destroyed.
 */
package com.oblevia.scggzp.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.CommAPIClient;
import com.oblevia.scggzp.base.BaseFragment;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.JPushEventInfo;
import com.oblevia.scggzp.bean.MsgAmountInfo;
import com.oblevia.scggzp.ui.company.ResumeListActivity;
import com.oblevia.scggzp.ui.news.NewsList2Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgChatFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Description lines that show running totals, such as the number of system notices.
     */
    private TextView mTxtMsgDesc;
    private TextView mTxtLookDesc;
    private TextView mTxtCommDesc;

    /**
     * Badges that show only the new counts; each one is hidden whenever its count is zero.
     */
    private TextView mTxtMsgCount;
    private TextView mTxtLookCount;
    private TextView mTxtCommCount;

    public static Fragment newInstance() {
        MsgChatFragment fragment = new MsgChatFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_msg_chat, null);
        mTxtMsgDesc = (TextView) rootView.findViewById(R.id.msg_chat_txt_msg_desc);
        mTxtLookDesc = (TextView) rootView.findViewById(R.id.msg_chat_txt_look_desc);
        mTxtCommDesc = (TextView) rootView.findViewById(R.id.msg_chat_txt_comm_desc);
        mTxtMsgCount = (TextView) rootView.findViewById(R.id.msg_chat_txt_msg_count);
        mTxtLookCount = (TextView) rootView.findViewById(R.id.msg_chat_txt_look_count);
        mTxtCommCount = (TextView) rootView.findViewById(R.id.msg_chat_txt_comm_count);
        rootView.findViewById(R.id.msg_chat_ll_msg).setOnClickListener(this);
        rootView.findViewById(R.id.msg_chat_ll_look).setOnClickListener(this);
        rootView.findViewById(R.id.msg_chat_ll_comm).setOnClickListener(this);
        // Paired with the unregister in onDestroyView, so events are delivered only between these
        // two points of the view's life.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means counts change after the user returns from one of the
        // lists opened in onClick.
        getMsgAmount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check keeps unregister from running for a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_chat_ll_msg:
                startActivity(new Intent(getApplicationContext(), NewsList2Activity.class));
                break;
            case R.id.msg_chat_ll_look:
                // The same activity serves both the look and chat rows; only the search_type extra
                // differs, 4 here and 5 for the chat row.
                Intent lookIntent = new Intent(getApplicationContext(), ResumeListActivity.class);
                lookIntent.putExtra("search_type", 4);
                startActivity(lookIntent);
                break;
            case R.id.msg_chat_ll_comm:
                Intent commIntent = new Intent(getApplicationContext(), ResumeListActivity.class);
                commIntent.putExtra("search_type", 5);
                startActivity(commIntent);
                break;
            default:
                break;
        }
    }

    private void getMsgAmount() {
        CommAPIClient.get().getMsgAmount(this, new Callback.NetCallback<MsgAmountInfo>() {
            @Override
            public void onSuccess(MsgAmountInfo msgAmountInfo) {
                // The int is turned into a String first because TextView.setText(int) would treat
                // the number as a resource id. INVISIBLE rather than GONE keeps the badge's space
                // in the layout, so a count of 0 hides the badge without shifting the row, while a
                // count of 3 shows "3".
                mTxtMsgCount.setText("" + msgAmountInfo.getNewNoticeTotal());
                mTxtMsgCount.setVisibility(msgAmountInfo.getNewNoticeTotal() > 0 ? View.VISIBLE : View.INVISIBLE);
                mTxtMsgDesc.setText(msgAmountInfo.getNoticeTotal() + "条系统消息");
                mTxtLookCount.setText("" + msgAmountInfo.getNewLookJobPersonalTotal());
                mTxtLookCount.setVisibility(msgAmountInfo.getNewLookJobPersonalTotal() > 0 ? View.VISIBLE : View.INVISIBLE);
                mTxtLookDesc.setText("共有" + msgAmountInfo.getLookJobPersonalTotal() + "个职位被求职者查看");
                mTxtCommCount.setText("" + msgAmountInfo.getNewChatTotal());
                mTxtCommCount.setVisibility(msgAmountInfo.getNewChatTotal() > 0 ? View.VISIBLE : View.INVISIBLE);
                mTxtCommDesc.setText(msgAmountInfo.getChatUserTotal() + "位求职者与我沟通");
            }
        });
    }

    /**
     * MAIN thread mode makes the reload start on the UI thread. Any push event triggers a full
     * reload, and the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMsgEvent(JPushEventInfo info) {
        getMsgAmount();
    }
}
