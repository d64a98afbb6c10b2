/*
 * Fetches one news item by id and shows it as plain text, followed by a list of attachments that
 * can be tapped. onCreate reads the id and a title from the Intent, initView prepares the
 * RecyclerView, and getDataInfo sends the request. The callback stores the body in onResponse,
 * then in myAfter either calls initData or shows failure toasts, redirecting to login on code 300.
 * initData fills the texts and initAdapter builds a new adapter from the attachments, whose rows
 * open their URL through an ACTION_VIEW Intent.
 */
package com.oblevia.scggzp.ui.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.adapter.NewsAttachmentAdapter;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.CommonDetail;
import com.oblevia.scggzp.models.NewsDetailResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 首页-资讯列表- 详情(附件)
 */
public class NewsDetailAttachmentActivity extends BaseActivity_TitleBar {

    /**
     * Made visible by initAdapter when the detail has attachments; otherwise its visibility stays
     * as the layout defines it.
     */
    @BindView(R.id.rl_3)
    RelativeLayout rlAttachment;            //当前附件的整体区域
    @BindView(R.id.tv_title)TextView tvTitle;
    @BindView(R.id.tv_createTime)TextView tvCreateTime;
    @BindView(R.id.tv_news_content) TextView tvContent;

    /**
     * Not a bound field: initView looks it up by id itself.
     */
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;

    /**
     * Null until initAdapter finds a non-empty attachment list, and it is also the list the item
     * click handler indexes.
     */
    private ArrayList<CommonDetail> mDataList;      //  附件列表
    private NewsDetailResponse.ResponseBody mDetailInfo;    //详情信息

    /**
     * Stays 0 when the Intent lacks "newsId", which makes getDataInfo return without a request.
     */
    private int mNewsId = 0;    //  资讯列表对象的ID(网页打开)
    private String mClassName = "";//标题名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.news_detail_attachment_activity);
        super.onCreate(savedInstanceState);

        mNewsId  = getIntent().getIntExtra("newsId",0); //资讯列表对象的ID
        mClassName = getIntent().getStringExtra("className");//传入的标题名称
        if(StringUtils.isEmpty(mClassName)){
            mClassName = "详细信息";
        }

        setTitleText(mClassName);

        hideRightBtn();
        // initView must run before getDataInfo, because initAdapter, reached from the request
        // callback, sets a new adapter on mRecyclerView.
        initView();
        getDataInfo();
    }

    /**
     * 查询详情
     */
    private void getDataInfo() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            return;
        }
        if (!(mNewsId  > 0)) {
            return;
        }
        HashMap<String,Object> headIndexInfoMap = new HashMap<>();
        Map<String,Object> queryInfoMap = new HashMap<>();
        // The header map stays empty, and only the id goes into the query, e.g. {"id": 42}.
        queryInfoMap.put("id",mNewsId);

        new HttpRequest().genericsResponse(ApiUrl.News_GetDetail,headIndexInfoMap,queryInfoMap,new MyGenericsCallback<NewsDetailResponse>(new JsonGenericsSerializator(),this,true, getString(R.string.default_loading)) {
            // Written in onResponse and read in myAfter, so the outcome depends on myAfter running
            // after onResponse.
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(NewsDetailResponse response, int id) {
                //请求成功，刷新数据

                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                    return;
                }
                // A header code other than 200 is saved for myAfter: 300 leads to the login
                // redirect, and any other code leads to the generic failure toast.
                if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                    errorCode = response.getResponseHeaderEntity().getCode();
                    errorMsg = response.getResponseHeaderEntity().getMessage();
                    return;
                }
                // Success needs a body with a positive id, and a missing body or id 0 leaves the
                // flag false.
                if(response.getResponseBody() != null && response.getResponseBody().getId() > 0){
                    isSuccessFlag = true;
                    mDetailInfo = response.getResponseBody();
                }
            }

            @Override
            public void myBefore(Request request, int id) {

            }

            @Override
            public void myAfter(int id) {
                // A lost connection at completion ends with the no-network toast and skips
                // initData, even after a successful response.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    return;
                }
                if (!isSuccessFlag) {
                    if (errorCode == 300) {    //帐号在别处登录
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                        return;
                    }
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_loading_failure));
                } else {
                    initData();
                }
            }
        },this);
    }

    private void initData() {
        // Reached only after a successful response, so mDetailInfo is non-null here.
        tvTitle.setText(mDetailInfo.getTitle());
        tvCreateTime.setText(mDetailInfo.getCreateTime());
        // The text is plain, not HTML: only <br> becomes a newline and &nbsp; a space, and any
        // other markup shows as literal text. Null or empty content gives "".
        tvContent.setText(!TextUtils.isEmpty(mDetailInfo.getContent()) ? mDetailInfo.getContent().replace("<br>","\n").replace("&nbsp;"," ") : "");
        // Called only after mDetailInfo is set, since the attachment list comes from it.
        initAdapter();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        //初始化组件
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_news_attachment_list);
        //优化固定大小
        mRecyclerView.setHasFixedSize(true);
        //使用线性视图
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Rows stack vertically, one attachment per row.
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // mDataList is still null at this point, and initAdapter later replaces this adapter with
        // one built on the fetched list.
        mAdapter = new NewsAttachmentAdapter(R.layout.news_attachment_item,mDataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initAdapter() {
        // An empty or missing attachment list leaves mDataList and the section unchanged, so the
        // new adapter gets the same list as before.
        if(mDetailInfo != null && mDetailInfo.getAttachment() != null && mDetailInfo.getAttachment().size() > 0){
            mDataList = mDetailInfo.getAttachment();
            if(mDetailInfo.getAttachment() != null && mDetailInfo.getAttachment().size() > 0){
                rlAttachment.setVisibility(View.VISIBLE);
            }else{
                rlAttachment.setVisibility(View.GONE);
            }
        }

        mAdapter = new NewsAttachmentAdapter(R.layout.news_attachment_item,mDataList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The tapped row's position indexes mDataList, the same list the adapter shows.
                // Its URL is handed to whichever app handles ACTION_VIEW for it.
                intent.setData(Uri.parse(mDataList.get(position).getUrl()));
                intent.setAction(Intent.ACTION_VIEW);
                ActivityUtils.startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }
}
