/*
 * Builds a home screen with an image banner, a row of shortcut buttons and a paged list of experts
 * that supports pull-to-refresh and load-more. onCreate creates the empty view and then the
 * adapter, attaches the header (which requests the banner ads), installs the refresh listener and
 * loads the first page. List pages flow from refresh() or loadMore() through loadData().
 * loadData's callback records success, error code and new rows in its own fields, and myAfter then
 * hands them to setData. setData advances mPageIndex and updates the adapter. A response code of
 * 300 in either request shows a token-invalid toast and redirects to login.
 */
package com.oblevia.scggzp.ui.expert;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.AdDetail;
import com.oblevia.scggzp.models.AdListResponse;
import com.oblevia.scggzp.models.ExpertDetail;
import com.oblevia.scggzp.models.ExpertListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity;
import com.oblevia.scggzp.ui.common.GlideImageLoader;
import com.oblevia.scggzp.ui.expert.adapter.ExpertAdapter;
import com.oblevia.scggzp.ui.news.NewsList3Activity;
import com.oblevia.scggzp.ui.news.NewsListActivity;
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
import com.youth.banner.Banner;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

public class PersonalHomeActivity extends BaseActivity {

    /**
     * Pull-to-refresh container; its listener reloads page 0, and stopRefreshing ends its
     * animation after each list request.
     */
    RefreshLayout mRefreshLayout = null;

    private BaseQuickAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private TextView mTextViewEmptyTips;
    private View mEmptyaView;

    /**
     * Used both as the "size" sent to the server and, in setData, as the threshold that decides
     * whether more pages remain.
     */
    private int pageSize = CommonConstants.API_PAGE_SIZE;
    /**
     * Zero-based page number sent as "page". refresh() resets it to 0 and setData increments it
     * after each successful response, so after the first page loads, loadMore asks for page 1.
     */
    private int mPageIndex;
    /**
     * Created lazily by refresh(). It is cleared on refresh and grows by each loaded page, and the
     * item-click handler reads userId and consultId from it by adapter position.
     */
    private ArrayList<ExpertDetail> mDataList;

    private Banner banner;
    /**
     * Filled by the banner request's onResponse and read back in that request's myAfter.
     */
    private ArrayList<AdDetail> mBannerList;

    /**
     * Assigned by PersonalHomeActivity_ViewBinding, together with the click and editor-action
     * routing to onViewClick1 and onEditorAction.
     */
    @BindView(R.id.iv_expert_title_bar_back)
    ImageView ivBack;
    @BindView(R.id.et_expert_search_keywords)
    SuperEditText etKeywords;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert_personal_home_activity);
        // Keeps the keyboard from opening for the search box on entry; setFocusEnable opens it
        // when the box is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Enter animation slides in from below; finish() plays the matching exit.
        overridePendingTransition(R.anim.anim_activity_in_down, R.anim.anim_activity_no);
        mRecyclerView = findViewById(R.id.rv_expert_personal_home);
        mRefreshLayout = findViewById(R.id.refreshLayout);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Order matters: the adapter must exist before addHeadView attaches the header to it and
        // before refresh() toggles its load-more state.
        initEmptyaView();
        initAdapter();
        addHeadView();
        initRefreshLayout();
        // Initial load runs directly, without the delayed pull-to-refresh path.
        refresh();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the slide-down exit replaces the default transition.
        overridePendingTransition(R.anim.anim_activity_no, R.anim.anim_activity_out_down);
    }

    private void addHeadView() {
        // The RecyclerView's parent is passed only for layout params; attachToRoot is false
        // because the adapter inserts this view as its header.
        View view = getLayoutInflater().inflate(R.layout.expert_personal_home_head_view, (ViewGroup) mRecyclerView.getParent(), false);

        //轮播图
        banner = view.findViewById(R.id.expert_banner);
        //点击事件
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_3_1:
                        Intent intent = new Intent(PersonalHomeActivity.this, QzmtActivity.class);
                        ActivityUtils.startActivity(intent);
                        break;
                    case R.id.iv_3_2:
                        intent = new Intent(PersonalHomeActivity.this, AppointActivity.class);
                        ActivityUtils.startActivity(intent);
                        break;
                    case R.id.iv_3_3:
                        break;
                    case R.id.iv_3_4://职业培训
                        intent = new Intent(PersonalHomeActivity.this, ZypxActivity.class);
                        ActivityUtils.startActivity(intent);
                        break;
                    case R.id.rl_4_1:
                        intent = new Intent(PersonalHomeActivity.this, NewsListActivity.class);
                        ActivityUtils.startActivity(intent);
                        break;
                    case R.id.rl_4_2: //理论研究
                        intent = new Intent(PersonalHomeActivity.this, NewsList3Activity.class);
                        // NewsList3Activity receives the same fixed value as both parent and child
                        // class id, plus the title to display.
                        intent.putExtra("parentClassId", "004009");
                        intent.putExtra("classId", "004009");
                        intent.putExtra("className", "理论研究");
                        ActivityUtils.startActivity(intent);
                        break;
                }
            }
        };

        //按钮
        view.findViewById(R.id.iv_3_1).setOnClickListener(click);
        view.findViewById(R.id.iv_3_2).setOnClickListener(click);
        view.findViewById(R.id.iv_3_3).setOnClickListener(click);
        view.findViewById(R.id.iv_3_4).setOnClickListener(click);
        view.findViewById(R.id.rl_4_1).setOnClickListener(click);
        view.findViewById(R.id.rl_4_2).setOnClickListener(click);

        //获取轮播图数据
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
        } else {
            HashMap<String, Object> headMap = new HashMap<>();
            Map<String, Object> bodyMap = new HashMap<>();

            // Asks for page 0 with at most 5 ads of the expert-home ad class.
            bodyMap.put("classId", ApiUrl.Ad_ClassId_Expert_Home);
            bodyMap.put("userType", 1);
            bodyMap.put("size", 5);
            bodyMap.put("page", 0);

            new HttpRequest().genericsResponse(ApiUrl.Ad_GetList, headMap, bodyMap, new MyGenericsCallback<AdListResponse>(new JsonGenericsSerializator(), this, false, "") {

                // Per-request state: onResponse sets these fields and myAfter reads them to choose
                // what to show.
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";


                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(AdListResponse response, int id) {

                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                        return;
                    } else if (response.getResponseHeaderEntity().getCode() != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                        return;
                    } else {
                        isSuccessFlag = true;
                        mBannerList = response.getResponseBody().getData();
                    }
                }

                @Override
                public void myAfter(int id) {
                    // Connectivity is checked again here, so losing the network mid-request yields
                    // the network toast instead of a banner update.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    } else if (!isSuccessFlag) {
                        if (errorCode == 300) {
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                    } else {
                        // Only the success path reaches setBannerData, which also handles a null
                        // or empty list.
                        setBannerData(mBannerList);
                    }
                }

                @Override
                public void myBefore(Request request, int id) {

                }
            }, this);
        }
        mAdapter.addHeaderView(view);
    }

    /**
     * Maps each ad to its index image URL, so three ads give three slides; a null or empty list
     * falls back to one local banner image.
     */
    private void setBannerData(List<AdDetail> adDetailList) {
        if (adDetailList != null && adDetailList.size() > 0) {
            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < adDetailList.size(); i++) {
                urlList.add(adDetailList.get(i).getIndexImg());
            }
            banner.setImages(urlList).setImageLoader(new GlideImageLoader()).start();
        } else {
            List<Integer> resList = new ArrayList<>();
            resList.add(Integer.valueOf(R.mipmap.banner));
            banner.setImages(resList).setImageLoader(new GlideImageLoader()).start();
        }
    }


    /**
     * The back icon closes the screen, and a tap on the search box makes it focusable and shows
     * the keyboard.
     */
    @OnClick({R.id.iv_expert_title_bar_back, R.id.et_expert_search_keywords})
    public void onViewClick1(View v) {
        switch (v.getId()) {
            case R.id.iv_expert_title_bar_back:
                finish();
                break;
            case R.id.et_expert_search_keywords:
                setFocusEnable();
                break;
            default:
                break;
        }
    }

    @OnEditorAction(R.id.et_expert_search_keywords)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false for other actions lets
        // default editor handling continue.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // An empty box shows a toast and returns false, so no search screen opens.
            if (StringUtils.isEmpty(etKeywords.getText())) {
                ToastUtils.showCustom2(PersonalHomeActivity.this, "关键字不能为空");
                return false;
            }
            String sw = etKeywords.getText().toString().trim();
            Intent intent = new Intent(this, ExpertSearchActivity.class);
            // The trimmed keyword goes to ExpertSearchActivity under the key "sw".
            intent.putExtra("sw", sw);
            ActivityUtils.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 设置文本框获得焦点，并显示软键盘
     */
    private void setFocusEnable() {
        // Focus must be enabled explicitly before requestFocus can succeed and the keyboard can
        // attach to the box.
        etKeywords.setFocusable(true);
        etKeywords.setFocusableInTouchMode(true);
        etKeywords.requestFocus();
        etKeywords.findFocus();
        KeyboardUtils.showSoftInput(this, 0);//显示软键盘
    }

    private void initEmptyaView() {
        // Shown by setData only when a refresh returns no rows; a tap calls autoRefresh, which
        // runs the normal pull-to-refresh listener.
        mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        mTextViewEmptyTips = mEmptyaView.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTips.setText("暂无信息，请点击刷新");
        mEmptyaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapter() {
        // Avatar styling: center-crop first, then round all corners with radius 100 and margin 1,
        // so photos appear round; memory cache is skipped and one image serves as placeholder and
        // error.
        MultiTransformation multi = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(100, 1, RoundedCornersTransformation.CornerType.ALL));

        RequestOptions options = new RequestOptions();
        options.transform(multi);
        options.skipMemoryCache(true);
        options.placeholder(R.mipmap.profile_picture);
        options.error(R.mipmap.profile_picture);

        mAdapter = new ExpertAdapter(R.layout.expert_personal_home_item, mDataList, options, this);

        // Called by the adapter when the list scrolls to its end while load-more is enabled.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);

        // Taps on the photo, name, work unit or intro open the expert detail, and the consult
        // button opens a chat. Both pass the userId and consultId at that position in mDataList.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_photo:
                    case R.id.tv_name:
                    case R.id.tv_workUnit:
                    case R.id.tv_intro:
                        Intent intent = new Intent(PersonalHomeActivity.this, ExpertDetailActivity.class);
                        intent.putExtra("userId", mDataList.get(position).getUserId());
                        intent.putExtra("consultId", mDataList.get(position).getConsultId());
                        ActivityUtils.startActivity(intent);
                        break;
                    case R.id.tv_consult_btn:
                        intent = new Intent(PersonalHomeActivity.this, ChatWithExpertActivity.class);
                        intent.putExtra("toUserId", mDataList.get(position).getUserId());
                        intent.putExtra("consultId", mDataList.get(position).getConsultId());
                        ActivityUtils.startActivity(intent);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reload starts 2000 ms after the pull. The header is finished right after
                // loadData is issued, and the no-more-data state is reset so scrolling up can load
                // again.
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

    //刷新
    private void refresh() {
        // Page 0 is requested, and load-more stays disabled until stopRefreshing runs so the two
        // requests cannot overlap.
        mPageIndex = 0;
        if (mDataList == null) {
            mDataList = new ArrayList<ExpertDetail>();
        }
        mAdapter.setEnableLoadMore(false);
        loadData(true);
    }

    //加载更多
    private void loadMore() {
        // If no page has loaded yet (mPageIndex 0), the request is treated as a refresh, so its
        // rows replace the list instead of being appended.
        loadData(mPageIndex == 0);
    }

    //加载数据
    private void loadData(boolean isRefresh) {
        // When offline, an append marks the load-more footer as failed, and both paths re-enable
        // load-more and end the refresh header.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            if (!isRefresh) {
                mAdapter.loadMoreFail();
            }
            stopRefreshing();
        } else {
            HashMap<String, Object> headMap = new HashMap<>();
            Map<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("size", pageSize);
            bodyMap.put("page", mPageIndex);

            new HttpRequest().genericsResponse(ApiUrl.Expert_GetExpertList, headMap, bodyMap, new MyGenericsCallback<ExpertListResponse>(new JsonGenericsSerializator(), this, false, "") {
                // Holds only this page's rows and stays null for an empty page, which setData
                // treats as size 0.
                private ArrayList<ExpertDetail> mNewDataList;
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(ExpertListResponse response, int id) {
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                        return;
                    } else if (response.getResponseHeaderEntity().getCode() != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                        return;
                    } else {
                        isSuccessFlag = true;
                        // A refresh drops previously accumulated rows before page 0's rows are
                        // appended.
                        if (isRefresh) {
                            mDataList.clear();
                        }
                        // An empty page still counts as success, so myAfter calls setData with a
                        // null list and the empty view or end footer is shown.
                        if (response.getResponseBody().getData() == null || response.getResponseBody().getData().size() <= 0) {
                            return;
                        } else {
                            mNewDataList = response.getResponseBody().getData();
                            mDataList.addAll(response.getResponseBody().getData());
                        }
                    }
                }

                @Override
                public void myAfter(int id) {
                    // Refresh failures stop the refresh header, while append failures mark the
                    // load-more footer as failed. For code 300, both branches redirect to login
                    // instead.
                    if (isRefresh) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            stopRefreshing();
                        } else if (!isSuccessFlag) {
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
                    } else {
                        if (!NetworkUtils.isConnected()) {
                            mAdapter.loadMoreFail();
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        } else if (!isSuccessFlag) {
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

                @Override
                public void myBefore(Request request, int id) {

                }

            }, this);
        }
    }

    //处理数据
    private void setData(boolean isRefresh, List data) {
        // Incremented even for an empty page, so the next request moves past it.
        mPageIndex++;

        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            if (data == null || size == 0) {
                // The empty view is set only on refresh; an empty later page leaves the current
                // rows visible.
                mAdapter.setEmptyView(mEmptyaView);
            }
            // The adapter's list is replaced with this page's rows.
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // If pageSize were 10, a page of 7 rows ends paging, while exactly 10 rows keeps load-more
        // active for the next page.
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            // A full page means more may follow, so the footer returns to its ready state.
            mAdapter.loadMoreComplete();
        }
    }

    //停止刷新
    private void stopRefreshing() {
        // Re-enables load-more, which refresh() turned off, and ends the pull-to-refresh
        // animation.
        mAdapter.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();
    }

}
