/*
 * Lists the experts that match the keyword the caller put under "sw", asking the expert-list API
 * for one page at a time and appending each page to the RecyclerView. loadData runs once from
 * onCreate and again whenever the adapter asks for more. Its callback records the outcome in
 * onError or onResponse and acts on it in myAfter. mDataList and the adapter's data grow together,
 * so a click position indexes both. mPageIndex only advances after a page arrives, so a failed
 * page is asked for again with the same index.
 */
package com.oblevia.scggzp.ui.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.ExpertDetail;
import com.oblevia.scggzp.models.ExpertListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.expert.adapter.ExpertAdapter3;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 专家搜索: the experts found by the keyword passed under "sw", a page at a time.
 */
public class ExpertSearchActivity extends BaseActivity_TitleBar {

    /**
     * Created with a null list, so it starts empty and only addData fills it.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Holds every expert shown, in adapter order, so the click handler can find the tapped expert
     * by position.
     */
    private ArrayList<ExpertDetail> mDataList = new ArrayList<>();
    private String mKeywords;
    /**
     * Zero-based page number sent as "page"; after n good pages it equals n.
     */
    private int mPageIndex = 0;
    private int pageSize = CommonConstants.API_PAGE_SIZE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.expert_search_activity);
        super.onCreate(savedInstanceState);
        setTitleText("专家搜索");
        hideRightBtn();
        mKeywords = getIntent().getStringExtra("sw");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_expert_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RequestOptions options = new RequestOptions();
        // Crops the avatar to fill its view, then rounds every corner with radius 100 and margin
        // 1; profile_picture is shown while loading and when loading fails.
        options.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(100, 1, RoundedCornersTransformation.CornerType.ALL)));
        options.placeholder(R.mipmap.profile_picture);
        options.error(R.mipmap.profile_picture);
        mAdapter = new ExpertAdapter3(R.layout.expert_qzmt_item, null, options, this);
        // Fires when the list reaches its end while paging is still open; loadMoreEnd closes it.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, recyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The consult button opens the chat, the rest of the card the expert's profile.
                Intent intent = new Intent(ExpertSearchActivity.this, view.getId() == R.id.tv_consult_btn ? ChatWithExpertActivity.class : ExpertDetailActivity.class);
                // The user id goes under "toUserId" for the chat screen and under "userId" for the
                // profile screen; consultId is sent to either.
                intent.putExtra(view.getId() == R.id.tv_consult_btn ? "toUserId" : "userId", mDataList.get(position).getUserId());
                intent.putExtra("consultId", mDataList.get(position).getConsultId());
                ActivityUtils.startActivity(intent);
            }
        });
        recyclerView.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        // When offline, loadMoreFail marks this load as failed so it can be retried, and
        // mPageIndex stays where it was.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            mAdapter.loadMoreFail();
            return;
        }
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("keywords", mKeywords);
        bodyMap.put("size", pageSize);
        bodyMap.put("page", mPageIndex);
        // Keywords, size and page go in the body, and the header map is empty.
        new HttpRequest().genericsResponse(ApiUrl.Expert_GetExpertList, new HashMap<String, Object>(), bodyMap, new MyGenericsCallback<ExpertListResponse>(new JsonGenericsSerializator(), this, false, "") {
            private List<ExpertDetail> mNewDataList;
            // 0 means success and -1 a network or parse failure; any other value is the header
            // code the server returned.
            private int errorCode = 0;

            @Override
            public void onError(Call call, Exception e, int id) {
                errorCode = -1;
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ExpertListResponse response, int id) {
                if (response == null) {
                    errorCode = -1;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                } else if (response.getResponseHeaderEntity().getCode() != 200) {
                    errorCode = response.getResponseHeaderEntity().getCode();
                } else {
                    // This can be null; myAfter counts a null list as an empty page.
                    mNewDataList = response.getResponseBody().getData();
                }
            }

            @Override
            public void myBefore(Request request, int id) {
            }

            @Override
            public void myAfter(int id) {
                // The user goes to login, and neither the load-more state nor the page index
                // changes.
                if (errorCode == 300) {
                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                    UserUtils.redirectLogin();
                    return;
                }
                if (errorCode != 0) {
                    mAdapter.loadMoreFail();
                    return;
                }
                // For example, page 0 with 4 results and a larger pageSize: the 4 are added to
                // both lists, mPageIndex becomes 1, and since 4 < pageSize, loadMoreEnd(true) ends
                // paging.
                int size = mNewDataList == null ? 0 : mNewDataList.size();
                if (size > 0) {
                    mDataList.addAll(mNewDataList);
                    mAdapter.addData(mNewDataList);
                }
                // Only an empty first page shows "no matching experts"; an empty later page just
                // ends paging.
                if (mPageIndex == 0 && size == 0) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), "暂无相关专家");
                }
                mPageIndex++;
                // A page shorter than pageSize is the last one; the argument is true only when
                // that last page was also the first.
                if (size < pageSize) {
                    mAdapter.loadMoreEnd(mPageIndex == 1);
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        }, this);
    }
}
