/*
 * Lets the user edit or delete one training entry of a resume, picked by the integer "id" intent
 * extra and the resume id kept in the personal preferences. Startup sends two requests to the same
 * personal endpoint: a "detail" call that fills the form and closes the page on most failures, and
 * a "list" call that shows the delete row only when more than one entry exists. Dates come from
 * two bottom year-month-day pickers, and the description comes back from a separate content editor
 * through onActivityResult into the static contentValue, which the save path reads. Saving runs
 * the field checks in a fixed order and then posts an "update" call, while deleting goes through a
 * confirmation dialog and a "delete" call, and each success returns its own result code before the
 * page finishes. Each callback treats a header code other than 200 as a failure and 300 as an
 * expired login that sends the user to the login page.
 */
package com.oblevia.scggzp.ui.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.PersonalUtils;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.constants.PageConstants;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.models.TrainingsDetailResponse;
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
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.TimeUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 我的简历-编辑简历-编辑（简历）-培训经历
 */
public class ResumeTrainingsEditActivity extends BaseActivity_TitleBar {

    /**
     * Row that holds the delete button; initDeleteBtn makes it visible only when the list call
     * finds two or more entries, and a successful delete hides it again, otherwise it keeps the
     * visibility set by the layout.
     */
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    /**
     * Its clickable flag is switched on with the row's visibility in initDeleteBtn and switched
     * off after a successful delete.
     */
    @BindView(R.id.btn_delete)
    Button btnDelete;

    /**
     * The three text inputs are sent exactly as typed in the update request; before that, each
     * must be non-blank after trimming and at most 50 characters long.
     */
    @BindView(R.id.et_course_value)
    EditText etCourse;
    @BindView(R.id.et_institution_value)
    EditText etInstitution;
    @BindView(R.id.et_location_value)
    EditText etLocation;
    /**
     * Holds the start date as yyyy-MM-dd text, set from the server value or the picker; verifyTime
     * parses this text back, and the save request sends it unchanged as startTime.
     */
    @BindView(R.id.tv_startTime_value)
    TextView tvStartTime;
    /**
     * Same handling as the start date: set from the server or the end picker, checked by
     * verifyTime, and sent as endTime.
     */
    @BindView(R.id.tv_endTime_value)
    TextView tvEndTime;
    /**
     * Display only: the description is edited in ResumeContentEditActivity, and the save request
     * sends contentValue rather than this view's text, so every code path sets both together.
     */
    @BindView(R.id.tv_content_value)
    TextView tvContent;

    /**
     * Static, so the preferences handle is obtained once when the class loads and is shared by
     * every instance of this page.
     */
    private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);//个人配置数据

    /**
     * Message shown in the leave-confirmation dialog opened from the title bar's left button.
     */
    private String backMessage = "确定要离开吗？";

    /**
     * One pattern serves display, the parsing of server dates and every comparison in verifyTime,
     * so all date text on this page round-trips through the same yyyy-MM-dd form; for example
     * month 3 and day 7 are written as 03 and 07.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");// 数据格式,年-月-日
    /**
     * Built once in onCreate and reused on each tap; the row click shows it only when it is
     * non-null.
     */
    private TimePickerView pvStartTime;//选择器对象
    private TimePickerView pvEndTime;//选择器对象


    /**
     * Read once when the activity object is constructed, before onCreate, and never refreshed; it
     * is checked only by the two startup requests, not by save or delete.
     */
    private int userId = UserUtils.getUserId(this);
    /**
     * Reread from preferences in onCreate for each activity, and again on the save path.
     */
    private static int resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);

    /**
     * Server id of the entry being edited, taken from the "id" extra in onCreate; a value of 0
     * makes initBusinessData show a data error and finish, and also blocks save and delete.
     */
    private int id = 0;

    /**
     * Static, so it is shared by all instances and outlives this page: a new instance starts with
     * whatever an earlier one left until the detail response or an editor result overwrites it.
     * The content editor, the save request and verifyContent all read this value.
     */
    private static String contentValue = "";

    /**
     * Startup reads the ids before the two requests that depend on them, and builds both pickers
     * before any row click can show them; the detail and list requests are sent independently, so
     * their replies may arrive in either order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.resume_trainings_edit_activity);
        super.onCreate(savedInstanceState);

        //设置键盘模式：始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //设置标题
        setTitleText("编辑培训经历");

        // A missing extra yields 0, which every later guard treats as invalid.
        id = getIntent().getIntExtra("id", 0);
        // Refreshes the static copy so this instance uses the current resume id rather than the
        // value read at class load or left by an earlier instance.
        resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);

        //初始化数据
        initBusinessData();

        //删除按钮
        initDeleteBtn();

        //初始化选择器（开始）
        initStartTimePicker();

        //初始化选择器（结束）
        initEndTimePicker();

        //在Activity外层加上下面代码就行了——可以监听当前布局是否包含键盘来调整布局
        SoftKeyInputHidUtils.assistActivity(this);
    }

    /**
     * 初始化数据
     */
    private void initBusinessData() {
        // All three ids must be positive; for example, if the page is opened without the "id"
        // extra, id is 0, so the else branch shows a data error and closes the page before any
        // request is sent.
        if (userId > 0 && resumeId > 0 && id > 0) {
            //判断网络
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
                // Without a network the form cannot be filled, so the page closes instead of
                // showing empty fields.
                finish();
            } else {
                //http请求参数
                Map<String, Object> paramMap = new HashMap<>();
                // Every call on this page uses the same personal endpoint; the operation and the
                // record type travel as these two parameters, here a detail lookup of one training
                // entry.
                paramMap.put("methods", "detail");
                paramMap.put("dataType", "trainings");

                Map<String, Object> jsonSendMap = new HashMap<>();
                // The body carries only the entry id; the user and resume ids are not part of this
                // map.
                jsonSendMap.put("id", id);

                //http请求
                new HttpRequest().genericsResponse(ApiUrl.Personal_Common, paramMap, jsonSendMap, new MyGenericsCallback<TrainingsDetailResponse>(new JsonGenericsSerializator(), this, true, getString(R.string.default_loading)) {
                    // Written in onResponse and read in myAfter, which decides between redirecting
                    // and closing; each request creates a fresh callback, so these always start as
                    // false, 0 and empty.
                    private boolean isSuccessFlag = false;//请求是否成功
                    private int errorCode = 0;//错误码
                    private String errorMsg = "";//错误码描述

                    // A transport or parsing failure shows a generic error and closes the page.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Logger.e("onError:" + e.getMessage());
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));//未知异常，请稍后再试.
                        finish();
                    }

                    // A null response, a non-200 header code, or a 200 whose body id is 0 or less
                    // all leave isSuccessFlag false, and myAfter then handles the load as failed.
                    @Override
                    public void onResponse(TrainingsDetailResponse response, int i) {
                        //请求ok，处理返回结果
                        if (response == null) {
                            isSuccessFlag = false;
                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));//数据异常，请稍后再试.
                        } else {
                            //判断错误码
                            if (response.getResponseHeaderEntity().getCode() != 200) {
                                isSuccessFlag = false;

                                //错误码
                                errorCode = response.getResponseHeaderEntity().getCode();
                                //错误码描述
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                            } else {
                                // Only a body with a positive id counts as found; for example, a
                                // 200 reply with id 0 fills nothing, and myAfter shows the
                                // load-failure message and closes the page.
                                if (response.getResponseBody().getId() > 0) {
                                    isSuccessFlag = true;

                                    etCourse.setText(response.getResponseBody().getCourse());
                                    etInstitution.setText(response.getResponseBody().getInstitution());
                                    etLocation.setText(response.getResponseBody().getLocation());
                                    // Server dates are parsed with mFormat and formatted again, so
                                    // the view holds the same yyyy-MM-dd text the picker would
                                    // write and verifyTime can parse it back.
                                    tvStartTime.setText(getTime(TimeUtils.string2Date(response.getResponseBody().getStartTime(), mFormat)));
                                    tvEndTime.setText(getTime(TimeUtils.string2Date(response.getResponseBody().getEndTime(), mFormat)));
                                    tvContent.setText(response.getResponseBody().getContent());
                                    // Also stored in the static field, because the content editor
                                    // and the save request read contentValue and not the view.
                                    contentValue = response.getResponseBody().getContent();
                                }
                            }
                        }
                    }

                    // Final handling after the reply: a lost connection or any failure other than
                    // 300 closes the page, while code 300 shows the token message and redirects to
                    // login without calling finish here.
                    @Override
                    public void myAfter(int i) {
                        //判断网络
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            finish();
                        } else {
                            if (!isSuccessFlag) {
                                // Header code 300 marks an invalid login token; for example,
                                // errorCode 300 shows the token message and routes to login, while
                                // any other code, or 0 when no header code was stored, falls to
                                // the else branch.
                                if (errorCode == 300) {
                                    //token失效
                                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);//账号或登陆信息失效，请重新登陆.

                                    //跳到登陆页的路由 - 未登录
                                    UserUtils.redirectLogin();
                                } else {
                                    //其他原因：网络错误/找不到数据/服务器出错 等情况 - 可能不存在请求的简历信息了
                                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_loading_failure));//数据加载失败.
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void myBefore(Request request, int i) {

                    }

                }, this);
            }
        } else {
            // Reached when the user id, resume id or entry id is 0 or negative; nothing has been
            // requested yet, so the page closes at once.
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data));//数据异常，请稍后再试.
            finish();
        }
    }

    /**
     * 初始化删除按钮
     */
    private void initDeleteBtn() {
        // Uses the same id guard as initBusinessData, but every failure here is silent: with no
        // network, or on a request error, the delete row simply keeps its layout visibility.
        if (userId > 0 && resumeId > 0 && id > 0) {
            //判断网络正常情况
            if (NetworkUtils.isConnected()) {
                //http请求参数
                Map<String, Object> paramMap = new HashMap<>();
                // Fetches the training list only to count its entries; the body map stays empty,
                // so no id or filter is sent.
                paramMap.put("methods", "list");
                paramMap.put("dataType", "trainings");

                Map<String, Object> jsonSendMap = new HashMap<>();

                //http请求
                new HttpRequest().genericsResponse(ApiUrl.Personal_Common, paramMap, jsonSendMap, new MyGenericsCallback<TrainingsListResponse>(new JsonGenericsSerializator(), this, false, "") {
                    private boolean isSuccessFlag = false;//请求是否成功
                    private int errorCode = 0;//错误码
                    private String errorMsg = "";//错误码描述

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Errors are only logged; the page stays usable for editing and saving.
                        Logger.e("onError:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(TrainingsListResponse response, int i) {
                        //请求ok，处理返回结果
                        if (response == null) {
                            isSuccessFlag = false;
                        } else {
                            //判断错误码
                            if (response.getResponseHeaderEntity().getCode() != 200) {
                                isSuccessFlag = false;

                                //错误码
                                errorCode = response.getResponseHeaderEntity().getCode();
                                //错误码描述
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                            } else {
                                // The delete row appears only when the list holds two or more
                                // entries; for example, a list with exactly one entry leaves the
                                // row as laid out, so the last remaining training entry cannot be
                                // removed from this page. A null list is handled the same way as a
                                // short one.
                                if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 1) {
                                    isSuccessFlag = true;
                                    btnDelete.setClickable(true);
                                    rlDelete.setVisibility(View.VISIBLE);//显示
                                }
                            }
                        }
                    }

                    // Only an expired token (300) is acted on here; every other failure leaves the
                    // page unchanged and shows no message.
                    @Override
                    public void myAfter(int i) {
                        //判断网络正常情况
                        if (NetworkUtils.isConnected()) {
                            //token失效
                            if (!isSuccessFlag && errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);//账号或登陆信息失效，请重新登陆.

                                //跳到登陆页的路由 - 未登录
                                UserUtils.redirectLogin();
                            }
                        }
                    }

                    @Override
                    public void myBefore(Request request, int i) {

                    }

                }, this);
            }
        }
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

    /**
     * 事件捕获
     *
     * @param view
     */
    @OnClick({R.id.rl_startTime, R.id.rl_endTime, R.id.rl_content, R.id.btn_delete})
    public void onViewClick(View view) {
        // Dispatches on the four view ids listed in the annotation; any other id matches no case
        // and does nothing.
        switch (view.getId()) {
            case R.id.rl_startTime:
                // When OtherUtils.isFastDoubleClick returns true the picker is not shown and only
                // the keyboard is hidden; otherwise the picker opens and the keyboard is left as
                // it is.
                if (!OtherUtils.isFastDoubleClick()) {
                    //选择器（开始）
                    if (pvStartTime != null) {
                        pvStartTime.show();
                    }
                }else {
                    //隐藏键盘 [软键盘状态;0:不改变软键盘；1:强制打开软键盘；2:强制关闭软键盘]
                    KeyboardUtils.hideSoftInput(this, 2);
                }
                break;
            case R.id.rl_endTime:
                // Same guard and fallback as the start row, applied to the end-date picker.
                if (!OtherUtils.isFastDoubleClick()) {
                    //选择器（结束）
                    if (pvEndTime != null) {
                        pvEndTime.show();
                    }
                }else {
                    //隐藏键盘 [软键盘状态;0:不改变软键盘；1:强制打开软键盘；2:强制关闭软键盘]
                    KeyboardUtils.hideSoftInput(this, 2);
                }
                break;
            // Opens the content editor first, then hides the keyboard; the edited text comes back
            // through onActivityResult.
            case R.id.rl_content:
                //开启新的页面
                goAction();

                //隐藏键盘 [软键盘状态;0:不改变软键盘；1:强制打开软键盘；2:强制关闭软键盘]
                KeyboardUtils.hideSoftInput(this, 2);

                break;
            // Only opens the confirmation dialog; the request itself is sent from delete() after
            // the user confirms.
            case R.id.btn_delete:
                //确定删除此条
                deleteConfirm();

                //隐藏键盘 [软键盘状态;0:不改变软键盘；1:强制打开软键盘；2:强制关闭软键盘]
                KeyboardUtils.hideSoftInput(this, 2);

                break;
        }
    }

    /**
     * 初始化选择器（开始）
     */
    private void initStartTimePicker() {//Dialog 模式下，在底部弹出
        // The listener writes the chosen date through getTime, so the view always holds mFormat
        // text; the six flags enable year, month and day and hide hour, minute and second.
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvStartTime.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                .build();

        // The dialog and its window can be null, so each step is guarded; the container is
        // stretched to full width with zero side margins and pinned to the bottom, and the window
        // gets a slide animation and bottom gravity.
        Dialog mDialog = pvStartTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvStartTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * 初始化选择器（结束）
     */
    private void initEndTimePicker() {//Dialog 模式下，在底部弹出
        // Mirror of initStartTimePicker for the end date; the two pickers are separate objects,
        // and each writes only to its own text view.
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvEndTime.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                .build();

        Dialog mDialog = pvEndTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvEndTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * 格式化日期
     *
     * @param date
     * @return
     */
    private String getTime(Date date) {
        // Formats with the shared mFormat into yyyy-MM-dd; used both for picker results and for
        // normalizing server dates.
        return mFormat.format(date);
    }

    /**
     * 处理左按钮
     */
    @Override
    protected void onLeftButtonClick() {
        //隐藏键盘 [软键盘状态;0:不改变软键盘；1:强制打开软键盘；2:强制关闭软键盘]
        KeyboardUtils.hideSoftInput(this, 2);

        //弹出提示框
        final NormalDialog dialog = new NormalDialog(this);
        // Hides the keyboard and asks before leaving, because finishing discards any unsaved edits
        // in the form; the first button only closes the dialog, and the second closes the page and
        // then the dialog.
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#383838"))//
                .cornerRadius(5)//
                .content(backMessage)//
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#ffffff"))//
                .dividerColor(Color.parseColor("#222222"))//
                .btnTextSize(15.5f, 15.5f)//
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))//
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(0.85f)
                .show();
        //点击事件
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {//退出
                        //回到上一级Activity
                        finish();

                        //移除弹框
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 去操作
     */
    private void goAction() {
        //开启编辑简历内容页面
        Intent intent = new Intent(this, ResumeContentEditActivity.class);
        // The editor receives -1 as source, a fixed title and the current contentValue as its
        // starting text; the request code used here is the one onActivityResult checks.
        intent.putExtra("source", -1);//默认来源
        intent.putExtra("title", "培训内容");//简历内容编辑
        intent.putExtra("oldResumeContent", contentValue);
        ActivityUtils.startActivityForResult(this, intent, PageConstants.RESUME_TRAININGS_EDIT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to the content-editor request code is applied; cancelling the
        // editor leaves contentValue and the view unchanged.
        if (requestCode == PageConstants.RESUME_TRAININGS_EDIT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The view and the static field are updated together so that verifyContent and the
                // save request see the same text; if the extra is absent, getStringExtra returns
                // null and contentValue becomes null.
                contentValue = data.getStringExtra("resumeContent");
                tvContent.setText(contentValue);
            }
        }
    }

    /**
     * 处理右按钮
     */
    @Override
    protected void onRightButtonClick() {
        //防止快速点击
        if (!OtherUtils.isFastDoubleClick()) {
            //更新简历ID
            resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);

            //提交前校验
            if (verifyBeforeCommit()) {

                // Reached only when isFastDoubleClick returns false and all checks pass, with the
                // resume id just reread from preferences; if resumeId or id is then not positive,
                // nothing is sent and no message is shown. userId is not checked on this path.
                if (resumeId > 0 && id > 0) {
                    //开启请求
                    //判断网络
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
                    } else {
                        //http请求参数
                        Map<String, Object> paramMap = new HashMap<>();
                        // Update request for the training entry identified by id.
                        paramMap.put("methods", "update");
                        paramMap.put("dataType", "trainings");

                        Map<String, Object> jsonSendMap = new HashMap<>();
                        jsonSendMap.put("id", id);
                        // Text fields are sent as typed, including surrounding spaces that the
                        // blank checks ignored; the dates go as the yyyy-MM-dd strings shown in
                        // the views.
                        jsonSendMap.put("course", etCourse.getText().toString());
                        jsonSendMap.put("institution", etInstitution.getText().toString());
                        jsonSendMap.put("location", etLocation.getText().toString());
                        jsonSendMap.put("startTime", tvStartTime.getText().toString());
                        jsonSendMap.put("endTime", tvEndTime.getText().toString());
                        // The description comes from contentValue, not from tvContent.
                        jsonSendMap.put("content", contentValue);

                        //http请求
                        new HttpRequest().genericsResponse(ApiUrl.Personal_Common, paramMap, jsonSendMap, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this, true, getString(R.string.default_saving)) {
                            private boolean isSuccessFlag = false;//请求是否成功
                            private int errorCode = 0;//错误码
                            private String errorMsg = "";//错误码描述

                            // Unlike the detail load, a failed save keeps the page open so the
                            // user can try again.
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                Logger.e("onError:" + e.getMessage());
                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));//未知异常，请稍后再试.
                            }

                            @Override
                            public void onResponse(ResponseEntity entity, int i) {
                                //请求ok，处理返回结果
                                if (entity == null) {
                                    isSuccessFlag = false;
                                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));//数据异常，请稍后再试.
                                } else {
                                    //判断错误码
                                    if (entity.getResponseHeaderEntity().getCode() != 200) {
                                        isSuccessFlag = false;

                                        //错误码
                                        errorCode = entity.getResponseHeaderEntity().getCode();
                                        //错误码描述
                                        errorMsg = entity.getResponseHeaderEntity().getMessage();
                                    } else {
                                        // On success the completion rate and the full resume
                                        // detail are refreshed through PersonalUtils before
                                        // myAfter closes the page.
                                        isSuccessFlag = true;

                                        //刷新简历完整度
                                        PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
                                        //刷新简历列表
                                        PersonalUtils.getPersonAllDetail(ResumeTrainingsEditActivity.this);
                                        //提示保存成功
                                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_success));//保存成功.
                                    }
                                }
                            }

                            @Override
                            public void myAfter(int i) {
                                //判断网络
                                if (!NetworkUtils.isConnected()) {
                                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                } else {
                                    // A success sets the custom
                                    // RESUME_TRAININGS_LIST_EDIT_RESULT_CODE with isSuccess = 1
                                    // and closes the page, so callers must match that code and not
                                    // RESULT_OK. Closing also needs the connectivity check above
                                    // to pass; if it reports offline, the page stays open even
                                    // after a successful reply.
                                    if (!isSuccessFlag) {
                                        if (errorCode == 300) {
                                            //token失效
                                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);//账号或登陆信息失效，请重新登陆.

                                            //跳到登陆页的路由 - 未登录
                                            UserUtils.redirectLogin();
                                        } else {
                                            //其他原因：网络错误/找不到数据/服务器出错 等情况
                                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_failure));//保存失败.
                                        }
                                    } else {
                                        //请求成功，back
                                        Intent intent = new Intent();
                                        intent.putExtra("isSuccess", 1);
                                        setResult(PageConstants.RESUME_TRAININGS_LIST_EDIT_RESULT_CODE, intent);
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void myBefore(Request request, int i) {

                            }

                        }, this);
                    }
                }

            }
        }
    }

    /**
     * 确定删除提示框
     */
    protected void deleteConfirm() {
        // Uses the same dialog style as the leave prompt; only the second button calls delete(),
        // and the dialog is dismissed after the request has been started.
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#383838"))//
                .cornerRadius(5)//
                .content("信息删除将无法恢复，确认删除信息")//
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#ffffff"))//
                .dividerColor(Color.parseColor("#222222"))//
                .btnTextSize(15.5f, 15.5f)//
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))//
                .btnPressColor(Color.parseColor("#2B2B2B"))//
                .widthScale(0.85f)//
                .show();
        //点击事件
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {//确定
                        //开启删除
                        delete();

                        //移除弹框
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 删除操作
     */
    protected void delete() {
        // Only the entry id is checked here; the user and resume ids are not checked on this path.
        if (id > 0) {
            //开启请求
            //判断网络
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            } else {
                //http请求参数
                Map<String, Object> paramMap = new HashMap<>();
                // Delete request whose body carries only the entry id.
                paramMap.put("methods", "delete");
                paramMap.put("dataType", "trainings");

                Map<String, Object> jsonSendMap = new HashMap<>();
                jsonSendMap.put("id", id);

                //http请求
                new HttpRequest().genericsResponse(ApiUrl.Personal_Common, paramMap, jsonSendMap, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this, true, getString(R.string.default_delete_loading)) {
                    private boolean isSuccessFlag = false;//请求是否成功
                    private int errorCode = 0;//错误码
                    private String errorMsg = "";//错误码描述

                    // A failed request shows a generic error and the page stays open.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Logger.e("onError:" + e.getMessage());
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));//未知异常，请稍后再试.
                    }

                    @Override
                    public void onResponse(ResponseEntity entity, int i) {
                        //请求ok，处理返回结果
                        if (entity == null) {
                            isSuccessFlag = false;
                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));//数据异常，请稍后再试.
                        } else {
                            //判断错误码
                            if (entity.getResponseHeaderEntity().getCode() != 200) {
                                isSuccessFlag = false;

                                //错误码
                                errorCode = entity.getResponseHeaderEntity().getCode();
                                //错误码描述
                                errorMsg = entity.getResponseHeaderEntity().getMessage();
                            } else {
                                // Runs the same two refreshes as after a save, so the completion
                                // rate and resume detail reflect the removal.
                                isSuccessFlag = true;

                                //刷新简历完整度
                                PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
                                //刷新简历列表
                                PersonalUtils.getPersonAllDetail(ResumeTrainingsEditActivity.this);

                                //提示删除成功
                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_delete_success));//删除成功.
                            }
                        }
                    }

                    @Override
                    public void myAfter(int i) {
                        //判断网络
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        } else {
                            // On success the delete row is hidden and disabled before finishing,
                            // and the result uses the separate
                            // RESUME_TRAININGS_LIST_EDIT_DEL_RESULT_CODE so the caller can tell a
                            // delete from an update; other failures only show a toast, and 300
                            // redirects to login.
                            if (!isSuccessFlag) {
                                if (errorCode == 300) {
                                    //token失效
                                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);//账号或登陆信息失效，请重新登陆.

                                    //跳到登陆页的路由 - 未登录
                                    UserUtils.redirectLogin();
                                } else {
                                    //其他原因：网络错误/找不到数据/服务器出错 等情况
                                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_delete_failure));//删除失败.
                                }
                            } else {
                                //禁用删除按钮
                                btnDelete.setClickable(false);
                                rlDelete.setVisibility(View.GONE);

                                //请求成功，back
                                Intent intent = new Intent();
                                intent.putExtra("isSuccess", 1);
                                setResult(PageConstants.RESUME_TRAININGS_LIST_EDIT_DEL_RESULT_CODE, intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void myBefore(Request request, int i) {

                    }

                }, this);
            }
        }
    }

    /**
     * 提交前校验
     *
     * @return
     */
    private boolean verifyBeforeCommit() {
        //隐藏键盘 [软键盘状态;0:不改变软键盘；1:强制打开软键盘；2:强制关闭软键盘]
        KeyboardUtils.hideSoftInput(this, 2);

        // The && chain stops at the first failing check, so only one error toast appears and focus
        // moves to that field; the checks run course, institution, location, dates, content.
        return (verifyCourse() && verifyInstitution() && verifyLocation() && verifyTime() && verifyContent());
    }

    /**
     * 校验课程
     *
     * @return
     */
    private boolean verifyCourse() {
        // Blankness is judged after trimming, but the 50-character limit counts the untrimmed
        // text; for example, 48 letters plus 3 trailing spaces give length 51 and are rejected,
        // while 3 spaces alone fail as empty.
        if (StringUtils.isEmpty(etCourse.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入课程名称");
            //获取焦点
            etCourse.requestFocus();

            return false;
        } else if (etCourse.getText().length() > 50) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "课程名称不能超过50个字");
            //获取焦点
            etCourse.requestFocus();

            return false;
        } else {
            return true;
        }
    }

    /**
     * 校验培训机构
     *
     * @return
     */
    private boolean verifyInstitution() {
        // Same rules as verifyCourse: non-blank after trimming and at most 50 characters counted
        // on the untrimmed text.
        if (StringUtils.isEmpty(etInstitution.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入培训机构");
            //获取焦点
            etInstitution.requestFocus();

            return false;
        } else if (etInstitution.getText().length() > 50) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "培训机构不能超过50个字");
            //获取焦点
            etInstitution.requestFocus();

            return false;
        } else {
            return true;
        }
    }

    /**
     * 校验培训地点
     *
     * @return
     */
    private boolean verifyLocation() {
        // Same rules again for the location: non-blank after trimming and at most 50 characters
        // untrimmed.
        if (StringUtils.isEmpty(etLocation.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入培训地址");
            //获取焦点
            etLocation.requestFocus();

            return false;
        } else if (etLocation.getText().length() > 50) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "培训地址不能超过50个字");
            //获取焦点
            etLocation.requestFocus();

            return false;
        } else {
            return true;
        }
    }

    /**
     * 校验开始时间与结束时间
     *
     * @return
     */
    private boolean verifyTime() {
        // Today is formatted with mFormat and parsed back, dropping the time of day, so each
        // comparison is between whole-day values from the same pattern; a start or end equal to
        // today passes, because only a strictly later date fails.
        if (StringUtils.isEmpty(tvStartTime.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择开始时间");
            //获取焦点
            tvStartTime.requestFocus();

            return false;
        } else if (StringUtils.isEmpty(tvEndTime.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择结束时间");
            //获取焦点
            tvEndTime.requestFocus();

            return false;
        } else if (TimeUtils.string2Millis(TimeUtils.getNowString(mFormat), mFormat) <
                TimeUtils.string2Millis(tvStartTime.getText().toString(), mFormat)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "开始时间不能大于当前时间");
            //获取焦点
            tvStartTime.requestFocus();

            return false;
        } else if (TimeUtils.string2Millis(TimeUtils.getNowString(mFormat), mFormat) <
                TimeUtils.string2Millis(tvEndTime.getText().toString(), mFormat)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "结束时间不能大于当前时间");
            //获取焦点
            tvEndTime.requestFocus();

            return false;
        } else if (TimeUtils.string2Millis(tvEndTime.getText().toString(), mFormat) <
                TimeUtils.string2Millis(tvStartTime.getText().toString(), mFormat)) {
            // End before start fails while equal dates pass; for example, start and end on the
            // same day are accepted and an end one day earlier is rejected. Unlike the other
            // branches, this one moves no focus.
            ToastUtils.showCustom2(MyApp.getAppContext(), "结束时间不能早于开始时间");

            return false;
        } else {
            return true;
        }
    }

    /**
     * 校验培训内容
     *
     * @return
     */
    private boolean verifyContent() {
        // Both the shown text (trimmed) and contentValue must be non-empty; contentValue is tested
        // as it stands, without trimming.
        if (StringUtils.isEmpty(tvContent.getText().toString().trim()) || StringUtils.isEmpty(contentValue)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "培训内容不能为空");
            //获取焦点
            tvContent.requestFocus();

            return false;
        } else {
            return true;
        }
    }
}
