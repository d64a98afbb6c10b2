/*
 * Shows a paged news list for one category, with a row of sub-category tags above it. onCreate
 * reads the parent id, category id and title from intent extras, then requests the sub-menu for
 * the parent id. It sets up the adapter and pull-to-refresh, then loads the first page. Paging
 * works as a loop: refresh() resets the page index and turns load-more off, loadData posts size,
 * page and classId, and the callback's myAfter passes the page to setData, which advances the
 * index and decides whether more pages follow. Tapping a tag reopens this screen for that
 * sub-category, and tapping an item opens the detail screen; both requests send the user to login
 * when the server returns code 300.
 */
package com.oblevia.scggzp.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.adapter.NewsAdapter;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.MenuDetail;
import com.oblevia.scggzp.models.MenuListResponse;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 新闻资讯列表
 */
public class NewsListActivity extends BaseActivity_TitleBar {

    private BaseQuickAdapter mAdapter;
    /**
     * Each page accepted by onResponse is appended here, but the adapter gets the response list
     * itself through setData, not this list; refresh() swaps in a new empty list.
     */
    private ArrayList<NewsDetail> mDataList;
    private RecyclerView mRecyclerView;
    private TextView mTextViewEmptyTips;
    private View mEmptyaView;
    private TagFlowLayout mFlowLayout;
    LayoutInflater mInflater;

    RefreshLayout mRefreshLayout = null;//刷新布局
    private int pageSize = CommonConstants.API_PAGE_SIZE;
    /**
     * Zero-based index of the next page to request. Only setData advances it, so a failed or
     * offline request leaves it unchanged and the same page is requested again.
     */
    private int mPageIndex;

    /**
     * Set only by a successful menu response with at least one entry. Tag positions in
     * initMenuData index straight into it.
     */
    private ArrayList<MenuDetail> mMenuDataList;

    /**
     * mParentClassId feeds only the sub-menu request and mClassId only the news list request;
     * onCreate replaces missing extras with fixed defaults.
     */
    private String mParentClassId = "";
    private String mClassId = "";
    private String mClassName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.news_list_activity);
        super.onCreate(savedInstanceState);

        // A null or empty extra falls back to the defaults below. goAction(1) never passes
        // parentClassId, so every screen opened from a tag loads its menu from the default parent
        // "004005".
        mParentClassId = this.getIntent().getStringExtra("parentClassId");
        mClassId = this.getIntent().getStringExtra("classId");
        mClassName = this.getIntent().getStringExtra("className");
        if (StringUtils.isEmpty(mParentClassId)) {
            mParentClassId = "004005";
        }
        if (StringUtils.isEmpty(mClassId)) {
            mClassId = "004005001";
        }
        if (StringUtils.isEmpty(mClassName)) {
            mClassName = "就业政策";
        }

        setTitleText(mClassName);

        hideRightBtn();

        mInflater = LayoutInflater.from(this);

        mFlowLayout = (TagFlowLayout) findViewById(R.id.tfl_menu_policy);

        // The menu callback touches only mFlowLayout, mInflater and mMenuDataList, and the first
        // two are already set at this point.
        getMenuDataInfo();

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_news_list);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Keep these after the findViewById calls and in this order: the empty view is inflated
        // against mRecyclerView's parent, the adapter ties load-more to mRecyclerView, and
        // refresh() dereferences mAdapter.
        initEmptyaView();
        initAdapter();
        initRefreshLayout();

        refresh();

    }

    /**
     * 根据父级菜单Id 获取子级菜单
     */
    private void getMenuDataInfo() {

        // Offline, the sub-menu is not requested and the tag row stays empty; this method runs
        // only from onCreate, so nothing asks again later.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
        } else {
            Map<String, Object> headerMap = new HashMap<>();
            Map<String, Object> map = new HashMap<>();
            map.put("classId", mParentClassId);
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.genericsResponse(ApiUrl.Common_Menu_List, headerMap, map,
                    new MyGenericsCallback<MenuListResponse>(new JsonGenericsSerializator(), this, true, getString(R.string.default_loading)) {
                        // These per-request flags carry the outcome from onResponse to myAfter. If
                        // onError runs instead, they keep their defaults, false and 0, so myAfter
                        // shows the generic failure toast when online.
                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), NewsListActivity.this.getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(MenuListResponse response, int id) {
                            if (response == null) {
                                this.isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), NewsListActivity.this.getString(R.string.exception_uncatch));
                            } else {
                                // Success needs code 200 and a non-empty list. A 200 with no
                                // entries leaves isSuccessFlag false and errorCode 0, which
                                // myAfter reports as a loading failure rather than an empty menu.
                                if (response.getResponseHeaderEntity().getCode() == 200) {
                                    if ((null != response.getResponseBody().getData()) && (response.getResponseBody().getData().size() > 0)) {
                                        this.isSuccessFlag = true;
                                        mMenuDataList = response.getResponseBody().getData();
                                    }
                                } else {
                                    this.isSuccessFlag = false;
                                    this.errorCode = response.getResponseHeaderEntity().getCode();
                                    this.errorMsg = response.getResponseHeaderEntity().getMessage();
                                }
                            }
                        }

                        @Override
                        public void myBefore(Request request, int id) {
                        }

                        @Override
                        public void myAfter(int id) {
                            // Connectivity is checked again after the request, so a connection
                            // lost mid-request is reported as no network rather than as a server
                            // failure.
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            } else {
                                if (!this.isSuccessFlag) {
                                    // 300: token invalid, login required
                                    if (this.errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                    } else {
                                        ToastUtils.showCustom2(MyApp.getAppContext(), NewsListActivity.this.getString(R.string.default_loading_failure));
                                    }
                                } else {
                                    initMenuData();
                                }
                            }
                        }
                    }, this);
        }
    }

    /**
     * 初始化菜单
     */
    private void initMenuData() {
        if (mMenuDataList != null) {
            List<String> datas = new ArrayList<>();
            // Names are copied in the same order as mMenuDataList, which lets the click handler
            // map a tag position back to its MenuDetail.
            for (int i = 0; i < mMenuDataList.size(); i++) {
                datas.add(mMenuDataList.get(i).getName());
            }

            if (datas.size() > 0) {
                mFlowLayout.setAdapter(new TagAdapter<String>(datas) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv_menu, mFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });

                mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Reopens this screen for the chosen sub-category and finishes this one;
                        // the newsId argument 0 is ignored by the type 1 branch.
                        goAction(1, mMenuDataList.get(position).getClassId(), mMenuDataList.get(position).getName(), 0);
                        return true;
                    }
                });
            }
        }
    }

    private void initEmptyaView() {
        // The parent is passed only for layout params, so mRecyclerView must already be found.
        // setData attaches this view when a refresh returns no rows.
        mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        mTextViewEmptyTips = (TextView) mEmptyaView.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTips.setText("暂无相关信息，请点击刷新");
        // Tapping the empty view goes through autoRefresh, which fires the same refresh listener
        // as a pull, 2 second delay included.
        mEmptyaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // mDataList is still null here because refresh() has not run yet; rows reach the adapter
        // only through setData.
        mAdapter = new NewsAdapter(R.layout.news_item, mDataList);
        // Passing mRecyclerView lets the adapter notice the end of the list being reached and call
        // loadMore.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // classId goes in empty because the type 2 branch of goAction does not read it.
                goAction(2, "", mClassName, ((NewsDetail) adapter.getItem(position)).getId());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // After 2000 ms this starts refresh() and closes the header at once, before the
                // response arrives. setNoMoreData(false) clears the refresh layout's no-more
                // state, and stopRefreshing calls finishRefresh again when the request ends.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                        refreshlayout.finishRefresh();
                        refreshlayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });
    }

    private void refresh() {
        // Back to page 0 with a fresh list. The adapter keeps its old rows until setData replaces
        // them with setNewData.
        mPageIndex = 0;
        mDataList = new ArrayList<>();
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        loadData(true);
    }

    private void loadMore() {
        // While no page has loaded yet, for example after a failed first refresh, a load-more runs
        // as a refresh. Its result then replaces the list and ends in stopRefreshing instead of
        // being appended.
        loadData(mPageIndex == 0);
    }

    private void loadData(final boolean isRefresh) {
        // Offline, a load-more is marked failed. stopRefreshing runs in both cases, which also
        // turns load-more back on after refresh() disabled it.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            if (!isRefresh) {
                mAdapter.loadMoreFail();
            }
            stopRefreshing();
        } else {
            Map<String, Object> headerMap = new HashMap<>();
            Map<String, Object> map = new HashMap<>();
            // page is the zero-based mPageIndex, so the first request asks for page 0.
            map.put("size", pageSize);
            map.put("page", mPageIndex);
            map.put("classId", mClassId);
            map.put("keywords", "");
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.genericsResponse(ApiUrl.News_GetList, headerMap, map,
                    new MyGenericsCallback<NewsListResponse>(new JsonGenericsSerializator(), this, false, "") {

                        // Holds only this response's page. It stays null when the server returns
                        // 200 with no entries, and setData treats null as size 0.
                        private ArrayList<NewsDetail> mNewDataList;
                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(NewsListResponse response, int id) {
                            if (response == null) {
                                this.isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                            } else {
                                if (response.getResponseHeaderEntity().getCode() == 200) {
                                    // Unlike the menu request, a 200 with an empty list counts as
                                    // success, so an empty category reaches setData and shows the
                                    // empty view.
                                    this.isSuccessFlag = true;
                                    if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                                        mNewDataList = response.getResponseBody().getData();
                                        mDataList.addAll(response.getResponseBody().getData());
                                    }
                                } else {
                                    this.isSuccessFlag = false;
                                    this.errorCode = response.getResponseHeaderEntity().getCode();
                                    this.errorMsg = response.getResponseHeaderEntity().getMessage();
                                }
                            }
                        }

                        @Override
                        public void myBefore(Request request, int id) {
                        }

                        @Override
                        public void myAfter(int id) {

                            // Every path in the refresh branch ends in stopRefreshing, while the
                            // load-more branch ends in loadMoreFail or setData.
                            if (isRefresh) {
                                if (!NetworkUtils.isConnected()) {
                                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                    stopRefreshing();
                                } else {
                                    if (!this.isSuccessFlag) {
                                        if (this.errorCode == 300) {
                                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                            UserUtils.redirectLogin();
                                            stopRefreshing();
                                        } else {
                                            stopRefreshing();
                                        }
                                    } else {
                                        // setData runs first; stopRefreshing then turns back on
                                        // the load-more that refresh() switched off.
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
                                        if (this.errorCode == 300) {
                                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                            UserUtils.redirectLogin();
                                            mAdapter.loadMoreFail();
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

    /**
     * Advances mPageIndex on every successful response, even an empty one. With a page size of 10,
     * a refresh returning 10 rows sets the index to 1 and calls loadMoreComplete. The next
     * load-more asks for page 1; if 4 rows come back they are appended, the index becomes 2 and
     * loadMoreEnd(false) shows the end footer.
     */
    private void setData(boolean isRefresh, List data) {
        mPageIndex++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // An empty first page installs the empty view, and tapping it starts a new refresh.
            if (data == null || size == 0) {
                mAdapter.setEmptyView(mEmptyaView);
            }
            // setNewData installs the response list itself, so later addData calls append to that
            // same list.
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // A short page stops further loading. A full page keeps load-more on even if it is the
        // last one; the next request then comes back short and ends it.
        if (size < pageSize) {
            mAdapter.loadMoreEnd(isRefresh);//第一页如果不够一页就不显示没有更多数据布局
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Runs when each refresh ends, whether it succeeded or not. It undoes the
     * setEnableLoadMore(false) from refresh() and closes the header.
     */
    private void stopRefreshing() {
        mAdapter.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
    }

    /**
     * type 1: open the sub-category list, type 2: open the news detail
     */
    private void goAction(int type, String classId, String className, int newsId) {
        // Finishing right after starting replaces this screen instead of stacking a new one, so
        // Back does not return to the previous category.
        if (type == 1) {
            Intent intent = new Intent(NewsListActivity.this, NewsListActivity.class);
            intent.putExtra("classId", classId);
            intent.putExtra("className", className);
            ActivityUtils.startActivity(intent);
            finish();
        } else if (type == 2) {
            // newsId is sent as an int extra. A type other than 1 or 2 does nothing.
            Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
            intent.putExtra("newsId", newsId);
            intent.putExtra("className", className);
            ActivityUtils.startActivity(intent);
        }
    }
}
