/*
 * Shows a chat between the signed-in user and the company behind one job posting, with the job's
 * summary above the message list. onCreate reads the job id and starts getDataInfo, whose success
 * path runs initData. initData fills the header, builds the adapter and calls initMsgData for the
 * newest page. Its myAfter turns on up-fetch, so scrolling to the top runs loadOldMsgData. A
 * JPushEventInfo posted on the event bus runs loadNewMsgData, and sendMsg appends each sent
 * message. mDataList and the adapter's list must stay in step, index 0 being the oldest message,
 * and mToUserId must be set by the job request before any chat request.
 */
package com.oblevia.scggzp.ui.personal.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.oblevia.scggzp.models.ChatContent;
import com.oblevia.scggzp.models.ChatContentListResponse;
import com.oblevia.scggzp.models.CommonDetail;
import com.oblevia.scggzp.models.CommonResponse;
import com.oblevia.scggzp.models.JobDetailResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.personal.adapter.ChatAdapter;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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
 * 职位聊天
 */
public class ChatJobActivity extends BaseActivity_TitleBar {
    LayoutInflater mInflater;
    @BindView(R.id.personal_chat_btn_send) TextView mBtnSend;
    @BindView(R.id.personal_chat_et_msg) EditText mEtSendMsg;
    private TagFlowLayout mFlowLayout;

    /**
     * Formats the local creation time of a message sendMsg appends itself, with the pattern
     * yyyy-MM-dd HH:mm:ss.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    /**
     * Read from the launching intent and defaulting to 0, which getDataInfo rejects before any
     * request is made.
     */
    private int jobId = 0;

    private int mMineId = 0;
    /**
     * Stays 0 until the job detail reply succeeds and supplies the company id; every chat request
     * sends it as toUserId, and sendMsg also sends it as the recipient.
     */
    private int mToUserId = 0;

    /**
     * Page size for initMsgData, loadOldMsgData and loadNewMsgData alike, so each request asks for
     * at most 10 messages.
     */
    private int pageSize = 10;
    private String mMinePhoto="";

    /**
     * Set only by a job detail reply whose body id is above 0; initData reads it to fill the
     * header.
     */
    private JobDetailResponse.ResponseBody mDetailInfo;
    @BindView(R.id.iv_logo) ImageView ivLogo;
    @BindView(R.id.tv_positionName) TextView tvPositionName;
    @BindView(R.id.tv_salary) TextView tvSalary;
    @BindView(R.id.iv_group) ImageView ivGroup;
    @BindView(R.id.tv_companyName) TextView tvCompanyName;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_experience) TextView tvExperience;
    @BindView(R.id.tv_education) TextView tvEducation;
    @BindView(R.id.view_2) View mViewBenefits;

    /**
     * Held in step with the adapter's own list, oldest message at index 0; loadOldMsgData reads
     * its first id and loadNewMsgData merges into it.
     */
    private List<ChatContent> mDataList = new ArrayList<>();
    /**
     * Ids of messages appended locally by sendMsg.
     */
    private List<Long> mSentIds = new ArrayList<>();
    /**
     * Round-avatar image options handed to ChatAdapter; built in onCreate and read only when
     * initAdapter runs from the job request's myAfter.
     */
    RequestOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever the base class does in its onCreate
        // finds this screen's views already inflated.
        setContentView(R.layout.chat_job_activity);
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard from opening on its own when the screen gains focus; it shows
        // only after the user taps the input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        hideRightBtn();

        // A missing extra gives 0, and getDataInfo then shows a data-error toast and loads
        // nothing.
        jobId = getIntent().getIntExtra("jobId",0);
        mMineId = UserUtils.getUserId();
        mMinePhoto = UserUtils.getPersonalPhoto();
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.tfl_benefits);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_chat_content_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Only starts the job request; the header, adapter and message list are all built later
        // from its myAfter callback, by way of initData.
        getDataInfo();

        // Centre-crop then a large corner radius of 100 makes chat avatars round; the memory cache
        // is skipped and profile_picture stands in while loading or on error.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(),
                new RoundedCornersTransformation(100, 1, RoundedCornersTransformation.CornerType.ALL));
        options = new RequestOptions();
        options.transform(multi);
        options.skipMemoryCache(true);
        options.placeholder(R.mipmap.profile_picture);
        options.error(R.mipmap.profile_picture);

        SoftKeyInputHidUtils.assistActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the job posting by id, with a loading dialog, and on success hands over to initData;
     * nothing else on the screen is loaded until this succeeds.
     */
    private void getDataInfo() {
        // A zero or negative id stops here with a toast, so the chat never loads for an intent
        // without a job id.
        if(jobId<=0){
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data));
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            return;
        }

        HashMap<String, Object> mPathParams = new HashMap<>();
        Map<String, Object> mQueryParams = new HashMap<>();
        mQueryParams.put("id", jobId);
        // isPush is always 0 from this screen.
        mQueryParams.put("isPush",0);
        new HttpRequest().genericsResponse(ApiUrl.Job_GetJobInfo, mPathParams, mQueryParams, new MyGenericsCallback<JobDetailResponse>(new JsonGenericsSerializator(),this, true, getString(R.string.default_loading)) {
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(JobDetailResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                } else if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                    errorCode = response.getResponseHeaderEntity().getCode();
                    errorMsg = response.getResponseHeaderEntity().getMessage();
                } else {
                    // A 200 reply whose body id is 0 or less leaves isSuccessFlag false, so
                    // myAfter treats it like a failure and shows the loading-failure toast.
                    if (response.getResponseBody().getId() > 0) {
                        isSuccessFlag = true;
                        mDetailInfo = response.getResponseBody();
                        // The company id becomes the chat partner, and every chat request depends
                        // on it.
                        mToUserId = response.getResponseBody().getCompanyId();
                    }
                }
            }

            @Override
            public void myAfter(int id) {
                // The network check runs first, so with no connection only the no-network toast
                // shows, whatever the reply was.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else if (!isSuccessFlag) {
                    // Code 300 means the login token is rejected: a toast then a redirect to
                    // login. Any other failure, for example code 500 or an empty body id, shows
                    // only the default loading-failure toast.
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                    } else {
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_loading_failure));
                    }
                } else {
                    // Reached only on success, so the adapter and chat history are built only once
                    // the job detail and mToUserId are known.
                    initData();
                }
            }

            @Override
            public void myBefore(Request request, int id) {

            }
        }, this);
    }

    /**
     * Fills the job header from mDetailInfo, then always builds the adapter and loads the newest
     * messages, in that order, since initMsgData writes into mAdapter.
     */
    private void initData() {
        if(mDetailInfo!=null){
            setTitleText(mDetailInfo.getCompanyName());
            tvPositionName.setText(mDetailInfo.getPosition());
            String salaryOption = "";
            salaryOption = mDetailInfo.getSalary();
            // Only a salary other than the literal 面议 gets a unit suffix. For example salary
            // 8000-10000 with type 月薪 shows 8000-10000/月; a type outside the four cases leaves the
            // salary as sent.
            if (!salaryOption.equals("面议")) {
                switch (mDetailInfo.getSalaryType()) {
                    case "年薪":
                        salaryOption += "/年";
                        break;
                    case "月薪":
                        salaryOption += "/月";
                        break;
                    case "日薪":
                        salaryOption += "/日";
                        break;
                    case "时薪":
                        salaryOption += "/小时";
                        break;
                }
            }
            tvSalary.setText(salaryOption);
            tvCompanyName.setText(mDetailInfo.getCompanyName());
            tvAddress.setText(mDetailInfo.getAddress());
            tvExperience.setText(mDetailInfo.getExperience());
            tvEducation.setText(mDetailInfo.getEducation());

            // Group id 2 swaps in the gold member badge; for any other group ivGroup keeps
            // whatever image the layout gives it.
            if(mDetailInfo.getGroupId()==2){
                ivGroup.setImageResource(R.mipmap.member_jinpai);
            }

            // The company logo uses a small corner radius of 8 rather than the round avatar
            // options, with tupian as placeholder and error image.
            MultiTransformation multi = new MultiTransformation(new CenterCrop(),
                    new RoundedCornersTransformation(8, 1, RoundedCornersTransformation.CornerType.ALL));
            RequestOptions options = new RequestOptions();
            options.transform(multi);
            options.skipMemoryCache(true);
            options.placeholder(R.mipmap.tupian);
            options.error(R.mipmap.tupian);
            Glide.with(this).load(mDetailInfo.getLogo()).apply(options).into(ivLogo);

            List<String> mVals = new ArrayList<>();
            int len = 0;
            if (mDetailInfo.getBenefits() != null && mDetailInfo.getBenefits().size() > 0) {
                len = mDetailInfo.getBenefits().size();
                // At most six benefits are shown: a job with nine lists only the first six names.
                len = len > 6 ? 6 : len;
                for (int i = 0; i < len; i++) {
                    mVals.add(((CommonDetail) mDetailInfo.getBenefits().get(i)).getName());
                }
            } else {
                // INVISIBLE rather than GONE, so the benefits row keeps its space in the header
                // when the job lists none.
                mViewBenefits.setVisibility(View.INVISIBLE);
            }


            // The flow layout only gets an adapter when there is at least one name; with no
            // benefits it is left empty.
            if (mVals.size() > 0) {
                mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                                mFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            }
        }

        // The adapter must exist before initMsgData, whose reply calls mAdapter.addData.
        initAdapter();

        /** 从服务器加载最新的聊天记录，显示在界面上 */
        initMsgData();
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // ChatAdapter gets the user's own id and the round-avatar options built in onCreate.
        mAdapter = new ChatAdapter(R.layout.chat_content_item,options,this, mMineId);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Turns on up-fetch and installs the listener that loads older messages; each call replaces
     * the previous listener with an equivalent one.
     */
    private void setUpFetch() {
        mAdapter.setUpFetchEnable(true);
        // With start position 1 the adapter calls onUpFetch once one of the topmost rows is bound,
        // that is, when the user scrolls to the top of the list.
        mAdapter.setStartUpFetchPosition(1);
        mAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                loadOldMsgData();
            }
        });
    }



    /**
     * 加载最新的一页聊天记录
     */
    private void initMsgData() {
        // Loads the newest page: lastId 0 and page 0 ask for the latest messages with this
        // company, at most pageSize of them.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }

        HashMap<String, Object> mPathParams = new HashMap<>();
        Map<String, Object> mQueryParams = new HashMap<>();
        mQueryParams.put("toUserId", mToUserId);
        mQueryParams.put("lastId", 0);
        mQueryParams.put("page", 0);
        mQueryParams.put("size", pageSize);
        new HttpRequest().genericsResponse(ApiUrl.Chat_GetOldList, mPathParams, mQueryParams, new MyGenericsCallback<ChatContentListResponse>(new JsonGenericsSerializator(), this, false, "") {
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ChatContentListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                } else if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                    errorCode = response.getResponseHeaderEntity().getCode();
                    errorMsg = response.getResponseHeaderEntity().getMessage();
                } else {
                    if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        isSuccessFlag = true;
                        ArrayList<ChatContent> resultList = response.getResponseBody().getData();
                        // The page is reversed before going in at index 0 so the list runs oldest
                        // to newest, matching loadOldMsgData, which treats index 0 as the earliest
                        // message.
                        Collections.reverse(resultList);
                        mDataList.addAll(0,resultList);
                        mAdapter.addData(0,resultList);
                        // Scrolls to the last row so the newest message is in view on first load.
                        mRecyclerView.scrollToPosition(mDataList.size() - 1);
                    }
                }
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
                // Runs on every outcome, so older history can be pulled by scrolling up even when
                // the first page was empty or failed.
                setUpFetch();
            }

            @Override
            public void myBefore(Request request, int id) {

            }
        }, this);
    }

    /**
     * 加载以前的聊天数据
     */
    private void loadOldMsgData() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        // Marking the adapter as busy keeps BaseQuickAdapter from calling onUpFetch again while
        // this page is in flight. A non-empty reply clears the mark in onResponse, and myAfter
        // clears it on every outcome.
        mAdapter.setUpFetching(true);
        /** 最早一条消息的id */
        long lastId = 0;
        // With an empty list lastId stays 0, which makes this the same request as initMsgData.
        // With ids 41 to 50 loaded it sends lastId 41.
        if (mDataList.size() > 0) {
            lastId = mDataList.get(0).getId();
        }

        HashMap<String, Object> mPathParams = new HashMap<>();
        Map<String, Object> mQueryParams = new HashMap<>();
        mQueryParams.put("toUserId", mToUserId);
        mQueryParams.put("lastId", lastId);
        mQueryParams.put("page", 0);
        mQueryParams.put("size", pageSize);
        new HttpRequest().genericsResponse(ApiUrl.Chat_GetOldList, mPathParams, mQueryParams, new MyGenericsCallback<ChatContentListResponse>(new JsonGenericsSerializator(), this, false, "") {
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ChatContentListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                } else if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                    errorCode = response.getResponseHeaderEntity().getCode();
                    errorMsg = response.getResponseHeaderEntity().getMessage();
                } else {
                    if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        isSuccessFlag = true;
                        ArrayList<ChatContent> resultList = response.getResponseBody().getData();
                        // Reversed and inserted above the current rows, so the list stays oldest
                        // to newest; an empty reply leaves both lists as they were.
                        Collections.reverse(resultList);
                        mDataList.addAll(0,resultList);
                        mAdapter.addData(0,resultList);
                        mAdapter.setUpFetching(false);
                        // Up-fetch is switched off here after a non-empty page, but the setUpFetch
                        // call in myAfter switches it back on for the next scroll to the top.
                        mAdapter.setUpFetchEnable(false);
                    }
                }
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
                mAdapter.setUpFetching(false);
                // Reinstalls up-fetch on every outcome, so the next scroll to the top asks again
                // from the current first item's id.
                setUpFetch();
            }

            @Override
            public void myBefore(Request request, int id) {

            }
        }, this);
    }

    /**
     * 加载新的聊天数据
     */
    private void loadNewMsgData() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }

        /** 最新一条消息的id */
        long lastId = 0;
        // lastId is the id of the newest loaded message not sent from here, so messages the other
        // side sent before ours are still requested. With none it is 0, as initMsgData sends.
        lastId = ChatContent.lastFetchedId(mDataList, mSentIds);

        HashMap<String, Object> mPathParams = new HashMap<>();
        Map<String, Object> mQueryParams = new HashMap<>();
        mQueryParams.put("toUserId", mToUserId);
        mQueryParams.put("lastId", lastId);
        mQueryParams.put("page", 0);
        mQueryParams.put("size", pageSize);
        // Asks Chat_GetNewList for up to pageSize messages after lastId; a reply with no data
        // changes nothing and shows no toast.
        new HttpRequest().genericsResponse(ApiUrl.Chat_GetNewList, mPathParams, mQueryParams, new MyGenericsCallback<ChatContentListResponse>(new JsonGenericsSerializator(), this, false, "") {
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ChatContentListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                } else if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                    errorCode = response.getResponseHeaderEntity().getCode();
                    errorMsg = response.getResponseHeaderEntity().getMessage();
                } else {
                    if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        isSuccessFlag = true;
                        // Up-fetch is switched on and marked busy around addData, then left on.
                        // While it is busy the listener does not fire.
                        mAdapter.setUpFetchEnable(true);
                        mAdapter.setUpFetching(true);
                        ArrayList<ChatContent> resultList = response.getResponseBody().getData();
                        Collections.reverse(resultList);
                        // Only messages not already held are added, mDataList is kept ordered by
                        // id, and the adapter gets a copy of it.
                        ChatContent.merge(mDataList, resultList);
                        // Handing the adapter a copy keeps its list separate from mDataList;
                        // sendMsg adds each sent message to both lists, which would add it twice
                        // if setNewData kept mDataList itself.
                        mAdapter.setNewData(new ArrayList<>(mDataList));
                        mAdapter.setUpFetching(false);
                        mAdapter.setUpFetchEnable(true);
                        // Jumps to the last row after each merge, so a pushed message is always
                        // shown even if the user had scrolled up.
                        mRecyclerView.scrollToPosition(mDataList.size() - 1);
                    }
                }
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
            }

            @Override
            public void myBefore(Request request, int id) {

            }
        }, this);
    }

    /**
     * Sends the typed text to the company and, once the server returns an id for it, appends it to
     * the list locally instead of reloading.
     */
    private void sendMsg(){
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }

        // Text that is empty after trimming, such as only spaces, shows a toast and sends nothing.
        if(StringUtils.isEmpty(mEtSendMsg.getText().toString().trim())){
            ToastUtils.showCustom2(MyApp.getAppContext(), "发送内容不能为空");
            return;
        }

        // The send button stays unclickable until myAfter, so a second send cannot start while one
        // is in flight.
        mBtnSend.setClickable(false);
        // The trimmed text is both sent and shown: typing " hi " sends and displays "hi".
        final String msg = mEtSendMsg.getText().toString().trim();
        HashMap<String, Object> mPathParams = new HashMap<>();
        Map<String, Object> mQueryParams = new HashMap<>();
        mQueryParams.put("fromUserId", mMineId);
        mQueryParams.put("toUserId", mToUserId);
        mQueryParams.put("content", msg);
        new HttpRequest().genericsResponse(ApiUrl.Chat_Add, mPathParams, mQueryParams, new MyGenericsCallback<CommonResponse>(new JsonGenericsSerializator(), this, false, "") {
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(CommonResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                } else if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                    errorCode = response.getResponseHeaderEntity().getCode();
                    errorMsg = response.getResponseHeaderEntity().getMessage();
                } else {
                    // A 200 reply with no positive id counts as a failure: nothing is appended and
                    // the typed text stays in the box.
                    if (response.getResponseBody().getId() > 0) {
                        isSuccessFlag = true;
                        // The input is cleared only after the server accepts the message, so a
                        // failed send keeps the text for another try.
                        mEtSendMsg.setText("");
                        mAdapter.setUpFetchEnable(true);
                        mAdapter.setUpFetching(true);
                        ChatContent chatContent = new ChatContent();
                        chatContent.setId(response.getResponseBody().getId());
                        mSentIds.add(response.getResponseBody().getId());
                        chatContent.setFromUserId(mMineId);
                        chatContent.setToUserId(mToUserId);
                        chatContent.setContent(msg);
                        chatContent.setFromUserPhoto(mMinePhoto);
                        // The time shown is the device's clock at the moment of the reply, not a
                        // server time.
                        chatContent.setCreateTime(dateFormat.format(new Date()));
                        List<ChatContent> resultList = new ArrayList<>();
                        // The sent message is appended last with its server id, which is recorded
                        // so a later loadNewMsgData still asks after the last message fetched.
                        mDataList.add(chatContent);
                        resultList.add(chatContent);
                        mAdapter.addData(resultList);
                        mAdapter.setUpFetching(false);
                        mAdapter.setUpFetchEnable(true);
                        mRecyclerView.scrollToPosition(mDataList.size() - 1);
                    }
                }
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

                // Re-enables the send button on every outcome, including failures.
                mBtnSend.setClickable(true);
            }

            @Override
            public void myBefore(Request request, int id) {

            }
        }, this);
    }

    /**
     * Runs on the main thread because loadNewMsgData's reply updates the adapter and scrolls the
     * RecyclerView. The event's contents are ignored: any JPushEventInfo triggers one fetch for
     * this conversation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMsgEvent(JPushEventInfo event){
        loadNewMsgData();
    }

    @OnClick({
            R.id.personal_chat_btn_send})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.personal_chat_btn_send://发送信息
                KeyboardUtils.hideSoftInput(ChatJobActivity.this, 2);//隐藏键盘
                // The keyboard is hidden on every tap, but a tap that OtherUtils.isFastDoubleClick
                // flags as too quick does not send.
                if(!OtherUtils.isFastDoubleClick()) {
                    sendMsg();
                }
                break;
        }
    }

}
