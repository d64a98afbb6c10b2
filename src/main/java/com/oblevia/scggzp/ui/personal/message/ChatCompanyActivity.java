/*
 * Shows a one-to-one chat with a company. It first loads the company's details using the id passed
 * in the intent, and only when that load succeeds does it build the message adapter and request
 * the first page of messages. Older pages are requested through the adapter's up-fetch when the
 * list reaches its top, and newer ones each time a push event arrives. A sent message is appended
 * locally once the server returns its id. mDataList holds the messages, mSentIds holds the ids of
 * locally appended ones, and every request callback treats header code 200 as success and 300 as
 * an invalid token that sends the user to login.
 */
package com.oblevia.scggzp.ui.personal.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.oblevia.scggzp.models.CommonResponse;
import com.oblevia.scggzp.models.CompanyInfoResponse;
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

public class ChatCompanyActivity extends BaseActivity_TitleBar {

    /**
     * Formats the device-clock creation time given to messages that sendMsg appends.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The signed-in user's id, sent as fromUserId and handed to ChatAdapter.
     */
    private int mMineId = 0;
    /**
     * The company being chatted with, read from the intent's companyId extra. It is 0 when the
     * extra is absent, and getDataInfo rejects that before any request.
     */
    private int mToUserId = 0;
    /**
     * The signed-in user's photo, attached to messages appended locally.
     */
    private String mMinePhoto = "";
    /**
     * Page size used by all three message-list requests.
     */
    private int pageSize = 10;

    @BindView(R.id.personal_chat_et_msg)
    EditText mEtSendMsg;
    @BindView(R.id.personal_chat_btn_send)
    TextView mBtnSend;

    /**
     * Created only by initAdapter, so it stays null until the company details load or a send
     * succeeds.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Messages held by this screen, oldest first: older pages go in at the front, and newer or
     * sent messages go at the end.
     */
    private List<ChatContent> mDataList = new ArrayList<>();
    /**
     * Ids of messages appended locally by sendMsg.
     */
    private List<Long> mSentIds = new ArrayList<>();
    private RecyclerView mRecyclerView;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_group)
    ImageView ivGroup;
    @BindView(R.id.tv_companyName)
    TextView tvCompanyName;
    @BindView(R.id.tv_address)
    TextView tvAddress;


    private CompanyInfoResponse.ResponseBody mDetailInfo;
    /**
     * Avatar options built in onCreate and handed to ChatAdapter by initAdapter. The image is
     * centre-cropped with corners of radius 100, the memory cache is skipped, and the default
     * picture shows while loading and on failure.
     */
    RequestOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.chat_company_activity);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideRightBtn();

        mToUserId = getIntent().getIntExtra("companyId", 0);
        mMineId = UserUtils.getUserId();
        mMinePhoto = UserUtils.getPersonalPhoto();

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_chat_content_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);


        // Starts the chain: a successful detail response leads to initData, which creates the
        // adapter and loads the first message page.
        getDataInfo();

        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(100, 1, RoundedCornersTransformation.CornerType.ALL));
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
     * 加载详情
     */
    private void getDataInfo() {
        // A missing or non-positive company id stops here with a data-error toast, so nothing else
        // on the screen loads.
        if (mToUserId <= 0) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data));
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            return;
        }
        HashMap<String, Object> headerMaps = new HashMap<>();
        Map<String, Object> requestMaps = new HashMap<>();
        // The same id is used as toUserId for every chat request.
        requestMaps.put("companyId", mToUserId);

        HttpRequest request = new HttpRequest();
        request.genericsResponse(ApiUrl.Company_GetCompanyInfo, headerMaps, requestMaps, new MyGenericsCallback<CompanyInfoResponse>(new JsonGenericsSerializator(), this, true, getString(R.string.default_loading)) {
            // Set by onResponse and read by myAfter, which decides what follows once the request
            // ends.
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void myBefore(Request request, int i) {

            }

            @Override
            public void onError(Call call, Exception e, int i) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(CompanyInfoResponse response, int i) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                } else {
                    int code = response.getResponseHeaderEntity().getCode();
                    if (code != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else if (response.getResponseBody().getCompanyId() > 0) {
                        isSuccessFlag = true;
                        mDetailInfo = response.getResponseBody();
                    }
                }
            }

            @Override
            public void myAfter(int i) {
                // Connectivity is checked first, so a lost connection gives the no-network toast
                // and skips both the login redirect and initData.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    if (!isSuccessFlag) {
                        // Code 300 marks an invalid token: a toast is shown and the user is sent
                        // to login.
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        } else {
                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_loading_failure));
                        }
                    } else {
                        // Only a successful detail load reaches initData.
                        initData();
                    }
                }
            }
        }, this);

    }

    /*
    初始化详情化数据
     */
    private void initData() {

        // Header fields are filled only when details are present; the adapter and first message
        // page are set up either way.
        if (mDetailInfo != null) {
            setTitleText(mDetailInfo.getName());
            tvCompanyName.setText(mDetailInfo.getName());
            tvAddress.setText(mDetailInfo.getAddress());
            // Group id 2 switches the badge image; any other value leaves ivGroup unchanged.
            if (mDetailInfo.getGroupId() == 2) {
                ivGroup.setImageResource(R.mipmap.member_jinpai);
            }

            // The logo uses a smaller corner radius of 8 and its own placeholder, unlike the
            // avatar options.
            MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(8, 1, RoundedCornersTransformation.CornerType.ALL));
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.transform(multi);
            requestOptions.skipMemoryCache(true);
            requestOptions.placeholder(R.mipmap.tupian);
            requestOptions.error(R.mipmap.tupian);
            Glide.with(this).load(mDetailInfo.getLogo()).apply(requestOptions).into(ivLogo);
        }

        // initAdapter must run before initMsgData, because that request's response writes to
        // mAdapter.
        initAdapter();
        initMsgData();
    }

    private void initAdapter() {

        // Each call makes a fresh adapter on the RecyclerView, given the avatar options and the
        // user's id.
        mAdapter = new ChatAdapter(R.layout.chat_content_item, options, this, mMineId);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void setUpFetch() {
        // Turns on up-fetch. From here BaseQuickAdapter calls onUpFetch as items at position 1 or
        // above are bound, unless a fetch is marked as running.
        mAdapter.setUpFetchEnable(true);
        mAdapter.setStartUpFetchPosition(1);
        mAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                loadOldMsgData();
            }
        });
    }

    private void initMsgData() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        HashMap<String, Object> headerMaps = new HashMap<>();
        Map<String, Object> requestMaps = new HashMap<>();
        requestMaps.put("toUserId", mToUserId);
        // lastId 0 requests the first page with no cursor, up to pageSize messages.
        requestMaps.put("lastId", 0);
        requestMaps.put("page", 0);
        requestMaps.put("size", pageSize);
        HttpRequest request = new HttpRequest();
        request.genericsResponse(ApiUrl.Chat_GetOldList, headerMaps, requestMaps, new MyGenericsCallback<ChatContentListResponse>(new JsonGenericsSerializator(), this, false, "") {
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void myBefore(Request request, int i) {

            }

            @Override
            public void onError(Call call, Exception e, int i) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ChatContentListResponse response, int i) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else {
                    int code = response.getResponseHeaderEntity().getCode();
                    if (code != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        isSuccessFlag = true;
                        ArrayList<ChatContent> items = response.getResponseBody().getData();
                        // Reversed before insertion so the list reads oldest to newest, and the
                        // scroll to the last index lands on the newest message.
                        Collections.reverse(items);
                        mDataList.addAll(0, items);
                        mAdapter.addData(0, mDataList);
                        mRecyclerView.scrollToPosition(mDataList.size() - 1);
                    }
                }
            }

            @Override
            public void myAfter(int i) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    if (!isSuccessFlag) {
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                    }
                }

                // Up-fetch is enabled only after the first page ends, whether or not it succeeded,
                // so older messages cannot be requested before it.
                setUpFetch();
            }
        }, this);
    }

    private void loadOldMsgData() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        // Marked busy so the adapter does not call onUpFetch again while this request is out;
        // myAfter clears it on every outcome.
        mAdapter.setUpFetching(true);
        // The oldest held message is the cursor. For example, with ids 11 to 20 held, lastId is
        // 11; an empty list sends 0.
        long lastId = mDataList.size() > 0 ? mDataList.get(0).getId() : 0L;
        HashMap<String, Object> headerMaps = new HashMap<>();
        Map<String, Object> requestMaps = new HashMap<>();
        requestMaps.put("toUserId", mToUserId);
        requestMaps.put("lastId", lastId);
        requestMaps.put("page", 0);
        requestMaps.put("size", pageSize);
        HttpRequest request = new HttpRequest();
        request.genericsResponse(ApiUrl.Chat_GetOldList, headerMaps, requestMaps, new MyGenericsCallback<ChatContentListResponse>(new JsonGenericsSerializator(), this, false, "") {
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void myBefore(Request request, int i) {

            }

            @Override
            public void onError(Call call, Exception e, int i) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ChatContentListResponse response, int i) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else {
                    int code = response.getResponseHeaderEntity().getCode();
                    if (code != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        isSuccessFlag = true;
                        ArrayList<ChatContent> items = response.getResponseBody().getData();
                        // Example: a reply of 10 down to 1 is reversed to 1..10 and inserted
                        // before 11..20, so mDataList and the adapter keep the same oldest-first
                        // order.
                        Collections.reverse(items);
                        mDataList.addAll(0, items);
                        mAdapter.addData(0, items);
                        mAdapter.setUpFetching(false);
                        // Up-fetch is switched off here and turned back on by setUpFetch in
                        // myAfter, so the next scroll to the top can fetch again.
                        mAdapter.setUpFetchEnable(false);
                    }
                }
            }

            @Override
            public void myAfter(int i) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    if (!isSuccessFlag) {
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                    }
                }
                // Runs after every outcome, including failure, so a failed load does not leave
                // up-fetch stuck as busy.
                mAdapter.setUpFetching(false);
                setUpFetch();
            }
        }, this);
    }

    private void loadNewMsgData() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        // The id of the newest message not sent from here is the cursor for the newer-messages
        // request, so messages the other side sent before ours are still fetched. If there is
        // none, 0 is sent.
        long lastId = ChatContent.lastFetchedId(mDataList, mSentIds);
        HashMap<String, Object> headerMaps = new HashMap<>();
        Map<String, Object> requestMaps = new HashMap<>();
        requestMaps.put("toUserId", mToUserId);
        requestMaps.put("lastId", lastId);
        requestMaps.put("page", 0);
        requestMaps.put("size", pageSize);
        HttpRequest request = new HttpRequest();
        request.genericsResponse(ApiUrl.Chat_GetNewList, headerMaps, requestMaps, new MyGenericsCallback<ChatContentListResponse>(new JsonGenericsSerializator(), this, false, "") {
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void myBefore(Request request, int i) {

            }

            @Override
            public void onError(Call call, Exception e, int i) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ChatContentListResponse response, int i) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else {
                    int code = response.getResponseHeaderEntity().getCode();
                    if (code != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        isSuccessFlag = true;
                        // Up-fetch is marked busy around the append and left switched on, so
                        // scrolling to the top still loads older messages.
                        mAdapter.setUpFetchEnable(true);
                        mAdapter.setUpFetching(true);
                        ArrayList<ChatContent> items = response.getResponseBody().getData();
                        // Reversed to oldest-first before merging, to match mDataList's order.
                        Collections.reverse(items);
                        // Messages not already held are added and mDataList is kept ordered by
                        // id, oldest to newest. The adapter gets a copy of it, and the view then
                        // scrolls to the newest one.
                        ChatContent.merge(mDataList, items);
                        mAdapter.setNewData(new ArrayList<>(mDataList));
                        mAdapter.setUpFetching(false);
                        mAdapter.setUpFetchEnable(true);
                        mRecyclerView.scrollToPosition(mDataList.size() - 1);
                    }
                }
            }

            @Override
            public void myAfter(int i) {
                // Unlike the older-page load, nothing here touches up-fetch; only a successful
                // merge in onResponse changes it.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    if (!isSuccessFlag) {
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                    }
                }
            }
        }, this);
    }

    private void sendMsg() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        // The empty check runs on the trimmed text, which is what gets sent.
        if (StringUtils.isEmpty(mEtSendMsg.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "发送内容不能为空");
            return;
        }
        // The send button stays unclickable until myAfter, so a second tap cannot post another
        // message while this one is in flight.
        mBtnSend.setClickable(false);
        // The content is captured before the request, so the appended message shows the text that
        // was sent even if the field changes meanwhile.
        String content = mEtSendMsg.getText().toString().trim();
        HashMap<String, Object> headerMaps = new HashMap<>();
        Map<String, Object> requestMaps = new HashMap<>();
        requestMaps.put("fromUserId", mMineId);
        requestMaps.put("toUserId", mToUserId);
        requestMaps.put("content", content);
        HttpRequest request = new HttpRequest();
        request.genericsResponse(ApiUrl.Chat_Add, headerMaps, requestMaps, new MyGenericsCallback<CommonResponse>(new JsonGenericsSerializator(), this, false, "") {
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void myBefore(Request request, int i) {

            }

            @Override
            public void onError(Call call, Exception e, int i) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(CommonResponse response, int i) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else {
                    int code = response.getResponseHeaderEntity().getCode();
                    if (code != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else if (response.getResponseBody().getId() > 0) {
                        isSuccessFlag = true;
                        // The input is cleared only on success, so a failed send keeps the text
                        // for a retry.
                        mEtSendMsg.setText("");
                        // If the detail load never created the adapter, one is made here so the
                        // sent message can still be shown.
                        if (mAdapter == null) {
                            initAdapter();
                        }
                        mAdapter.setUpFetchEnable(true);
                        mAdapter.setUpFetching(true);
                        ChatContent chatContent = new ChatContent();
                        chatContent.setId(response.getResponseBody().getId());
                        mSentIds.add(response.getResponseBody().getId());
                        chatContent.setFromUserId(mMineId);
                        chatContent.setToUserId(mToUserId);
                        chatContent.setContent(content);
                        chatContent.setFromUserPhoto(mMinePhoto);
                        chatContent.setCreateTime(dateFormat.format(new Date()));
                        // The message gets the server id, which is recorded so the next
                        // loadNewMsgData fetch still starts after the last message fetched. The
                        // creation time comes from the device clock, not the server.
                        List list = new ArrayList<ChatContent>();
                        // Appended to the end of both mDataList and the adapter, so the newest
                        // message stays last in each.
                        mDataList.add(chatContent);
                        list.add(chatContent);
                        mAdapter.addData(list);
                        mAdapter.setUpFetching(false);
                        mAdapter.setUpFetchEnable(true);
                        mRecyclerView.scrollToPosition(mDataList.size() - 1);
                    }
                }
            }

            @Override
            public void myAfter(int i) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    if (!isSuccessFlag) {
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                    }
                }
                // Re-enabled after every outcome, pairing with the disable made before the
                // request.
                mBtnSend.setClickable(true);
            }
        }, this);
    }

    @OnClick({R.id.personal_chat_btn_send})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.personal_chat_btn_send:
                // Hides the keyboard first; isFastDoubleClick then drops rapid repeat taps, so
                // only a separated tap sends.
                KeyboardUtils.hideSoftInput(this, 2);
                if (!OtherUtils.isFastDoubleClick()) {
                    sendMsg();
                }
                break;
        }
    }

    /**
     * Every push event delivered on the main thread makes the screen fetch messages newer than the
     * last one fetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMsgEvent(JPushEventInfo event) {
        loadNewMsgData();
    }
}
