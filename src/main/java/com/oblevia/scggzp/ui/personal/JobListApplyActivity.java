/*
 * Shows the jobs returned by the apply-job list endpoint as a paged list with pull-to-refresh and
 * load-more, and opens JobDetailActivity with the tapped job's id. onCreate builds the empty view,
 * the adapter and the refresh header in that order, then calls refresh, which resets mPageIndex to
 * 0 and requests page 0. Every request goes through loadData. Its callback records the outcome in
 * its own fields during onResponse or onError, then acts on that outcome in myAfter. On success
 * setData hands the page to the adapter and advances mPageIndex, and stopRefreshing closes the
 * header and turns load-more back on.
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

public class JobListApplyActivity extends BaseActivity_TitleBar {
    private RecyclerView mRecyclerView;

    // 要显示的数据
    private ArrayList<JobDetail> mDataList;

    private BaseQuickAdapter mAdapter;

    /**
     * Zero-based number of the next page to request. Only setData advances it, so a failed request
     * asks for the same page again.
     */
    private int mPageIndex;
    RefreshLayout mRefreshLayout = null;
    /**
     * Sent as the page size, and also compared with each reply's item count to decide whether more
     * pages exist.
     */
    private int pageSize = CommonConstants.API_PAGE_SIZE;


    private View mEmptyaView;
    private TextView mTextViewEmptyTips;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.job_list_apply_activity);
        super.onCreate(savedInstanceState);
        setTitleText("投递的职位");
        hideRightBtn();

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_job_list_apply);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        initEmptyaView();

        initAdapter();
        initRefreshLayout();
        refresh();
    }

    private void initEmptyaView() {
        // Inflated against the RecyclerView's parent for its layout params but not attached.
        // setData installs it on the adapter when the first page comes back empty.
        mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        mTextViewEmptyTips = (TextView) mEmptyaView.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTips.setText("暂无投递过的信息");
        mEmptyaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }




    private void initAdapter() {
        // Images are center-cropped, then given rounded corners on all four sides. Memory caching
        // is skipped, and one mipmap serves as both placeholder and error image.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(10, 1, RoundedCornersTransformation.CornerType.ALL));
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.transform(multi);
        mRequestOptions.skipMemoryCache(true);
        mRequestOptions.placeholder(R.mipmap.tupian);
        mRequestOptions.error(R.mipmap.tupian);

        // Must run after initEmptyaView and before refresh, because refresh and setData both call
        // into mAdapter.
        mAdapter = new JobAdapter(R.layout.job_item, mDataList, mRequestOptions,this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(JobListApplyActivity.this,JobDetailActivity.class);
                // position indexes the adapter's own data, which is the list currently shown.
                intent.putExtra("jobId",((JobDetail) adapter.getItem(position)).getJobId());
                ActivityUtils.startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
             @Override
             public void onRefresh(@NonNull final RefreshLayout refreshLayout) {

                 // The reload starts 2000 ms after the pull. The header is closed and no-more-data
                 // is cleared right after refresh() sends the request, not when the reply arrives.
                 refreshLayout.getLayout().postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         refresh();
                         refreshLayout.finishRefresh();
                         refreshLayout.setNoMoreData(false);//恢复上拉状态
                     }
                 }, 2000);

             }
         });
    }

    private void refresh() {
        // Resets paging to the first page. Load-more stays disabled until stopRefreshing
        // re-enables it, so no next-page request can start while page 0 is loading.
        mPageIndex = 0;
        mDataList = new ArrayList();
        //如果不禁止加载更多
        mAdapter.setEnableLoadMore(false);

        loadData(true);

    }




    private void loadMore() {
        // If no page has succeeded yet, mPageIndex is still 0. A load-more is then treated as a
        // refresh: it fetches page 0 and replaces the list instead of appending to it.
        boolean isRefresh = (mPageIndex == 0);
        loadData(isRefresh);
    }

    private void loadData(final boolean isRefresh) {

        // Without a network nothing is sent. A pending load-more footer is marked failed, and
        // stopRefreshing closes the header either way.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            if (!isRefresh) {
                mAdapter.loadMoreFail();
            }
            stopRefreshing();
            return;
        }

        HashMap<String, Object> headerParams = new HashMap<String, Object>();  //header 传参
        Map<String, Object> params = new HashMap<String, Object>();
        // The page number and size go in the request params, and the header map is sent empty.
        params.put("size",pageSize);
        params.put("page",mPageIndex);

        HttpRequest request = new HttpRequest();
        // The anonymous callback's fields belong to this one request only, so one page's outcome
        // cannot mix with another's.
        request.genericsResponse(ApiUrl.Job_GetApplyJobList, headerParams, params, new MyGenericsCallback<JobListResponse>(new JsonGenericsSerializator(),this, false, "") {


            // false:表示出错了，true：表示没有错误
            private boolean isSuccessFlag = false;
            private ArrayList<JobDetail> mNewDataList;
            private int errorCode = 0;
            private String errorMsg = "";


            @Override
            public void onError(Call call, Exception e, int id) {
                // onError leaves isSuccessFlag false and errorCode at 0. myAfter therefore takes
                // the generic failure path, ending the refresh or marking load-more failed.
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));

            }

            @Override
            public void onResponse(JobListResponse response, int id) {


                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                }
                else if (response.getResponseHeaderEntity().getCode() != 200) {
                    // Any header code other than 200 is a failure. The code is kept so myAfter can
                    // tell 300 apart from other errors.
                    isSuccessFlag = false;
                    errorCode = response.getResponseHeaderEntity().getCode();
                    errorMsg = response.getResponseHeaderEntity().getMessage();
                }
                else {
                    // A null or empty data list still counts as success. mNewDataList then stays
                    // null, and setData treats it as a page of zero items.
                    isSuccessFlag = true;
                    if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        // 请求到新数据
                        mNewDataList = response.getResponseBody().getData();

                        mDataList.addAll(response.getResponseBody().getData());
                    }
                }
            }

            @Override
            public void myAfter(int id) {

                // myAfter runs after onResponse or onError, and all UI updates happen here. The
                // network is checked again because it may have dropped during the request.
                if (isRefresh) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        stopRefreshing();
                    }
                    else if (!isSuccessFlag) {
                        // Code 300 shows the token-invalid toast and sends the user to login
                        // through UserUtils.redirectLogin. This branch does not call
                        // stopRefreshing.
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                        else {
                            stopRefreshing();
                        }
                    }
                    else {
                        // setData runs before stopRefreshing, so the new page and its end-of-list
                        // state are already in the adapter when load-more is re-enabled.
                        setData(isRefresh, mNewDataList);
                        stopRefreshing();
                    }
                }
                else {
                    if (!NetworkUtils.isConnected()) {
                        mAdapter.loadMoreFail();
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    }
                    else if (!isSuccessFlag) {
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                        else {
                            mAdapter.loadMoreFail();
                        }
                    }
                    else {
                        setData(isRefresh, mNewDataList);
                    }
                }

            }

            @Override
            public void myBefore(Request request, int id) {
            }




        }, this);


    }

    private void setData(boolean isRefresh, List newData) {
        // Advanced on every successful reply, empty ones included. After page 0 succeeds,
        // mPageIndex is 1 and the next load-more asks for page 1.
        mPageIndex++;
        final int size = newData == null ? 0 : newData.size();
        if (isRefresh) {
            // An empty first page installs the empty view, and setNewData then replaces the list
            // with nothing.
            if (newData == null || size == 0) {
                mAdapter.setEmptyView(mEmptyaView);
            }
            mAdapter.setNewData(newData);
        } else {
            if (size > 0) {
                mAdapter.addData(newData);
            }
        }
        // Fewer items than pageSize marks the last page. With a page size of 10, a reply of 7
        // items calls loadMoreEnd, while a reply of 10 calls loadMoreComplete and allows another
        // load-more.
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Called from loadData when offline, and after each refresh outcome except code 300.
     * Re-enabling load-more here undoes the disable done in refresh.
     */
    private void stopRefreshing( ) {
        //不管成功失败都结束刷新
        mAdapter.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
    }
}
