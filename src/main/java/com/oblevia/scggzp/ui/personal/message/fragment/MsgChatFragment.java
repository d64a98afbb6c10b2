package com.oblevia.scggzp.ui.personal.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseFragment;
import com.oblevia.scggzp.bean.JPushEventInfo;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.MsgAmountResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.news.NewsList2Activity;
import com.oblevia.scggzp.ui.personal.message.ChatCompanyListActivity;
import com.oblevia.scggzp.ui.personal.message.ResumeLookedCompanyListActivity;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息-聊天
 */

public class MsgChatFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and used as the loading-dialog context for the count request.
     */
    private Context mContext;
    private TextView mTxtMsgDesc;
    private TextView mTxtLookDesc;
    private TextView mTxtCommDesc;
    private TextView mTxtMsgCount;
    private TextView mTxtLookCount;
    private TextView mTxtCommCount;

    /**
     * Arguments are an empty Bundle; nothing reads them here.
     */
    public static Fragment newInstance() {
        MsgChatFragment fragment = new MsgChatFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        // Inflated with a null parent, so the root's own layout params are not taken from a
        // container.
        View rootView = inflater.inflate(R.layout.personal_msg_chat_fragment, null);
        mTxtMsgDesc = rootView.findViewById(R.id.msg_chat_txt_msg_desc);
        mTxtLookDesc = rootView.findViewById(R.id.msg_chat_txt_look_desc);
        mTxtCommDesc = rootView.findViewById(R.id.msg_chat_txt_comm_desc);
        mTxtMsgCount = rootView.findViewById(R.id.msg_chat_txt_msg_count);
        mTxtLookCount = rootView.findViewById(R.id.msg_chat_txt_look_count);
        mTxtCommCount = rootView.findViewById(R.id.msg_chat_txt_comm_count);
        rootView.findViewById(R.id.msg_chat_ll_msg).setOnClickListener(this);
        rootView.findViewById(R.id.msg_chat_ll_look).setOnClickListener(this);
        rootView.findViewById(R.id.msg_chat_ll_comm).setOnClickListener(this);
        // Registered here and unregistered in onDestroyView, so each created view registers once.
        // EventBus throws if the same subscriber registers twice while still registered.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are fetched again each time the fragment resumes, so they reflect reads done in
        // the opened list screens.
        getMsgAmount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check keeps onDestroyView from unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_chat_ll_comm:
                startActivity(new Intent(MyApp.getAppContext(), ChatCompanyListActivity.class));
                break;
            case R.id.msg_chat_ll_look:
                startActivity(new Intent(MyApp.getAppContext(), ResumeLookedCompanyListActivity.class));
                break;
            case R.id.msg_chat_ll_msg:
                startActivity(new Intent(MyApp.getAppContext(), NewsList2Activity.class));
                break;

        }
    }

    /**
     * With no connection, only a toast is shown and the counts keep their last values.
     */
    private void getMsgAmount() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
        } else {
            String url = ApiUrl.Common_GetMsgAmount;
            HashMap<String, Object> requestHeader = new HashMap<>();
            HashMap<String, Object> requestBody = new HashMap<>();
            new HttpRequest().genericsResponse(url, requestHeader, requestBody, new MyGenericsCallback<MsgAmountResponse>(new JsonGenericsSerializator(), mContext, true, getString(R.string.default_loading)) {
                // These fields record the outcome in onResponse; myAfter reads them to choose the
                // message.
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(MsgAmountResponse response, int id) {
                    // A null response only shows a toast; errorCode stays 0, so myAfter shows the
                    // generic failure message.
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    } else if (response.getResponseHeaderEntity().getCode() != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {
                        isSuccessFlag = true;
                        // The number is always set, even when it is 0. The badge then becomes
                        // INVISIBLE, which keeps its layout space. For example, 0 new notices
                        // hides the badge, while 3 shows "3".
                        mTxtMsgCount.setText(response.getResponseBody().getNewNoticeTotal() + "");
                        mTxtMsgCount.setVisibility(response.getResponseBody().getNewNoticeTotal() > 0 ? View.VISIBLE : View.INVISIBLE);
                        // The description uses the total count, not the new count. A total of 12
                        // shows "12条系统消息".
                        mTxtMsgDesc.setText(response.getResponseBody().getNoticeTotal() + "条系统消息");
                        mTxtLookCount.setText(response.getResponseBody().getNewLookResumeCompanyTotal() + "");
                        mTxtLookCount.setVisibility(response.getResponseBody().getNewLookResumeCompanyTotal() > 0 ? View.VISIBLE : View.INVISIBLE);
                        mTxtLookDesc.setText(response.getResponseBody().getLookResumeCompanyTotal() + "家企业查看了你的简历");
                        mTxtCommCount.setText(response.getResponseBody().getNewChatTotal() + "");
                        mTxtCommCount.setVisibility(response.getResponseBody().getNewChatTotal() > 0 ? View.VISIBLE : View.INVISIBLE);
                        mTxtCommDesc.setText(response.getResponseBody().getChatUserTotal() + "家企业与我沟通");
                    }
                }

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void myAfter(int id) {
                    // Connectivity is checked again after the request, so a connection lost during
                    // the call gets the no-network toast instead of a failure message.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    } else {
                        if (!isSuccessFlag) {
                            // Header code 300 means the token is no longer valid. The user is sent
                            // to login instead of being shown the generic failure message.
                            if (errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            } else {
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.default_loading_failure));
                            }
                        }
                    }
                }
            }, mContext);
        }
    }

    /**
     * Delivered on the main thread, because the handler starts a request that later updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMsgEvent(JPushEventInfo jPushEventInfo) {
        getMsgAmount();
    }
}
