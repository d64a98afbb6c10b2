/*
 * Shows a chat screen where the signed-in user exchanges text messages with one other user about a
 * consultation, with that user's profile header above the message list. onCreate reads the ids and
 * the finish state from the Intent and calls getDataInfo; only a successful profile reply leads to
 * initData, which fills the header, builds the adapter and loads the newest page, after which
 * upward paging is switched on. mDataList holds the messages oldest first and is shared by the
 * older-page, push-refresh and send paths, and mSentIds records the ids of messages sent from
 * here. Every request uses the same callback pattern: onResponse records success and the error
 * code, and myAfter picks the toast, redirects to login on code 300 and continues the flow. Ending
 * the consultation goes through a confirm dialog and a server call, then closes the screen.
 */
package com.oblevia.scggzp.ui.expert;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.bean.JPushEventInfo;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ChatContent;
import com.oblevia.scggzp.models.ChatContentListResponse;
import com.oblevia.scggzp.models.CommonResponse;
import com.oblevia.scggzp.models.PersonalAllResponse;
import com.oblevia.scggzp.models.PersonalInfo;
import com.oblevia.scggzp.models.PreferencesDetail;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.expert.adapter.ExpertChatAdapter;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天中专家操作界面
 */

public class ChatWithPersonalActivity extends BaseActivity_TitleBar {

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_resumeDesc)
    TextView tvResumeDesc;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send_btn)
    TextView tvSendBtn;
    @BindView(R.id.ll_1)
    LinearLayout llTextContent;

    /**
     * Profile and job preferences of the other user, stored by getDataInfo only on a 200 reply;
     * initData fills the header only when both are non-null.
     */
    private PersonalInfo mPersonalInfo;
    private PreferencesDetail mPreferencesDetail;
    /**
     * Avatar options built in onCreate and passed to the adapter in initAdapter; initData builds
     * an equal set of its own for the header photo.
     */
    RequestOptions options;
    /**
     * Used only in sendMsg, to stamp the local copy of a sent message with the device clock rather
     * than a server time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Stays null until initAdapter runs from initData, which happens only after the profile
     * request succeeds; the paging, push and send callbacks all call into it.
     */
    private BaseQuickAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Sent as the name in the end-consult call; finishChat returns without a request when it is
     * empty.
     */
    private String expertName = "";
    /**
     * Page size for every list request, so the first, older and newer fetches each ask for 10
     * messages.
     */
    private int pageSize = 10;
    /**
     * Local user id, handed to the adapter and set as fromUserId on messages built after a send.
     */
    private int mMineId = 0;
    private String mMinePhoto = "";
    /**
     * Sent only with each new message in sendMsg.
     */
    private int appointId = 0;//预约ID
    /**
     * May start at 0; a send whose reply carries a positive consultId adopts it, and only then
     * does the end button call finishConfirm, since onRightButtonClick needs it above 0.
     */
    private int consultId = 0;//咨询ID
    /**
     * Must be positive: at 0 getDataInfo stops with a data-error toast, so neither the header nor
     * any messages load, and finishChat returns early.
     */
    private int toUserId = 0;//用户ID
    private int scoreStatus =0;//评分
    /**
     * Read once in onCreate to choose the end button and input row visibility; finishChat sets it
     * to 1 just before the screen closes.
     */
    private int finishStatus = 0;//结束  0未结束  1已结束   2对方已结束
    private int score = 0;//评星
    /**
     * Messages in display order, oldest at index 0 and newest last; older pages are inserted at
     * the front and new or sent messages go at the end, so index 0 is the cursor for older pages
     * and size minus 1 is the scroll target.
     */
    private List<ChatContent> mDataList = new ArrayList<>();
    /**
     * Passed with mDataList to ChatContent.lastFetchedId; entries are only added, never removed,
     * while the screen lives.
     */
    private List<Long> mSentIds = new ArrayList<>();// Ids of messages appended locally by sendMsg
    @Override protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.expert_chat_with_personal_activity);
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the window opens, so it only appears once the input is
        // tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        setTitleText("专家咨询");

        expertName = UserUtils.getUserName();
        mMineId = UserUtils.getUserId();
        mMinePhoto = UserUtils.getExpertPhoto();

        // Every extra defaults to 0 when missing; a missing toUserId leaves the screen empty
        // because getDataInfo refuses to run.
        appointId = getIntent().getIntExtra("appointId",0);
        consultId = getIntent().getIntExtra("consultId",0);
        toUserId = getIntent().getIntExtra("toUserId",0);
        scoreStatus = getIntent().getIntExtra("scoreStatus",0);
        finishStatus = getIntent().getIntExtra("finishStatus",0);
        score = getIntent().getIntExtra("score",0);

        //0未结束 可以聊天 1已结束 2对方已经支持可以结束操作 else 末知状态 不可以聊天
        if (finishStatus == 0 || finishStatus == 2){
            setRightButtonText("结束咨询");
        }else {
            hideRightBtn();
        }

        //0未结束 可以聊天 1已结束 2对方已经支持可以结束操作 else 末知状态 不可以聊天
        if (finishStatus == 0){
            llTextContent.setVisibility(View.VISIBLE);
        }else if (finishStatus == 1){
            llTextContent.setVisibility(View.GONE);
        }else if (finishStatus == 2){
            llTextContent.setVisibility(View.GONE);
        }else {
            llTextContent.setVisibility(View.GONE);
        }

        // A plain top-to-bottom layout; the callbacks scroll to the last row themselves to show
        // the newest message.
        mRecyclerView = findViewById(R.id.rv_chat_content_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // Starts the load chain: profile reply, then initData, then the adapter and the first page
        // of messages.
        getDataInfo();

        // CenterCrop fills the target first, then all four corners are rounded.
        MultiTransformation transformation = new MultiTransformation<>(new CenterCrop(),new RoundedCornersTransformation(100, 1, RoundedCornersTransformation.CornerType.ALL));
        options = new RequestOptions();
        options.transform(transformation);
        // With the memory cache skipped, each bind loads the avatar again from Glide's disk cache
        // or the network.
        options.skipMemoryCache(true);
        options.placeholder(R.mipmap.profile_picture);
        options.error(R.mipmap.profile_picture);

        SoftKeyInputHidUtils.assistActivity(this);
    }

    /**
     * Does nothing while consultId is 0; it can become positive later through a send reply.
     */
    @Override protected void onRightButtonClick() {
        if (consultId > 0){
            finishChatConfirm(consultId);
        }
    }

    /**
     * Shows a dark confirm dialog; the first button only dismisses it, the second calls finishChat
     * with the given id and then dismisses.
     */
    protected void finishChatConfirm(final int consultId){
        final NormalDialog dialog = new NormalDialog(ChatWithPersonalActivity.this);
        dialog
                .isTitleShow(false)
                .bgColor(Color.parseColor("#383838"))
                .cornerRadius(5)
                .content("您确认要结束本次咨询吗？")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#ffffff"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(0.85f)
                .show();

        // Listeners are given in button order: the first cancels, the second confirms.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        finishChat(consultId);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Ends the consultation on the server. Returns silently when consultId, toUserId or expertName
     * is missing, toasts when offline, and on success toasts, hides the end button and input, sets
     * finishStatus to 1 and closes the activity.
     */
    protected void finishChat(int consultId){

        if (consultId <= 0 || toUserId <= 0 || TextUtils.isEmpty(expertName)){
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(),this.getString(R.string.network_no));
            return;
        }
        HashMap<String, Object> header = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("consultId", consultId);
        params.put("toUserId", toUserId);
        params.put("name", expertName);
        HttpRequest httpRequest = new HttpRequest();
        // This callback gets true and a loading text, unlike the message list calls, which pass
        // false and an empty string.
        httpRequest.genericsResponse(ApiUrl.Expert_Chat_EndConsult, header, params, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), ChatWithPersonalActivity.this, true, this.getString(R.string.finish_loading)) {

            // Per-request state of the anonymous callback: onResponse writes it and myAfter reads
            // it to choose the outcome.
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                // isSuccessFlag stays false here, so no success steps run for this request.
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(),ChatWithPersonalActivity.this.getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ResponseEntity response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(),ChatWithPersonalActivity.this.getString(R.string.exception_uncatch));
                } else {
                    // Any header code other than 200 is a failure; its code and message are kept
                    // for myAfter.
                    if (response.getResponseHeaderEntity().getCode() != 200) {//失败
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {//成功
                        isSuccessFlag = true;
                    }
                }
            }

            @Override
            public void myBefore(Request request, int id) {
            }
            @Override
            public void myAfter(int id) {
                // If the connection is gone here and the request did not succeed, only the network
                // message is shown.
                if (!isSuccessFlag && !NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    return;
                }
                // Code 300 shows the token-invalid toast and sends the user to login; any other
                // failure shows the finish-failure toast.
                if (!isSuccessFlag) {
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                    } else {
                        ToastUtils.showCustom2(MyApp.getAppContext(), ChatWithPersonalActivity.this.getString(R.string.finish_failure));
                    }
                } else {
                    // State and views are updated before finish() closes the screen.
                    ToastUtils.showCustom2(MyApp.getAppContext(), ChatWithPersonalActivity.this.getString(R.string.finish_success));
                    hideRightBtn();
                    finishStatus = 1;
                    llTextContent.setVisibility(View.GONE);
                    finish();
                }
            }
        }, this);
    }

    /**
     * Loads the other user's profile and job preferences by toUserId with isPush 0. initData runs
     * only from myAfter on success, so when this request fails or the device is offline at that
     * point, no adapter is built and no messages load.
     */
    private void getDataInfo() {

        if (toUserId <= 0) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data));
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), this.getString(R.string.network_no));
            return;
        }
        HashMap<String, Object> header = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", toUserId);
        params.put("isPush", 0);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.genericsResponse(ApiUrl.Company_GetResumeDetail, header, params, new MyGenericsCallback<PersonalAllResponse>(new JsonGenericsSerializator(), ChatWithPersonalActivity.this, true, this.getString(R.string.default_loading)) {

            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(),ChatWithPersonalActivity.this.getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(PersonalAllResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(),ChatWithPersonalActivity.this.getString(R.string.exception_uncatch));
                } else {
                    if (response.getResponseHeaderEntity().getCode() != 200) {//失败
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {//成功
                        isSuccessFlag = true;

                        // Both objects are taken from the body; initData checks each for null
                        // before filling the header.
                        mPersonalInfo = response.getResponseBody().getPersonalInfo();
                        mPreferencesDetail = response.getResponseBody().getPreferencesDetail();
                    }
                }
            }

            @Override
            public void myBefore(Request request, int id) {
            }
            @Override
            public void myAfter(int id) {
                // Unlike finishChat, offline is checked before the success flag, so losing the
                // network after a good reply still skips initData and the message load.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    return;
                }
                if (!isSuccessFlag) {
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                    } else {
                        // Failures other than code 300 show the generic load-failure toast and
                        // leave the screen without a list.
                        ToastUtils.showCustom2(MyApp.getAppContext(), ChatWithPersonalActivity.this.getString(R.string.default_loading_failure));
                    }
                } else {
                    initData();
                }
            }
        }, this);
    }

    /**
     * The header is filled only when both profile parts arrived, but the adapter and the first
     * message page load either way.
     */
    private void initData() {
        if (mPersonalInfo != null && mPreferencesDetail != null){

            tvName.setText(mPersonalInfo.getName());
            tvPosition.setText(mPreferencesDetail.getPositionName());

            // Parts are joined with " | ", for example "3年", "本科" and "5-8K" give "3年 | 本科 |
            // 5-8K". Parts that are empty are left out with their separator.
            String resumeDesc = "";
            if (!TextUtils.isEmpty(mPersonalInfo.getWorkExperience())){
                resumeDesc += mPersonalInfo.getWorkExperience();
            }
            if (!TextUtils.isEmpty(mPersonalInfo.getEducationName())){
                resumeDesc += (resumeDesc.isEmpty() ? "" : " | ") + mPersonalInfo.getEducationName();
            }
            if (!TextUtils.isEmpty(mPreferencesDetail.getSalaryName())){
                resumeDesc += (resumeDesc.isEmpty() ? "" : " | ") + mPreferencesDetail.getSalaryName();
            }
            tvResumeDesc.setText(resumeDesc);

            // Same transformation as the options field, rebuilt here for the header photo.
            MultiTransformation transformation = new MultiTransformation<>(new CenterCrop(),new RoundedCornersTransformation(100, 1, RoundedCornersTransformation.CornerType.ALL));
            RequestOptions options = new RequestOptions();
            options.transform(transformation);
            options.skipMemoryCache(true);
            options.placeholder(R.mipmap.profile_picture);
            options.error(R.mipmap.profile_picture);
            Glide.with(this).load(mPersonalInfo.getPhoto()).apply(options).into(ivPhoto);
        }

        initAdapter();
        initMsgData();
    }

    private void initAdapter() {
        // Item layout, avatar options, context and the local user id are handed to
        // ExpertChatAdapter; the RecyclerView shows it straight away and rows arrive through
        // initMsgData.
        mAdapter = new ExpertChatAdapter(R.layout.expert_chat_content_item,options,this,mMineId);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Turns on the adapter's up-fetch so that scrolling near the top, at the start position 1,
     * calls loadOldMsgData. It runs again after every first-page and older-page request completes,
     * which re-arms paging even after loadOldMsgData switched it off.
     */
    private void setUpFetch() {
        mAdapter.setUpFetchEnable(true);// 开启上拉加载更多
        mAdapter.setStartUpFetchPosition(1);//设置触发上拉加载更多的位置
        // 自定义上拉加载更多监听
        mAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override public void onUpFetch() {
                loadOldMsgData();
            }
        });
    }

    /**
     * Loads the newest page with lastId 0, page 0 and size pageSize. The reply is reversed to
     * oldest first: a reply of [30, 29, 28] becomes [28, 29, 30], and the list is scrolled to
     * index 2, the newest message.
     */
    private void initMsgData() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }

        HashMap<String, Object> header = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("consultId", consultId);
        params.put("toUserId", toUserId);
        params.put("lastId", 0);
        params.put("page", 0);
        params.put("size", pageSize);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.genericsResponse(ApiUrl.Expert_Chat_GetOldList, header, params, new MyGenericsCallback<ChatContentListResponse>(new JsonGenericsSerializator(), ChatWithPersonalActivity.this, false,"") {

            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ChatContentListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else {
                    if (response.getResponseHeaderEntity().getCode() != 200) {//失败
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {//成功

                        if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0){

                            isSuccessFlag = true;

                            ArrayList<ChatContent> reverseList = response.getResponseBody().getData();
                            Collections.reverse(reverseList);

                            // addData receives all of mDataList rather than just this page; when
                            // mDataList was empty before this page, the two hold the same
                            // messages.
                            mDataList.addAll(0,reverseList);
                            mAdapter.addData(0, mDataList);
                            mRecyclerView.scrollToPosition(mDataList.size() - 1);
                        }
                    }
                }
            }

            @Override
            public void myBefore(Request request, int id) {
            }
            // An empty first page leaves isSuccessFlag false with error code 0, so no toast is
            // shown; setUpFetch runs on every outcome so older pages can still be requested.
            @Override
            public void myAfter(int id) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else if (!isSuccessFlag) {
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                    }
                }

                setUpFetch();
            }
        }, this);
    }

    /**
     * Fetches the page older than the first held message, using its id as lastId; with an empty
     * list the cursor is 0, the same as the first load.
     */
    private void loadOldMsgData() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }

        // Marks a fetch as in progress. A non-empty page or a failed request clears this flag below.
        mAdapter.setUpFetching(true);

        // With held ids 28, 29 and 30 the request sends lastId 28; a reply [27, 26] is reversed to
        // [26, 27] and inserted at index 0 in both lists, giving 26 to 30.
        long lastId = 0;
        if (mDataList.size() > 0){
            lastId = mDataList.get(0).getId();
        }

        HashMap<String, Object> header = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("consultId", consultId);
        params.put("toUserId", toUserId);
        params.put("lastId", lastId);
        params.put("page", 0);
        params.put("size", pageSize);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.genericsResponse(ApiUrl.Expert_Chat_GetOldList, header, params, new MyGenericsCallback<ChatContentListResponse>(new JsonGenericsSerializator(), ChatWithPersonalActivity.this, false,"") {

            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ChatContentListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else {
                    if (response.getResponseHeaderEntity().getCode() != 200) {//失败
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {//成功

                        if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0){

                            isSuccessFlag = true;

                            ArrayList<ChatContent> reverseList = response.getResponseBody().getData();
                            Collections.reverse(reverseList);

                            mDataList.addAll(0,reverseList);
                            // Only the new page goes to the adapter, at index 0, so its rows stay
                            // in the same order as mDataList.
                            mAdapter.addData(0, reverseList);

                            // Up-fetch is cleared and switched off after a page; myAfter switches
                            // it back on through setUpFetch.
                            mAdapter.setUpFetching(false);
                            mAdapter.setUpFetchEnable(false);
                        } else {
                            // An empty page keeps the in-progress flag set.
                            isSuccessFlag = true;
                        }
                    }
                }
            }

            @Override
            public void myBefore(Request request, int id) {
            }
            @Override
            public void myAfter(int id) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else if (!isSuccessFlag) {
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                    }
                }

                // A failure clears the busy flag so the next scroll to the top can try again; a
                // page with rows has already cleared it above.
                if (!isSuccessFlag) {
                    mAdapter.setUpFetching(false);
                }
                setUpFetch();
            }
        }, this);
    }

    /**
     * Fetches messages newer than the cursor from the new-list endpoint, with the same page and
     * size as the other list calls. The reply is reversed to oldest first and merged into
     * mDataList, and setNewData replaces the adapter's rows with a copy rather than inserting a
     * range.
     */
    private void loadNewMsgData() {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        long lastId = 0;
        // The newest item not sent from here is the cursor for anything newer, so messages the
        // other side sent before ours are still fetched. With none the cursor is 0.
        lastId = ChatContent.lastFetchedId(mDataList, mSentIds);

        HashMap<String, Object> header = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        // Same parameter names as the older-page request; only the endpoint and the way lastId is
        // picked differ.
        params.put("consultId", consultId);
        params.put("toUserId", toUserId);
        params.put("lastId", lastId);
        params.put("page", 0);
        params.put("size", pageSize);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.genericsResponse(ApiUrl.Expert_Chat_GetNewList, header, params, new MyGenericsCallback<ChatContentListResponse>(new JsonGenericsSerializator(), ChatWithPersonalActivity.this, false,"") {

            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ChatContentListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else {
                    if (response.getResponseHeaderEntity().getCode() != 200) {//失败
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {//成功

                        if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0){

                            isSuccessFlag = true;

                            // Up-fetch is on and marked busy while rows are appended and scrolled
                            // to. It is left on afterwards, so older pages can still be paged in.
                            mAdapter.setUpFetchEnable(true);// 开启上拉加载更多
                            mAdapter.setUpFetching(true);

                            ArrayList<ChatContent> newList = response.getResponseBody().getData();
                            Collections.reverse(newList);

                            // Only messages not already held are added, mDataList is kept ordered
                            // by id, and the adapter gets a copy of it.
                            ChatContent.merge(mDataList, newList);
                            mAdapter.setNewData(new ArrayList<>(mDataList));

                            mAdapter.setUpFetching(false);
                            mAdapter.setUpFetchEnable(true);

                            // Scrolls to the newest message after the adapter has taken the merged
                            // list.
                            mRecyclerView.scrollToPosition(mDataList.size() - 1);
                        }
                    }
                }
            }

            @Override
            public void myBefore(Request request, int id) {
            }
            // Up-fetch is not re-armed here, since a reply with rows already left it enabled; an
            // empty reply keeps isSuccessFlag false with code 0, so nothing is shown.
            @Override
            public void myAfter(int id) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    return;
                }
                if (!isSuccessFlag) {
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                    }
                }
            }
        }, this);
    }

    /**
     * Sends the trimmed text as type 1 with appointId, consultId and toUserId. On a reply with a
     * positive message id the input is cleared, a ChatContent carrying that id is appended to both
     * lists and shown, and nothing is fetched again.
     */
    private void sendMsg() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        // The check runs on the trimmed text, which is what gets sent.
        if (StringUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "发送内容不能为空");
            return;
        }

        // Taps on the send button are blocked until myAfter makes it clickable again.
        tvSendBtn.setClickable(false);

        // The same trimmed text that passed the empty check above.
        final String msg = etContent.getText().toString().trim();

        HashMap<String, Object> header = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("appointId", appointId);
        params.put("consultId", consultId);
        params.put("toUserId", toUserId);
        params.put("type", 1);//目前先支持发送文字，type为1
        params.put("content", msg);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.genericsResponse(ApiUrl.Expert_Chat_Add, header, params, new MyGenericsCallback<CommonResponse>(new JsonGenericsSerializator(), ChatWithPersonalActivity.this, false,"") {

            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(CommonResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else {
                    if (response.getResponseHeaderEntity().getCode() != 200) {//失败
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {//成功

                        // A reply id of 0 or less is not treated as sent: the text stays in the
                        // input and isSuccessFlag stays false.
                        if (response.getResponseBody().getId() > 0){

                            isSuccessFlag = true;

                            etContent.setText("");

                            // Only the first send of a new consult adopts the server's consultId;
                            // a consultId already set is never replaced.
                            if (consultId == 0 && response.getResponseBody().getConsultId() > 0){
                                consultId = response.getResponseBody().getConsultId();
                            }

                            // Up-fetch is marked busy while the row is appended, then left enabled
                            // and idle below.
                            mAdapter.setUpFetchEnable(true);// 开启上拉加载更多
                            mAdapter.setUpFetching(true);

                            ChatContent bean = new ChatContent();
                            // The server id is kept on the local copy and recorded, so the next
                            // loadNewMsgData still uses the last message fetched as its cursor.
                            bean.setId(response.getResponseBody().getId());
                            mSentIds.add(response.getResponseBody().getId());
                            bean.setFromUserId(mMineId);
                            bean.setToUserId(toUserId);
                            bean.setContentType(1);
                            bean.setContent(msg);
                            bean.setFromUserPhoto(mMinePhoto);
                            // The local copy carries the device time formatted with dateFormat,
                            // not a time from the server.
                            bean.setCreateTime(dateFormat.format(new Date()));
                            // A text message has time 0 and an empty path.
                            bean.setTime(0);
                            bean.setPath("");

                            // addData gets a one-item list, so only the new row is appended,
                            // matching the item just added to mDataList.
                            List<ChatContent> newList = new ArrayList<>();
                            mDataList.add(bean);
                            newList.add(bean);
                            mAdapter.addData(newList);

                            mAdapter.setUpFetching(false);
                            mAdapter.setUpFetchEnable(true);

                            mRecyclerView.scrollToPosition(mDataList.size() - 1);
                        }
                    }
                }
            }

            @Override
            public void myBefore(Request request, int id) {
            }
            @Override
            public void myAfter(int id) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else if (!isSuccessFlag) {
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                    }
                }

                // Runs for every request that reaches myAfter, so the button comes back after
                // failures and offline replies as well.
                tvSendBtn.setClickable(true);
            }
        }, this);
    }

    /**
     * Hides the keyboard first, then sends unless OtherUtils reports a fast repeat click; a
     * filtered tap still hides the keyboard.
     */
    @OnClick({R.id.tv_send_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_btn:
                KeyboardUtils.hideSoftInput(this, 0);
                if (!OtherUtils.isFastDoubleClick()) {
                    sendMsg();
                }
                break;

        }
    }

    /**
     * Runs on the main thread, so loadNewMsgData and its callbacks can update views; the event's
     * content is not read, so every such event triggers a fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMsgEvent(JPushEventInfo eventInfo) {
        // Fetches messages after the newest one fetched.
        loadNewMsgData();
    }

    /**
     * These lifecycle overrides only call through to the base class.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
