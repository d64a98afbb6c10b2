/*
 * Shows the user's education entries fetched from the server, lets them add or edit entries in
 * child screens, and then moves on to the next resume step. initAdapter posts a list request, and
 * on each response it builds a fresh EducationAdapter over the returned list and sets it on the
 * RecyclerView. onActivityResult calls initAdapter again whenever a child screen reports success.
 * The Next button proceeds only when mDataList holds entries, and redirectPage picks the next
 * screen from two skip flags read from preferences. The hardware back key needs two presses within
 * two seconds to close the page.
 */
package com.oblevia.scggzp.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.adapter.EducationAdapter;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.constants.PageConstants;
import com.oblevia.scggzp.models.EducationDetail;
import com.oblevia.scggzp.models.EducationListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 教育背景管理页面
 *
 */

public class ResumeEducationActivity extends BaseActivity_TitleBar {
    /**
     * These static fields are initialized once, when the class loads, so the two skip flags keep
     * those values for the life of the process even if the stored preferences change later.
     */
    private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);//存储本地数据工具
    private static int isSkipWork = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_WORK_SKIP, 0);
    private static int isSkipTrainings = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_TRAININGS_SKIP, 0);

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter educationAdapter;

    /**
     * Stays null until a non-empty list arrives and goes back to null on an empty one;
     * verifyBeforeCommit and the item click handler both read it.
     */
    private ArrayList<EducationDetail> mDataList;
    private int mUserType = 0;
    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int layoutId = R.layout.resume_education_activity;
        setContentView(layoutId);
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//隐藏键盘直到用户点击是在是打开

        setTitleText("教育背景");

        // With the left title button hidden, leaving the page relies on the back-key logic in
        // onKeyDown.
        hideLeftBtn();

        //框架监听键盘遮挡工具
        SoftKeyInputHidUtils.assistActivity(this);

        mUserType = UserUtils.getUserType();

        //初始化视图
        initView();

        //初始化adapter
        initAdapter(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the first press the current time minus 0 is far above 2000, so the toast shows
            // and the time is stored; a second press 1500 ms later finishes the page, while one
            // 2500 ms later shows the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showShort(R.string.guide_exit_app);
                exitTime = System.currentTimeMillis();
            } else {
                try {
                    finish();
                } catch (Exception e) {
                    Logger.e("App Exit Exception:" + e.toString());
                    e.printStackTrace();
                }
            }
            // Returning true consumes the back key in both cases, so the default handling never
            // runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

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

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_education);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // mDataList is still null here, so the list starts without entries until the first
        // response replaces this adapter.
        educationAdapter = new EducationAdapter(R.layout.education_item_activity, mDataList, mUserType);
        mRecyclerView.setAdapter(educationAdapter);
    }

    private void initAdapter(Context context) {
        if (context == null) return;

        // When offline it only shows a toast: no request is sent and the current list stays as it
        // is.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
        } else {
            //消息请求参数
            Map<String, Object> params = new HashMap<String, Object>();

            // These two values tell the server the action and the data set.
            params.put("methods", "list");
            params.put("dataType", "education");

            //消息请求头
            HashMap<String, Object> header = new HashMap<String, Object>();

            //请求消息
            new HttpRequest().genericsResponse(ApiUrl.Personal_Common, params, header,
                    new MyGenericsCallback<EducationListResponse>(new JsonGenericsSerializator(), context, true,
                            getString(R.string.default_loading)) {
                        // Each initAdapter call makes a new callback, so these flags start fresh
                        // for each request; onResponse sets them and myAfter reads them.
                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // This path only logs and shows a generic toast; the flags keep their
                            // start values, so errorCode remains 0.
                            Logger.e("onError:" + e.getMessage());

                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(EducationListResponse response, int id) {
                            // A null body shows a generic toast but leaves errorCode at 0.
                            if (response == null) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                            } else if (response.getResponseHeaderEntity().getCode() != 200) {
                                isSuccessFlag = false;
                                // A non-200 code is kept with its message for myAfter to report.
                                errorCode = response.getResponseHeaderEntity().getCode();
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                            } else {
                                // An empty or missing list clears mDataList and the shown list,
                                // then returns early. isSuccessFlag stays false and errorCode
                                // stays 0, so myAfter shows nothing.
                                if (response.getResponseBody().getData() == null ||
                                        response.getResponseBody().getData().size() <= 0) {
                                    mDataList = null;
                                    educationAdapter = new EducationAdapter(R.layout.education_item_activity, mDataList, mUserType);
                                    mRecyclerView.setAdapter(educationAdapter);
                                    return;
                                }

                                isSuccessFlag = true;

                                // Each success builds a new adapter around the new list instead of
                                // updating the old one.
                                mDataList = response.getResponseBody().getData();
                                educationAdapter = new EducationAdapter(R.layout.education_item_activity, mDataList, mUserType);
                                educationAdapter.openLoadAnimation();

                                educationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        // position indexes mDataList, the same list the adapter
                                        // holds, so a click on any child view in a row opens the
                                        // editor for that row's id.
                                        editAction(mDataList.get(position).getId());
                                    }
                                });

                                mRecyclerView.setAdapter(educationAdapter);
                            }
                        }

                        @Override
                        public void myAfter(int id) {
                            // Checks the network again, then reports failures: code 300 shows the
                            // token message and sends the user to login, any other nonzero code
                            // shows the server message, and 0 (null body or error callback) adds
                            // nothing.
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            } else {
                                if (!isSuccessFlag) {
                                    if (errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(),
                                                MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                    } else if (errorCode != 0) {
                                        ToastUtils.showCustom2(MyApp.getAppContext(), errorMsg);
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

    @OnClick({R.id.tv_add})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                addAction();
                KeyboardUtils.hideSoftInput(this, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    private void addAction() {
        Intent intent = new Intent(this, ResumeEducationAddActivity.class);
        // The child screen gets this code as "source"; onActivityResult expects the same value
        // back as the result code.
        intent.putExtra("source", PageConstants.RESUME_EDUCATION_LIST_ADD_RESULT_CODE);
        ActivityUtils.startActivityForResult(this, intent, PageConstants.RESUME_EDUCATION_LIST_REQUEST_CODE);
    }

    private void editAction(int id) {
        Intent intent = new Intent(this, ResumeEducationEditActivity.class);
        intent.putExtra("source", PageConstants.RESUME_EDUCATION_LIST_EDIT_RESULT_CODE);
        // id comes from the clicked row's entry in mDataList.
        intent.putExtra("id", id);
        ActivityUtils.startActivityForResult(this, intent, PageConstants.RESUME_EDUCATION_LIST_REQUEST_CODE);
        KeyboardUtils.hideSoftInput(this, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 返回结果处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The add, edit and delete branches behave alike: they reload the list only when the
        // returned intent has isSuccess 1, and a missing intent or any other value leaves the list
        // unchanged.
        if (requestCode == PageConstants.RESUME_EDUCATION_LIST_REQUEST_CODE && resultCode == PageConstants.RESUME_EDUCATION_LIST_ADD_RESULT_CODE) {//保存结果---添加
            if (data != null && data.getIntExtra("isSuccess", 0) == 1) {
                //刷新适配器
                initAdapter(this);
            }
        } else if (requestCode == PageConstants.RESUME_EDUCATION_LIST_REQUEST_CODE && resultCode == PageConstants.RESUME_EDUCATION_LIST_EDIT_RESULT_CODE) {//保存结果---编辑
            if (data != null && data.getIntExtra("isSuccess", 0) == 1) {
                //刷新适配器
                initAdapter(this);
            }
        } else if (requestCode == PageConstants.RESUME_EDUCATION_LIST_REQUEST_CODE && resultCode == PageConstants.RESUME_EDUCATION_LIST_EDIT_DEL_RESULT_CODE) {//保存结果---删除
            if (data != null && data.getIntExtra("isSuccess", 0) == 1) {
                //刷新适配器
                initAdapter(this);
            }
        }
    }

    /**
     * 下一步
     */
    @Override
    protected void onRightButtonClick() {
        // isFastDoubleClick drops a tap that comes too soon after the previous one.
        if (!OtherUtils.isFastDoubleClick()) {
            if (verifyBeforeCommit()) {
                //跳转到指定页面
                redirectPage();
            }
        }
    }

    /**
     * 请求之前验证信息
     */
    private boolean verifyBeforeCommit() {
        KeyboardUtils.hideSoftInput(this, InputMethodManager.HIDE_NOT_ALWAYS);

        // An empty response sets mDataList to null, so Next stays blocked until at least one entry
        // is loaded.
        if (mDataList == null || mDataList.size() <= 0) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "你还没有添加教育背景");
            return false;
        }

        return true;
    }

    //跳转到指定页面
    private void redirectPage() {
        // Both flags at 1 lead to the personal main page; a work flag of 0 leads to work
        // experience whatever the training flag is; otherwise, for example work 1 and training 0,
        // the page goes to training. Every path finishes this page.
        if (isSkipWork == 1 && isSkipTrainings == 1) {
            //跳转到个人中心首页
            Intent intent = new Intent(this, PersonalMainActivity.class);
            ActivityUtils.startActivity(intent);
            finish();
        } else if (isSkipWork == 0) {
            //跳转到先工作经验页面
            Intent intent = new Intent(this, ResumeWorkActivity.class);
            ActivityUtils.startActivity(intent);
            finish();
        } else {
            //跳转到培训经验页面
            Intent intent = new Intent(this, ResumeTrainingsActivity.class);
            ActivityUtils.startActivity(intent);
            finish();
        }
    }
}
