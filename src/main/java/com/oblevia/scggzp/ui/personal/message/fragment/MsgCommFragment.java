/*
 * Shows three tabbed, paged lists: saved jobs, companies that have viewed the user's résumé, and
 * the newest jobs. onCreateView builds a RecyclerView, an adapter, an empty-state view and a
 * pull-to-refresh layout for each tab, then selects the first tab. Each tab has its own chain. A
 * pull or a tab click calls refreshX, which resets that tab's page counter and calls
 * loadDataX(true). The adapter's load-more footer calls loadDataX(false). Each request's callback
 * records the outcome in onResponse, then acts on it in myAfter, which hands rows to setDataX or
 * marks a failure. A server code of 300 sends the user to the login screen.
 */
package com.oblevia.scggzp.ui.personal.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.base.BaseFragment;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ChatUserDetail;
import com.oblevia.scggzp.models.ChatUserListResponse;
import com.oblevia.scggzp.models.JobDetail;
import com.oblevia.scggzp.models.JobListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.company.CompanyInfoActivity;
import com.oblevia.scggzp.ui.personal.JobDetailActivity;
import com.oblevia.scggzp.ui.personal.adapter.ChatCompanyAdapter;
import com.oblevia.scggzp.ui.personal.adapter.JobAdapter2;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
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
 * 用户 消息列表 fragment
 *
 */
public class MsgCommFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Taken from getContext() in onCreateView. It is used to build adapters, refresh headers and
     * intents, and it is passed to every HTTP callback.
     */
    private Context mContext;
    /**
     * One list per tab. onClick makes only the selected tab's list VISIBLE and sets the other two
     * to INVISIBLE.
     */
    private RecyclerView mRvFavorite, mRvLooked, mRvNewest;
    /**
     * Underline markers under the three tab headers. They are toggled in step with the lists in
     * onClick.
     */
    private View mIndicator1, mIndicator2, mIndicator3;

    // 无数据View
    private View mEmptyaViewFavorite, mEmptyaViewLooked, mEmptyaViewNewest;
    /**
     * Tip labels inside the empty views. Each is filled once with fixed text in its initEmptyaView
     * method.
     */
    private TextView mTextViewEmptyTipsFavorite, mTextViewEmptyTipsLooked, mTextViewEmptyTipsNewest;

    /**
     * Saved-jobs and newest-jobs both use JobAdapter2 with the same row layout. They differ only
     * in which id their item click passes on.
     */
    private JobAdapter2 mAdapterFavorite;
    private ChatCompanyAdapter mAdapterLooked;
    private JobAdapter2 mAdapterNewest;

    /**
     * These fields start null and are handed to the adapters as their first data. Each successful
     * response then overwrites the matching field with that page's rows only, not the accumulated
     * list.
     */
    private ArrayList<JobDetail> mListFavorite;
    private ArrayList<ChatUserDetail> mListLooked;
    private ArrayList<JobDetail> mListNewest;

    // 刷新 模块
    private RefreshLayout mRefreshLayoutFavorite, mRefreshLayoutLooked, mRefreshLayoutNewest;

    // api 接口请求参数
    private int pageSize = CommonConstants.API_PAGE_SIZE;
    /**
     * Selected tab: 0 for saved jobs, 1 for viewed-by companies, 2 for newest jobs. An unknown
     * view id in onClick leaves it unchanged, so that tab is refreshed again.
     */
    private int tableIndex = 0;
    /**
     * Zero-based index of the last page loaded for this tab. A refresh sets it to 0 and requests
     * page 0. A successful load-more requests index+1 and only then increments it. For example, 0
     * → request page 1 → success → 1 → next request page 2.
     */
    private int pageIndexFavorite = 0;
    private int pageIndexLooked = 0;
    private int pageIndexNewest = 0;

    /**
     * Attaches an empty argument bundle. The fragment reads no arguments.
     */
    public static Fragment newInstance() {
        MsgCommFragment newFragment = new MsgCommFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * The order matters. The RecyclerViews must be found before the initEmptyaView methods, which
     * inflate against each list's parent. The adapters must exist before refreshFavorite, which
     * touches mAdapterFavorite.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        // Inflated without a parent, so the returned root is not attached here; the fragment
        // framework adds it to the container.
        View rootView = inflater.inflate(R.layout.personal_msg_comm_fragment, null);

        rootView.findViewById(R.id.msg_comm_rl_tab1).setOnClickListener(this);
        rootView.findViewById(R.id.msg_comm_rl_tab2).setOnClickListener(this);
        rootView.findViewById(R.id.msg_comm_rl_tab3).setOnClickListener(this);
        mIndicator1 = rootView.findViewById(R.id.msg_comm_view_indicator1);
        mIndicator2 = rootView.findViewById(R.id.msg_comm_view_indicator2);
        mIndicator3 = rootView.findViewById(R.id.msg_comm_view_indicator3);

        mRvFavorite = rootView.findViewById(R.id.msg_comm_recycle_view_favorite);
        mRvFavorite.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshLayoutFavorite = rootView.findViewById(R.id.refreshLayout_favorite);
        // Each tab gets its own ClassicsHeader in FixedBehind style, so the header stays put
        // behind the content while it is pulled.
        mRefreshLayoutFavorite.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
        mRvLooked = rootView.findViewById(R.id.msg_comm_recycle_view_looked);
        mRvLooked.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshLayoutLooked = rootView.findViewById(R.id.refreshLayout_looked);
        mRefreshLayoutLooked.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));
        mRvNewest = rootView.findViewById(R.id.msg_comm_recycle_view_newest);
        mRvNewest.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshLayoutNewest = rootView.findViewById(R.id.refreshLayout_newest);
        mRefreshLayoutNewest.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind));

        // Only the saved-jobs tab starts a request at this point. The other two tabs are wired but
        // stay empty until they are selected.
        initEmptyaViewFavorite();
        initAdapterFavorite();
        initRefreshLayoutFavorite();
        refreshFavorite();

        initEmptyaViewLooked();
        initAdapterLooked();
        initRefreshLayoutLooked();

        initEmptyaViewNewest();
        initAdapterNewest();
        initRefreshLayoutNewest();

        // Simulates a tap on the first tab to set the indicators, visibility and refresh flags.
        // Through onClick's second switch, this also starts another refresh of saved jobs.
        onClick(rootView.findViewById(R.id.msg_comm_rl_tab1));

        return rootView;
    }

    private void initEmptyaViewFavorite() {
        // The parent is passed only so layout params resolve correctly, and attachToRoot is false.
        // The view is shown later only when setDataFavorite installs it as the adapter's empty
        // view.
        mEmptyaViewFavorite = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRvFavorite.getParent(), false);
        mTextViewEmptyTipsFavorite = mEmptyaViewFavorite.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTipsFavorite.setText("暂无收藏信息");

        // The empty listener makes the view clickable, so taps on the empty state are consumed and
        // do nothing.
        mEmptyaViewFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void initEmptyaViewLooked() {
        // Same construction as the saved-jobs empty view, inflated against the viewed-by list's
        // parent.
        mEmptyaViewLooked = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRvLooked.getParent(), false);
        mTextViewEmptyTipsLooked = mEmptyaViewLooked.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTipsLooked.setText("暂无企业看过我的简历");

        mEmptyaViewLooked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void initEmptyaViewNewest() {
        // Same construction again, inflated against the newest-jobs list's parent.
        mEmptyaViewNewest = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRvNewest.getParent(), false);
        mTextViewEmptyTipsNewest = mEmptyaViewNewest.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTipsNewest.setText("暂无新职位");

        mEmptyaViewNewest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Builds the adapter over the still-null list field. The load-more listener is bound to
     * mRvFavorite, so reaching that list's end calls loadMoreFavorite.
     */
    private void initAdapterFavorite() {

        mAdapterFavorite = new JobAdapter2(R.layout.job_item_2, mListFavorite);
        mAdapterFavorite.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreFavorite();
            }
        }, mRvFavorite);
        mAdapterFavorite.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                // Saved-job rows pass getJobId() as the "jobId" extra. Newest-job rows pass
                // getId() under the same key.
                intent.putExtra("jobId", ((JobDetail) adapter.getItem(position)).getJobId());
                mContext.startActivity(intent);
            }
        });
        mRvFavorite.setAdapter(mAdapterFavorite);
    }

    private void initAdapterLooked() {
        // Glide options shared by every row of the viewed-by list. Images are center-cropped, then
        // given rounded corners with radius 10 and margin 1 on all four corners.
        MultiTransformation mMultiTransformation = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(10, 1, RoundedCornersTransformation.CornerType.ALL));
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.transform(mMultiTransformation);
        // Skipping the memory cache makes each bind reload the image rather than reuse a cached
        // bitmap. The same placeholder image covers both loading and failure.
        mRequestOptions.skipMemoryCache(true);
        mRequestOptions.placeholder(R.mipmap.tupian);
        mRequestOptions.error(R.mipmap.tupian);

        // The adapter receives the request options and context, which it presumably uses to load
        // each company image.
        mAdapterLooked = new ChatCompanyAdapter(R.layout.chat_company_item, mListLooked, mRequestOptions, mContext);
        mAdapterLooked.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreLooked();
            }
        }, mRvLooked);
        mAdapterLooked.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, CompanyInfoActivity.class);
                // Stored as a long extra, so the receiving screen must read "company_id" with a
                // long getter to find it.
                intent.putExtra("company_id", (long) ((ChatUserDetail) adapter.getItem(position)).getUserId());
                mContext.startActivity(intent);
            }
        });
        mRvLooked.setAdapter(mAdapterLooked);
    }

    private void initAdapterNewest() {
        // Same wiring as the saved-jobs adapter, bound to mRvNewest.
        mAdapterNewest = new JobAdapter2(R.layout.job_item_2, mListNewest);
        mAdapterNewest.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreNewest();
            }
        }, mRvNewest);
        mAdapterNewest.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                intent.putExtra("jobId", ((JobDetail) adapter.getItem(position)).getId());
                mContext.startActivity(intent);
            }
        });
        mRvNewest.setAdapter(mAdapterNewest);
    }

    private void loadMoreFavorite() {
        // The request asks for the page after the current index. The counter goes up only once
        // that page has arrived, so a failed page is asked for again.
        loadDataFavorite(false);
    }

    /**
     * Same page-after-index rule as loadMoreFavorite. The viewed-by counter only advances on a
     * successful page.
     */
    private void loadMoreLooked() {
        loadDataLooked(false);
    }

    /**
     * Same rule for the newest-jobs counter.
     */
    private void loadMoreNewest() {
        loadDataNewest(false);
    }

    /**
     * Resets to page 0 and switches load-more off, so the footer cannot fire a page request while
     * page 0 is in flight. stopRefreshingFavorite switches it back on.
     */
    private void refreshFavorite() {
        pageIndexFavorite = 0;
        mAdapterFavorite.setEnableLoadMore(false);
        loadDataFavorite(true);
    }

    /**
     * Same reset and load-more guard for the viewed-by tab.
     */
    private void refreshLooked() {
        pageIndexLooked = 0;
        mAdapterLooked.setEnableLoadMore(false);
        loadDataLooked(true);
    }

    /**
     * Same reset and load-more guard for the newest-jobs tab.
     */
    private void refreshNewest() {
        pageIndexNewest = 0;
        mAdapterNewest.setEnableLoadMore(false);
        loadDataNewest(true);
    }

    private void loadDataFavorite(final boolean isRefresh) {
        // When offline, no request is sent. On a refresh the spinner closes and load-more is
        // switched back on; on a load-more the footer is marked failed.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            if (isRefresh) stopRefreshingFavorite(); else mAdapterFavorite.loadMoreFail();
        } else {
            // The header map is sent empty; all parameters travel in the body.
            HashMap<String, Object> header = new HashMap<>();
            Map<String, Object> body = new HashMap<>();
            // Paging goes in the request body. "size" is always pageSize, and "page" is the
            // zero-based counter for this tab, plus one on a load-more.
            body.put("size", pageSize);
            body.put("page", isRefresh ? pageIndexFavorite : pageIndexFavorite + 1);
            // A new callback object is created per request, so its success flag and error code
            // belong to this request alone. They are set in onResponse and read in myAfter.
            new HttpRequest().genericsResponse(ApiUrl.Job_GetJobFavoriteList, header, body, new MyGenericsCallback<JobListResponse>(new JsonGenericsSerializator(), mContext, false, "") {
                // Stays false unless onResponse sees code 200. If only onError runs, myAfter
                // treats the request as failed.
                private boolean isSuccessFlag = false;
                // Holds the server's header code whenever it is not 200. Only the value 300
                // changes what myAfter does.
                private int errorCode = 0;
                private String errorMsg = "";

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Logs and toasts but changes no flag. The cleanup of the spinner or footer is
                    // left to myAfter.
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(JobListResponse response, int id) {
                    // A null parsed response counts as failure and shows a generic error toast.
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    } else {
                        // Any code other than 200 is a failure. The code and message are kept for
                        // myAfter.
                        if (response.getResponseHeaderEntity().getCode() != 200) {
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        } else {
                            isSuccessFlag = true;

                            // Overwrites the field with just this page's rows, which may be null
                            // or empty. setDataFavorite handles both.
                            mListFavorite = response.getResponseBody().getData();
                        }
                    }
                }

                @Override
                public void myBefore(Request request, int id) {
                }

                @Override
                public void myAfter(int id) {
                    // Connectivity is checked again here because the network may have dropped
                    // while the request was in flight.
                    if (isRefresh) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            stopRefreshingFavorite();
                        } else {
                            if (!isSuccessFlag) {
                                // Code 300 shows the token-invalid toast and opens login. Any
                                // other failure ends the refresh and keeps the rows already shown.
                                if (errorCode == 300) {
                                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                } else {
                                    stopRefreshingFavorite();
                                }
                            } else {
                                // Data is applied before the refresh is stopped, so load-more is
                                // re-enabled only after setDataFavorite has set the footer state.
                                setDataFavorite(isRefresh, mListFavorite);
                                stopRefreshingFavorite();
                            }
                        }
                    } else {
                        if (!NetworkUtils.isConnected()) {
                            mAdapterFavorite.loadMoreFail();
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        } else {
                            // A failed load-more leaves pageIndexFavorite unchanged, so the next
                            // footer attempt asks for the same page again.
                            if (!isSuccessFlag) {
                                if (errorCode == 300) {
                                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                } else {
                                    mAdapterFavorite.loadMoreFail();
                                }
                            } else {
                                // Incremented before setDataFavorite. For example, after page 0 is
                                // shown, a successful page 1 sets the counter to 1.
                                pageIndexFavorite++;
                                setDataFavorite(isRefresh, mListFavorite);
                            }
                        }
                    }
                }
            }, mContext);
        }
    }

    /**
     * Same flow as loadDataFavorite, for the viewed-by tab. It uses a ChatUserListResponse and
     * mListLooked, and its page counter only rises after a successful load-more.
     */
    private void loadDataLooked(final boolean isRefresh) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            if (isRefresh) stopRefreshingLooked(); else mAdapterLooked.loadMoreFail();
        } else {
            HashMap<String, Object> header = new HashMap<>();
            Map<String, Object> body = new HashMap<>();
            body.put("size", pageSize);
            body.put("page", isRefresh ? pageIndexLooked : pageIndexLooked + 1);
            // Per-request callback. Its flags are filled in onResponse and acted on in myAfter, as
            // in the saved-jobs request.
            new HttpRequest().genericsResponse(ApiUrl.Personal_GetResumeLookCompanyList, header, body, new MyGenericsCallback<ChatUserListResponse>(new JsonGenericsSerializator(), mContext, false, "") {
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(ChatUserListResponse response, int id) {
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

                            // Replaced with this page's company rows only; the adapter keeps the
                            // accumulated list.
                            mListLooked = response.getResponseBody().getData();
                        }
                    }
                }

                @Override
                public void myBefore(Request request, int id) {
                }

                @Override
                public void myAfter(int id) {
                    if (isRefresh) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            stopRefreshingLooked();
                        } else {
                            if (!isSuccessFlag) {
                                // Code 300 redirects to login. Other failures just close the
                                // refresh header.
                                if (errorCode == 300) {
                                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                } else {
                                    stopRefreshingLooked();
                                }
                            } else {
                                setDataLooked(isRefresh, mListLooked);
                                stopRefreshingLooked();
                            }
                        }
                    } else {
                        if (!NetworkUtils.isConnected()) {
                            mAdapterLooked.loadMoreFail();
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        } else {
                            if (!isSuccessFlag) {
                                if (errorCode == 300) {
                                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                } else {
                                    mAdapterLooked.loadMoreFail();
                                }
                            } else {
                                // The counter advances only when a load-more page arrived with
                                // code 200.
                                pageIndexLooked++;
                                setDataLooked(isRefresh, mListLooked);
                            }
                        }
                    }
                }
            }, mContext);
        }
    }

    /**
     * Same flow as loadDataFavorite, for the newest-jobs tab, with its own page counter.
     */
    private void loadDataNewest(final boolean isRefresh) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            if (isRefresh) stopRefreshingNewest(); else mAdapterNewest.loadMoreFail();
        } else {
            HashMap<String, Object> header = new HashMap<>();
            Map<String, Object> body = new HashMap<>();
            body.put("size", pageSize);
            body.put("page", isRefresh ? pageIndexNewest : pageIndexNewest + 1);
            // The newest-jobs request is parsed into JobListResponse, like the saved-jobs one.
            new HttpRequest().genericsResponse(ApiUrl.Job_GetJobList, header, body, new MyGenericsCallback<JobListResponse>(new JsonGenericsSerializator(), mContext, false, "") {
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";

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
                    } else {
                        if (response.getResponseHeaderEntity().getCode() != 200) {
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        } else {
                            isSuccessFlag = true;

                            // Holds only the latest page; earlier pages live in the adapter.
                            mListNewest = response.getResponseBody().getData();
                        }
                    }
                }

                @Override
                public void myBefore(Request request, int id) {
                }

                @Override
                public void myAfter(int id) {
                    if (isRefresh) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            stopRefreshingNewest();
                        } else {
                            if (!isSuccessFlag) {
                                if (errorCode == 300) {
                                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                } else {
                                    stopRefreshingNewest();
                                }
                            } else {
                                setDataNewest(isRefresh, mListNewest);
                                stopRefreshingNewest();
                            }
                        }
                    } else {
                        if (!NetworkUtils.isConnected()) {
                            mAdapterNewest.loadMoreFail();
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        } else {
                            if (!isSuccessFlag) {
                                // Code 300 redirects to login. Other failures mark the footer
                                // failed so the user can retry the same page.
                                if (errorCode == 300) {
                                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                } else {
                                    mAdapterNewest.loadMoreFail();
                                }
                            } else {
                                // Advances the newest-jobs counter only after a successful page,
                                // before the rows are appended.
                                pageIndexNewest++;
                                setDataNewest(isRefresh, mListNewest);
                            }
                        }
                    }
                }
            }, mContext);
        }
    }

    /**
     * A refresh replaces the adapter data and a load-more appends to it. A page shorter than
     * pageSize ends paging. For example, if pageSize were 10, a refresh returning 4 rows shows
     * them and calls loadMoreEnd(true). A load-more returning 10 rows appends them and calls
     * loadMoreComplete, so the footer can fire again.
     */
    @SuppressWarnings("unchecked")
    private void setDataFavorite(boolean isRefresh, List data) {
        // A null page is treated as size 0, so the checks below need no separate null test.
        final int size = data == null ? 0 : data.size();

        if (isRefresh) {
            // The empty view is installed only when a refresh yields no rows. After that, the
            // adapter shows it whenever its data is empty.
            if (data == null || size == 0) {
                mAdapterFavorite.setEmptyView(mEmptyaViewFavorite);
            }
            mAdapterFavorite.setNewData(data);
        } else {
            // An empty load-more page adds nothing but still reaches loadMoreEnd below, which
            // stops further paging.
            if (size > 0) {
                // we fetch the data here ，let's append data for list
                mAdapterFavorite.addData(data);
            }
        }

        // In the adapter library, loadMoreEnd(true) hides the end-of-list footer after a short
        // first page. loadMoreEnd(false) keeps the "no more" footer visible after load-more.
        if (size < pageSize) {
            // first page 、the size of data is smaller than pageSize which you had set
            // it will display no more data .
            mAdapterFavorite.loadMoreEnd(isRefresh);
        } else {
            mAdapterFavorite.loadMoreComplete();
        }
    }

    /**
     * Same replace-or-append and end-of-paging rules, applied to the viewed-by adapter.
     */
    @SuppressWarnings("unchecked")
    private void setDataLooked(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();

        if (isRefresh) {
            if (data == null || size == 0) {
                mAdapterLooked.setEmptyView(mEmptyaViewLooked);
            }
            mAdapterLooked.setNewData(data);
        } else {
            if (size > 0) {
                // we fetch the data here ，let's append data for list
                mAdapterLooked.addData(data);
            }
        }

        if (size < pageSize) {
            // first page 、the size of data is smaller than pageSize which you had set
            // it will display no more data .
            mAdapterLooked.loadMoreEnd(isRefresh);
        } else {
            mAdapterLooked.loadMoreComplete();
        }
    }

    /**
     * Same replace-or-append and end-of-paging rules, applied to the newest-jobs adapter.
     */
    @SuppressWarnings("unchecked")
    private void setDataNewest(boolean isRefresh, List data) {
        final int size = data == null ? 0 : data.size();

        if (isRefresh) {
            if (data == null || size == 0) {
                mAdapterNewest.setEmptyView(mEmptyaViewNewest);
            }
            mAdapterNewest.setNewData(data);
        } else {
            if (size > 0) {
                // we fetch the data here ，let's append data for list
                mAdapterNewest.addData(data);
            }
        }

        if (size < pageSize) {
            // first page 、the size of data is smaller than pageSize which you had set
            // it will display no more data .
            mAdapterNewest.loadMoreEnd(isRefresh);
        } else {
            mAdapterNewest.loadMoreComplete();
        }
    }

    /**
     * Undoes refreshFavorite's guard by switching load-more back on, then closes the pull header.
     * It runs on every refresh outcome except code 300.
     */
    private void stopRefreshingFavorite() {
        mAdapterFavorite.setEnableLoadMore(true);
        mRefreshLayoutFavorite.finishRefresh();
    }

    /**
     * Re-enables viewed-by load-more and closes its header.
     */
    private void stopRefreshingLooked() {
        mAdapterLooked.setEnableLoadMore(true);
        mRefreshLayoutLooked.finishRefresh();
    }

    /**
     * Re-enables newest-jobs load-more and closes its header.
     */
    private void stopRefreshingNewest() {
        mAdapterNewest.setEnableLoadMore(true);
        mRefreshLayoutNewest.finishRefresh();
    }

    /**
     * A pull waits 2000 ms, posted on the layout's own view, before starting the request.
     */
    private void initRefreshLayoutFavorite() {
        mRefreshLayoutFavorite.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshFavorite();
                        // The header is closed as soon as the request is sent, without waiting for
                        // the response. setNoMoreData(false) clears the layout's own no-more
                        // state, separately from the adapter footer.
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Same delayed refresh for the viewed-by tab.
     */
    private void initRefreshLayoutLooked() {
        mRefreshLayoutLooked.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLooked();
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Same delayed refresh for the newest-jobs tab.
     */
    private void initRefreshLayoutNewest() {
        mRefreshLayoutNewest.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshNewest();
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });
    }

    /**
     * The first switch updates indicators and list visibility, and enables pull-to-refresh only on
     * the selected tab's layout. The second switch reloads page 0 of the selected tab, so every
     * tap, even on the current tab, triggers a refresh.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_comm_rl_tab1:
                mIndicator1.setVisibility(View.VISIBLE);
                mIndicator2.setVisibility(View.INVISIBLE);
                mIndicator3.setVisibility(View.INVISIBLE);
                mRvFavorite.setVisibility(View.VISIBLE);
                mRvLooked.setVisibility(View.INVISIBLE);
                mRvNewest.setVisibility(View.INVISIBLE);

                // Only the visible tab can be pulled. The other layouts stay in place but ignore
                // the gesture.
                mRefreshLayoutFavorite.setEnableRefresh(true);
                mRefreshLayoutLooked.setEnableRefresh(false);
                mRefreshLayoutNewest.setEnableRefresh(false);
                tableIndex = 0;
                break;
            case R.id.msg_comm_rl_tab2:
                mIndicator1.setVisibility(View.INVISIBLE);
                mIndicator2.setVisibility(View.VISIBLE);
                mIndicator3.setVisibility(View.INVISIBLE);
                mRvFavorite.setVisibility(View.INVISIBLE);
                mRvLooked.setVisibility(View.VISIBLE);
                mRvNewest.setVisibility(View.INVISIBLE);

                mRefreshLayoutFavorite.setEnableRefresh(false);
                mRefreshLayoutLooked.setEnableRefresh(true);
                mRefreshLayoutNewest.setEnableRefresh(false);
                tableIndex = 1;
                break;
            case R.id.msg_comm_rl_tab3:
                mIndicator1.setVisibility(View.INVISIBLE);
                mIndicator2.setVisibility(View.INVISIBLE);
                mIndicator3.setVisibility(View.VISIBLE);
                mRvFavorite.setVisibility(View.INVISIBLE);
                mRvLooked.setVisibility(View.INVISIBLE);
                mRvNewest.setVisibility(View.VISIBLE);

                mRefreshLayoutFavorite.setEnableRefresh(false);
                mRefreshLayoutLooked.setEnableRefresh(false);
                mRefreshLayoutNewest.setEnableRefresh(true);
                tableIndex = 2;
                break;
            default:
                break;
        }

        // Driven by tableIndex rather than the view id, so an unrecognised click still refreshes
        // the tab that was already selected.
        switch (tableIndex) {
            case 0:
                refreshFavorite();
                break;
            case 1:
                refreshLooked();
                break;
            case 2:
                refreshNewest();
                break;
            default:
                break;
        }
    }
}
