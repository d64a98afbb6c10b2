/*
 * Shows the cities under a chosen province and relays the user's final pick back to the caller.
 * onCreate reads the province title, module number and child flag from the intent. initView
 * installs an empty list, and initAdapter requests the child regions of provinceModuleNo from
 * Common_GetDistrictList. A successful response replaces the adapter with one bound to the
 * returned list, and tapping a row calls goAction, which opens DistrictActivity for result with
 * request code 50001. When that activity returns RESULT_OK with data, onActivityResult passes its
 * intent on unchanged as this activity's own result and finishes.
 */
package com.oblevia.scggzp.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.adapter.DividerItemDecoration;
import com.oblevia.scggzp.adapter.RegionAdapter;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.DistrictDetail;
import com.oblevia.scggzp.models.DistrictListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 类描述:城市
 */

public class CityActivity extends BaseActivity_TitleBar {

    private String provinceTitle = "";  //上个页面传来的省级标题
    private String provinceModuleNo = "";  //上个页面传来的省级模块号码
    /**
     * Falls back to 0 when the extra is absent, because getIntExtra returns its second argument in
     * that case.
     */
    private int provinceHaveChild = 0;  //上个页面传来的省级下面是否包含子级 0 为不包含，1 为包含

    private RecyclerView mRecyclerView;
    /**
     * Typed as BaseQuickAdapter because initAdapter swaps in a new RegionAdapter when data
     * arrives.
     */
    private BaseQuickAdapter regionAdapter;
    /**
     * Null until a successful response. The click handler indexes it by row position, so it must
     * stay the list the current adapter shows.
     */
    private ArrayList<DistrictDetail> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the base class's onCreate runs with
        // the layout already inflated.
        setContentView(R.layout.region_activity);
        super.onCreate(savedInstanceState);
        // An exception while reading the extras is only printed. The fields keep whatever was
        // assigned before it, and the screen still opens.
        try {
            provinceTitle = getIntent().getStringExtra("provinceTitle");
            provinceModuleNo = getIntent().getStringExtra("provinceModuleNo");
            provinceHaveChild = getIntent().getIntExtra("provinceHaveChild",0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title comes straight from the extra and is null if the caller left it out.
        setTitleText(provinceTitle);
        hideRightBtn();
        initView();
        initAdapter(this);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_region);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayout);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.divider_bg));
        // mDataList is still null here, so this adapter shows no rows until a successful response
        // replaces it.
        regionAdapter = new RegionAdapter(R.layout.region_item_activity, mDataList);
        mRecyclerView.setAdapter(regionAdapter);
    }

    /**
     * 初始化数据
     */
    private void initAdapter(Context context) {
        // A null context skips the request entirely and leaves the list empty.
        if (context != null) {
            // When offline, only a toast is shown and no request is sent.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            } else {
                // 头部回传公共参数
                Map<String, Object> headMaps = new HashMap<>();
                // 请求参数
                Map<String, Object> params = new HashMap<>();
                // Asks the server for the children of the province's module number. The header map
                // is sent empty.
                params.put("moduleno", provinceModuleNo);// 省级模块号码
                new HttpRequest()
                        .genericsResponse(ApiUrl.Common_GetDistrictList, headMaps, params,
                                new MyGenericsCallback<DistrictListResponse>(new JsonGenericsSerializator(),
                                        context, true, "正在加载") {

                                    // These per-request fields carry the outcome from onResponse
                                    // to myAfter.
                                    private int errorCode = 0; // 错误码
                                    private String errorMsg = ""; // 错误提示
                                    private boolean isSuccessFlag = false;

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // Transport failures are logged and toasted here, apart
                                        // from the status handling in myAfter.
                                        Logger.e("onError:" + e.getMessage());
                                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                                    }

                                    /**
                                     * 单独处理，不要用onAfter
                                     */
                                    @Override
                                    public void myAfter(int id) {
                                        // Reads the flags that onResponse left, so it relies on
                                        // running after it. For example, a header code of 300
                                        // leaves isSuccessFlag false and errorCode 300, which
                                        // shows the token message and redirects to login. Any
                                        // other failure, including a 200 with an empty list, gets
                                        // the server-data toast.
                                        if (!NetworkUtils.isConnected()) {
                                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                        } else if (!isSuccessFlag) {
                                            if (errorCode == 300) { // token 过期
                                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid),
                                                        R.mipmap.icon_cry);
                                                // 重新进行登录，拿到新的 access_token
                                                UserUtils.redirectLogin();
                                            } else {
                                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data_server));
                                            }
                                        }
                                    }

                                    @Override
                                    public void myBefore(Request request, int id) {
                                    }

                                    @Override
                                    public void onResponse(DistrictListResponse response, int id) {
                                        // A null body toasts here. Because errorCode stays 0,
                                        // myAfter then also shows the server-data message.
                                        if (response == null) {
                                            isSuccessFlag = false;
                                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                                        } else if (response.getResponseHeaderEntity().getCode() != 200) {
                                            // Any header code other than 200 is recorded for
                                            // myAfter. Only errorCode picks the message there.
                                            isSuccessFlag = false;
                                            errorCode = response.getResponseHeaderEntity().getCode();
                                            errorMsg = response.getResponseHeaderEntity().getMessage(); // 错误提示
                                        } else if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                                            // Only a 200 with a non-null, non-empty list counts as
                                            // success. A 200 with no rows leaves the flag at its
                                            // initial false.
                                            isSuccessFlag = true;
                                            mDataList = response.getResponseBody().getData();// 省级下面对应的市级
                                            // 列表赋值
                                            regionAdapter = new RegionAdapter(R.layout.region_item_activity, mDataList);
                                            // A new adapter replaces the empty one from initView
                                            // instead of refilling it. It gets its own load
                                            // animation and click listener before being attached.
                                            regionAdapter.openLoadAnimation();
                                            //设置点击
                                            regionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                // Each tap reads the name, module number and child
                                                // flag from mDataList at the tapped position.
                                                @Override
                                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                    // 点击处理事件
                                                    goAction(mDataList.get(position).getName(), mDataList.get(position).getModuleNo(),mDataList.get(position).getHaveChild());
                                                }
                                            });
                                            mRecyclerView.setAdapter(regionAdapter);
                                        }
                                    }
                                }, context);
            }
        }
    }

    /**
     * 跳往下一级回传上一级数据
     *
     * @param cityTitle    当前市级标题
     * @param cityModuleNo 当前市级模块号码
     * @param haveChild 当前市级下面是否包含子级 0 为不包含，1 为包含
     */
    private void goAction(String cityTitle, String cityModuleNo, int haveChild) {
        // Carries the chosen city together with the province, so DistrictActivity can return all
        // three levels at once.
        Intent intent = new Intent(this, DistrictActivity.class);
        // 市级传到区级
        intent.putExtra("cityTitle", cityTitle);
        intent.putExtra("cityModuleNo", cityModuleNo);
        intent.putExtra("cityHaveChild",haveChild);
        // 省级传到区级
        intent.putExtra("provinceTitle", provinceTitle);
        intent.putExtra("provinceModuleNo", provinceModuleNo);

        // 50001 is the request code that onActivityResult checks, and any other code is ignored
        // there.
        ActivityUtils.startActivityForResult(this, intent, 50001);

    }

    /**
     * 区级回传数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK reply with data is relayed. If DistrictActivity closes without a
        // choice, this list stays open.
        if (requestCode == 50001 && resultCode == RESULT_OK && intent != null) {
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
