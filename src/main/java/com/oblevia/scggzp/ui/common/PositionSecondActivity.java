/*
 * Unlike the first level, this one is fetched from the server instead of a cached list. onCreate
 * reads the first-level title and module number, shows an empty list and then requests the
 * children. A successful, non-empty response swaps in a new adapter that carries the row-click
 * handler. Within the request callback, onResponse records success or the server code in its own
 * fields, and myAfter turns them into the user-facing message. A result from the third level is
 * relayed upward unchanged.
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
import com.oblevia.scggzp.adapter.PositionAdapter;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.PositionDetail;
import com.oblevia.scggzp.models.PositionListResponse;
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
 * Second level: loads the children of the chosen first-level item by its module number, then opens
 * the third level for a chosen child that has children, or returns a chosen child that has none.
 */
public class PositionSecondActivity extends BaseActivity_TitleBar {

    private RecyclerView mRecyclerView;
    private ArrayList<PositionDetail> mDataList;
    private String firstTitle = "";
    private String firstModuleNo = "";
    private int firstHaveChild = 0;
    /**
     * Kept as a field because the response callback replaces it with a new adapter once data
     * arrives.
     */
    private BaseQuickAdapter positionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.position_activity);
        super.onCreate(savedInstanceState);

        firstTitle = getIntent().getStringExtra("firstTitle");
        firstModuleNo = getIntent().getStringExtra("firstModuleNo");
        firstHaveChild = getIntent().getIntExtra("firstHaveChild",0);
        setTitleText(firstTitle);
        hideRightBtn();
        initView();
        initAdapter(PositionSecondActivity.this);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_position);
        // RecyclerView中经常会设置FixedSize，使得RecyclerView保持固定的大小，这样会提高RecyclerView的效率
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);//竖向
        //添加分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_bg));
        // mDataList is still null at this point, so this adapter starts with no rows and no click
        // listener; it only serves until a request succeeds.
        positionAdapter = new PositionAdapter(R.layout.position_item_activity, mDataList);
        mRecyclerView.setAdapter(positionAdapter);
    }

    private void initAdapter(final Context context) {
        if (context != null) {
            // With no connection, no request is sent and the list stays empty; the user sees only
            // the no-network toast.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
            } else {
                Map<String, Object> headers = new HashMap<>();
                Map<String, Object> params = new HashMap<>();
                //请求参数
                params.put("moduleno", firstModuleNo);
                new HttpRequest()
                        .genericsResponse(ApiUrl.Common_GetPositionList, headers, params, new MyGenericsCallback<PositionListResponse>(
                                new JsonGenericsSerializator(),
                                context,
                                true,
                                "正在加载") {

                            /**
                             * 默认返回值
                             */
                            private boolean isSuccessFlag = false;
                            // These are written by onResponse and read by myAfter. Each request
                            // gets a new callback object, so one request's flags never carry into
                            // another.
                            private int errorCode = 0;
                            private String errorMsg = "";

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Logger.e("onError:" + e.getMessage());
                                ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.http_error_unknow));
                            }

                            @Override
                            public void onResponse(PositionListResponse response, int id) {
                                // A null response gets its own toast here, and isSuccessFlag stays
                                // false with errorCode still 0, so myAfter's generic server-data
                                // branch applies as well.
                                if (response == null) {
                                    isSuccessFlag = false;
                                    ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.exception_uncatch));
                                    return;
                                }
                                // Any header code other than 200 is kept for myAfter, which treats
                                // 300 as an invalid token and every other code as a server-data
                                // error.
                                if (response.getResponseHeaderEntity().getCode() != 200) {
                                    isSuccessFlag = false;
                                    errorCode = response.getResponseHeaderEntity().getCode();
                                    errorMsg = response.getResponseHeaderEntity().getMessage();
                                } else if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                                    isSuccessFlag = true;
                                    mDataList = response.getResponseBody().getData();
                                    // The adapter is rebuilt over the new list, and the click
                                    // listener is attached only here, so rows become tappable only
                                    // after a successful load.
                                    positionAdapter = new PositionAdapter(R.layout.position_item_activity, mDataList);
                                    positionAdapter.openLoadAnimation();
                                    positionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // Reads mDataList at tap time, which is by then the
                                            // list this adapter shows.
                                            goAction(mDataList.get(position).getName(), mDataList.get(position).getModuleNo(), mDataList.get(position).getHaveChild());
                                        }
                                    });
                                    mRecyclerView.setAdapter(positionAdapter);
                                }
                            }

                            @Override
                            public void myAfter(int id) {
                                // Connectivity is checked again, so a connection lost during the
                                // request shows the no-network toast instead of the message chosen
                                // from the flags.
                                if (!NetworkUtils.isConnected()) {
                                    ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
                                } else {
                                    if (!isSuccessFlag) {
                                        // Code 300 shows the invalid-token toast and sends the
                                        // user to log in; any other failure gets the generic
                                        // server-data toast.
                                        if (errorCode == 300) {
                                            ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                            //跳转登录（token无效）
                                            UserUtils.redirectLogin();
                                        } else {
                                            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.http_error_data_server));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void myBefore(Request request, int id) {

                            }
                        }, context);
            }
        }
    }

    private void goAction(String title,String moduleNo, int haveChild){
        if (haveChild == 0) {
            // An item with no third level is the choice itself, returned under the third level's keys.
            Intent data = new Intent();
            // Using these keys means the Intent that PositionActivity relays has the same shape
            // whichever level the choice came from.
            data.putExtra("thirdTitle", title);
            data.putExtra("thirdModuleNo", moduleNo);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // Any nonzero haveChild, 1 or 2 alike, opens the third level; its answer comes back under
        // request code 50003.
        Intent intent = new Intent(PositionSecondActivity.this, PositionThirdActivity.class);
        intent.putExtra("secondTitle",title);
        intent.putExtra("secondModuleNo",moduleNo);
        intent.putExtra("secondHaveChild",haveChild);
        ActivityUtils.startActivityForResult(PositionSecondActivity.this, intent, 50003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK with data from the third level closes this screen. Its Intent is passed
        // up as RESULT_OK so that PositionActivity's check passes; a back press there leaves the
        // user on this list.
        if (requestCode == 50003) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    }
}
