/*
 * Shows the dates on which experts are on duty as single-choice tags. For the chosen date it shows
 * a paged list of on-duty experts, and each row's buttons open a booking screen for a morning,
 * afternoon or evening slot. getDataInfo's callback either builds the tags through initData or, on
 * code 201, hides the date bar. Either way it then calls initEmptyaView, initAdapter and
 * initRefreshLayout before refresh, because refresh and setData use the adapter and the empty
 * view. refresh and loadMore both go through loadData, whose callback passes each page to setData,
 * and the static mDateSelect is the date shared by tags, requests and booking intents.
 */
package com.oblevia.scggzp.ui.expert;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ExpertDutyDate;
import com.oblevia.scggzp.models.ExpertDutyDateListResponse;
import com.oblevia.scggzp.models.ExpertDutyExpertDetail;
import com.oblevia.scggzp.models.ExpertDutyExpertListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.expert.adapter.ExpertDutyAdapter;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.TimeUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.callback.MyGenericsCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

public class AppointActivity extends BaseActivity_TitleBar {

    /**
     * Hidden together with view_1 when the duty-date request answers with code 201, leaving only
     * the expert list.
     */
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;

    @BindView(R.id.view_1)
    View view_1;

    /**
     * Inflates the tag views in the flow layout's adapter.
     */
    LayoutInflater mInflater;

    /**
     * Parses the yyyy-MM-dd dates the server sends; mFormat2 re-renders them as month.day for tag
     * labels.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Static, so the chosen date outlives this activity and is offered again on the next visit; an
     * empty string means no date is chosen, which blocks booking.
     */
    private static String mDateSelect = "";
    private TagFlowLayout mFlowLayout;
    private RecyclerView mRecyclerView;
    private TextView mTextViewEmptyTips;
    private BaseQuickAdapter mAdapter;
    private View mEmptyaView;
    RefreshLayout mRefreshLayout = null;
    /**
     * Sent as the page size and compared with each page's row count in setData to decide whether
     * more pages exist.
     */
    private int pageSize = 10;
    /**
     * Zero-based index of the next page to request; reset by refresh and advanced only by setData.
     */
    private int mPageIndex;
    /**
     * Stays null until a successful response carries at least one date; its indices line up
     * one-to-one with the tag positions.
     */
    private ArrayList<ExpertDutyDate> mDutyList;
    /**
     * Every expert row loaded since the last refresh, in adapter order. Item clicks read rows from
     * the adapter, not from this list.
     */
    private ArrayList<ExpertDutyExpertDetail> mDataList;
    private SimpleDateFormat mFormat2 = new SimpleDateFormat("MM.dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.expert_appoint_activity);

        super.onCreate(savedInstanceState);

        setTitleText("预约大咖");
        hideRightBtn();

        mInflater = LayoutInflater.from(this);
        // Lets at most one date tag be checked at a time, so one selected date maps onto
        // mDateSelect.
        mFlowLayout = (TagFlowLayout) findViewById(R.id.tfl_duty);
        //设置最多选择一个
        mFlowLayout.setMaxSelectCount(1);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_expert_appoint_duty);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Everything below the date bar is set up only after this request answers, in its
        // callback.
        getDataInfo();
    }

    /**
     * 获取有专家值班的日期
     */
    private void getDataInfo() {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
        } else {
            Map<String, Object> headers = new HashMap<>();

            Map<String, Object> params = new HashMap<>();

            new HttpRequest().genericsResponse(ApiUrl.Expert_Appoint_GetHaveExpertOnDutyDate, headers, params, new MyGenericsCallback<ExpertDutyDateListResponse>(new JsonGenericsSerializator(), this, true, getString(R.string.default_loading)) {
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(ExpertDutyDateListResponse response, int id) {

                    // onResponse only records the outcome; every user-facing action waits for
                    // myAfter so it can also consider connectivity.
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    } else {
                        if (response.getResponseHeaderEntity().getCode() != 200) {
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        } else {
                            isSuccessFlag = true;
                            // A success with no dates leaves mDutyList untouched, so initData then
                            // builds nothing: no tags, adapter or refresh listener.
                            if (null != response.getResponseBody().getData() && response.getResponseBody().getData().size() > 0) {
                                mDutyList = response.getResponseBody().getData();
                            }
                        }
                    }
                }

                @Override
                public void myAfter(int id) {
                    // Connectivity is checked again after the call, and being offline outranks any
                    // recorded error code.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    } else {
                        if (!isSuccessFlag) {
                            // Code 300 sends the user to log in; code 201 still builds the expert
                            // list, with the server message as empty text and no date bar.
                            if (errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            } else if (errorCode == 201) {
                                rl_1.setVisibility(View.GONE);
                                view_1.setVisibility(View.GONE);

                                initEmptyaView(errorMsg);
                                initAdapter();
                                initRefreshLayout();
                                // mDateSelect may still hold a date from an earlier visit here,
                                // and that date is sent with the request.
                                refresh();
                                ToastUtils.showCustom2(MyApp.getAppContext(), errorMsg);
                            } else {
                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_loading_failure));
                            }
                        } else {
                            initData();
                        }
                    }
                }
            }, this);
        }
    }

    private void initData() {

        List<String> mVals = new ArrayList<>();

        if (mDutyList != null && mDutyList.size() > 0) {

            // Falls back to the first duty date when no date was stored from an earlier visit, or
            // the stored date is no longer among the duty dates.
            boolean listed = false;
            // Scans every duty date, because a stored mDateSelect can name a date the server no
            // longer offers.
            for (ExpertDutyDate duty : mDutyList) {
                listed |= duty.getDate().equals(mDateSelect);
            }
            if (StringUtils.isEmpty(mDateSelect) || !listed) {
                mDateSelect = mDutyList.get(0).getDate();
            }

            for (int i = 0; i < mDutyList.size(); i++) {
                // Each label is the weekday, a line break, then the date rewritten from yyyy-MM-dd
                // to MM.dd, both formats being fixed by the two fields.
                mVals.add(mDutyList.get(i).getWeek() + "\n" + TimeUtils.date2String(TimeUtils.string2Date(mDutyList.get(i).getDate(), mFormat), mFormat2));
            }

            if (mVals.size() > 0) {
                mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.expert_tv_duty, mFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }

                    @Override
                    public boolean setSelected(int position, String s) {
                        // Pre-checks the tag whose date matches mDateSelect, which after the
                        // fallback above is the stored date or the first duty date.
                        return mDutyList.get(position).getDate().equals(mDateSelect);
                    }
                });

                mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {

                        // The checked state read here is the one after the tap. A tap that
                        // unchecks the only selected tag clears mDateSelect, so the list reloads
                        // with an empty date and the booking buttons refuse until a tag is chosen
                        // again.
                        if (((TagView)view).isChecked()) {
                            mDateSelect = mDutyList.get(position).getDate();
                            refresh();
                        } else {
                            mDateSelect = "";
                            refresh();
                        }

                        return true;
                    }
                });
            }

            // The empty view and the adapter must exist before refresh, since refresh touches
            // mAdapter and setData may show mEmptyaView.
            initEmptyaView("暂无信息，请重新选择日期");
            initAdapter();
            initRefreshLayout();
            refresh();

        }
    }

    private void initEmptyaView(String tips) {
        // Inflated against the RecyclerView's parent only for layout parameters and not attached;
        // the adapter shows it when a refresh returns no rows.
        mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        mTextViewEmptyTips = (TextView) mEmptyaView.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTips.setText(tips);
    }

    private void initAdapter() {

        // Avatars are center-cropped first and then given rounded corners of radius 100 with
        // margin 1 on all four corners, so rounding applies to the cropped image.
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(100, 1, RoundedCornersTransformation.CornerType.ALL));

        RequestOptions photoRequestOptions = new RequestOptions();
        photoRequestOptions.transform(multiTransformation);
        // Every avatar load skips Glide's memory cache; the profile picture stands in while
        // loading and on failure.
        photoRequestOptions.skipMemoryCache(true);
        photoRequestOptions.placeholder(R.mipmap.profile_picture);
        photoRequestOptions.error(R.mipmap.profile_picture);

        // On the first call mDataList is still null, because refresh assigns it only afterwards;
        // the adapter's rows come from setNewData and addData instead.
        mAdapter = new ExpertDutyAdapter(R.layout.expert_appoint_duty_item, mDataList, photoRequestOptions, this);

        //上拉加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The three buttons build the same intent and differ only in the slot label, and
                // none opens a booking without a selected date.
                ExpertDutyExpertDetail detail = (ExpertDutyExpertDetail) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_appoint_btn_morning://上午
                        if (TextUtils.isEmpty(mDateSelect)) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择预约日期！");
                        } else {
                            Intent intent = new Intent(AppointActivity.this, AppointResultActivity.class);
                            // The row is read from the adapter, which holds the rows shown at
                            // the tapped position.
                            intent.putExtra("userId", detail.getUserId());
                            intent.putExtra("date", mDateSelect);
                            intent.putExtra("time", "上午");
                            intent.putExtra("name", detail.getName());
                            intent.putExtra("category", detail.getCategory());
                            ActivityUtils.startActivity(intent);
                        }
                        break;
                    case R.id.tv_appoint_btn_afternoon://下午
                        if (TextUtils.isEmpty(mDateSelect)) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择预约日期！");
                        } else {
                            Intent intent = new Intent(AppointActivity.this, AppointResultActivity.class);
                            intent.putExtra("userId", detail.getUserId());
                            intent.putExtra("date", mDateSelect);
                            intent.putExtra("time", "下午");
                            intent.putExtra("name", detail.getName());
                            intent.putExtra("category", detail.getCategory());
                            ActivityUtils.startActivity(intent);
                        }
                        break;
                    case R.id.tv_appoint_btn_night://晚上
                        if (TextUtils.isEmpty(mDateSelect)) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择预约日期！");
                        } else {
                            Intent intent = new Intent(AppointActivity.this, AppointResultActivity.class);
                            intent.putExtra("userId", detail.getUserId());
                            intent.putExtra("date", mDateSelect);
                            intent.putExtra("time", "晚上");
                            intent.putExtra("name", detail.getName());
                            intent.putExtra("category", detail.getCategory());
                            ActivityUtils.startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    private void initRefreshLayout() {
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The reload starts 2000 ms after the pull, and the header is closed right after
                // refresh is called rather than when the response arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                        refreshlayout.finishRefresh();
                        // 这行代码执行后才开启上拉加载
                        refreshlayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });
    }

    private void refresh() {
        // Restarts paging at page 0, and load-more stays off until stopRefreshing so a page
        // request cannot overlap the refresh.
        mPageIndex = 0;
        mDataList = new ArrayList<>();
        mAdapter.setEnableLoadMore(false);
        loadData(true);
    }

    private void loadMore() {
        // If no page has been taken in yet, because an earlier refresh never reached setData, a
        // load-more acts as a refresh and replaces the rows instead of appending.
        loadData(mPageIndex == 0);
    }

    private void loadData(final boolean isRefresh) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            // Only a load-more marks the footer as failed; a refresh just re-enables load-more and
            // closes the header.
            if (!isRefresh) {
                mAdapter.loadMoreFail();
            }
            stopRefreshing();
        } else {

            Map<String, Object> headers = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            params.put("size", pageSize);
            // The first request after refresh sends page 0, and each later one sends the number of
            // pages already handled by setData.
            params.put("page", mPageIndex);
            params.put("date", mDateSelect);

            new HttpRequest().genericsResponse(ApiUrl.Expert_Appoint_GetExpertOnDuty, headers, params, new MyGenericsCallback<ExpertDutyExpertListResponse>(new JsonGenericsSerializator(), this, false, "") {
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";
                // Holds only this response's rows and stays null when the page is empty or the
                // code is not 200, which setData reads as an empty page.
                private ArrayList<ExpertDutyExpertDetail> mNewDataList;

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(ExpertDutyExpertListResponse response, int id) {

                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    } else {
                        if (response.getResponseHeaderEntity().getCode() != 200) {
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        } else {
                            isSuccessFlag = true;
                            if (null != response.getResponseBody().getData() && response.getResponseBody().getData().size() > 0) {
                                mNewDataList = response.getResponseBody().getData();
                                // mDataList collects rows across pages since the last refresh,
                                // while the adapter receives only mNewDataList.
                                mDataList.addAll(response.getResponseBody().getData());
                            }
                        }
                    }
                }

                @Override
                public void myAfter(int id) {
                    // isRefresh is fixed when the request starts, so a response is handled as a
                    // refresh or as a load-more even if another request began meanwhile.
                    if (isRefresh) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            stopRefreshing();
                        } else {
                            if (!isSuccessFlag) {
                                if (errorCode == 300) {
                                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                } else if (errorCode == 201) {
                                    // Code 201 carries no rows here, so setData receives null: a
                                    // refresh shows the empty view and paging ends.
                                    setData(isRefresh, mNewDataList);
                                } else {
                                    stopRefreshing();
                                }
                            } else {
                                // On success setData runs before stopRefreshing, so loadMoreEnd or
                                // loadMoreComplete is applied and only then is load-more switched
                                // back on.
                                setData(isRefresh, mNewDataList);
                                stopRefreshing();
                            }
                        }
                    } else {
                        if (!NetworkUtils.isConnected()) {
                            mAdapter.loadMoreFail();
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        } else {
                            if (!isSuccessFlag) {
                                if (errorCode == 300) {
                                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                } else if (errorCode == 201) {
                                    // Code 201 on a later page counts as an empty page and ends
                                    // paging; any other failure leaves the footer in its failed
                                    // state.
                                    setData(isRefresh, mNewDataList);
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
    }

    private void setData(boolean isRefresh, List data) {

        // Advances on every call, empty pages included; for example a refresh of 10 rows moves to
        // page 1 and a load-more of 4 rows moves to page 2.
        mPageIndex++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // The empty view is set only for a refresh that brought no rows; an empty later page
            // keeps the rows already shown.
            if (data == null || size == 0) {
                mAdapter.setEmptyView(mEmptyaView);
            }
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // A short page ends paging; with pageSize 10, a load-more of 4 rows shows the end footer,
        // while a refresh of 3 rows ends paging without it.
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }


    private void stopRefreshing() {
        // Undoes the setEnableLoadMore(false) from refresh and closes the pull-down header.
        mAdapter.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
    }

    /**
     * These lifecycle overrides only delegate to the superclass; mDateSelect is static and is not
     * cleared here, so the last chosen date carries into the next visit.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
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
