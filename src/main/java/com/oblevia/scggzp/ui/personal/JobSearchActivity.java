/*
 * Runs a keyword job search screen: the soft-keyboard search action stores the trimmed keyword,
 * records it in the persisted history and reloads page 0 of the job list from the server. Results
 * arrive in pages. Pull-to-refresh restarts at page 0 and scrolling to the end asks for the next
 * page, both through loadData, whose callback passes the returned page to setData. Focusing the
 * field shows up to ten history entries, which can be tapped to search again or deleted. The
 * keywords, page index and history lists are static, so all instances share them.
 */
package com.oblevia.scggzp.ui.personal;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.PersonalUtils;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.JobDetail;
import com.oblevia.scggzp.models.JobListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity;
import com.oblevia.scggzp.ui.personal.adapter.HistorySearchAdapter;
import com.oblevia.scggzp.ui.personal.adapter.JobAdapter;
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
 * 搜索
 */


public class JobSearchActivity extends BaseActivity {
    @BindView(R.id.et_search_keywords)
    SuperEditText etKeywords;
    @BindView(R.id.tv_search_right_btn)
    TextView tvCancel;
    @BindView(R.id.rl_job_search_history)
    RelativeLayout rlSearchHistory;
    @BindView(R.id.tv_history_clear_all)
    TextView tvClearAllHistory;
    /**
     * The static fields below outlive this Activity. A new instance starts with the
     * previous keywords, history list and page index until they are reassigned.
     */
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    private BaseQuickAdapter mAdapterHistory;

    private RefreshLayout mRefreshLayout;
    private View mEmptyaView;
    private TextView mTextViewEmptyTips;
    /**
     * Collects every row received since the last refresh, and refresh() replaces it with an empty
     * list. The adapter itself is fed page lists through setData, not this list.
     */
    private static ArrayList<JobDetail> mDataList;
    /**
     * Zero-based index of the next page to request. Only setData advances it, so a failed load
     * asks for the same page again.
     */
    private static int mPageIndex = 0;
    private static int pageSize = CommonConstants.API_PAGE_SIZE;
    private static String mKeywords = "";
    private RecyclerView mRecyclerViewHistory;
    private static List<String> mHistorySearchList = new ArrayList<>();
    /**
     * Rebuilt by initAdapterHistory from the first ten history entries. Row positions in the
     * history adapter index into this list, not into mHistorySearchList.
     */
    private static List<String> mHistorySearchLimitList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_search_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏软键盘
        // Entry animation; finish() applies the paired exit animation so opening and closing
        // match.
        overridePendingTransition(R.anim.anim_activity_in_down, R.anim.anim_activity_no);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_job_search_result);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty view and the adapter must exist before initRefreshLayout, whose listener calls
        // refresh(), which uses mAdapter.
        initEmptyaView();
        initAdapter();
        initRefreshLayout();
        // Takes the stored history only when it has entries; otherwise the static list keeps what
        // it already holds.
        if (PersonalUtils.getHistorySearchList() != null && PersonalUtils.getHistorySearchList().size() > 0) {
            mHistorySearchList = PersonalUtils.getHistorySearchList();
        }
        // No adapter is attached here; initAdapterHistory sets one when the keyword field gains
        // focus.
        mRecyclerViewHistory = (RecyclerView) findViewById(R.id.rv_job_search_history_list);
        mRecyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initEmptyaView() {
        //空视图
        mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        mTextViewEmptyTips = (TextView) mEmptyaView.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTips.setText("没有搜索到职位信息");
        // An empty listener still makes the view clickable, so taps on the empty view are consumed
        // and do nothing.
        mEmptyaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initAdapter() {
        //圆角图片样式
        MultiTransformation multi = new MultiTransformation<>(
                new CenterCrop(), new RoundedCornersTransformation(10, 1, RoundedCornersTransformation.CornerType.ALL));
        RequestOptions options = new RequestOptions();
        options.transform(multi);
        options.skipMemoryCache(true);
        options.placeholder(R.mipmap.tupian);
        options.error(R.mipmap.tupian);
        // Built with the static mDataList, which is null on a first launch and otherwise holds
        // rows from earlier use; setData replaces the content later.
        mAdapter = new JobAdapter(R.layout.job_item, mDataList, options, this);
        // Fires when the list is scrolled to its end while load-more is enabled; loadMore then
        // requests page mPageIndex.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(JobSearchActivity.this, JobDetailActivity.class);
                // Reads the row from the adapter, which keeps showing its rows while a new request
                // is pending.
                intent.putExtra("jobId", ((JobDetail) adapter.getItem(position)).getId());
                ActivityUtils.startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The refresh is posted 2000 ms after the pull. finishRefresh runs right after
                // refresh() issues the request, not when the response arrives.
                // setNoMoreData(false) re-enables pulling up after an earlier end-of-list.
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
        // Resets paging to page 0 and disables load-more, so scrolling to the end cannot request
        // another page while this one is pending; stopRefreshing turns it back on.
        mPageIndex = 0;
        mDataList = new ArrayList<>();
        mAdapter.setEnableLoadMore(false);
        loadData(true);
    }

    private void loadMore() {
        // While no page has been loaded yet (index 0), the request counts as a refresh, so its
        // result replaces the list instead of being appended.
        loadData(mPageIndex == 0);
    }

    private void loadData(final boolean isRefresh) {
        // When offline, a refresh only stops the spinner, while a load-more is also marked failed
        // on the adapter.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            if (!isRefresh) {
                mAdapter.loadMoreFail();
            }
            stopRefreshing();
        } else {
            HashMap<String, Object> headers = new HashMap<>();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("size", pageSize);
            // The page number is read when the request is built, so a later change to mPageIndex
            // does not affect this request.
            parameters.put("page", mPageIndex);
            parameters.put("keywords", mKeywords);
            HttpRequest mHttpRequest = new HttpRequest();
            mHttpRequest.genericsResponse(ApiUrl.Job_GetJobList, headers, parameters, new MyGenericsCallback<JobListResponse>(new JsonGenericsSerializator(), this, false, "") {
                // Per-request state, filled in onResponse and read in myAfter. mNewDataList holds
                // only this page and stays null when the page comes back empty.
                private ArrayList<JobDetail> mNewDataList;
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";


                // No flags are set here, so if myAfter runs afterwards it sees isSuccessFlag false
                // and errorCode 0 and takes the generic failure branch.
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(JobListResponse response, int id) {
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    } else if (response.getResponseHeaderEntity().getCode() != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    } else {
                        isSuccessFlag = true;
                        // Rows are appended to the collected list, while mNewDataList keeps just
                        // this page for setData.
                        if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                            mNewDataList = response.getResponseBody().getData();
                            mDataList.addAll(response.getResponseBody().getData());
                        }
                    }
                }


                @Override
                public void myAfter(int id) {
                    // Chooses the outcome by request kind: refresh results replace the list and
                    // stop the spinner, while load-more results are appended or mark the load
                    // failed. Connectivity is checked again here, so a connection lost during the
                    // request overrides the parsed result.
                    if (isRefresh) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            stopRefreshing();
                        } else if (!isSuccessFlag) {
                            if (errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                //重新登录
                                UserUtils.redirectLogin();
                            } else {
                                // For failures other than 300, the server message is shown, or a
                                // generic error when that message is empty.
                                ToastUtils.showCustom2(MyApp.getAppContext(), StringUtils.isEmpty(errorMsg) ? MyApp.getAppContext().getString(R.string.http_error_unknow) : errorMsg);
                                stopRefreshing();
                            }
                        } else {
                            // A success with no rows reaches setData with a null list, which shows
                            // the empty view.
                            setData(isRefresh, mNewDataList);
                            stopRefreshing();
                        }
                    } else {
                        if (!NetworkUtils.isConnected()) {
                            mAdapter.loadMoreFail();
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        } else if (!isSuccessFlag) {
                            if (errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                //重新登录
                                UserUtils.redirectLogin();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        } else {
                            setData(isRefresh, mNewDataList);
                        }
                    }
                }

                @Override
                public void myBefore(Request request, int id) {
                }
            }, this);

        }

    }

    /**
     * Counts the page as consumed, then replaces the adapter rows (refresh) or appends to them
     * (load-more). A short page ends paging: for example, 7 rows against a page size of 10 calls
     * loadMoreEnd, while a full 10 calls loadMoreComplete so scrolling can request the next page.
     */
    private void setData(boolean isRefresh, List data) {
        mPageIndex++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            if (data == null || size == 0) {
                // The empty view is set only when a refresh returns nothing; setNewData then
                // leaves the adapter with no rows.
                mAdapter.setEmptyView(mEmptyaView);
            }
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        //如果不够一页,显示没有更多数据布局
        if (size < pageSize) {
            // isRefresh is passed as loadMoreEnd's gone flag, so after a short first page the end
            // footer is hidden rather than shown.
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 强制刷新时使用，停止刷新
     */
    private void stopRefreshing() {
        // Re-enables the load-more that refresh() disabled and closes the pull-to-refresh header.
        mAdapter.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
    }

    private void initAdapterHistory() {
        // Rebuilt on every call. With 14 stored entries, only indices 0 to 9 are copied in stored
        // order, so the newest ten show because search() inserts at the front.
        mHistorySearchLimitList = new ArrayList<>(); //加入该数组集合的搜索历史只展示10条
        // Reloads the stored history on each call, replacing the static list. With nothing stored,
        // both the panel and the clear-all button are hidden.
        if (PersonalUtils.getHistorySearchList() != null && PersonalUtils.getHistorySearchList().size() > 0) {
            mHistorySearchList = PersonalUtils.getHistorySearchList();
            for (int i = 0; i < mHistorySearchList.size(); i++) {
                if (i < 10) {
                    mHistorySearchLimitList.add(mHistorySearchList.get(i));
                }
            }
            rlSearchHistory.setVisibility(View.VISIBLE);
            tvClearAllHistory.setVisibility(View.VISIBLE);
        } else {
            tvClearAllHistory.setVisibility(View.INVISIBLE);
            rlSearchHistory.setVisibility(View.INVISIBLE);
        }
        // A new adapter is created on every call, so each deletion redraws the list from the
        // stored history.
        mAdapterHistory = new HistorySearchAdapter(R.layout.history_search_item, mHistorySearchLimitList);
        mAdapterHistory.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Delete removes the shown string by value, and that removes its first occurrence
                // in the full list. Tapping a title searches again without changing the history.
                switch (view.getId()) {
                    //删除历史搜索
                    case R.id.iv_history_clear:
                        //根据position删除元素
                        mHistorySearchList.remove(mHistorySearchLimitList.get(position));
                        // The list is saved while entries remain; once it is empty, the stored
                        // history is cleared and the panel hidden.
                        if (mHistorySearchList != null && mHistorySearchList.size() > 0) {
                            //更新历史缓存数据
                            PersonalUtils.saveHistorySearch(mHistorySearchList);
                        } else {
                            //删除全部历史搜索后，隐藏搜索历史图标和清除全部历史搜索按钮
                            tvClearAllHistory.setVisibility(View.INVISIBLE);
                            hideHistorySearch();
                            //清除全部历史缓存数据
                            PersonalUtils.clearAllHistorySearch();
                        }
                        // Redraws the panel from the stored history after the change.
                        initAdapterHistory();
                        break;

                    case R.id.tv_title:
                        // Searches through refresh() directly rather than search(), so the history
                        // is neither extended nor reordered.
                        mKeywords = mHistorySearchLimitList.get(position);//获取到当前点击的搜索历史记录，用于请求接口时携带
                        etKeywords.setText(mHistorySearchLimitList.get(position));//点击搜索历史重新搜索
                        hideHistorySearch();
                        refresh();
                        break;
                }
            }
        });
        mRecyclerViewHistory.setAdapter(mAdapterHistory);
    }

    //点击
    @OnClick({R.id.et_search_keywords, R.id.tv_search_right_btn, R.id.tv_history_clear_all})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.et_search_keywords:
                // Tapping the field after hideHistorySearch made it unfocusable restores focus,
                // which fires onViewFocusChanged and shows the history.
                setFocusEnable();
                break;
            case R.id.tv_search_right_btn:
                // Hides the keyboard and the history before closing the screen.
                hideHistorySearch();
                finish();
                break;
            case R.id.tv_history_clear_all:
                // Empties both the in-memory and the stored history. The field is made
                // unfocusable, so a later tap goes through setFocusEnable and the focus handling
                // again.
                mHistorySearchList.clear();
                //清除所有历史缓存
                PersonalUtils.clearAllHistorySearch();
                etKeywords.setFocusable(false);//清除历史搜索，设置EditText不可获取焦点
                rlSearchHistory.setVisibility(View.INVISIBLE);
                KeyboardUtils.hideSoftInput(this,0);//关闭软键盘
                break;
        }
    }

    //监听EditText搜索按钮点击
    @OnEditorAction(R.id.et_search_keywords)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            //监听软键盘上的搜索按钮,只有android:imeOptions="actionSearch"且android:singleLine="true"才会回调预期的actionId
            case EditorInfo.IME_ACTION_SEARCH:
                // The emptiness check runs on the trimmed text, as does the keyword stored in the
                // next step.
                if (StringUtils.isEmpty(etKeywords.getText().toString().trim())) {
                    ToastUtils.showCustom2(this, "搜索职位不能为空");
                    // Returning false leaves the action unconsumed; true tells the keyboard the
                    // search was handled.
                    return false;
                } else {
                    hideHistorySearch();
                    mKeywords = etKeywords.getText().toString().trim();
                    search();
                    return true;
                }
            default:
                break;
        }
        return false;
    }

    //点击搜索按钮，成功搜索后保存搜索的关键字
    private void search() {
        // A keyword goes to the front of the history only when isExistHistorySearch reports it
        // absent; an empty list takes it without a check. Every branch ends in refresh(), so the
        // search runs either way.
        if (mHistorySearchList != null && mHistorySearchList.size() > 0) {
            if (!PersonalUtils.isExistHistorySearch(mHistorySearchList, mKeywords)) {
                mHistorySearchList.add(0, mKeywords);
                PersonalUtils.saveHistorySearch(mHistorySearchList);
                refresh();//请求职位列表
            } else {
                refresh();
            }
        } else {
            mHistorySearchList.add(0, mKeywords);
            PersonalUtils.saveHistorySearch(mHistorySearchList);
            refresh();//请求职位列表
        }

    }

    //监听焦点回调,获取焦点时展示搜索历史
    @OnFocusChange({R.id.et_search_keywords})
    void onViewFocusChanged(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_search_keywords:
                if (hasFocus) {
                    // Losing focus does nothing here; hideHistorySearch hides the panel
                    // explicitly.
                    initAdapterHistory();
                }
                break;
        }
    }

    //不可编辑，隐藏历史搜索，清除焦点
    private void hideHistorySearch() {
        // Making the field unfocusable drops its focus, so the next tap must go through
        // setFocusEnable before the user can edit again.
        etKeywords.setFocusable(false);//清除焦点，并设置EditText不可获取焦点
        rlSearchHistory.setVisibility(View.INVISIBLE);
        KeyboardUtils.hideSoftInput(this, 0);//关闭软键盘
    }

    //可编辑
    private void setFocusEnable() {
        etKeywords.setFocusable(true);
        etKeywords.setFocusableInTouchMode(true);
        // requestFocus fires onViewFocusChanged, which builds and shows the history panel before
        // the keyboard opens.
        etKeywords.requestFocus();
        etKeywords.findFocus();
        KeyboardUtils.showSoftInput(this, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() to apply the exit animation that pairs with the entry
        // animation set in onCreate.
        overridePendingTransition(R.anim.anim_activity_no, R.anim.anim_activity_out_down);
    }
}
