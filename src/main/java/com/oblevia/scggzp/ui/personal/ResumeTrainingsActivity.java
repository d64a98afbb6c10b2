/*
 * Lists the user's training-experience entries fetched from the server and lets the user add or
 * edit entries, or skip them, before moving on to PersonalMainActivity. onCreate reads the user
 * type and installs an empty adapter. initAdapter then requests the trainings list, and its
 * callback either installs a new adapter over the returned entries or shows the skip panel when
 * there are none. Add and edit open child screens for a result, and a successful add, edit or
 * delete result reloads the list. The page is left by confirming the skip dialog, which stores a
 * skip flag, or by the right title button, which needs at least one entry.
 */
package com.oblevia.scggzp.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.adapter.TrainingsAdapter;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.constants.PageConstants;
import com.oblevia.scggzp.models.TrainingsDetail;
import com.oblevia.scggzp.models.TrainingsListResponse;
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

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 个人中心，简历完善，培训经历
 */
public class ResumeTrainingsActivity extends BaseActivity_TitleBar {
    /**
     * Set from UserUtils in onCreate before any adapter is built, since every TrainingsAdapter is
     * constructed with it.
     */
    private int                 mUserType              = 0;
    private BaseQuickAdapter    trainingsAdapter;
    private RecyclerView        mRecyclerView;
    /**
     * Null until a non-empty list arrives, and reset to null when the server returns no entries.
     * verifyBeforeCommit treats null and empty alike.
     */
    private ArrayList<TrainingsDetail> mDataList;
    /**
     * Time in milliseconds of the last back press that only showed the exit hint. Zero means there
     * has been none yet.
     */
    private long                exitTime               = 0;
    @BindView(R.id.rl_skip) RelativeLayout      rlSkip;
    private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base title-bar activity's onCreate runs
        // with this content already in place.
        setContentView(R.layout.resume_trainings_activity);//加载activity的xml界面

        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//activity启动时不弹出软键盘

        setTitleText("培训经历");
        hideLeftBtn();
        SoftKeyInputHidUtils.assistActivity(this);
        // Read before initView because the adapter built there receives the user type.
        mUserType = UserUtils.getUserType();
        initView();//初始化View
        initAdapter(this);//获取用户的培训经历列表
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with exitTime 0, a press at 10000 ms shows the hint and stores 10000. A
            // press at 11500 is 1500 ms later and finishes the page, while one at 12500 (2500 ms
            // later) only shows the hint again.
            if (System.currentTimeMillis() - exitTime > 2000) {//2秒内再按一次返回键关闭页面
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showShort(R.string.guide_exit_app);
                exitTime = System.currentTimeMillis();
            } else {
                try {
                    finish();
                } catch (Exception ex) {
                    Logger.e("App Exit Exception:" + ex.toString());
                    ex.printStackTrace();
                }
            }
            // Returning true consumes every back press, so the default back handling never runs
            // and the page closes only through finish.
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

        mRecyclerView = findViewById(R.id.rv_trainings);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // mDataList is still null here, so this first adapter shows no rows until initAdapter's
        // callback installs a new one.
        trainingsAdapter            = new TrainingsAdapter(R.layout.trainings_item_activity, mDataList, mUserType);
        mRecyclerView.setAdapter(trainingsAdapter);
    }

    //获取培训经历列表
    private void initAdapter(Context context) {
        // A null context skips the request entirely. With no network, a toast is shown and the
        // list keeps its current adapter.
        if (context != null) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                return ;
            }
            Map<String, Object> params = new HashMap<>();
            // Asks the shared personal endpoint for the list of entries of data type trainings,
            // with an empty extra-parameter map.
            params.put("methods" , "list");
            params.put("dataType", "trainings");
            //额外的参数
            Map<String, Object> extraParams = new HashMap<>();
            new HttpRequest().genericsResponse(ApiUrl.Personal_Common, params, extraParams, new MyGenericsCallback<TrainingsListResponse>(new JsonGenericsSerializator(), context, true, getString(R.string.default_loading)) {
                // These flags belong to this callback object, and each call builds a fresh one, so
                // an earlier request's error code cannot reach this request's myAfter.
                private boolean     isSuccessFlag = false;
                private int         errorCode  = 0;
                private String      errorMsg   = "";
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(TrainingsListResponse response, int id) {
                    // Only the non-200 branch records errorCode. A null response or onError shows
                    // a toast, but neither leads to the login redirect in myAfter.
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    } else if (response.getResponseHeaderEntity().getCode() != HttpURLConnection.HTTP_OK) {
                        isSuccessFlag = false;
                        errorCode  = response.getResponseHeaderEntity().getCode();
                        errorMsg   = response.getResponseHeaderEntity().getMessage();
                    } else if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        isSuccessFlag = true;
                        rlSkip.setVisibility(View.GONE);
                        mDataList          = response.getResponseBody().getData();
                        trainingsAdapter  = new TrainingsAdapter(R.layout.trainings_item_activity, mDataList, mUserType);
                        trainingsAdapter.openLoadAnimation();
                        trainingsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                                TrainingsDetail trainings  = mDataList.get(position);
                                editAction(trainings.getId());
                            }
                        });
                        mRecyclerView.setAdapter(trainingsAdapter);
                    } else {
                        rlSkip.setVisibility(View.VISIBLE);
                        mDataList = null;
                        trainingsAdapter = new TrainingsAdapter(R.layout.trainings_item_activity, mDataList, mUserType);
                        mRecyclerView.setAdapter(trainingsAdapter);
                    }
                }

                @Override
                public void myBefore(Request request, int id) {}

                @Override
                public void myAfter(int id) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        return;
                    }
                    // errorCode becomes non-zero only after a response whose header code was not
                    // 200, so only such a response carrying 300 sends the user to login.
                    if (!isSuccessFlag && errorCode == 300) {//用户的认证登录失效，重新登录
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                    }
                }
            }, context);
        }
    }

    @OnClick({R.id.tv_add, R.id.tv_skip})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                addAction();
                KeyboardUtils.hideSoftInput(this, 2);//隐藏软键盘
                break;
            case R.id.tv_skip:
                skipConfirm();
                KeyboardUtils.hideSoftInput(this, 2);//隐藏软键盘
                break;
        }
    }

    private void addAction() {
        Intent intent = new Intent(this, ResumeTrainingsAddActivity.class);//新增培训经历
        // The same request code is used for add and edit, so onActivityResult tells the outcomes
        // apart by result code alone.
        intent.putExtra("source", PageConstants.RESUME_TRAININGS_LIST_ADD_RESULT_CODE);//ResumeTrainingsAddActivity
        ActivityUtils.startActivityForResult(this, intent, PageConstants.RESUME_TRAININGS_LIST_REQUEST_CODE);
    }

    private void editAction(int id) {
        Intent intent = new Intent(this, ResumeTrainingsEditActivity.class);//编辑培训经历
        intent.putExtra("source", PageConstants.RESUME_TRAININGS_LIST_EDIT_RESULT_CODE);//ResumeTrainingsEditActivity
        intent.putExtra("id", id);
        ActivityUtils.startActivityForResult(this, intent, PageConstants.RESUME_TRAININGS_LIST_REQUEST_CODE);
        KeyboardUtils.hideSoftInput(this, 2);//隐藏软键盘
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//result:10，新增，11，编辑，12，删除
        super.onActivityResult(requestCode, resultCode, data);
        // Add, edit and delete results are handled alike: the list reloads only when the returned
        // intent carries isSuccess 1. A cancelled or data-less result leaves the list as it is.
        if (requestCode == PageConstants.RESUME_TRAININGS_LIST_REQUEST_CODE && resultCode == PageConstants.RESUME_TRAININGS_LIST_ADD_RESULT_CODE){
            if (data != null && data.getIntExtra("isSuccess", 0) == 1) {
                initAdapter(this);
            }
        } else if (requestCode == PageConstants.RESUME_TRAININGS_LIST_REQUEST_CODE && resultCode == PageConstants.RESUME_TRAININGS_LIST_EDIT_RESULT_CODE) {
            if (data != null && data.getIntExtra("isSuccess", 0) == 1) {
                initAdapter(this);
            }
        } else if (requestCode == PageConstants.RESUME_TRAININGS_LIST_REQUEST_CODE && resultCode == PageConstants.RESUME_TRAININGS_LIST_EDIT_DEL_RESULT_CODE) {
            if (data != null && data.getIntExtra("isSuccess", 0) == 1) {
                initAdapter(this);
            }
        }
    }

    //点击了跳过，确认是否真的跳过
    protected void skipConfirm(){
        // The first listener given to setOnBtnClickL only dismisses the dialog. The second saves
        // the skip flag as 1, leaves for PersonalMainActivity, then dismisses.
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#383838"))
                .cornerRadius(5)
                .content("你确认跳过，以后添加吗")
                .contentGravity(Gravity.CENTER)//内容居中
                .contentTextColor(Color.parseColor("#ffffff"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(0.85f)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {//取消
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {//确认
                        SP_UTILS_PERSONAL.put(CompilationConfig.SP_KEY_PERSONAL_TRAININGS_SKIP, 1, true);
                        redirectPage();
                        dialog.dismiss();
                    }
                }
        );
    }

    @Override
    protected void onRightButtonClick() {
        // A rapid second tap is ignored. Leaving is also refused, with a toast, while no training
        // entry has been loaded.
        if (OtherUtils.isFastDoubleClick()) return ;//防止重复点击
        if (!verifyBeforeCommit()) return ;
        redirectPage();
    }

    private boolean verifyBeforeCommit() {
        KeyboardUtils.hideSoftInput(this, 2);//隐藏软键盘
        boolean    isVerifySuccess = true;
        // mDataList is null before the first load finishes and after an empty response, so a user
        // who has added nothing cannot continue through the right button.
        if (mDataList == null || mDataList.size() == 0) {
            isVerifySuccess    = false;
            ToastUtils.showCustom2(MyApp.getAppContext(), "你还没有添加培训经历");
        }
        return isVerifySuccess;
    }

    private void redirectPage() {//成功后如何页面跳转
        // finish follows the start, so this page leaves the back stack and pressing back on the
        // main page does not return here.
        ActivityUtils.startActivity(new Intent(this, PersonalMainActivity.class));
        finish();
    }
}
