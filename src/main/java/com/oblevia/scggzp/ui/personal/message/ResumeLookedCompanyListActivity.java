/*
 * Shows a paged, pull-to-refresh list of ChatUserDetail rows from the
 * Personal_GetResumeLookCompanyList endpoint, and opens CompanyInfoActivity for a tapped row.
 * onCreate prepares the views, the empty view, the adapter and the pull listener, then refresh()
 * resets paging and calls loadData, which sends page and size; adapter load-more reaches loadData
 * through loadMore. Each request's callback records the reply in onResponse and acts in myAfter,
 * where setData fills the adapter and advances mPageIndex. Both methods drop a reply once a
 * refresh has swapped mDataList since the request was sent, so a stale page changes neither rows
 * nor paging.
 */
package com.oblevia.scggzp.ui.personal.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ChatUserDetail;
import com.oblevia.scggzp.models.ChatUserListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.company.CompanyInfoActivity;
import com.oblevia.scggzp.ui.personal.adapter.ChatCompanyAdapter;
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

/**
 * 看过我的简历的公司列表
 */
public class ResumeLookedCompanyListActivity extends BaseActivity_TitleBar {

    RefreshLayout mRefreshLayout = null;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    /**
     * Rows gathered since the last refresh; each request captures the list current when it was
     * sent and compares it with this field to recognise a stale reply.
     */
    private ArrayList<ChatUserDetail> mDataList;
    /**
     * Rows asked for per request; setData compares each page's length with it to decide whether
     * paging has ended.
     */
    private int pageSize = CommonConstants.API_PAGE_SIZE;
    /**
     * Zero-based page for the next request; refresh() sets it to 0 and setData adds one for each
     * successful current reply, empty ones included.
     */
    private int mPageIndex;
    private TextView mTextViewEmptyTips;
    private View mEmptyaView;
    private RelativeLayout rl1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.resume_looked_company_list_activity);
        super.onCreate(savedInstanceState);

        setTitleText("看过我的");
        hideRightBtn();


        mRecyclerView = findViewById(R.id.rv_resume_looked_company_list);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rl1 = findViewById(R.id.rl_1);

        // initEmptyaView needs mRecyclerView's parent and refresh() calls into mAdapter, so the
        // lookups and initAdapter must come first.
        initEmptyaView();
        initAdapter();
        initRefreshLayout();
        refresh();

    }

    private void initEmptyaView() {
        // The parent only supplies layout params; the view is not attached here because setData
        // hands it to the adapter as the empty view.
        mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        mTextViewEmptyTips = mEmptyaView.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTips.setText("继续完善简历，多多投递哟～");
        // The empty listener means tapping the empty view reloads nothing; only a pull on the
        // header does.
        mEmptyaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initAdapter() {
        // Center-crop first, then round all corners with radius 10 and margin 1, in that order.
        MultiTransformation multi = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(10, 1, RoundedCornersTransformation.CornerType.ALL));
        // These bitmaps skip Glide's memory cache, and one image is both placeholder and error
        // fallback.
        RequestOptions options = new RequestOptions().transform(multi).skipMemoryCache(true).placeholder(R.mipmap.tupian).error(R.mipmap.tupian);
        // mDataList is still null at this point; the adapter's rows come only from setNewData and
        // addData in setData.
        mAdapter = new ChatCompanyAdapter(R.layout.chat_company_item, mDataList, options, this);
        // Fires when the list reaches its end while load-more is enabled; refresh() disables it
        // until stopRefreshing.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转企业详情
                Intent intent = new Intent(ResumeLookedCompanyListActivity.this, CompanyInfoActivity.class);
                // The cast makes "company_id" a long extra, so CompanyInfoActivity must read it
                // with getLongExtra. The position indexes the adapter's own rows.
                intent.putExtra("company_id", (long) ((ChatUserDetail) adapter.getItem(position)).getUserId());
                ActivityUtils.startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // After a 2000 ms delay refresh() sends its request, and the header is closed at
                // once rather than when the reply arrives.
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

    /**
     * 刷新
     */
    private void refresh() {
        // Swapping in a new list also marks every request still in flight as stale, since each one
        // compares against the list it captured.
        mPageIndex = 0;
        mDataList = new ArrayList<>();
        // Load-more stays off until stopRefreshing, so scrolling to the end cannot send a second
        // request alongside this refresh.
        mAdapter.setEnableLoadMore(false);
        loadData(true);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // With no successful reply yet, mPageIndex is 0 and a load-more is treated as a refresh,
        // so its rows replace the list instead of being appended.
        loadData(mPageIndex == 0);
    }

    /**
     * 加载数据
     *
     * @param isRefresh
     */
    private void loadData(final boolean isRefresh) {
        // Offline, nothing is sent: a load-more footer is marked failed, and then stopRefreshing
        // re-enables load-more and closes the header, for both kinds of request.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            if (!isRefresh) {
                mAdapter.loadMoreFail();
            }
            stopRefreshing();
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            Map<String, Object> bodyParams = new HashMap<String, Object>();
            // Only size and page go in the body; params stays empty. After two successful replies
            // the next request asks for page 2.
            bodyParams.put("size", pageSize);
            bodyParams.put("page", mPageIndex);
            HttpRequest mRequest = new HttpRequest();
            mRequest.genericsResponse(ApiUrl.Personal_GetResumeLookCompanyList, params, bodyParams,
                    new MyGenericsCallback<ChatUserListResponse>(new JsonGenericsSerializator(), this, false, "") {

                        // These fields belong to this one request: onResponse sets them and
                        // myAfter reads them.
                        private ArrayList<ChatUserDetail> mNewDataList;
                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";
                        // The list this request belongs to. A refresh replaces mDataList, so a
                        // reply for an older list is ignored.
                        private final ArrayList<ChatUserDetail> mRequestList = mDataList;

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // This has no stale check, so an old request's error still toasts; the
                            // flags stay unset, so a current request's myAfter treats it as a
                            // non-300 failure.
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(ChatUserListResponse response, int id) {
                            // For example, a load-more for page 2 is pending when the user pulls
                            // to refresh; its reply arrives after refresh() swapped mDataList, so
                            // it returns here and neither appends rows nor changes rl1.
                            if (mRequestList != mDataList) {
                                return;
                            }
                            if (null == response) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                            } else if (response.getResponseHeaderEntity().getCode() != 200) {
                                isSuccessFlag = false;
                                errorCode = response.getResponseHeaderEntity().getCode();
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                            } else {
                                isSuccessFlag = true;
                                // mNewDataList stays null for an empty or missing list, and
                                // setData treats null as zero rows. rl1 is shown when the latest
                                // successful page has rows and hidden only when the list holds
                                // none.
                                if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {

                                    mNewDataList = response.getResponseBody().getData();
                                    mDataList.addAll(response.getResponseBody().getData());

                                    rl1.setVisibility(View.VISIBLE);
                                } else if (mDataList.isEmpty()) {
                                    rl1.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void myBefore(Request request, int id) {
                        }

                        @Override
                        public void myAfter(int id) {
                            // The same check keeps a stale reply from calling setData or settling
                            // the header or footer that the newer request now drives.
                            if (mRequestList != mDataList) {
                                return;
                            }
                            if (isRefresh) {
                                // Connectivity is checked again, so a finished request that now
                                // finds the device offline reports no network and its rows are not
                                // used.
                                if (!NetworkUtils.isConnected()) {
                                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                    stopRefreshing();
                                } else if (!isSuccessFlag) {
                                    if (errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(),
                                                MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        // On code 300 the user goes to log in and stopRefreshing
                                        // is skipped, leaving load-more disabled.
                                        UserUtils.redirectLogin();
                                    } else {
                                        stopRefreshing();
                                    }
                                } else {
                                    setData(isRefresh, mNewDataList);
                                    stopRefreshing();
                                }
                            } else {
                                // For load-more, a failure other than 300 marks the footer failed
                                // and leaves mPageIndex as it was, so a retry asks for the same
                                // page.
                                if (!NetworkUtils.isConnected()) {
                                    mAdapter.loadMoreFail();
                                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                } else if (!isSuccessFlag) {
                                    if (errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(),
                                                MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                    } else {
                                        mAdapter.loadMoreFail();
                                    }
                                } else {
                                    setData(isRefresh, mNewDataList);
                                }
                            }
                        }
                    }, this);
        }

    }

    private void setData(boolean isRefresh, List data) {
        // Counts every successful current reply, even an empty one, so the next request asks for
        // the following page.
        mPageIndex++;

        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // On refresh, an empty page installs the empty view and setNewData replaces every row;
            // a load-more page is appended only when it has rows.
            if (data == null || size == 0) {
                mAdapter.setEmptyView(mEmptyaView);
            }
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // A short page ends paging and a full one keeps it open. With exactly 3 × pageSize rows on
        // the server, pages 0 to 2 are full, and page 3 comes back empty and ends paging.
        if (size < pageSize) {
            // isRefresh acts as loadMoreEnd's gone flag: a short first page hides the end footer,
            // while a short later page shows it.
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void stopRefreshing() {
        // Re-enables the load-more that refresh() turned off and closes the header; every path
        // calls it except code 300 and the load-more outcomes in myAfter.
        mAdapter.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
    }


}
