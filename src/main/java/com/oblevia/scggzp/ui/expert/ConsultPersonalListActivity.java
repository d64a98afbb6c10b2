/*
 * Shows a paged list of a personal user's consultations, filtered by the list kind passed in the
 * intent, and opens the matching chat screen when a row's status view is tapped. onCreate turns
 * the intent's flag into the isEnd and isScore filters, then wires up the empty view, the adapter
 * and pull-to-refresh. Every load goes through loadData, whether it comes from onResume, a pull, a
 * tap on the empty view or a scroll to the end. On success loadData's callback hands the page to
 * setData. setData advances mPageIndex and keeps mDataList in the same order as the adapter's
 * rows, which the click handler relies on when it indexes mDataList by position.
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
import com.oblevia.scggzp.ui.expert.adapter.ConsultPersonalAdapter;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.LogUtils;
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
 * 咨询列表(个人用户)
 *
 */

public class ConsultPersonalListActivity extends BaseActivity_TitleBar {

    private RecyclerView mRecyclerView;
    /**
     * Pull-to-refresh container. Its header is closed by stopRefreshing and by the delayed
     * runnable in initRefreshLayout.
     */
    RefreshLayout mRefreshLayout = null;
    /**
     * Zero-based page number sent with the next request. refresh resets it to 0 and setData adds
     * one per successful page, so after pages 0 and 1 load it is 2.
     */
    private int mPageIndex;
    private BaseQuickAdapter mAdapter;
    /**
     * Rows the click handler reads by adapter position. It is null until the first successful
     * load, is rebuilt on every refresh and is appended to on every load-more, in step with the
     * adapter's own list.
     */
    private ArrayList<ExpertConsultDetail> mDataList;
    /**
     * Rows asked for per request. A response shorter than this tells setData there is nothing more
     * to load.
     */
    private int pageSize = CommonConstants.API_PAGE_SIZE;

    private View mEmptyaView;
    private TextView mTextViewEmptyTips;

    /**
     * List kind from the intent: 1 is not ended, 2 is ended and 3 is scored. Any other value sends
     * empty filters and shows an empty title.
     */
    private int flag = 0;
    /**
     * Read from the intent and forwarded unchanged as the isAppoint request parameter.
     */
    private int isAppoint = 0;
    private String titleText  = "";
    /**
     * Sent as the isEnd and isScore request parameters. The click handler also reads them to
     * choose which chat state to open.
     */
    private String isEnd = "";
    private String isScore = "";

    /**
     * Log tag used for the lifecycle messages.
     */
    String tag = "生命周期：";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.expert_consult_personal_list_activity);
        super.onCreate(savedInstanceState);
        LogUtils.iTag(tag,"onCreate");
        flag = getIntent().getIntExtra("flag",0);
        isAppoint = getIntent().getIntExtra("isAppoint",0);
        // Each branch sets only one filter, and the other keeps its initial empty string. So flag
        // 3 sends isEnd "" and isScore "1".
        if(flag == 1){
            titleText = "未结束咨询";
            isEnd = "0";
        }else if(flag == 2){
            titleText = "已结束咨询";
            isEnd = "1";
        }else if(flag == 3){
            titleText = "已评价咨询";
            isScore = "1";
        }else{
            titleText = "";
            isEnd = "";
            isScore = "";
        }
        setTitleText(titleText);
        hideRightBtn();
        mRecyclerView = findViewById(R.id.rv_expert_consult_personal_list);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initEmptyaView();
        initAdapter();
        initRefreshLayout();
        // The first page is loaded by onResume, which follows onCreate.

    }

    /***
     * 初始化异常视图
     */
    private void initEmptyaView() {
        //初始化异常情况视图
        mEmptyaView = getLayoutInflater().inflate(R.layout.brvah_empty_view_center, (ViewGroup) mRecyclerView.getParent(), false);
        // The view is inflated against the RecyclerView's parent without attaching, so it takes
        // that parent's layout params. It appears only after setData passes it to the adapter as
        // the empty view.
        mTextViewEmptyTips = (TextView) mEmptyaView.findViewById(R.id.tv_emptyTips);
        mTextViewEmptyTips.setText("暂无信息，请点击刷新");

        mEmptyaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh fires the listener set in initRefreshLayout, so tapping the empty
                // view reloads page 0 after the same two-second delay as a pull.
                mRefreshLayout.autoRefresh();//触发下拉刷新
            }
        });


    }

    /**
     * 初始化数据适配器及其监听器
     */
    private void initAdapter() {

        // Avatar options handed to the adapter: center crop, then rounded corners on all sides.
        // Glide's memory cache is skipped, and the default profile picture shows while loading and
        // on error.
        MultiTransformation topTransformation = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(100, 1, RoundedCornersTransformation.CornerType.ALL));
        RequestOptions options = new RequestOptions();
        options.transform(topTransformation);
        options.skipMemoryCache(true);
        options.placeholder(R.mipmap.profile_picture);
        options.error(R.mipmap.profile_picture);


        // mDataList is still null here because no page has loaded yet. The adapter gets its rows
        // later through setNewData and addData.
        mAdapter = new ConsultPersonalAdapter(R.layout.expert_consult_personal_item, mDataList,options,this);

        // Fires when the list is scrolled to its end while load-more is enabled. refresh disables
        // load-more and stopRefreshing turns it back on.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);



        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId() ){
                    case R.id.tv_status:

                        // Open consultation: the row is in the not-ended list or has no end time,
                        // so the chat opens with both score status and finish status 0.
                        if (isEnd.equals("0") || TextUtils.isEmpty(mDataList.get(position).getEndTime())){

                            Intent intent = new Intent(ConsultPersonalListActivity.this, ChatWithPersonalActivity.class);

                            intent.putExtra("consultId", mDataList.get(position).getId());
                            intent.putExtra("toUserId",mDataList.get(position).getUserId());
                            intent.putExtra("scoreStatus",0);
                            intent.putExtra("finishStatus",0);

                            ActivityUtils.startActivity(intent);

                        }else if (isEnd.equals("1") || isScore.equals("1")  || !TextUtils.isEmpty(mDataList.get(position).getEndTime())) {

                            // Only rows that have an end time and are not in the not-ended list
                            // get here. In the scored list, or when the row itself is scored
                            // (getIsScore 1), the chat opens as finished and scored and also
                            // receives the row's score.
                            if(isScore.equals("1") || mDataList.get(position).getIsScore() ==1){

                                Intent intent = new Intent(ConsultPersonalListActivity.this, ChatWithPersonalActivity.class);
                                intent.putExtra("consultId", mDataList.get(position).getId());
                                intent.putExtra("toUserId",mDataList.get(position).getUserId());
                                intent.putExtra("scoreStatus",1);
                                intent.putExtra("finishStatus",1);
                                intent.putExtra("score",mDataList.get(position).getScore());
                                ActivityUtils.startActivity(intent);

                            }else{

                                // Finished but not yet scored: finishStatus 1 with scoreStatus 0
                                // and no score extra.
                                Intent intent = new Intent(ConsultPersonalListActivity.this, ChatWithPersonalActivity.class);
                                intent.putExtra("consultId", mDataList.get(position).getId());
                                intent.putExtra("toUserId",mDataList.get(position).getUserId());
                                intent.putExtra("scoreStatus",0);
                                intent.putExtra("finishStatus",1);
                                ActivityUtils.startActivity(intent);
                            }
                        }
                        break;

                }

            }
        });


        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 下拉刷新处理
     */
    private void initRefreshLayout() {

        //监听下拉刷新回调
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {

                // refresh runs two seconds after the pull. finishRefresh and setNoMoreData(false)
                // run straight after it in the same runnable, which clears any no-more-data state
                // left on the layout.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        refresh();

                        //结束刷新
                        refreshlayout.finishRefresh();

                        refreshlayout.setNoMoreData(false);
                    }
                }, 2000);
            }
        });


    }

    /**
     * 刷新
     */
    private void refresh() {

        // A refresh starts over at page 0. The adapter and mDataList keep the old rows until
        // setData replaces them.
        mPageIndex = 0;
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Passing true makes the callback replace the adapter's rows instead of appending to them.
        loadData(true);

    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // While mPageIndex is still 0 no page has loaded, so a load-more request is treated as a
        // refresh and replaces the rows. Example: the first load failed offline, the user scrolls
        // to the end, and page 0 is fetched with isRefresh true.
        loadData(mPageIndex == 0);
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isRefresh){
        // Offline, no request is sent. Load-more is marked failed only for a load-more call, and
        // stopRefreshing always re-enables load-more and closes the header.
        if(!NetworkUtils.isConnected()){
            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
            if (!isRefresh) {
                mAdapter.loadMoreFail();
            }
            stopRefreshing();
        }else{
            //请求头参数
            HashMap<String, Object> headParams = new HashMap<>();
            //请求参数
            Map<String,Object> params = new HashMap<>();

            // page carries the zero-based mPageIndex. The filter strings go out as onCreate set
            // them, empty ones included.
            params.put("size",pageSize);
            params.put("page",mPageIndex);
            params.put("isEnd",isEnd);
            params.put("isScore",isScore);
            params.put("isAppoint",isAppoint);
            HttpRequest request = new HttpRequest();
            // A new callback is built for each request, so the result fields below start fresh
            // each time. onResponse fills them and myAfter reads them to decide what to show.
            request.genericsResponse(ApiUrl.Expert_Consult_GetConsultList, headParams,params, new MyGenericsCallback<ExpertConsultListResponse>(new JsonGenericsSerializator(), this,false,"") {

                //解析后返回的结果
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";
                private ArrayList<ExpertConsultDetail> mNewDataList;

                @Override
                public void onError(Call call, Exception e, int id) {
                    // This leaves isSuccessFlag false and errorCode 0, so myAfter, if it follows,
                    // takes the generic failure path.
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));

                }

                @Override
                public void onResponse(ExpertConsultListResponse response, int id) {
                    // A null response, a header code other than 200 and a 200 with no rows all
                    // reach myAfter without new rows. Only the first two count as failures.
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));

                    } else {
                        if (response.getResponseHeaderEntity().getCode() != 200) {
                            //请求有异常
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();

                        } else {
                            //请求成功
                            isSuccessFlag = true;
                            // An empty or missing data list leaves mNewDataList null, which
                            // setData treats as zero rows and so ends paging.
                            if(response.getResponseBody().getData() !=null && response.getResponseBody().getData().size()>0 ){
                                mNewDataList = response.getResponseBody().getData();
                            }
                        }
                    }
                }

                @Override
                public void myAfter(int id) {

                    // Refresh and load-more differ in cleanup: a refresh closes the header through
                    // stopRefreshing, while a load-more reports failure to the adapter.
                    if (isRefresh) {


                        // Connectivity is checked again after the request. When the connection is
                        // gone the result is not applied, even if onResponse succeeded.
                        if (!NetworkUtils.isConnected()) {
                            //无网络连接
                            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
                            stopRefreshing();

                        } else {
                            if (!isSuccessFlag) {
                                //异常提示

                                if (errorCode == 300) {

                                    // Header code 300 is handled as an expired login: a toast,
                                    // then a redirect to login.
                                    ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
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

                        if (!NetworkUtils.isConnected()) {
                            //无网络连接
                            mAdapter.loadMoreFail();
                            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));

                        } else {
                            if (!isSuccessFlag) {
                                //异常提示

                                if (errorCode == 300) {
                                    ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                } else {
                                    // Any other failure, including onError or a null response,
                                    // marks this load-more failed. mPageIndex is unchanged, so the
                                    // next attempt asks for the same page.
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
            }, this);

        }




    }

    /**
     * Applies one successful page. mPageIndex advances here rather than when the request is sent,
     * so failed pages are asked for again. Example: a successful refresh moves the index from 0 to
     * 1, so the next load-more requests page 1.
     */
    private void setData(boolean isRefresh, List data) {
        mPageIndex++;

        // mDataList is rebuilt on refresh, but the adapter gets the response list itself. The two
        // are separate lists, kept in the same order by adding the same rows to both.
        if (isRefresh || mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (data != null) {
            mDataList.addAll(data);
        }

        final int size = data == null ? 0 : data.size();
        if (isRefresh) {

            // An empty first page installs the tap-to-refresh empty view. A null list is passed on
            // to setNewData as it is.
            if(data == null || size == 0){
                mAdapter.setEmptyView(mEmptyaView);
            }

            mAdapter.setNewData(data);
        } else {

            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // A page shorter than pageSize, including an empty one, ends paging. isRefresh is passed
        // to loadMoreEnd, so a short first page and a short later page end it differently. A full
        // page leaves load-more open for the next page.
        if (size < pageSize) {
            //加载结束
            mAdapter.loadMoreEnd(isRefresh);

        } else {
            //继续加载
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        // Undoes the load-more block set by refresh and closes the pull-to-refresh header.
        mAdapter.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0 on every resume, including the first one after onCreate and each
        // return from a chat screen. This load has no two-second delay, unlike pull-to-refresh.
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
