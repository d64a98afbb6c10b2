/*
 * Shows a paged list of training entries for one class id, fetched from the server into a
 * RecyclerView inside a pull-to-refresh layout. The first load and every pull-down go through
 * refresh, which resets the page counter and calls loadData in refresh mode. Scrolling to the end
 * calls loadMore, which asks for the next page. Each request's callback decides the outcome in
 * myAfter: it hands new rows to setData, redirects to login on code 300, or marks the load as
 * failed. mPageIndex advances only in setData, so a failed request asks for the same page again.
 */
package com.oblevia.scggzp.ui.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ZypxDetail;
import com.oblevia.scggzp.models.ZypxListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.expert.adapter.ZypxAdapter;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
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
 * 职业培训
 */
public class ZypxActivity extends BaseActivity_TitleBar {

    RefreshLayout mRefreshLayout = null;
    /**
     * Replaced by a new list on every refresh and grown by onResponse. The adapter is built while
     * this is still null and later receives each page's own list, so this list is not the
     * adapter's data.
     */
    private ArrayList<ZypxDetail> mDataList;
    private BaseQuickAdapter mAdapter;
    private View mEmptyaView;
    //空视图提示
    private TextView mTextViewEmptyTips;
    private RecyclerView mRecyclerView;
    /**
     * Zero-based page number sent to the server. It counts the pages already shown: after the
     * first page arrives it is 1, so the next load-more asks for page 1.
     */
    private int mPageIndex;
    private int pageSize = CommonConstants.API_PAGE_SIZE;

    private String mClassId = "";

    //------------------------生命周期start------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.expert_zypx_activity);
        super.onCreate(savedInstanceState);
        // 始终隐藏输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //activity启动动画
        overridePendingTransition(R.anim.anim_activity_in_down, R.anim.anim_activity_no);

        // An absent or empty classId extra falls back to a fixed default, so every request carries
        // a class id.
        mClassId = getIntent().getStringExtra("classId");
        if (StringUtils.isEmpty(mClassId)) {
            mClassId = "004009";
        }

        setTitleText("职业培训");
        hideRightBtn();



        //RecyclerView
        mRecyclerView = (RecyclerView) this.findViewById(R.id.rv_zypx_list);
        //RefreshLayout
        mRefreshLayout = (RefreshLayout) this.findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Order matters here. The empty view is inflated against the RecyclerView's parent, so
        // mRecyclerView must be found first, and refresh below calls into mAdapter, so initAdapter
        // must run before it.
        initEmptyaView();
        initAdapter();
        initRefreshLayout();

        //第一次自动刷新
        refresh();
    }

    /**
     * 初始化 emptyView
     */
    private void initEmptyaView() {

        //item 为空时
        mEmptyaView = this.getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        mTextViewEmptyTips = (TextView) mEmptyaView.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTips.setText("暂无相关信息，请点击刷新");
        // Tapping the empty view starts the layout's refresh animation, which fires the refresh
        // listener and so reloads page 0.
        mEmptyaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {

        // Each image is center-cropped, then only its top corners are rounded, with radius 16 and
        // margin 1. The same banner image shows while loading and on failure.
        MultiTransformation multiTransformation = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(16, 1, RoundedCornersTransformation.CornerType.TOP));
        RequestOptions requestOptions_large = new RequestOptions();
        requestOptions_large.transform(multiTransformation);
        requestOptions_large.skipMemoryCache(true);// 跳过内存缓存
        requestOptions_large.placeholder(R.mipmap.banner);
        requestOptions_large.error(R.mipmap.banner);

        // mDataList is still null at this point because refresh has not run yet. The adapter
        // starts empty and is filled only through setNewData or addData in setData.
        mAdapter = new ZypxAdapter(R.layout.expert_zypx_item, mDataList, requestOptions_large, this);
        //设置 loadMore回调
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        //设置 ItemClick回调
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ZypxActivity.this, ZypxDetailActivity.class);
                // Reads the row from the adapter, which holds exactly the rows on screen.
                intent.putExtra("id", ((ZypxDetail) adapter.getItem(position)).getId());
                ActivityUtils.startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The reload waits 2000 ms. finishRefresh and setNoMoreData(false) run as soon as
                // refresh returns, without waiting for the response callback, so the header closes
                // while data may still be loading and any earlier end-of-list state is cleared.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //下拉刷新事件,让数据归零
                        refresh();
                        //结束刷新动画
                        refreshLayout.finishRefresh();
                        //重置没有更多数据的状态
                        refreshLayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });
    }

    private void refresh() {

        // Disabling load-more stops a pull-up from asking for a later page while page 0 loads.
        // stopRefreshing turns it back on.
        mPageIndex = 0;
        mDataList = new ArrayList<>();
        mAdapter.setEnableLoadMore(false);
        loadData(true);
    }

    /**
     * 加载更多
     */
    private void loadMore() {

        // A page index still at 0 means no page has been shown yet, so the load runs in refresh
        // mode and its result replaces the list instead of being appended.
        if (mPageIndex == 0) {
            loadData(true);
        } else {
            loadData(false);
        }
    }

    /**
     * 加载数据
     *
     * @param isRefresh
     */
    private void loadData(final boolean isRefresh) {

        //网络丢失
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            // Without a network, only a load-more needs loadMoreFail, which leaves the footer in
            // its failed state. Both modes then re-enable load-more and close the refresh header.
            if (!isRefresh) {
                mAdapter.loadMoreFail();
            }
            stopRefreshing();
        } else {
            String url = ApiUrl.Expert_Zypx_GetList;
            Map<String, Object> requestHeaders = new HashMap<>();
            Map<String, Object> requestBodys = new HashMap<>();
            // Sends the page size, the current zero-based page, the class id and an empty keyword
            // filter.
            requestBodys.put("size", pageSize);
            requestBodys.put("page", mPageIndex);
            requestBodys.put("classId", mClassId);
            requestBodys.put("keywords", "");

            HttpRequest httpRequest = new HttpRequest();
            httpRequest.genericsResponse(url, requestHeaders, requestBodys,
                    new MyGenericsCallback<ZypxListResponse>
                            (new JsonGenericsSerializator(), ZypxActivity.this, false, "") {
                        //请求业务结果
                        private boolean isSuccessFlag = false;
                        // These fields belong to this callback instance, so each request keeps its
                        // own result for myAfter to read. isSuccessFlag stays false unless
                        // onResponse sees code 200.
                        private int errorCode = 0;
                        private String errorMsg = "";
                        private ArrayList<ZypxDetail> mNewDataList;

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A transport error only logs and shows a toast. The result fields
                            // stay at their failing defaults.
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(ZypxListResponse response, int id) {
                            if (response == null) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));

                            } else if (response.getResponseHeaderEntity().getCode() != 200) {
                                // Any header code other than 200 is a business error. Its code is
                                // kept so myAfter can pick out 300 as an expired login.
                                isSuccessFlag = false;
                                errorCode = response.getResponseHeaderEntity().getCode();
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                            } else {
                                isSuccessFlag = true;
                                // A 200 with null or empty data still counts as success but leaves
                                // mNewDataList null. setData treats that as zero rows and, on a
                                // refresh, shows the empty view.
                                if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                                    //请求到的数据
                                    mNewDataList = response.getResponseBody().getData();
                                    //累加到 mDataList
                                    mDataList.addAll(response.getResponseBody().getData());
                                }
                            }
                        }

                        @Override
                        public void myBefore(Request request, int id) {
                        }

                        // Decides the outcome from the state left by onResponse or onError. The
                        // network is checked again first, so a connection lost during the request
                        // is reported as that and not as a business error.
                        @Override
                        public void myAfter(int id) {
                            //下拉刷新
                            if (isRefresh) {
                                //网络丢失
                                if (!NetworkUtils.isConnected()) {
                                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                    stopRefreshing();
                                }//业务错误
                                else if (!isSuccessFlag) {
                                    //登录失效
                                    if (errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        // 跳转登录
                                        UserUtils.redirectLogin();
                                    } else {
                                        stopRefreshing();
                                    }
                                } else {
                                    // setData advances the page counter, then stopRefreshing
                                    // re-enables the load-more that refresh turned off.
                                    setData(isRefresh, mNewDataList);
                                    stopRefreshing();
                                }
                            } //上拉加载
                            else {
                                //网络丢失
                                if (!NetworkUtils.isConnected()) {
                                    // In load-more mode, failures call loadMoreFail and successes
                                    // append. The refresh header is not involved, so
                                    // stopRefreshing is not called on this path.
                                    mAdapter.loadMoreFail();
                                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                }//业务错误
                                else if (!isSuccessFlag) {
                                    //登录失效
                                    if (errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        // 跳转登录
                                        UserUtils.redirectLogin();
                                    } else {
                                        mAdapter.loadMoreFail();
                                    }
                                } else {
                                    setData(isRefresh, mNewDataList);
                                }
                            }
                        }
                    }, ZypxActivity.this);
        }
    }

    private void setData(boolean isRefresh, List data) {

        // The counter advances on every successful page, even an empty one.
        mPageIndex++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            if (data == null || size == 0) {
                // An empty or null first page installs the tap-to-reload empty view. setNewData
                // then replaces whatever list was shown before.
                mAdapter.setEmptyView(mEmptyaView);
            }
            mAdapter.setNewData(data);
        } else {
            // On load-more, an empty page appends nothing but still reaches the end check below.
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // A short page means the server has no more rows. For example, with a pageSize of 10, a
        // page of 7 rows ends loading, while exactly 10 rows keep load-more open; the next request
        // may then return 0 rows and end it.
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    //停止刷新加载
    private void stopRefreshing() {
        // Re-enables the load-more that refresh disabled, and closes the pull-down header.
        mAdapter.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
    }
}
