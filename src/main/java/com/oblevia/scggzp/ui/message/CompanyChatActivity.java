/*
 * Shows a chat between the signed-in user and the person whose résumé came in the launching
 * intent, with a header card built from that résumé. Messages live in one list shared with the
 * adapter and kept in ascending id order: pull-to-refresh prepends older pages, push events append
 * newer ones, and sending appends a locally built message. Locally sent ids are tracked so that
 * fetching newer messages still starts from the last message fetched rather than the last one
 * sent.
 */
package com.oblevia.scggzp.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.ChatAPIClient;
import com.oblevia.scggzp.base.BaseException;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.ChatMsgInfo;
import com.oblevia.scggzp.bean.JPushEventInfo;
import com.oblevia.scggzp.bean.ResumeListInfo;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.message.adapter.ChatMsgAdapter;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyChatActivity extends BaseActivity_TitleBar {
    /**
     * Intent extra key under which the launcher passes the résumé as a Serializable.
     */
    public final static String COMPANY_INFO_DATA = "resume_info_data";
    private PullRecycleView mRecycleView;
    private EditText mEtSendMsg;
    private View mBtnSend;
    private ChatMsgAdapter mAdapter;
    private ResumeListInfo mResumeInfo;
    private List<ChatMsgInfo> mChatMsgList = new ArrayList<>();
    /**
     * Same pattern the adapter parses with, so locally sent messages must be stamped in this
     * format for time headers to work.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private long mMineId;
    /**
     * Ids of messages appended locally by sendMsg.
     */
    private List<Long> mSentIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_chat);
        super.onCreate(savedInstanceState);

        hideRightBtn();

        mRecycleView = (PullRecycleView) findViewById(R.id.chat_rv_list);
        // The adapter gets this same list instance, so every later change to mChatMsgList must be
        // followed by a notify call.
        mAdapter = new ChatMsgAdapter(this, mChatMsgList);
        mRecycleView.setAdapter(mAdapter);

        mRecycleView.setPullLoadMoreListener(new PullRecycleView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadOldMsgData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        mEtSendMsg = (EditText) findViewById(R.id.company_chat_et_msg);
        mBtnSend = findViewById(R.id.company_chat_btn_send);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMsg();
            }
        });

        // Must run before loadOldMsgData, which reads mResumeInfo for the other user's id.
        initResumeInfo();
        loadOldMsgData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initResumeInfo() {
        mResumeInfo = (ResumeListInfo) getIntent().getSerializableExtra(COMPANY_INFO_DATA);
        // Stored as an int, defaulting to 0 when no user id has been saved.
        mMineId = SPUtils.getInstance(CompilationConfig.SP_USER).getInt(CompilationConfig.SP_KEY_USER_USERID, 0);
        mAdapter.setMineId(mMineId);

        if (mResumeInfo != null) {
            setTitleText(mResumeInfo.getName());

            //头像
            ImageView companyImageView = (ImageView) findViewById(R.id.company_chat_img_photo);
            if (TextUtils.isEmpty(mResumeInfo.getPhoto())) {
                companyImageView.setImageResource(R.mipmap.profile_picture);
            } else {
                Picasso.with(this).load(mResumeInfo.getPhoto()).placeholder(R.mipmap.profile_picture).error(R.mipmap.profile_picture).into(companyImageView);
            }

            //姓名、职位、学历
            ((TextView) findViewById(R.id.company_chat_txt_name)).setText(mResumeInfo.getName());
            ((TextView) findViewById(R.id.company_chat_txt_position)).setText(mResumeInfo.getPosition());
            // Joins experience, education and salary with single spaces, keeping the spaces even
            // when a part is empty; e.g. experience "3y", no education and salary "5k" give "3y
            // 5k".
            String descStr = "";
            if (!TextUtils.isEmpty(mResumeInfo.getWorkExperience())) {
                descStr += mResumeInfo.getWorkExperience();
            }
            descStr += " ";
            if (!TextUtils.isEmpty(mResumeInfo.getEducation())) {
                descStr += mResumeInfo.getEducation();
            }
            descStr += " ";
            if (!TextUtils.isEmpty(mResumeInfo.getSalary())) {
                descStr += mResumeInfo.getSalary();
            }
            ((TextView) findViewById(R.id.company_chat_txt_desc)).setText(descStr);
        }
    }

    private void loadOldMsgData() {
        long lastId;
        // The first item is the oldest held, so its id is the upper bound for the older page; 0 is
        // sent when nothing is held yet.
        if (mChatMsgList.size() > 0) {
            lastId = mChatMsgList.get(0).getId();
        } else {
            lastId = 0;
        }
        ChatAPIClient.get().getOldList(this, mResumeInfo.getUserId(), lastId, 0, 20, new Callback.NetCallback<List<ChatMsgInfo>>() {

            @Override
            public void onSuccess(List<ChatMsgInfo> chatMsgList) {
                if (chatMsgList.size() > 0) {
                    // Reversed so the page joins the list in ascending order; e.g. with ids 21..40
                    // held, a page of 20,19,…,1 becomes 1…20 and is inserted ahead of 21.
                    Collections.reverse(chatMsgList);
                    mChatMsgList.addAll(0, chatMsgList);
                    mAdapter.notifyDataSetChanged();
                }
                // Runs on empty results too, so the pull indicator always stops.
                mRecycleView.setRefreshing(false);
            }

            @Override
            public void onError(BaseException e) {
                mRecycleView.setRefreshing(false);
            }
        });
    }

    /**
     * Requests up to 20 messages after the last one held that was not sent from here, sending 0
     * when there is none.
     */
    private void loadNewMsgData() {
        long lastId = 0;
        for (int i = mChatMsgList.size() - 1; i >= 0; i--) {
            if (!mSentIds.contains(mChatMsgList.get(i).getId())) {
                lastId = mChatMsgList.get(i).getId();
                break;
            }
        }
        ChatAPIClient.get().getNewList(this, mResumeInfo.getUserId(), lastId, 0, 20, new Callback.NetCallback<List<ChatMsgInfo>>() {

            @Override
            public void onSuccess(List<ChatMsgInfo> chatMsgList) {
                // Example: held ids 10 and 11 (11 sent here) give lastId 10; a reply of 12,11
                // becomes 11,12, 11 is skipped as already held and 12 is appended.
                if (chatMsgList.size() > 0) {
                    Collections.reverse(chatMsgList);
                    for (ChatMsgInfo info : chatMsgList) {
                        if (!hasMsgId(info.getId())) {
                            mChatMsgList.add(info);
                        }
                    }
                    // Sorting restores id order, because messages fetched here can have lower ids
                    // than ones already appended locally by sendMsg.
                    Collections.sort(mChatMsgList, new Comparator<ChatMsgInfo>() {
                        @Override
                        public int compare(ChatMsgInfo a, ChatMsgInfo b) {
                            return Long.compare(a.getId(), b.getId());
                        }
                    });
                    mAdapter.notifyDataSetChanged();
                }
                mRecycleView.setRefreshing(false);
                if (mChatMsgList.size() > 0) {
                    mRecycleView.smoothScrollToPosition(mChatMsgList.size() - 1);
                }
            }

            @Override
            public void onError(BaseException e) {
                mRecycleView.setRefreshing(false);
            }
        });
    }

    /**
     * Linear scan over all held messages, so each check costs the list length.
     */
    private boolean hasMsgId(long id) {
        for (ChatMsgInfo info : mChatMsgList) {
            if (info.getId() == id) {
                return true;
            }
        }
        return false;
    }

    private void sendMsg() {
        // Whitespace-only input is treated as empty and nothing is sent.
        final String msg = mEtSendMsg.getText().toString().trim();
        if (TextUtils.isEmpty(msg))
            return;
        // The field is cleared as soon as the request is made, not when it succeeds.
        mEtSendMsg.setText("");
        ChatAPIClient.get().add(this, mMineId, mResumeInfo.getUserId(), msg, new Callback.NetCallback<Long>() {

            @Override
            public void onSuccess(Long newId) {

                // Built locally from the returned id instead of reloading. That id is recorded
                // so loadNewMsgData still asks for messages after the last one fetched.
                ChatMsgInfo newMsg = new ChatMsgInfo();
                newMsg.setFromUserId(mMineId);
                newMsg.setToUserId(mResumeInfo.getUserId());
                newMsg.setContent(msg);
                newMsg.setId(newId);
                mSentIds.add(newId);
                // Uses the device clock, not a server time, in the format the adapter parses.
                String createTime = dateFormat.format(new Date());
                newMsg.setCreateTime(createTime);
                mChatMsgList.add(newMsg);
                mAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Any JPushEventInfo delivered on the main thread triggers a fetch of newer messages; the
     * event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMsgEvent(JPushEventInfo event) {
        loadNewMsgData();
    }
}
