/*
 * Shows the user's expert appointments as a paged list with pull-to-refresh and load-more. Each
 * row's button either cancels an upcoming appointment or opens the chat screen in a state chosen
 * from the row's times and flags. onCreate wires the empty view, adapter and refresh listener;
 * onResume then calls refresh, which resets the page index and swaps in a new mDataList before
 * loadData requests page 0. Each request captures the list current at send time, appends its reply
 * rows there, and in myAfter is dropped if a later refresh has replaced that list. setData
 * advances mPageIndex and decides whether more pages remain, and a successful cancel triggers
 * another refresh.
 */
package com.oblevia.scggzp.ui.expert;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ExpertAppointDetail;
import com.oblevia.scggzp.models.ExpertAppointListResponse;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.expert.adapter.AppointExpertAdapter;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.TimeUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 预约专家列表
 */
public class AppointExpertListActivity extends BaseActivity_TitleBar {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    RefreshLayout mRefreshLayout = null;
    /**
     * Zero-based page number sent as "page". refresh resets it to 0 and setData adds one after
     * each successful reply, so it equals the number of pages received since the last refresh.
     */
    private int mPageIndex;
    private int pageSize = CommonConstants.API_PAGE_SIZE;
    /**
     * Holds every row loaded since the last refresh, in adapter order, and is what click handling
     * indexes by position. It is null until the first refresh, and each refresh swaps in a new
     * list rather than clearing it, which is how stale replies are recognized in myAfter.
     */
    private ArrayList<ExpertAppointDetail> mDataList;
    private View mEmptyaView;
    private TextView mTextViewEmptyTips;
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Parses the server time and the appointment date plus start and end times at minute precision
     * for the cancel-button branching.
     */
    private SimpleDateFormat mFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with the
        // content view already in place.
        setContentView(R.layout.expert_appoint_expert_list_activity);
        super.onCreate(savedInstanceState);

        setTitleText("我的预约");
        hideRightBtn();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_expert_appoint_expert_list);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Order matters: the empty view and adapter must exist before the refresh listener can
        // call refresh(), which uses mAdapter.
        initEmptyaView();
        initAdapter();
        initRefreshLayout();
    }

    /**
     * 初始化数据为空的提示
     */
    private void initEmptyaView() {
        // Inflated against the RecyclerView's parent only to get layout parameters. It is not
        // attached here but handed to the adapter by setData when a refresh returns no rows.
        mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        mTextViewEmptyTips = mEmptyaView.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTips.setText("暂无信息，请点击刷新");
        mEmptyaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the refresh listener, so the reload starts after the same 2-second
                // delay as a pull.
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Avatars are center-cropped and then rounded on all corners with radius 100 and margin 1,
        // and these options are handed to the adapter for every row.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(100, 1, RoundedCornersTransformation.CornerType.ALL));
        RequestOptions rq = new RequestOptions();
        rq.transform(multi);

        //不使用内存缓存
        rq.skipMemoryCache(true);
        //占位图及加载失败图片
        rq.placeholder(R.mipmap.profile_picture);
        rq.error(R.mipmap.profile_picture);

        // mDataList is still null here. Rows reach the adapter later through setNewData and
        // addData in setData, not through this list.
        mAdapter = new AppointExpertAdapter(R.layout.expert_appoint_expert_item, mDataList, rq, AppointExpertListActivity.this);
        // Passing mRecyclerView lets the adapter notice when the end of the list scrolls into view
        // and call loadMore.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);

        /**
         * 可根据不同的容器ID添加监听
         */
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_cancel_btn://取消预约按钮

                        // All three times are parsed with the minute format: the server's current
                        // time, and the row's date joined by a space with its start and end times.
                        // Despite its name, nowTime holds the appointment start.
                        long serverTime = TimeUtils.string2Millis(mDataList.get(position).getServerTime(), mFormat2);
                        long nowTime = TimeUtils.string2Millis(mDataList.get(position).getDate() + " " + mDataList.get(position).getStartTime(), mFormat2);
                        long endTime = TimeUtils.string2Millis(mDataList.get(position).getDate() + " " + mDataList.get(position).getEndTime(), mFormat2);

                        // Branches are checked in order, so a finished appointment opens the
                        // finished chat even if its times would match a later case. Example: start
                        // 09:00, end 10:00, not finished; server 08:30 with isBegin 0 shows the
                        // cancel dialog, server 09:30 opens the in-progress chat, and server 10:30
                        // opens the timed-out chat. When none match, for instance a server time
                        // exactly equal to the start or end, the tap does nothing.
                        if (mDataList.get(position).getIsBegin() == 0 && serverTime < nowTime) {//预约未开始,并且当前时间小于预约开始时间
                            cancelAppointConfirm(mDataList.get(position).getId());
                        } else if (mDataList.get(position).getIsFinish() == 1) {//咨询完成
                            // Only the already-rated case passes the stored score along, so the
                            // chat screen receives it.
                            if (mDataList.get(position).getIsScore() == 1) {
                                //跳转到咨询结束页面
                                Intent intent = new Intent(AppointExpertListActivity.this, ChatWithExpertActivity.class);
                                intent.putExtra("consultId", mDataList.get(position).getConsultId());
                                intent.putExtra("appointId", mDataList.get(position).getId());
                                intent.putExtra("toUserId", mDataList.get(position).getExpertId());
                                intent.putExtra("scoreStatus", 1);//已经评价
                                intent.putExtra("finishStatus", 1);//完成
                                intent.putExtra("score", mDataList.get(position).getScore());
                                ActivityUtils.startActivity(intent);
                            } else {
                                //跳转到咨询结束页面
                                Intent intent = new Intent(AppointExpertListActivity.this, ChatWithExpertActivity.class);
                                intent.putExtra("consultId", mDataList.get(position).getConsultId());
                                intent.putExtra("appointId", mDataList.get(position).getId());
                                intent.putExtra("toUserId", mDataList.get(position).getExpertId());
                                intent.putExtra("scoreStatus", 0);//未评价
                                intent.putExtra("finishStatus", 1);//完成
                                ActivityUtils.startActivity(intent);
                            }
                        } else if (nowTime < serverTime && serverTime < endTime) {//咨询中
                            //跳转到正在咨询页面
                            Intent intent = new Intent(AppointExpertListActivity.this, ChatWithExpertActivity.class);
                            intent.putExtra("consultId", mDataList.get(position).getConsultId());
                            intent.putExtra("appointId", mDataList.get(position).getId());
                            intent.putExtra("toUserId", mDataList.get(position).getExpertId());
                            intent.putExtra("scoreStatus", 0);//未评价
                            intent.putExtra("finishStatus", 0);//未完成
                            ActivityUtils.startActivity(intent);
                        } else if (serverTime > endTime) {//咨询结束
                            //跳转到咨询结束页面
                            Intent intent = new Intent(AppointExpertListActivity.this, ChatWithExpertActivity.class);
                            intent.putExtra("consultId", mDataList.get(position).getConsultId());
                            intent.putExtra("appointId", mDataList.get(position).getId());
                            intent.putExtra("toUserId", mDataList.get(position).getExpertId());
                            intent.putExtra("scoreStatus", 0);//未评价
                            intent.putExtra("finishStatus", 2);//超时
                            ActivityUtils.startActivity(intent);
                        }
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 初始化RefreshLayout
     */
    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The reload starts 2000 ms after the pull. finishRefresh runs right after
                // refresh() sends the request, so the header closes before the reply arrives, and
                // setNoMoreData(false) allows loading beyond a previous end again.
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
        // Load-more is turned off during the reload so scrolling cannot request another page while
        // page 0 is pending. stopRefreshing turns it back on.
        mPageIndex = 0;
        // A new list instance, not a cleared one, so replies to older requests that still hold the
        // previous list fail the identity check in myAfter.
        mDataList = new ArrayList<>();
        mAdapter.setEnableLoadMore(false);
        loadData(true);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // While no page has been received yet (mPageIndex still 0), a load-more request is treated
        // as a refresh, so its result replaces the adapter data instead of appending to it.
        loadData(mPageIndex == 0);
    }

    /**
     * 加载数据
     *
     * @param isRefresh 是否下拉
     */
    private void loadData(final boolean isRefresh) {

        // Offline, a refresh just stops the header, and a load-more is marked failed so its footer
        // reflects the failure.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            if (!isRefresh) {
                mAdapter.loadMoreFail();
            }
            stopRefreshing();
        } else {
            // The headers map is sent empty; only size and page go into the parameters.
            HashMap<String, Object> headers = new HashMap<>();

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("size", pageSize);
            params.put("page", mPageIndex);
            // Captures the list current at send time, because onResume or a pull may replace
            // mDataList before the reply arrives.
            final ArrayList<ExpertAppointDetail> requestList = mDataList;
            new HttpRequest().genericsResponse(ApiUrl.Expert_Appoint_GetAppointList, headers, params, new MyGenericsCallback<ExpertAppointListResponse>(new JsonGenericsSerializator(), AppointExpertListActivity.this, false, "") {

                // Per-request state written by onResponse and read in myAfter, which does all the
                // UI updates.
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";
                private ArrayList<ExpertAppointDetail> mNewDataList;

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    // Only a toast here. isSuccessFlag stays false, so if myAfter runs afterwards
                    // it ends the refresh or fails the load-more.
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(ExpertAppointListResponse response, int id) {
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    } else {
                        // Code 200 means success; any other code is kept so that myAfter can treat
                        // 300 as an expired login.
                        if (response.getResponseHeaderEntity().getCode() != 200) {
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        } else {
                            isSuccessFlag = true;
                            // Null or empty data leaves mNewDataList null, which setData treats as
                            // zero rows.
                            if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                                mNewDataList = response.getResponseBody().getData();
                                // Rows go into the captured list, keeping it aligned by position
                                // with the adapter's rows for click handling.
                                requestList.addAll(response.getResponseBody().getData());
                            }
                        }
                    }
                }

                @Override
                public void myAfter(int id) {
                    // A reply for a list that a later refresh has replaced is ignored.
                    if (requestList != mDataList) {
                        return;
                    }
                    if (isRefresh) {
                        // Connectivity is checked again at this point, so a connection lost during
                        // the request is reported even when a reply was parsed.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            stopRefreshing();
                        } else {
                            if (!isSuccessFlag) {
                                // Code 300 shows the expired-login toast and redirects to login
                                // instead of updating the list.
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
                        // Same decision as for a refresh, but failures are reported through the
                        // load-more footer instead of the pull header.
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
                                setData(isRefresh, mNewDataList);
                            }
                        }
                    }
                }

                @Override
                public void myBefore(Request request, int id) {
                }

            }, AppointExpertListActivity.this);
        }
    }

    /**
     * Counts this page, then fills the adapter. A refresh replaces the adapter's data with newData
     * and shows the empty view when there are no rows, while a load-more appends only non-empty
     * pages. A page shorter than pageSize ends paging: with a page size of 10, 7 rows call
     * loadMoreEnd (passing isRefresh) and 10 rows call loadMoreComplete, so the next scroll asks
     * for the following page.
     */
    private void setData(boolean isRefresh, List newData) {
        // Incremented even for an empty page, so the next request moves on to the following page
        // number.
        this.mPageIndex++;
        int size = 0;
        if (newData == null) {
            size = 0;
        } else {
            size = newData.size();
        }
        if (isRefresh) {
            if (newData == null || size == 0) {
                mAdapter.setEmptyView(mEmptyaView);
            }

            mAdapter.setNewData(newData);
        } else {
            if (size > 0) {
                mAdapter.addData(newData);
            }
        }
        if (size < this.pageSize) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 停止刷新和数据加载
     */
    private void stopRefreshing() {
        // Re-enables the load-more that refresh disabled and closes the pull header.
        mAdapter.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
    }

    /**
     * Asks for confirmation in a dark, centered dialog. The right button cancels the appointment
     * by id; the left one only closes the dialog.
     */
    protected void cancelAppointConfirm(final int appointId) {
        final NormalDialog dialog = new NormalDialog(AppointExpertListActivity.this);
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#383838"))//
                .cornerRadius(5f)//
                .content("您确认要取消本次预约吗？")//
                .contentGravity(Gravity.CENTER)//
                .contentTextColor(Color.parseColor("#ffffff"))//
                .dividerColor(Color.parseColor("#222222"))//
                .btnTextSize(15.5f, 15.5f)//
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))//
                .btnPressColor(Color.parseColor("#2B2B2B"))//
                .widthScale(0.85f)//
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {//左边
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {//右边
                    @Override
                    public void onBtnClick() {
                        // cancelAppoint only starts the request, so the dialog closes without
                        // waiting for the reply.
                        cancelAppoint(appointId);
                        dialog.dismiss();
                    }
                });
    }

    protected void cancelAppoint(int appointId) {
        // Ids of zero or below send nothing and show no message.
        if (appointId > 0) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            } else {
                HashMap<String, Object> headers = new HashMap<>();

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("id", appointId);
                // Unlike the list request, this callback is created with true and the
                // cancel_loading text, while the list request passes false and an empty string.
                new HttpRequest().genericsResponse(ApiUrl.Expert_Appoint_CancelAppoint, headers, params, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), AppointExpertListActivity.this, true, getString(R.string.cancel_loading)) {

                    private boolean isSuccessFlag = false;
                    private int errorCode = 0;
                    private String errorMsg = "";

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError:" + e.getMessage());
                        ToastUtils.showCustom2(MyApp.getAppContext(), AppointExpertListActivity.this.getString(R.string.http_error_unknow));
                    }

                    @Override
                    public void onResponse(ResponseEntity response, int id) {
                        if (response == null) {
                            isSuccessFlag = false;
                            ToastUtils.showCustom2(MyApp.getAppContext(), AppointExpertListActivity.this.getString(R.string.exception_uncatch));
                        } else {
                            if (response.getResponseHeaderEntity().getCode() != 200) {
                                isSuccessFlag = false;
                                errorCode = response.getResponseHeaderEntity().getCode();
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                            } else {
                                isSuccessFlag = true;
                            }
                        }
                    }

                    @Override
                    public void myAfter(int id) {
                        // As in the list callback, a connection lost during the request wins over
                        // any parsed result, so no success or failure toast is shown.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        } else {
                            if (!isSuccessFlag) {
                                if (errorCode == 300) {
                                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                } else {
                                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.cancel_failure));
                                }
                            } else {
                                // After a successful cancel the list reloads at once, without the
                                // pull delay, so the row shows its new status.
                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.cancel_success));
                                refresh();//刷新界面
                            }
                        }

                    }

                    @Override
                    public void myBefore(Request request, int id) {
                    }
                }, AppointExpertListActivity.this);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads each time the screen comes back, for example after leaving a chat, so
        // status changes show up. On first launch this makes the first load.
        refresh();//刷新界面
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
