/*
 * Shows a paged, pull-to-refresh list of experts from the expert-list endpoint, with a search box
 * that sends a keyword to ExpertSearchActivity and row taps that open an expert's detail or chat
 * screen. onCreate builds the RecyclerView, empty view, adapter and refresh header, then calls
 * refresh(), so the adapter must exist before the first load. refresh() and loadMore() both go
 * through loadData(). The callback in loadData() stores the parsed response in onResponse. It then
 * decides in myAfter whether to call setData(), show an error, mark load-more failed or send the
 * user to login. mPageIndex, mDataList and mRequestGeneration are shared across these steps, and
 * the generation counter lets responses from before the latest refresh be dropped.
 */
package com.oblevia.scggzp.ui.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ExpertDetail;
import com.oblevia.scggzp.models.ExpertListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity;
import com.oblevia.scggzp.ui.expert.adapter.ExpertAdapter2;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.oblevia.scggzp.views.SuperEditText;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 求职面谈
 */
public class QzmtActivity extends BaseActivity {

    @BindView(R.id.iv_expert_title_bar_back)
    ImageView ivBack;
    /**
     * Filled by the view binding, which also routes taps on this box to onViewClick1 and its
     * keyboard actions to onEditorAction.
     */
    @BindView(R.id.et_expert_search_keywords)
    SuperEditText etKeywords;

    // 下拉刷新
    RefreshLayout mRefreshLayout = null;
    // RecyclerView
    private RecyclerView mRecyclerView;
    // 适配器
    private BaseQuickAdapter mAdapter;
    // 数据源
    private ArrayList<ExpertDetail> mDataList;
    // 空视图
    private View mEmptyaView;
    // 空视图提示文字
    private TextView mTextViewEmptyTips;
    // 当前页码
    private int mPageIndex;
    // 每页请求数量
    private int pageSize = CommonConstants.API_PAGE_SIZE;
    // 请求批次，刷新时递增，旧批次的响应被忽略
    private int mRequestGeneration;

    /**
     * Order matters here: refresh() at the end calls mAdapter.setEnableLoadMore, so initAdapter()
     * must have run first, and mRefreshLayout must be found before initRefreshLayout() attaches
     * its listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert_qzmt_activity);
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // UI中Activity动画重写
        overridePendingTransition(R.anim.anim_activity_in_down, R.anim.anim_activity_no);
        // mRecyclerView must be assigned before initEmptyaView(), which inflates the empty view
        // against its parent to get layout parameters without attaching it.
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_expert_qzmt);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // 第1步：init RecyclerView
        // 给RecyclerView绑定，线性布局管理器（纵向）
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 第2步：init EmptyView
        initEmptyaView();
        // 第3步：init Adapter
        initAdapter();
        // 第4步：init SwipeRefreshLayout
        initRefreshLayout();
        // loadData
        refresh();
    }

    /**
     * The exit animation is set after super.finish() so it applies to this closing transition,
     * mirroring the slide-in set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        // UI中Activity动画重写
        overridePendingTransition(R.anim.anim_activity_no, R.anim.anim_activity_out_down);
    }

    // 适配控件的单击事件
    @OnClick({R.id.iv_expert_title_bar_back, R.id.et_expert_search_keywords})
    public void onViewClick1(View view) {
        // Tapping the search box does not search; it only makes the box focusable and shows the
        // keyboard, and the search itself starts from the keyboard action in onEditorAction.
        switch (view.getId()) {
            case R.id.iv_expert_title_bar_back:
                finish();
                break;
            case R.id.et_expert_search_keywords:
                // 搜索框
                setFocusEnable();
                break;
        }
    }

    // 输入框搜索按钮的SEARCH事件
    @OnEditorAction(R.id.et_expert_search_keywords)
    boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH is handled: true marks the action consumed, while false for other
        // actions or an empty box leaves it to default handling. The empty check looks at the raw
        // text, but the trimmed text is what goes out as the sw extra, e.g. input " nurse " opens
        // ExpertSearchActivity with sw = "nurse".
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // 点击了软键盘的搜索
                if (StringUtils.isEmpty(etKeywords.getText())) {
                    ToastUtils.showCustom2(this, "关键字不能为空");
                    return false;
                }
                String sw = etKeywords.getText().toString().trim();
                Intent intent = new Intent(this, ExpertSearchActivity.class);
                intent.putExtra("sw", sw);
                ActivityUtils.startActivity(intent);
                return true;
        }
        return false;
    }

    // 配置编辑框可以获得焦点
    private void setFocusEnable() {
        // Focus is requested before asking for the soft keyboard, since the keyboard attaches to
        // the focused editable view; the window itself starts with the keyboard hidden by the flag
        // set in onCreate.
        etKeywords.setFocusable(true);
        etKeywords.setFocusableInTouchMode(true);
        // 请求获得焦点
        etKeywords.requestFocus();
        etKeywords.findFocus();
        // 显示键盘
        KeyboardUtils.showSoftInput(this, 0);
    }

    // 初始化EmptyView
    private void initEmptyaView() {
        //使用xml自定义的EmptyView
        mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        mTextViewEmptyTips = (TextView) mEmptyaView.findViewById(R.id.tv_emptyTips);
        // The same empty view is reused; setData attaches it only when a refresh returns no rows,
        // and tapping it starts the refresh header's automatic refresh, which goes through the
        // same delayed listener as a pull.
        mTextViewEmptyTips.setText("暂无信息，请点击刷新");
        // 点击空视图刷新
        mEmptyaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
    }


    // 初始化Adapter
    private void initAdapter() {
        // 设置图片圆角角度
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(100, 1, RoundedCornersTransformation.CornerType.ALL);
        // CenterCrop runs before the rounded-corner transformation, so each avatar is first
        // cropped to fill its target and then has all four corners rounded. skipMemoryCache keeps
        // these images out of Glide's memory cache, and the same profile_picture drawable is shown
        // while loading and on failure.
        MultiTransformation multi = new MultiTransformation<>(new CenterCrop(), roundedCornersTransformation);
        //请求配置
        RequestOptions options = new RequestOptions();
        options.transform(multi);
        options.skipMemoryCache(true);
        options.placeholder(R.mipmap.profile_picture);
        options.error(R.mipmap.profile_picture);
        // 数据源、适配器
        mAdapter = new ExpertAdapter2(R.layout.expert_qzmt_item, mDataList, options, this);
        // 加载更多事件
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passing mRecyclerView lets the adapter watch scrolling and request the next page
                // near the end of the list; loadMore() treats a still-zero mPageIndex as a
                // refresh.
                loadMore();
            }
        }, mRecyclerView);
        // item child 点击事件：点击头像、名字、单位、简介 查看专家详情
        // item child 点击事件：点击咨询按钮 跳转到专家聊天界面，并携带IDs信息
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ExpertDetail detail = (ExpertDetail) adapter.getItem(position);
                // Photo, name, work unit and intro all open the detail screen, while the consult
                // button opens the chat screen with the same user id under the key toUserId
                // instead of userId.
                switch (view.getId()) {
                    //点击头像、名字、单位、简介 查看专家详情
                    case R.id.iv_photo:
                    case R.id.tv_name:
                    case R.id.tv_workUnit:
                    case R.id.tv_intro:
                        Intent intent = new Intent(QzmtActivity.this, ExpertDetailActivity.class);
                        // The row is read from the adapter, which holds the rows on screen.
                        intent.putExtra("userId", detail.getUserId());
                        intent.putExtra("consultId", detail.getConsultId());
                        ActivityUtils.startActivity(intent);
                        break;
                    case R.id.tv_consult_btn:
                        // 咨询按钮
                        Intent intent1 = new Intent(QzmtActivity.this, ChatWithExpertActivity.class);
                        intent1.putExtra("toUserId", detail.getUserId());
                        intent1.putExtra("consultId", detail.getConsultId());
                        ActivityUtils.startActivity(intent1);
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    // 初始化SwipeRefreshLayout
    private void initRefreshLayout() {
        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // 延时刷新
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // refresh() runs only after the 2000 ms delay, and finishRefresh() is
                        // called as soon as it has issued the request, not when the data arrives;
                        // setNoMoreData(false) lets the footer load again after an earlier page
                        // ended the list.
                        refresh();
                        refreshlayout.finishRefresh();
                        refreshlayout.setNoMoreData(false);//恢复上拉状态
                    }
                }, 2000);
            }
        });
    }

    // 刷新
    private void refresh() {
        // 当前页码重置
        mPageIndex = 0;
        // Bumping the generation makes any response still pending from an earlier load fail the
        // check in myAfter, e.g. a load-more sent at generation 3 that returns after this call
        // sets 4 is discarded. Load-more stays disabled until stopRefreshing() re-enables it, so a
        // scroll cannot start another page while page 0 loads.
        mRequestGeneration++;
        // 重置列表数据
        mDataList = new ArrayList<>();
        // 暂时禁用加载更多
        mAdapter.setEnableLoadMore(false);
        loadData(true);
    }

    // 加载更多
    private void loadMore() {
        //回调请求数据方法& 回调是否为刷新
        loadData(mPageIndex == 0);
    }

    //加载数据，回调是否为刷新
    private void loadData(final boolean isRefresh) {
        //判断当前网络网络NetworkUtils.isConnected()
        if (!NetworkUtils.isConnected()) {
            // Offline, no request is made: a load-more is marked failed, and stopRefreshing() runs
            // in both cases to re-enable load-more and close the header.
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            if (!isRefresh) {
                mAdapter.loadMoreFail();
            }
            stopRefreshing();
        } else {

            // Header参数
            HashMap<String, Object> header_map = new HashMap();

            // 分页参数
            Map<String, Object> path_map = new HashMap<>();
            // The query carries the page size and the zero-based page index; mPageIndex is 0 after
            // refresh() and only setData() advances it, so a failed page is asked for again with
            // the same index.
            path_map.put("size", pageSize);
            path_map.put("page", mPageIndex);
            // Captured now so myAfter can compare it with mRequestGeneration once the response
            // arrives.
            final int generation = mRequestGeneration;
            new HttpRequest()
                    .genericsResponse(ApiUrl.Expert_GetExpertList, header_map, path_map, new MyGenericsCallback<ExpertListResponse>(new JsonGenericsSerializator(), this, false, "") {
                        // These fields carry the outcome from onResponse to myAfter; they start as
                        // failure with errorCode 0, so if onResponse never sets them, myAfter
                        // takes the plain failure path.
                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";
                        private ArrayList<ExpertDetail> mNewDataList;

                        //请求失败回调
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                        }

                        // 收到响应内容，Json反序列化
                        @Override
                        public void onResponse(ExpertListResponse response, int id) {
                            if (response == null) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                            } else {
                                // Any header code other than 200 is a failure; the code is kept so
                                // myAfter can single out 300.
                                if (response.getResponseHeaderEntity().getCode() != 200) {
                                    // API调用失败,待处理
                                    isSuccessFlag = false;
                                    errorCode = response.getResponseHeaderEntity().getCode();
                                    errorMsg = response.getResponseHeaderEntity().getMessage();
                                } else {
                                    isSuccessFlag = true;
                                    // API调用成功处理结果
                                    if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                                        // An empty or missing data list leaves mNewDataList null,
                                        // which setData counts as zero rows.
                                        mNewDataList = response.getResponseBody().getData();
                                    }
                                }
                            }
                        }

                        @Override
                        public void myBefore(Request request, int id) {
                        }

                        @Override
                        public void myAfter(int id) {
                            // A response from before the latest refresh() is dropped without
                            // touching the list, the page index or the refresh state.
                            if (generation != mRequestGeneration) {
                                return;
                            }
                            // Connectivity is checked again because it may have dropped while the
                            // request ran. A refresh ends through stopRefreshing(), while a
                            // load-more ends through setData's loadMoreEnd or loadMoreComplete, or
                            // through loadMoreFail.
                            if (isRefresh) {
                                if (!NetworkUtils.isConnected()) {
                                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                    stopRefreshing();
                                } else {
                                    if (isSuccessFlag) {
                                        setData(isRefresh, mNewDataList);
                                        stopRefreshing();
                                    } else {
                                        // Code 300 is the one failure code handled specially,
                                        // shown with the token_invalid message; every other
                                        // failure just ends the refresh.
                                        if (errorCode == 300) {
                                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                            // 清空用户信息，跳转到登陆界面
                                            UserUtils.redirectLogin();
                                        } else {
                                            stopRefreshing();
                                        }
                                    }
                                }
                            } else {
                                if (!NetworkUtils.isConnected()) {
                                    mAdapter.loadMoreFail();
                                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                } else {
                                    if (isSuccessFlag) {
                                        setData(isRefresh, mNewDataList);
                                    } else {
                                        if (errorCode == 300) {
                                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                            // 清空用户信息，跳转到登陆界面
                                            UserUtils.redirectLogin();
                                        } else {
                                            // Any other failure marks the page failed, and since
                                            // mPageIndex did not move, the retry asks for the same
                                            // page.
                                            mAdapter.loadMoreFail();
                                        }
                                    }
                                }
                            }
                        }
                    }, this);
        }
    }

    // 设置数据
    private void setData(boolean isRefresh, List dataList) {
        // Advancing mPageIndex first means the next load-more asks for the following page: after a
        // refresh it goes from 0 to 1, so loadMore() then calls loadData(false) for page 1.
        mPageIndex++;
        // 分页查询数量
        final int size = dataList == null ? 0 : dataList.size();
        if (size > 0) {
            // 添加数据源
            mDataList.addAll(dataList);
        }
        // On refresh the adapter's list is replaced with dataList and the empty view is set when
        // nothing came back; on load-more the rows are appended to the adapter, and an empty page
        // appends nothing.
        if (isRefresh) {
            if (dataList == null || size == 0) {
                mAdapter.setEmptyView(mEmptyaView);
            }
            mAdapter.setNewData(dataList);
        } else {
            if (size > 0) {
                mAdapter.addData(dataList);
            }
        }
        // A page shorter than pageSize is taken as the last one, and isRefresh is passed so a
        // short first page hides the end-of-data footer. A page of exactly pageSize rows keeps
        // load-more on, so one more request follows and ends the list when it comes back empty.
        if (size < pageSize) {
            // 第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            // 本页数据加载完成
            mAdapter.loadMoreComplete();
        }
    }

    // 停止刷新并恢复加载更多
    private void stopRefreshing() {
        // Called when a refresh ends and on every offline load, undoing the
        // setEnableLoadMore(false) from refresh().
        mAdapter.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
    }
}
