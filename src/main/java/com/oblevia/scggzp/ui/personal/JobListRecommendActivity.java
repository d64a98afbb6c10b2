/*
 * Shows a paged list of recommended jobs for the user's stored position, with pull-to-refresh and
 * load-more. refresh resets paging and calls loadData, and loadMore asks loadData for the next
 * page. loadData posts one page request, and the callback's myAfter routes the outcome to setData,
 * stopRefreshing, a load-more failure or a login redirect. mPageIndex is the shared state: setData
 * advances it after each successful page, and it sets both the requested page and whether a
 * load-more counts as a refresh. Tapping a row opens JobDetailActivity with that job's id.
 */
package com.oblevia.scggzp.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.JobDetail;
import com.oblevia.scggzp.models.JobListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.personal.adapter.JobAdapter;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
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

public class JobListRecommendActivity extends BaseActivity_TitleBar {

    private BaseQuickAdapter mAdapter;

    private RecyclerView mRecyclerView;
    RefreshLayout mRefreshLayout = null;
    /**
     * Rows asked for per request; in setData a reply shorter than this ends paging.
     */
    private int pageSize = CommonConstants.API_PAGE_SIZE;
    /**
     * Zero-based index of the next page to request, sent as the page parameter; refresh resets it
     * and only setData advances it.
     */
    private int mPageIndex;
    /**
     * Collects the rows received since the last refresh; the adapter shows rows passed through
     * setNewData and addData instead.
     */
    private ArrayList<JobDetail> mDataList;

    /**
     * Given to the adapter by setData when a refresh yields no rows; tapping it starts a pull
     * refresh.
     */
    private View mEmptyaView;
    private TextView mTextViewEmptyTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.job_list_recommend_activity);
        super.onCreate(savedInstanceState);

        setTitleText("推荐职位");
        hideRightBtn();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_job_list_recommend);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        //设置 Header
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initEmptyaView();
        // initAdapter must run before refresh, because refresh calls setEnableLoadMore on
        // mAdapter.
        initAdapter();
        initRefreshLayout();
        refresh();
    }

    private void initEmptyaView() {
        // Inflated with the RecyclerView's parent for layout params but not attached; the adapter
        // places it when it is set as the empty view.
        mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        mTextViewEmptyTips = mEmptyaView.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTips.setText("暂无职位信息，请点击刷新");
        mEmptyaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh fires the listener from initRefreshLayout, so the reload starts
                // after that listener's 2-second delay.
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        // Thumbnails are center-cropped and then rounded by 10 on every corner; the tupian image
        // serves as both placeholder and error image, and the memory cache is skipped.
        MultiTransformation multiTransformation = new MultiTransformation(
                new CenterCrop(),
                new RoundedCornersTransformation(10, 1, RoundedCornersTransformation.CornerType.ALL));

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(multiTransformation);
        requestOptions.skipMemoryCache(true);
        requestOptions.placeholder(R.mipmap.tupian);
        requestOptions.error(R.mipmap.tupian);

        // mDataList is still null here because refresh has not run yet; rows reach the adapter
        // later through setNewData and addData.
        mAdapter = new JobAdapter(R.layout.job_item, mDataList, requestOptions, this);
        // The listener is bound to mRecyclerView so the adapter can ask for the next page when the
        // list nears its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(JobListRecommendActivity.this,
                        JobDetailActivity.class);
                // The adapter holds exactly the rows shown, so the row position indexes its data
                // directly.
                intent.putExtra("jobId", ((JobDetail) adapter.getItem(position)).getId());
                ActivityUtils.startActivity(intent);

            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        //设置下拉刷新监听器
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reload starts 2000 ms after the pull; finishRefresh is then called right
                // after refresh() sends its request, not when the reply arrives, and
                // setNoMoreData(false) reopens paging that an earlier loadMoreEnd closed.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                        refreshLayout.finishRefresh();
                        //刷新之后，把这个位置复原
                        refreshLayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });
    }

    private void refresh() {
        mPageIndex = 0;
        // A fresh list per refresh, so rows from earlier pages are not kept across refreshes.
        mDataList = new ArrayList<>();
        // Load more stays off until stopRefreshing, so the adapter does not ask for another page
        // while the first page is pending.
        mAdapter.setEnableLoadMore(false);
        loadData(true);
    }

    private void loadMore() {
        // While mPageIndex is still 0, no page has succeeded yet, for example after a failed first
        // refresh, so this request is handled as a refresh and its rows replace the list instead
        // of being appended.
        this.loadData(mPageIndex == 0);
    }

    private void loadData(boolean isRefresh) {
        // check network
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            if (!isRefresh) {
                mAdapter.loadMoreFail();
            }
            this.stopRefreshing();
            return;
        }

        HttpRequest mHttpRequest = new HttpRequest();
        HashMap<String, Object> headers = new HashMap<String, Object>();
        // put more request params
        Map<String, Object> params = new HashMap<>();
        // The request carries the current page and size, the position saved by UserUtils, and the
        // fixed values searchType 2 and isRecommend 1.
        params.put("size", pageSize);
        params.put("page", mPageIndex);
        params.put("positionId", UserUtils.getPersonalPosition());
        params.put("searchType", 2);
        params.put("isRecommend", 1);

        mHttpRequest.<JobListResponse>genericsResponse(ApiUrl.Job_GetJobList, headers, params, new MyGenericsCallback<JobListResponse>(new JsonGenericsSerializator(), this, false, "") {
            // A new callback is built for each request, so these flags start from false, 0 and
            // empty every time and describe only this reply.
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";
            private ArrayList<JobDetail> mNewDataList;

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                // isSuccessFlag stays false here, so if myAfter runs it takes a failure branch.
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(JobListResponse response, int id) {
                // onResponse only records the outcome; the list and the refresh state are updated
                // in myAfter. An empty or null data list leaves mNewDataList null, and setData
                // treats that as zero rows.
                if (response == null) {
                    this.isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else if (response.getResponseHeaderEntity().getCode() == 200) {
                    this.isSuccessFlag = true;

                    if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        mNewDataList = response.getResponseBody().getData();
                        mDataList.addAll(response.getResponseBody().getData());//刷新或加载更多的数据
                    }
                } else {
                    this.isSuccessFlag = false;
                    this.errorCode = response.getResponseHeaderEntity().getCode();
                    this.errorMsg = response.getResponseHeaderEntity().getMessage();
                }
            }

            @Override
            public void myBefore(Request request, int id) {
            }

            @Override
            public void myAfter(int id) {
                // A refresh and a load-more are settled separately: failures stop the spinner for
                // a refresh but call loadMoreFail for a load-more, and header code 300 gets the
                // token-invalid toast and a login redirect in both.
                if (isRefresh) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        stopRefreshing();
                    } else {
                        if (!this.isSuccessFlag) {
                            if (errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            } else {
                                stopRefreshing();
                            }
                        } else {
                            setData(isRefresh, mNewDataList);
                            stopRefreshing();
                        }
                    }
                } else {
                    if (!NetworkUtils.isConnected()) {
                        mAdapter.loadMoreFail();
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    } else {
                        if (!this.isSuccessFlag) {
                            if (errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        } else {
                            setData(isRefresh, mNewDataList);
                        }
                    }
                }
            }
        }, this);
    }

    private void setData(final boolean isRefresh, List data) {
        // Counts the page as loaded even when it is empty, so the next request asks for the
        // following page.
        mPageIndex++;//页码增长自动
        final int size = data == null ? 0 : data.size();

        if (isRefresh) {
            // A refresh with no rows shows mEmptyaView, and setNewData then replaces the whole
            // list with data, which may be null.
            if (data == null || size == 0) {
                mAdapter.setEmptyView(mEmptyaView);
            }
            mAdapter.setNewData(data);//设置此次刷新的数据
        } else {
            // An empty load-more page adds nothing, and the size check below closes paging.
            if (size > 0) {
                mAdapter.addData(data);//设置此次加载更多的数据
            }
        }

        // With a page size of 10, a reply of 7 rows calls loadMoreEnd and stops further requests,
        // and a reply of 10 calls loadMoreComplete and keeps paging open; isRefresh is passed on
        // as loadMoreEnd's argument.
        if (size < pageSize) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void stopRefreshing() {
        // Turns load more back on after refresh turned it off, and ends the pull-to-refresh
        // spinner.
        mAdapter.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
    }

}
