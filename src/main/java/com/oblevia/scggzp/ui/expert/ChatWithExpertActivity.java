/*
 * Shows one expert consultation as a chat. It reads the consultation's ids and status flags from
 * the launching Intent and fetches the expert's profile. Only when that profile request succeeds
 * does it create the list adapter and load the latest page of messages. Older pages load when the
 * list is scrolled up to its top. Newer ones load when an EventBus push event arrives. Sent
 * messages are appended locally once the server confirms them with an id. Each request follows one
 * pattern: onResponse sets isSuccessFlag and errorCode, and myAfter turns them into toasts, a
 * login redirect for code 300, or the next step.
 */
package com.oblevia.scggzp.ui.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.bean.JPushEventInfo;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.constants.PageConstants;
import com.oblevia.scggzp.models.ChatContent;
import com.oblevia.scggzp.models.ChatContentListResponse;
import com.oblevia.scggzp.models.CommonResponse;
import com.oblevia.scggzp.models.ExpertDetailResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.expert.adapter.ExpertChatAdapter;
import com.oblevia.scggzp.utils.ActivityUtils;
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
 * All state lives in plain fields shared by the asynchronous callbacks below. The ids are read
 * once from the Intent in onCreate, except consultId, which sendMsg may replace with the id the
 * server returns.
 */
public class ChatWithExpertActivity extends BaseActivity_TitleBar {
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score_btn)
    TextView tvScoreBtn;
    @BindView(R.id.tv_workUnit)
    TextView tvWorkUnit;
    @BindView(R.id.tv_send_btn)
    TextView tvSendBtn;
    /**
     * llScore and llTextContent are switched together by finishStatus in onCreate and both hidden
     * by a successful score result. llTextContent is also hidden when a push says the consultation
     * has ended.
     */
    @BindView(R.id.ll_3)
    LinearLayout llScore;
    @BindView(R.id.ll_1)
    LinearLayout llTextContent;
    @BindView(R.id.et_content)
    EditText etContent;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    /**
     * Avatar options built in onCreate and passed to ExpertChatAdapter by initAdapter. initData
     * builds its own local copy with the same settings for the header photo.
     */
    RequestOptions options;

    /**
     * Stamps a locally sent message with the device clock in the default time zone, in the pattern
     * year-month-day hour:minute:second.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Page size sent as "size" by each of the three message-list requests: the first page, history
     * pages and new messages.
     */
    private int pageSize = 10;
    /**
     * Identifies the signed-in user. It is stamped as sender on messages built in sendMsg and
     * passed to the adapter, while mMinePhoto becomes their sender photo.
     */
    private int mMineId = 0;
    private String mMinePhoto = "";
    /**
     * These six values are read from Intent extras in onCreate, with 0 when an extra is missing. A
     * toUserId of 0 or less stops getDataInfo before any request is made.
     */
    private int appointId = 0;
    private int consultId = 0;
    private int toUserId = 0;
    private int scoreStatus = 0;
    private int finishStatus = 0;
    private int score = 0;
    /**
     * Set only when the profile response has code 200 and both userId and expertId are above 0.
     * Otherwise it stays null.
     */
    private ExpertDetailResponse.ResponseBody mDetailInfo;

    /**
     * Mirrors the adapter's list, oldest first. initMsgData and loadOldMsgData insert at index 0
     * of both, and sendMsg appends to both. So get(0) is the oldest message, used as lastId for
     * history, and size() - 1 is the adapter position of the newest one.
     */
    private List<ChatContent> mDataList = new ArrayList<>();
    /**
     * Ids of messages appended locally by sendMsg.
     */
    private List<Long> mSentIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already finds the
        // content view. The bound panels are used a few lines below.
        setContentView(R.layout.expert_chat_with_expert_activity);
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen first opens, even though the input field
        // is visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Title "Expert consultation", with the title bar's right-hand button hidden.
        setTitleText("专家咨询");
        hideRightBtn();

        mMineId = UserUtils.getUserId();
        mMinePhoto = UserUtils.getPersonalPhoto();

        // consultId may legitimately be 0 here. It is then sent as 0 until a successful sendMsg
        // returns a real one.
        appointId = getIntent().getIntExtra("appointId", 0);
        consultId = getIntent().getIntExtra("consultId", 0);
        toUserId = getIntent().getIntExtra("toUserId", 0);
        scoreStatus = getIntent().getIntExtra("scoreStatus", 0);
        finishStatus = getIntent().getIntExtra("finishStatus", 0);
        score = getIntent().getIntExtra("score", 0);

        // Worked cases: finishStatus 0 shows the input panel and hides scoring. finishStatus 1
        // with scoreStatus 0 hides the input and shows the score button. finishStatus 1 with
        // scoreStatus 1 hides both. Any other value, such as 2, hides both panels.
        if (finishStatus == 0){
            llScore.setVisibility(View.GONE);
            llTextContent.setVisibility(View.VISIBLE);
        }else if (finishStatus == 1){
            llTextContent.setVisibility(View.GONE);
            // 如果未评分，显示评分按钮
            if (scoreStatus == 0){
                llScore.setVisibility(View.VISIBLE);
            }else {
                llScore.setVisibility(View.GONE);
            }
        }else {
            llScore.setVisibility(View.GONE);
            llTextContent.setVisibility(View.GONE);
        }

        // Vertical list with newest messages at the end. The callbacks scroll to mDataList.size()
        // - 1 to show them.
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_chat_content_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Starts the whole chain. The adapter and the first message page are created only inside
        // this request's successful callback, so mAdapter stays null until then.
        getDataInfo();

        // Center crop, then all corners rounded with radius 100 and margin 1.
        // skipMemoryCache(true) makes Glide bypass its memory cache, and profile_picture shows
        // while loading and on error.
        MultiTransformation multi = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(100, 1, RoundedCornersTransformation.CornerType.ALL));
        options = new RequestOptions();
        options.transform(multi);
        options.skipMemoryCache(true);
        options.placeholder(R.mipmap.profile_picture);
        options.error(R.mipmap.profile_picture);

        SoftKeyInputHidUtils.assistActivity(this);
    }

    /**
     * 从服务器获取信息
     */
    private void getDataInfo(){
        // Without a valid expert user id the screen shows the data error toast and loads neither
        // profile nor messages.
        if (toUserId <= 0){
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data));
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            return;
        }

        // Headers are empty and the only parameter is userId. This is the one request here that
        // passes true and a loading message to its callback; the others pass false and an empty
        // string.
        HashMap<String, Object> headers = new HashMap<String, Object>();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userId", toUserId);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.genericsResponse(ApiUrl.Expert_GetExpertDetail, headers, paramsMap, new MyGenericsCallback<ExpertDetailResponse>(new JsonGenericsSerializator(), this, true, getString(R.string.default_loading)) {
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ExpertDetailResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                } else {
                    // A non-200 code is kept for myAfter. A 200 response still counts as a failure
                    // unless both userId and expertId are positive.
                    if (response.getResponseHeaderEntity().getCode() != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {
                        if (response.getResponseBody().getUserId() > 0 && response.getResponseBody().getExpertId() > 0){
                            isSuccessFlag = true;
                            mDetailInfo = response.getResponseBody();
                        }
                    }
                }
            }

            @Override
            public void myBefore(Request request, int id) {

            }

            @Override
            public void myAfter(int id) {
                // Network is checked again here, so if it dropped during the request only the
                // no-network toast appears. Otherwise, code 300 shows the token-invalid toast and
                // redirects to login. Code 200 with expertId 0 leaves errorCode 0, which gives the
                // generic load-failure toast. Only success continues into initData.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    if (!isSuccessFlag) {//服务器返回错误码
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        } else {
                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_loading_failure));
                        }
                    } else {
                        initData();
                    }
                }
            }
        }, this);
    }

    /**
     * 初始化数据信息
     */
    private void initData(){
        // Fills the header from the profile. The local options below shadow the field but carry
        // identical settings.
        if(mDetailInfo != null){
            tvName.setText(mDetailInfo.getName());
            tvWorkUnit.setText(mDetailInfo.getWorkUnit());

            MultiTransformation multi = new MultiTransformation<>(
                    new CenterCrop(),
                    new RoundedCornersTransformation(100, 1, RoundedCornersTransformation.CornerType.ALL));
            RequestOptions options = new RequestOptions();
            options.transform(multi);
            options.skipMemoryCache(true);
            options.placeholder(R.mipmap.profile_picture);
            options.error(R.mipmap.profile_picture);
            Glide.with(this).load(mDetailInfo.getPhoto()).apply(options).into(ivPhoto);
        }

        // The adapter must exist before initMsgData, because its callback inserts straight into
        // mAdapter.
        initAdapter();
        //加载最新的消息，并将之添加到头部
        initMsgData();
    }

    private void initAdapter() {
        // The adapter gets the item layout, the shared avatar options, this activity and the
        // signed-in user's id.
        mAdapter = new ExpertChatAdapter(R.layout.expert_chat_content_item, options, this, mMineId);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置滑到顶部时加载历史消息的监听
     */
    private void setUpFetch(){
        // Turns on BaseQuickAdapter's up-fetch, so binding an item at or above position 1 calls
        // onUpFetch and loads older history. It runs after every first-page and history request
        // finishes, which re-enables up-fetch after loadOldMsgData switched it off.
        mAdapter.setUpFetchEnable(true);
        mAdapter.setStartUpFetchPosition(1);
        mAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                loadOldMsgData();
            }
        });
    }

    /**
     * 初始化获取消息
     */
    private void initMsgData(){
        // Offline, no request is made and setUpFetch never runs, so history loading stays off for
        // this screen.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }

        HashMap<String, Object> headers = new HashMap<String, Object>();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // First page: lastId 0 asks for the newest messages of this consultation with the other
        // user, starting at page 0.
        paramsMap.put("consultId", consultId);
        paramsMap.put("toUserId", toUserId);
        paramsMap.put("lastId", 0);//第一次获取最新消息，不需要
        paramsMap.put("page", 0);//历史消息从0页开始加载
        paramsMap.put("size", pageSize);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.genericsResponse(ApiUrl.Expert_Chat_GetOldList, headers, paramsMap, new MyGenericsCallback<ChatContentListResponse>(new JsonGenericsSerializator(), this, false, "") {
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ChatContentListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else {
                    if (response.getResponseHeaderEntity().getCode() != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {
                        // A null or empty list leaves isSuccessFlag false with errorCode 0.
                        // myAfter then shows nothing, because only code 300 is reported here.
                        if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0){
                            isSuccessFlag = true;
                            // Worked example: if the server sends ids 30 down to 21, reversal
                            // gives 21 to 30. These are inserted at index 0 of both lists, and
                            // with 10 items the list scrolls to position 9.
                            ArrayList<ChatContent> data = response.getResponseBody().getData();
                            // 数据要倒序，最久的时间在前面
                            Collections.reverse(data);
                            mDataList.addAll(0, data);
                            mAdapter.addData(0, data);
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
                // Unlike getDataInfo there is no generic failure toast. setUpFetch runs whatever
                // onResponse found.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                }else {
                    if (!isSuccessFlag) {//服务器返回错误码
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                    }
                }
                //起始开始预拉取
                setUpFetch();
            }
        }, this);
    }

    /**
     * 加载历史消息
     */
    private void loadOldMsgData(){
        // This offline return happens before setUpFetching(true), so the adapter's fetching state
        // is left unchanged.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        // Marks an up-fetch as running, so binding items near the top does not call onUpFetch
        // again while this request is pending.
        mAdapter.setUpFetching(true);

        // lastId is the id of the oldest message held. With messages 21 to 30 held it sends 21 as
        // the boundary for this history page; with nothing held it sends 0.
        long lastId = 0;
        if(mDataList.size() > 0){
            lastId = mDataList.get(0).getId();
        }

        HashMap<String, Object> headers = new HashMap<String, Object>();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("consultId", consultId);
        paramsMap.put("toUserId", toUserId);
        paramsMap.put("lastId", lastId);//第二次获取历史消息需要传值
        paramsMap.put("page", 0);//历史消息从0页开始加载
        paramsMap.put("size", pageSize);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.genericsResponse(ApiUrl.Expert_Chat_GetOldList, headers, paramsMap, new MyGenericsCallback<ChatContentListResponse>(new JsonGenericsSerializator(), this, false, "") {
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ChatContentListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else {
                    if (response.getResponseHeaderEntity().getCode() != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {
                        if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0){
                            isSuccessFlag = true;
                            ArrayList<ChatContent> data = response.getResponseBody().getData();
                            // 数据要倒序，最久的时间在前面
                            Collections.reverse(data);
                            // Prepended to both lists like the first page, but without scrolling.
                            // Up-fetch is then switched off, and myAfter's setUpFetch turns it
                            // back on.
                            mDataList.addAll(0, data);

                            mAdapter.addData(0, data);
                            mAdapter.setUpFetching(false);
                            mAdapter.setUpFetchEnable(false);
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
                }else {
                    if (!isSuccessFlag) {//服务器返回错误码
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                    }
                }
                // Re-enables up-fetch after every history request, so the next scroll to the top
                // can load another page.
                setUpFetch();
            }
        }, this);
    }

    /**
     * 加载最新的消息
     */
    private void loadNewMsgData(){
        // Called only from newMsgEvent, so new messages are pulled in response to push events, not
        // by polling.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }

        long lastId = 0;
        // Id of the newest message held that was not sent from here, so the server also returns
        // messages the other side sent before ours. With none it is 0.
        lastId = ChatContent.lastFetchedId(mDataList, mSentIds);

        HashMap<String, Object> headers = new HashMap<String, Object>();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("consultId", consultId);
        paramsMap.put("toUserId", toUserId);
        paramsMap.put("lastId", lastId);
        paramsMap.put("page", 0);//新消息从0页开始加载
        paramsMap.put("size", pageSize);

        HttpRequest httpRequest = new HttpRequest();
        // Uses the GetNewList endpoint, while both history loads use GetOldList. All three send
        // page 0 and pageSize.
        httpRequest.genericsResponse(ApiUrl.Expert_Chat_GetNewList, headers, paramsMap, new MyGenericsCallback<ChatContentListResponse>(new JsonGenericsSerializator(), this, false, "") {
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ChatContentListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else {
                    if (response.getResponseHeaderEntity().getCode() != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {
                        if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0){
                            isSuccessFlag = true;
                            // Marking up-fetch as running keeps item binding during the list
                            // replacement from calling onUpFetch. Afterwards up-fetch stays
                            // disabled, since this request's myAfter does not call setUpFetch.
                            mAdapter.setUpFetchEnable(true);
                            mAdapter.setUpFetching(true);
                            ArrayList<ChatContent> data = response.getResponseBody().getData();
                            // 数据要倒序，最久的时间在前面
                            Collections.reverse(data);
                            // Only messages not already held are added, mDataList is kept ordered
                            // by id, and the adapter gets a copy of it.
                            ChatContent.merge(mDataList, data);
                            //更新数据
                            mAdapter.setNewData(new ArrayList<>(mDataList));
                            mAdapter.setUpFetching(false);
                            mAdapter.setUpFetchEnable(false);

                            //滚动到最后，显示最新数据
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
                // Only code 300 is reported. Empty results and other error codes pass silently.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    if (!isSuccessFlag) {//服务器返回错误码
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                    }
                }
            }
        }, this);
    }

    @OnClick({ R.id.tv_send_btn, R.id.tv_score_btn })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_score_btn:
                // Both buttons first hide the keyboard and then ignore rapid repeat taps through
                // isFastDoubleClick.
                KeyboardUtils.hideSoftInput(this, 0);
                if (OtherUtils.isFastDoubleClick()) {
                    return;
                }
                // ScoreActivity receives toUserId under the key "expertId", with source 1. Its
                // result returns to onActivityResult under EXPERT_CHAT_WITH_EXPERT_REQUEST_CODE.
                Intent intent = new Intent(this, ScoreActivity.class);
                intent.putExtra("consultId", consultId);
                intent.putExtra("expertId", toUserId);
                intent.putExtra("scoreStatus", scoreStatus);
                intent.putExtra("finishStatus", finishStatus);
                intent.putExtra("score", score);
                intent.putExtra("source", 1);
                ActivityUtils.startActivityForResult(this, intent, PageConstants.EXPERT_CHAT_WITH_EXPERT_REQUEST_CODE);
                break;
            case R.id.tv_send_btn:
                KeyboardUtils.hideSoftInput(this, 0);
                if (OtherUtils.isFastDoubleClick()) {
                    return;
                } else {
                    sendMsg();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送消息
     */
    private void sendMsg(){
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }

        // The check uses the trimmed text, which is the content sent.
        if (StringUtils.isEmpty(etContent.getText().toString().trim())){
            // The toast reads "content to send cannot be empty". Text of only spaces is rejected
            // here.
            ToastUtils.showCustom2(MyApp.getAppContext(), "发送内容不能为空");
            return;
        }

        // The send button stays unclickable until this request's myAfter, so a second message
        // cannot be sent while one is pending. The early returns above happen before this line and
        // leave it clickable.
        tvSendBtn.setClickable(false);

        // Held in a final local so the callback appends exactly the text that was sent, even after
        // etContent is cleared.
        final String msg = etContent.getText().toString().trim();

        HashMap<String, Object> headers = new HashMap<String, Object>();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("appointId", appointId);
        paramsMap.put("consultId", consultId);
        paramsMap.put("toUserId", toUserId);
        // type 1 here matches the contentType 1 set on the local copy of the message.
        paramsMap.put("type", 1);
        paramsMap.put("content", msg);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.genericsResponse(ApiUrl.Expert_Chat_Add, headers, paramsMap, new MyGenericsCallback<CommonResponse>(new JsonGenericsSerializator(), this, false, "") {
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(CommonResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else {
                    if (response.getResponseHeaderEntity().getCode() != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {
                        // A message counts as sent only when the server returns a positive id.
                        // Otherwise the typed text stays in the field and nothing is appended.
                        if (response.getResponseBody().getId() > 0){
                            isSuccessFlag = true;
                            etContent.setText("");

                            // Worked example: opened with consultId 0, the server returns 57, so
                            // later sends and message loads use 57. A consultId that is already
                            // nonzero is never replaced.
                            if (consultId == 0 && response.getResponseBody().getConsultId() > 0){
                                consultId = response.getResponseBody().getConsultId();
                            }

                            // Same hold on up-fetch as in loadNewMsgData: marked as running while
                            // the item is added, then left disabled.
                            mAdapter.setUpFetchEnable(true);
                            mAdapter.setUpFetching(true);

                            ChatContent chatContent = new ChatContent();
                            // The server id is kept on the local copy and recorded, so the next
                            // loadNewMsgData still asks for messages after the last one fetched.
                            chatContent.setId(response.getResponseBody().getId());
                            mSentIds.add(response.getResponseBody().getId());
                            chatContent.setFromUserId(mMineId);
                            chatContent.setToUserId(toUserId);
                            chatContent.setContentType(1);
                            chatContent.setContent(msg);
                            chatContent.setFromUserPhoto(mMinePhoto);
                            // The timestamp comes from the device clock, not the server. The time
                            // and path fields are set to 0 and empty for this message.
                            chatContent.setCreateTime(dateFormat.format(new Date()));
                            chatContent.setTime(0);
                            chatContent.setPath("");

                            List<ChatContent> lt = new ArrayList<>();
                            // Appended at the end of both lists. addData with a one-item list
                            // keeps the adapter in step with mDataList.
                            mDataList.add(chatContent);
                            lt.add(chatContent);
                            //更新数据
                            mAdapter.addData(lt);
                            mAdapter.setUpFetching(false);
                            mAdapter.setUpFetchEnable(false);
                            //滚动到最后，显示最新数据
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
                }else {
                    if (!isSuccessFlag) {//服务器返回错误码
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                    }
                }
                // Re-enabled whatever the outcome, so a failed send can be retried.
                tvSendBtn.setClickable(true);
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the score request is handled. The screen closes only when ScoreActivity returns
        // EXPERT_SCORE_RESULT_CODE with isSuccess 1; otherwise it stays as it was, score button
        // included.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PageConstants.EXPERT_CHAT_WITH_EXPERT_REQUEST_CODE://专家评分
                if (resultCode == PageConstants.EXPERT_SCORE_RESULT_CODE) {
                    if (data != null && data.getIntExtra("isSuccess", 0) == 1) {
                        llTextContent.setVisibility(View.GONE);
                        llScore.setVisibility(View.GONE);
                        finish();
                    }
                }
                break;
        }
    }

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

    /**
     * 收到新消息通知
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMsgEvent(JPushEventInfo event) {
        // Runs on the main thread because it changes views. The end check matches only when the
        // phrase "ended this employment consultation" starts after index 0 of the message. Even
        // then, and also for a null or empty event, loadNewMsgData is still called after finish().
        if(event != null && !TextUtils.isEmpty(event.getMessage())){
            if (event.getMessage().indexOf("结束了本次就业咨询") > 0){
                llTextContent.setVisibility(View.GONE);
                ToastUtils.showCustom2(MyApp.getAppContext(), event.getMessage());

                finish();
            }
        }

        // 请求刷新消息列表数据
        loadNewMsgData();
    }
}
