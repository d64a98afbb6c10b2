/*
 * Shows the jobs returned by the favorite-job list endpoint as a paged list with pull-to-refresh
 * and load-more, and taps open JobDetailActivity with that job's id. onCreate prepares the empty
 * view, the adapter and the header in that order, then calls refresh, which sets mPageIndex back
 * to 0 and asks for page 0. Both refresh and load-more go through loadData. Its callback keeps the
 * result in its own fields during onResponse or onError and decides what to do with it in myAfter.
 * A successful reply reaches setData, which updates the adapter and moves mPageIndex forward,
 * while stopRefreshing closes the header and enables load-more again.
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

public class JobListFavoritesActivity extends BaseActivity_TitleBar {
    private RecyclerView mRecyclerView;

    // 要显示的数据
    private ArrayList<JobDetail> mDataList;

    private BaseQuickAdapter mAdapter;

    /**
     * Zero-based index of the page the next request will fetch. It moves only inside setData, so a
     * failed request repeats the same page.
     */
    private int mPageIndex;
    RefreshLayout mRefreshLayout = null;
    /**
     * Sent to the server as the page size, and also compared with the size of each reply to decide
     * whether the list has ended.
     */
    private int pageSize = CommonConstants.API_PAGE_SIZE;


    private View mEmptyaView;
    private TextView mTextViewEmptyTips;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.job_list_favorites_activity);
        super.onCreate(savedInstanceState);
        setTitleText("收藏的职位");
        hideRightBtn();

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_job_list_favorites);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        initEmptyaView();

        initAdapter();
        initRefreshLayout();
        refresh();
    }

    private void initEmptyaView() {
        // Uses the RecyclerView's parent only for layout params and is not attached here. setData
        // gives it to the adapter when page 0 comes back empty.
        mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        mTextViewEmptyTips = (TextView) mEmptyaView.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTips.setText("暂无收藏信息");
        mEmptyaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }




    private void initAdapter() {
        // Each image is center-cropped, then rounded on all corners. The memory cache is bypassed,
        // and the same mipmap is shown while loading and on failure.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(10, 1, RoundedCornersTransformation.CornerType.ALL));
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.transform(multi);
        mRequestOptions.skipMemoryCache(true);
        mRequestOptions.placeholder(R.mipmap.tupian);
        mRequestOptions.error(R.mipmap.tupian);

        // Has to come after initEmptyaView and before refresh, since refresh and setData both use
        // mAdapter.
        mAdapter = new JobAdapter(R.layout.job_item, mDataList, mRequestOptions,this);
        // Load-more requests from the adapter go to loadMore, which picks between a first-page
        // load and a next-page load.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(JobListFavoritesActivity.this,JobDetailActivity.class);
                // The click position is looked up in the adapter's own items, which are the ones
                // on screen.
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

                 // refresh() starts 2000 ms after the pull. The header is finished and
                 // no-more-data reset as soon as the request is sent, not when the reply arrives.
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
        // Restarts paging from page 0. Load-more is switched off until stopRefreshing switches it
        // back on, so a next-page request cannot overlap the first page's load.
        mPageIndex = 0;
        mDataList = new ArrayList();
        //如果不禁止加载更多
        mAdapter.setEnableLoadMore(false);

        loadData(true);

    }




    private void loadMore() {
        // mPageIndex stays 0 until a reply succeeds. A load-more at that point is treated as a
        // refresh, so page 0 is fetched again and replaces the list rather than being added to it.
        boolean isRefresh = (mPageIndex == 0);
        loadData(isRefresh);
    }

    private void loadData(final boolean isRefresh) {

        // Nothing is sent without a network. A pending load-more footer is marked failed, and
        // stopRefreshing still ends the header and turns load-more back on.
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
        // The size and page go in the request params, and the header map stays empty.
        params.put("size",pageSize);
        params.put("page",mPageIndex);

        HttpRequest request = new HttpRequest();
        // The fields declared inside this callback are created anew for every request, so each
        // page keeps its own outcome.
        request.genericsResponse(ApiUrl.Job_GetJobFavoriteList, headerParams, params, new MyGenericsCallback<JobListResponse>(new JsonGenericsSerializator(),this, false, "") {


            // false:表示出错了，true：表示没有错误
            private boolean isSuccessFlag = false;
            private ArrayList<JobDetail> mNewDataList;
            private int errorCode = 0;
            private String errorMsg = "";


            @Override
            public void onError(Call call, Exception e, int id) {
                // onError sets nothing, so isSuccessFlag stays false and errorCode stays 0.
                // myAfter then ends the refresh or marks load-more failed, with no login redirect.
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
                    // Any code other than 200 is treated as failure. It is stored so myAfter can
                    // single out 300.
                    isSuccessFlag = false;
                    errorCode = response.getResponseHeaderEntity().getCode();
                    errorMsg = response.getResponseHeaderEntity().getMessage();
                }
                else {
                    // Success does not require data. With a null or empty list, mNewDataList
                    // remains null and setData counts it as zero items.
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

                // myAfter runs after the reply or error has been handled, and this is where the
                // list and footer change. Connectivity is checked again in case it was lost while
                // waiting.
                if (isRefresh) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        stopRefreshing();
                    }
                    else if (!isSuccessFlag) {
                        // For code 300 the user sees the token-invalid toast and is sent to login
                        // through UserUtils.redirectLogin. stopRefreshing is not called on this
                        // path.
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                        else {
                            stopRefreshing();
                        }
                    }
                    else {
                        // The page goes into the adapter before stopRefreshing, so load-more is
                        // enabled again only once the end-of-list state is set.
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
        // Moves forward on every successful reply, including an empty one. Once page 0 succeeds,
        // mPageIndex is 1 and the following load-more requests page 1.
        mPageIndex++;
        final int size = newData == null ? 0 : newData.size();
        if (isRefresh) {
            // When page 0 has no items, the empty view is set first, and setNewData then leaves
            // the adapter with no rows.
            if (newData == null || size == 0) {
                mAdapter.setEmptyView(mEmptyaView);
            }
            mAdapter.setNewData(newData);
        } else {
            if (size > 0) {
                mAdapter.addData(newData);
            }
        }
        // A reply shorter than pageSize ends the list. With a page size of 10, 4 items call
        // loadMoreEnd, while exactly 10 call loadMoreComplete so another page can be requested.
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Runs from loadData when offline and after every refresh outcome except code 300. Enabling
     * load-more here reverses the disable done in refresh.
     */
    private void stopRefreshing( ) {
        //不管成功失败都结束刷新
        mAdapter.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
    }
}
