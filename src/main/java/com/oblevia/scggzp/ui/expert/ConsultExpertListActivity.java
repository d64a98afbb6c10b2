/*
 * Shows the user's expert consultations as a paged list with pull-to-refresh and load-more.
 * Tapping an entry's status opens the chat screen with extras saying whether it has ended and been
 * scored. Each resume calls refresh, which resets the page counter and requests page 0, while
 * load-more requests the following page. loadData sends the request, the callback stores the
 * outcome in its own fields, and myAfter applies it: on success setData advances mPageIndex,
 * replaces or extends mDataList and the adapter, and tells the adapter whether more pages may
 * follow. An error code of 300 sends the user to login instead.
 */
package com.oblevia.scggzp.ui.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.oblevia.scggzp.models.ExpertConsultDetail;
import com.oblevia.scggzp.models.ExpertConsultListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.expert.adapter.ConsultExpertAdapter;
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
 * 我的专家咨询们
 */

public class ConsultExpertListActivity extends BaseActivity_TitleBar {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    private ArrayList<ExpertConsultDetail> mDataList;    // 数据列表
    /**
     * Given to the adapter only when a refresh yields no rows; tapping it starts a refresh.
     */
    private View mEmptyaView;
    private TextView mTextViewEmptyTips;

    RefreshLayout mRefreshLayout = null;
    /**
     * Next page to request, counted from 0; refresh resets it and only setData increments it,
     * after a successful response.
     */
    private int mPageIndex;    // 当前页码
    private int pageSize = CommonConstants.API_PAGE_SIZE;    // 每页条目数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.expert_consult_expert_list_activity);
        super.onCreate(savedInstanceState);
        setTitleText("我的咨询");
        hideRightBtn();

        // 列表相关设置
        mRecyclerView = findViewById(R.id.rv_expert_consult_expert_list);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initEmptyaView();
        initAdapter();
        initRefreshLayout();
        // The first page is loaded by onResume, which follows onCreate.
    }

    private void initEmptyaView() {
        // Inflated against the list's parent to get layout params but not attached; the adapter
        // attaches it through setEmptyView.
        mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        mTextViewEmptyTips = mEmptyaView.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTips.setText("暂无信息，请点击刷新");
        mEmptyaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh shows the header and fires the refresh listener, which reloads page
                // 0 after its delay.
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        // Avatar style: crop to fill the view, then round all corners with radius 100 and margin
        // 1. Loads bypass Glide's memory cache and show the default avatar while loading and on
        // failure.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(),
                new RoundedCornersTransformation(100, 1, RoundedCornersTransformation.CornerType.ALL));
        RequestOptions myOptions = new RequestOptions();
        myOptions.transform(multi);
        myOptions.skipMemoryCache(true); // 禁用内存缓存
        myOptions.placeholder(R.mipmap.profile_picture);
        myOptions.error(R.mipmap.profile_picture);
        // mDataList is still null here; setData assigns it later. The click handler indexes
        // mDataList by adapter position, so it must hold the same rows in the same order as the
        // adapter; setData keeps this by updating it together with the adapter.
        mAdapter = new ConsultExpertAdapter(R.layout.expert_consult_expert_item, mDataList, myOptions, this);
        // Fired when the list nears its end while load-more is enabled.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the status view of an item is handled; clicks on other child views do
                // nothing.
                switch (view.getId()) {
                    case R.id.tv_status:    // 去处理
                        // 答疑状态：已结束
                        if (!TextUtils.isEmpty(mDataList.get(position).getEndTime())) {
                            if (mDataList.get(position).getIsScore() == 0) {// 未评分
                                Intent intent = new Intent(ConsultExpertListActivity.this, ChatWithExpertActivity.class);
                                intent.putExtra("consultId", mDataList.get(position).getId());    // 咨询ID
                                intent.putExtra("toUserId", mDataList.get(position).getExpertId());    // 被咨询专家ID
                                intent.putExtra("scoreStatus", 0);    // 评分状态，0未评，1已评
                                intent.putExtra("finishStatus", 1);    // 咨询结束状态，0无，1有
                                ActivityUtils.startActivity(intent);
                            } else if (mDataList.get(position).getIsScore() == 1) {// 已评分
                                Intent intent = new Intent(ConsultExpertListActivity.this, ChatWithExpertActivity.class);
                                intent.putExtra("consultId", mDataList.get(position).getId());    // 咨询ID
                                intent.putExtra("toUserId", mDataList.get(position).getExpertId());    // 被咨询专家ID
                                intent.putExtra("scoreStatus", 1);    // 评分状态，0未评，1已评
                                intent.putExtra("finishStatus", 1);    // 咨询结束状态，0无，1有
                                // Only the scored case passes the score itself.
                                intent.putExtra("score", mDataList.get(position).getScore());    // 评分结果
                                ActivityUtils.startActivity(intent);
                            }
                        } else {    // 答疑状态：没结束
                            // Unfinished consultations open with both statuses 0, whatever isScore
                            // holds.
                            Intent intent = new Intent(ConsultExpertListActivity.this, ChatWithExpertActivity.class);
                            intent.putExtra("consultId", mDataList.get(position).getId());    // 咨询ID
                            intent.putExtra("toUserId", mDataList.get(position).getExpertId());    // 被咨询专家ID
                            intent.putExtra("scoreStatus", 0);    // 评分状态，0未评，1已评
                            intent.putExtra("finishStatus", 0);    // 咨询结束状态，0无，1有
                            ActivityUtils.startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Waits 2000 ms, then starts the request and closes the header at once; the
                // request finishes later in its callback. setNoMoreData(false) clears any
                // no-more-data state left by the previous list.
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

    /**
     * 刷新
     */
    private void refresh() {
        // Restarting at page 0 while load-more is off, until stopRefreshing turns it back on,
        // keeps a load-more from running on the counter while page 0 is loading.
        mPageIndex = 0;
        mAdapter.setEnableLoadMore(false);
        loadData(true);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // While the counter is still 0, nothing has loaded yet, so a load-more is treated as a
        // refresh and setData replaces the list instead of appending.
        loadData(mPageIndex == 0);
    }

    private void loadData(final boolean isRefresh) {
        // When offline no request is sent; a load-more is marked failed and stopRefreshing closes
        // the header and re-enables load-more.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            if (!isRefresh) {
                mAdapter.loadMoreFail();
            }
            stopRefreshing();
        } else {
            HashMap<String, Object> headerMap = new HashMap<>();
            Map<String, Object> map = new HashMap<>();
            map.put("size", pageSize);
            // Sends the current counter, so after a successful page 0 the next load-more asks for
            // page 1.
            map.put("page", mPageIndex);
            map.put("isAppoint", 0);    // 是否指定专家获取，0否，1是
            map.put("isEnd", "");    // 是否结束@0否1是
            map.put("isScore", "");    // 是否评分@0否1是
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.genericsResponse(ApiUrl.Expert_Consult_GetConsultList, headerMap, map,
                    new MyGenericsCallback<ExpertConsultListResponse>(new JsonGenericsSerializator(), this, false, "") {
                        // Outcome fields are written by onResponse and read by myAfter. If
                        // onResponse never runs, as after onError, the defaults (no success, code
                        // 0) lead to the plain failure branch.
                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";
                        private ArrayList<ExpertConsultDetail> mNewDataList;

                        @Override
                        public void myBefore(Request request, int id) {

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(ExpertConsultListResponse response, int id) {
                            if (response == null) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                            } else if (response.getResponseHeaderEntity().getCode() != 200) {
                                isSuccessFlag = false;
                                errorCode = response.getResponseHeaderEntity().getCode();
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                            } else {
                                isSuccessFlag = true;
                                // A missing or empty data list leaves mNewDataList null, which
                                // setData treats as zero rows.
                                if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                                    mNewDataList = response.getResponseBody().getData();
                                }
                            }
                        }

                        @Override
                        public void myAfter(int id) {
                            // Connectivity is checked again here, so if the device is offline by
                            // now the result is dropped and the offline toast is shown, even after
                            // a successful response.
                            if (isRefresh) {
                                if (!NetworkUtils.isConnected()) {
                                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                    stopRefreshing();
                                } else if (!isSuccessFlag) {
                                    // token损坏或失效
                                    if (errorCode == 300) {
                                        // On code 300 this branch shows the token toast and
                                        // redirects to login without calling stopRefreshing.
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                    } else {
                                        stopRefreshing();
                                    }
                                } else {
                                    // isRefresh is true on this path, so setData replaces the list
                                    // and shows the empty view if no rows came back.
                                    setData(isRefresh, mNewDataList);
                                    stopRefreshing();
                                }
                            } else {
                                if (!NetworkUtils.isConnected()) {
                                    // A load-more that fails for any reason other than code 300 is
                                    // marked failed on the adapter.
                                    mAdapter.loadMoreFail();
                                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                } else if (!isSuccessFlag) {
                                    // token损坏或失效
                                    if (errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                    } else {
                                        mAdapter.loadMoreFail();
                                    }
                                } else {
                                    // isRefresh is false here, so setData appends the new rows to
                                    // both mDataList and the adapter.
                                    setData(isRefresh, mNewDataList);
                                }
                            }
                        }
                    }, this);
        }
    }

    private void setData(boolean isRefresh, List newData) {
        // Advances on every applied load, even an empty one, so the next request always asks for
        // the page after the last one applied.
        mPageIndex++;
        final int size = newData == null ? 0 : newData.size();
        if (isRefresh) {
            // A refresh builds a new mDataList holding the response rows, while setNewData hands
            // the response list itself to the adapter.
            mDataList = new ArrayList<>();
            if (size > 0) {
                mDataList.addAll(newData);
            }
            if (newData == null || size == 0) {
                mAdapter.setEmptyView(mEmptyaView);
            }
            mAdapter.setNewData(newData);
        } else {
            if (size > 0) {
                mDataList.addAll(newData);
                mAdapter.addData(newData);
            }
        }

        // A short page means no more data. If pageSize were 10, a refresh returning 4 rows calls
        // loadMoreEnd(true), and a load-more returning 0 rows calls loadMoreEnd(false); a full
        // page of 10 calls loadMoreComplete, which allows another load-more.
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 结束刷新、加载
     */
    private void stopRefreshing() {
        // Re-enables the load-more that refresh turned off and closes the refresh header.
        mAdapter.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called directly, not through autoRefresh, so returning to this screen reloads page 0 at
        // once, without the header animation or the 2000 ms delay.
        refresh();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
