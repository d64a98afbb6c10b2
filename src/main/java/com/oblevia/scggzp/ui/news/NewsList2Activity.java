/*
 * Shows one news category as a paged list with pull-to-refresh and scroll-to-load-more, and opens
 * a detail screen when a row is tapped. onCreate reads the category from the intent, builds the
 * views and calls refresh, which resets paging and calls loadData; load-more also goes through
 * loadData. loadData requests page, size and classId from the news list endpoint. The callback's
 * onResponse records success and the new rows, and myAfter then either passes them to setData or
 * reports the failure. setData moves mPageIndex forward and sets the adapter's load-more state,
 * while stopRefreshing re-enables load-more and closes the refresh header.
 */
package com.oblevia.scggzp.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.adapter.NewsSimpleAdapter;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.NewsDetail;
import com.oblevia.scggzp.models.NewsListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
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

import okhttp3.Call;
import okhttp3.Request;

public class NewsList2Activity extends BaseActivity_TitleBar {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    /**
     * refresh replaces this with a new list, and onResponse appends to it. The adapter's rows come
     * from setNewData and addData in setData, not from this list.
     */
    private ArrayList<NewsDetail> mDataList;
    /**
     * Empty-state view. It is inflated once and set on the adapter when a refresh returns no rows.
     */
    private View mEmptyaView;
    private TextView mTextViewEmptyTips;
    RefreshLayout mRefreshLayout = null;

    /**
     * Zero-based page sent as the "page" parameter. refresh sets it to 0 and setData adds one for
     * each applied response, so it counts the pages shown; loadMore treats 0 as "nothing loaded
     * yet".
     */
    private int mPageIndex;
    /**
     * Rows requested per page. setData compares each response's row count with this to decide
     * whether another page may exist.
     */
    private int pageSize = CommonConstants.API_PAGE_SIZE;
    private String mClassId = "";
    private String mClassName = "";

    /**
     * Builds the screen in a fixed order: views first, then the empty view (which needs the
     * RecyclerView's parent), then the adapter and the refresh listener, and finally the first
     * load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The content view is set before super.onCreate, so the layout is already in place when
        // the base class's onCreate runs; keep this order.
        setContentView(R.layout.news_list2_activity);
        super.onCreate(savedInstanceState);

        mClassId = getIntent().getStringExtra("classId");
        mClassName = getIntent().getStringExtra("className");
        // Missing or empty extras fall back to a fixed class id and title, so the screen still
        // loads a category when it is opened without them.
        if (StringUtils.isEmpty(mClassId)) {
            mClassId="004003";
        }
        if (StringUtils.isEmpty(mClassName)) {
            mClassName="消息";
        }

        setTitleText(mClassName);
        hideRightBtn();

        mRecyclerView = findViewById(R.id.rv_news_list2);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must follow findViewById for mRecyclerView, because initEmptyaView reads its parent.
        // initAdapter must come before refresh, which uses mAdapter.
        initEmptyaView();
        initAdapter();
        initRefreshLayout();
        refresh();
    }




    private void initEmptyaView() {
        // Inflated against the RecyclerView's parent to get layout params, but not attached
        // (attachToRoot is false); the adapter shows it later through setEmptyView.
        mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        mTextViewEmptyTips = mEmptyaView.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTips.setText("暂无相关信息");
        mEmptyaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initAdapter() {
        // refresh has not run yet, so mDataList is still null when the adapter is built.
        mAdapter = new NewsSimpleAdapter(R.layout.news_item_2, mDataList);
        // Because the listener is bound with mRecyclerView, the adapter calls loadMore when the
        // list is scrolled to its end while load-more is enabled.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // The position indexes the adapter's own rows, which are the rows on screen. The
               // detail screen gets a fixed title, not the category
               // name.
               goAction("消息详情",((NewsDetail) adapter.getItem(position)).getId());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Pull-to-refresh waits 2000 ms before reloading. finishRefresh here closes the
                // header right after the request is sent, not when it returns.
                // setNoMoreData(false) clears any no-more-data state left by an earlier last page.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });
    }


    private void refresh() {
        // Paging restarts at page 0 with a fresh list. Load-more stays disabled until
        // stopRefreshing turns it back on after the response or the failure.
        mPageIndex = 0;
        mDataList = new ArrayList<>();
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        loadData(true);
    }

    private void loadMore() {
        // mPageIndex stays 0 until setData has run once, so a load-more after a failed first
        // refresh is handled as a refresh. For example: the first refresh gets a non-200 code,
        // stopRefreshing re-enables load-more, the user scrolls down, and loadData(true) then
        // replaces the list and may show the empty view.
        loadData(mPageIndex == 0);
    }
    /**
     * 获取新闻列表数据
     */
    private void loadData(final boolean isRefresh) {

        // When offline, no request is sent. A load-more is marked as failed, and stopRefreshing
        // then closes the header and re-enables load-more for both kinds of call.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            if (!isRefresh) {
                mAdapter.loadMoreFail();
            }
            stopRefreshing();
            return;
        }

        // No extra headers are sent. The query asks for page mPageIndex of pageSize rows for
        // mClassId, with empty keywords.
        HashMap<String, Object> headerMap = new HashMap<>();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("size", pageSize);
        paramMap.put("page", mPageIndex);
        paramMap.put("classId", mClassId);
        paramMap.put("keywords", ""); //关键字


        new HttpRequest().genericsResponse(ApiUrl.News_GetList,
                headerMap,
                paramMap,
                new MyGenericsCallback<NewsListResponse>(new JsonGenericsSerializator(), this, false, "") {

                    // Per-request state: onResponse fills these fields and myAfter reads them to
                    // choose the outcome, so each loadData call gets its own copies.
                    private ArrayList<NewsDetail> mNewDataList;
                    private boolean isSuccessFlag = false;
                    private int errorCode = 0;
                    private String errorMsg = "";

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // isSuccessFlag stays false and errorCode stays 0 here. If myAfter runs
                        // afterwards, it takes the plain failure branch, not the login redirect.
                        Logger.e("onError:" + e.getMessage());
                        //异常情况判断
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));

                    }

                    @Override
                    public void onResponse(NewsListResponse response, int id) {
                        if (response == null) {
                            isSuccessFlag = false;
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                        } else {
                            // A non-200 header code counts as failure. The code is kept for
                            // myAfter, where 300 sends the user to login.
                            if (response.getResponseHeaderEntity().getCode() != 200) {
                                isSuccessFlag = false;
                                errorCode = response.getResponseHeaderEntity().getCode();
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                            } else {
                                isSuccessFlag = true;
                                // On success with a null or empty list, mNewDataList stays null.
                                // setData counts that as zero rows, which ends paging and, on a
                                // refresh, shows the empty view.
                                if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                                    mNewDataList = (ArrayList<NewsDetail>) response.getResponseBody().getData(); //将新数据与普通变量进行赋值
                                    mDataList.addAll(response.getResponseBody().getData());
                                }
                            }
                        }

                    }

                    @Override
                    public void myBefore(Request request, int id) {


                    }

                    @Override
                    public void myAfter(int id) {
                        // Connectivity is checked again because the network may have dropped while
                        // the request was running.
                        if (isRefresh) {//刷新
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                stopRefreshing();
                            } else {
                                if (!isSuccessFlag) {
                                    // Code 300 shows the token-invalid toast and calls
                                    // UserUtils.redirectLogin instead of updating the list.
                                    if (errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                    } else {
                                        stopRefreshing();
                                    }
                                } else {
                                    // On a successful refresh, setData replaces the rows, and then
                                    // stopRefreshing re-enables load-more and closes the header.
                                    setData(isRefresh,mNewDataList);
                                    stopRefreshing();
                                }
                            }
                        } else {
                            // Load-more outcomes: being offline or a non-300 failure marks the
                            // load as failed and leaves mPageIndex unchanged, so the same page is
                            // requested next time. Success appends the page through setData.
                            if (!NetworkUtils.isConnected()) {
                                mAdapter.loadMoreFail();
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            } else {
                                if (!isSuccessFlag) {
                                    if (errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                    } else {
                                        mAdapter.loadMoreFail();
                                    }
                                } else {
                                    setData(isRefresh,mNewDataList);
                                }
                            }
                        }
                    }
                }, this);


    }


    private void setData(boolean isRefresh, List data) {
        // The page counter advances on every applied response, even an empty one, so the next
        // request asks for the following page.
        mPageIndex++;
        int size = data == null ? 0 : data.size();
        // A refresh replaces the adapter's rows and shows the empty view when nothing came back. A
        // load-more appends only when rows arrived.
        if (isRefresh) {

            if (data == null || size == 0) {
                mAdapter.setEmptyView(mEmptyaView);
            }
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // A short page is treated as the last page. If pageSize were 10 and 7 rows came back,
        // loadMoreEnd stops further load-more; a full page of 10 calls loadMoreComplete and keeps
        // load-more open.
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }

    }



    private void stopRefreshing() {
        // Undoes the setEnableLoadMore(false) done in refresh and closes the header. It is called
        // from loadData's offline path and from myAfter's refresh branch.
        mAdapter.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
    }


    /**
     * 跳转到相应的详情页
     *
     * @param className
     * @param newsId
     */
    private void goAction(String className, int newsId) {
        // Passes the article id as newsId and the title as className to NewsDetailActivity.
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("className", className);
        ActivityUtils.startActivity(intent);
    }




}
