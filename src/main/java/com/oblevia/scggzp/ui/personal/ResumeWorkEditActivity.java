/*
 * Shows one work or internship entry of the user's resume for editing, loads it from the server by
 * the "id" intent extra, and sends it back as an update or a delete. onCreate checks the ids,
 * requests the entry's detail and, in a separate request, the whole work list to decide whether
 * delete is offered, then prepares the position suggestions and the two date pickers. Each request
 * goes to ApiUrl.Personal_Common with a "methods"/"dataType" header and an anonymous callback: its
 * onResponse records the outcome in the callback's own fields, and its myAfter acts on them. The
 * chosen position-type code and the description are kept in static fields that the validators and
 * the update request read. A successful update or delete sets a result code with "isSuccess" set
 * to 1 and closes the screen.
 */
package com.oblevia.scggzp.ui.personal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.adapter.SuggestionSearchAdapter;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.business.PersonalUtils;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.constants.PageConstants;
import com.oblevia.scggzp.models.CommonDetail;
import com.oblevia.scggzp.models.ParamDetail;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.models.WorkDetailResponse;
import com.oblevia.scggzp.models.WorkListResponse;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 编辑、删除 工作实习经历
 */

public class ResumeWorkEditActivity extends BaseActivity_TitleBar {
    /**
     * Preference store for personal data; the resume id is read from it each time it is needed and
     * is not passed in through the intent.
     */
    private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);
    @BindView(R.id.actv_position_value)
    AutoCompleteTextView actvPosition;
    @BindView(R.id.et_company_value)
    EditText etCompany;
    @BindView(R.id.et_leavingReason_value)
    EditText etLeavingReason;
    @BindView(R.id.tv_startTime_value)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime_value)
    TextView tvEndTime;
    @BindView(R.id.tv_positionType_value)
    TextView tvPositionType;
    @BindView(R.id.tv_desc_value)
    TextView tvDesc;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    private SuggestionSearchAdapter<CommonDetail> positionAdapter = null;
    /**
     * These static fields outlive the activity and are shared by every instance. positionTypeValue
     * and descValue keep the last entry's values until the detail response, the picker or the
     * description editor overwrite them. A response whose body id is not positive therefore leaves
     * the previous values in place.
     */
    private static ArrayList<CommonDetail> positionList;
    private static ArrayList<ParamDetail> positionTypeParamList;
    private static String positionTypeValue = "";
    private static String descValue = "";

    /**
     * Read once when the class loads and again in initBusinessData and onRightButtonClick, so a
     * resume id stored after class loading is still picked up; 0 or less blocks both loading and
     * saving.
     */
    private static int resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);
    private TimePickerView pvStartTime, pvEndTime;
    /**
     * Confirmation text of the leave dialog shown by onLeftButtonClick.
     */
    private String backMessage = "确定要离开吗？";
    /**
     * One day-precision format is used to show dates, to parse them back in verifyTime and to
     * build the text sent to the server, so all three agree on yyyy-MM-dd.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Evaluated while the instance is constructed, before onCreate; a value of 0 or less makes
     * initBusinessData close the screen.
     */
    private int userId = UserUtils.getUserId(ResumeWorkEditActivity.this);
    //编辑简历条目识别id
    private int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it already exists when the title-bar base
        // class's onCreate runs.
        setContentView(R.layout.resume_work_edit_activity);
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed on entry, even though the form starts with editable
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //1.设置标题
        setTitleText("编辑工作/实习经验");

        //2.接收传参
        this.id = getIntent().getIntExtra("id", 0);
        // This call may finish the activity and return, but onCreate still carries on. The
        // following steps must therefore tolerate invalid ids, which initDeleteBtn does by
        // repeating the same check.
        initBusinessData();
        //检测删除
        initDeleteBtn();

        //3.获取数据源
        initData();
        //4.初始化适配器与时间选择器
        initAdapter();
        // Both pickers are built eagerly; onViewClick only shows them and does nothing while they
        // are null.
        initStartTimePicker();
        initEndTimePicker();

        //5.软键盘弹出时调整布局
        SoftKeyInputHidUtils.assistActivity(this);
    }

    /**
     * Loads the entry's detail into the form. It runs after id is read from the intent, because
     * its guard needs id, userId and resumeId all positive. For example, a missing "id" extra
     * gives id 0, which shows the data-error toast and closes the screen without sending any
     * request.
     */
    private void initBusinessData() {
        resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);
        if (!(userId > 0 && id > 0 && resumeId > 0)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data));
            this.finish();
            return;

        } else if (!NetworkUtils.isConnected()) {
            // The network is checked after the ids, so invalid ids report a data error even when
            // offline.
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            this.finish();
            return;
        }

        // The header selects the operation, "detail" of one work entry, which the "id" parameter
        // identifies.
        Map<String, Object> requestHeader = new HashMap<>();
        requestHeader.put("methods", "detail");
        requestHeader.put("dataType", "work");

        Map<String, Object> params = new HashMap<>();
        params.put("id", this.id);

        //执行
        new HttpRequest().genericsResponse(ApiUrl.Personal_Common, requestHeader, params, new MyGenericsCallback<WorkDetailResponse>(new JsonGenericsSerializator(), this, true,
                getString(R.string.default_loading)) {
            //根据服务器返回数据
            private boolean isSuccessFlag = false;
            // errorCode stays 0 unless the answer carries a non-200 header code; myAfter treats
            // 300 as an expired login.
            private int errorCode = 0;
            private String errorMsg = "";

            // A transport or parse failure is logged and then closes the screen, because the form
            // cannot be filled without the entry.
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                finish();
            }

            // Only records the outcome and fills the form; leaving or staying is decided in
            // myAfter. A 200 answer counts as success only when the body id is positive. A 200
            // with id 0 leaves isSuccessFlag false and errorCode 0, which myAfter handles as a
            // generic loading failure and closes the screen.
            @Override
            public void onResponse(WorkDetailResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));

                } else if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                    errorCode = response.getResponseHeaderEntity().getCode();
                    errorMsg = response.getResponseHeaderEntity().getMessage();

                } else {
                    if (response.getResponseBody().getId() > 0) {
                        isSuccessFlag = true;
                        etCompany.setText(response.getResponseBody().getCompany());
                        actvPosition.setText(response.getResponseBody().getPosition());

                        // Dates are parsed and reformatted with mFormat, so the shown text is
                        // always in the yyyy-MM-dd form that verifyTime parses; "2019-03-05" comes
                        // out unchanged.
                        tvStartTime.setText(getTime(TimeUtils.string2Date(response.getResponseBody().getStartTime(), mFormat)));
                        tvEndTime.setText(getTime(TimeUtils.string2Date(response.getResponseBody().getEndTime(), mFormat)));
                        etLeavingReason.setText(response.getResponseBody().getLeavingReason());

                        tvPositionType.setText(response.getResponseBody().getPositionTypeName());
                        // The label goes to the view, while the code goes to positionTypeValue.
                        // The update sends the code, and verifyPositionType requires both.
                        positionTypeValue = response.getResponseBody().getPositionType();
                        tvDesc.setText(response.getResponseBody().getDesc());
                        descValue = response.getResponseBody().getDesc();
                    }
                }
            }

            @Override
            public void myBefore(Request request, int id) {
            }

            // A lost network wins over the result: the screen closes with a no-network toast even
            // if the form was already filled.
            @Override
            public void myAfter(int id) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    finish();
                    return;
                }

                if (isSuccessFlag) {

                } else {
                    // Code 300 redirects to login and leaves this screen open; every other failure
                    // shows a toast and closes it.
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();

                    } else {
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_loading_failure));
                        finish();
                    }
                }
            }
        }, this);
    }

    /**
     * Decides whether delete is offered by fetching the whole work list. It fails without any
     * message: invalid ids, no network, errors and non-200 answers all leave the delete controls
     * as the layout defines them. No loading dialog is shown (false, "").
     */
    private void initDeleteBtn() {
        if (!(userId > 0 && this.id > 0 && resumeId > 0)) {
            return;
        } else if (!NetworkUtils.isConnected()) {
            return;
        }

        Map<String, Object> requestHeader = new HashMap<>();
        requestHeader.put("methods", "list");
        requestHeader.put("dataType", "work");

        // No parameters are sent; only the header identifies this request.
        HashMap<String, Object> params = new HashMap<>();
        //执行
        new HttpRequest().genericsResponse(ApiUrl.Personal_Common, requestHeader, params, new MyGenericsCallback<WorkListResponse>(new JsonGenericsSerializator(), this, false,
                "") {
            //根据服务器返回数据
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
            }

            @Override
            public void onResponse(WorkListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;

                } else if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                    errorCode = response.getResponseHeaderEntity().getCode();
                    errorMsg = response.getResponseHeaderEntity().getMessage();

                } else {
                    // Delete is enabled only when the list holds more than one entry, so a
                    // resume's only work entry cannot be deleted from this screen. A list of size
                    // 1, or no list, leaves the controls unchanged.
                    if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 1) {
                        isSuccessFlag = true;
                        btnDelete.setClickable(true);
                        rlDelete.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void myBefore(Request request, int id) {
            }

            @Override
            public void myAfter(int id) {
                // When offline it returns without a message; otherwise only code 300 does
                // anything, by redirecting to login.
                if (!NetworkUtils.isConnected()) {
                    return;
                }

                if (isSuccessFlag) {

                } else {
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                    }
                }
            }
        }, this);
    }

    /**
     * Takes the position-type options and the position suggestions from CommonUtils' shared lists,
     * and asks CommonUtils to reload a list that is null or empty. The fields are assigned right
     * after the reload call, so they hold whatever CommonUtils has at that moment; onViewClick
     * calls this again while the type list is still empty. initAdapter runs only from onCreate, so
     * the adapter keeps the list object it got then.
     */
    private void initData() {
        if (CommonUtils.positionTypeParamList == null || CommonUtils.positionTypeParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 4);
        }
        positionTypeParamList = CommonUtils.positionTypeParamList;

        if (CommonUtils.positionList == null || CommonUtils.positionList.size() == 0) {
            CommonUtils.getPositionListByName(MyApp.getAppContext());
        }
        positionList = CommonUtils.positionList;
    }

    /**
     * The adapter gets the positionList held after initData, which may be null or empty if the
     * position cache was not yet filled.
     */
    private void initAdapter() {
        positionAdapter = new SuggestionSearchAdapter<>(this, android.R.layout.simple_dropdown_item_1line, positionList, 10);
        actvPosition.setAdapter(positionAdapter);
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

    @OnClick({R.id.rl_startTime, R.id.rl_endTime, R.id.rl_positionType, R.id.rl_desc, R.id.btn_delete})
    public void onViewClick(View view) {
        // A quick repeated click is ignored after hiding the keyboard. The picker and
        // position-type cases return early and skip the keyboard hiding at the end; only the
        // description and delete cases break out to reach it.
        switch (view.getId()) {
            //编辑开始时间
            case R.id.rl_startTime:
                //防快速点击
                if (OtherUtils.isFastDoubleClick()) {
                    KeyboardUtils.hideSoftInput(ResumeWorkEditActivity.this, 2);
                    return;
                }

                if (pvStartTime != null) {
                    pvStartTime.show();
                }
                return;

            //编辑结束时间
            case R.id.rl_endTime:
                //防快速点击
                if (OtherUtils.isFastDoubleClick()) {
                    KeyboardUtils.hideSoftInput(ResumeWorkEditActivity.this, 2);
                    return;
                }

                if (pvEndTime != null) {
                    pvEndTime.show();
                }
                return;

            //编辑工作性质
            case R.id.rl_positionType:
                //防快速点击
                if (OtherUtils.isFastDoubleClick()) {
                    KeyboardUtils.hideSoftInput(ResumeWorkEditActivity.this, 2);
                    return;
                }

                // With no type options loaded, the click shows a toast and retries the load
                // instead of opening an empty sheet, so the user must tap again once the data is
                // there.
                if (positionTypeParamList == null || positionTypeParamList.size() == 0) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                    //重新去拉取基础数据
                    initData();

                } else {
                    choosePositionType();
                }
                return;

            //编辑工作描述
            case R.id.rl_desc:
                // Opens the description editor; the new text arrives later in onActivityResult.
                goAction();
                break;

            //删除
            case R.id.btn_delete:
                deleteConfirm();
                break;

            default:
                return;
        }

        KeyboardUtils.hideSoftInput(this, 2);
    }

    /**
     * 初始化开始时间选择窗口的按钮，时间等等
     */
    private void initStartTimePicker() {
        // Only the year, month and day columns are enabled, which matches mFormat's day precision.
        // A selection writes the formatted date straight into the text view, and that text is the
        // only stored copy of the start date and the value the update sends.
        pvStartTime = new TimePickerBuilder(ResumeWorkEditActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvStartTime.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        // In dialog mode the picker sits in a dialog; this stretches its container to full width
        // at the bottom and slides it in from the bottom. If getDialog returns null, the picker
        // keeps the library's default placement.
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
     * 初始化结束时间选择窗口的按钮，时间等等
     */
    private void initEndTimePicker() {
        // Same setup as initStartTimePicker but writes the end date. The two pickers are
        // independent, so their order is checked only at save time, in verifyTime.
        pvEndTime = new TimePickerBuilder(ResumeWorkEditActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvEndTime.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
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

    //得到的时间Data转换为String返回
    private String getTime(Date date) {
        // Uses the shared day-precision format; for example, a Date on 5 March 2019 at 14:30
        // becomes "2019-03-05" and the time of day is dropped.
        return mFormat.format(date);
    }

    /**
     * 工作岗位类型
     */
    private void choosePositionType() {
        if (positionTypeParamList == null || positionTypeParamList.size() <= 0) {
            return;
        }

        // Two parallel arrays, built in one pass, keep each display name and its module number at
        // the same index, so the sheet position selects both.
        final String[] stringItems = new String[positionTypeParamList.size()];
        final String[] valuesItems = new String[positionTypeParamList.size()];
        for (int i = 0; i < positionTypeParamList.size(); i++) {
            stringItems[i] = positionTypeParamList.get(i).getName();
            valuesItems[i] = positionTypeParamList.get(i).getModuleNo();
        }

        final ActionSheetDialog dialog = new ActionSheetDialog(ResumeWorkEditActivity.this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the third row stores stringItems[2] as the visible label and
                // valuesItems[2] as the code sent on save.
                tvPositionType.setText(stringItems[position]);
                positionTypeValue = valuesItems[position];
                dialog.dismiss();
            }
        });
    }

    /**
     * 1.标题栏左（返回）按钮触发（业务级别的干预）
     */
    @Override
    protected void onLeftButtonClick() {
        // Leaving always goes through this confirmation. The first button listener only dismisses
        // the dialog; the second finishes the activity, which discards unsaved edits.
        KeyboardUtils.hideSoftInput(this, 2);

        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#383838"))
                .cornerRadius(5)
                .content(backMessage)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#ffffff"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(0.85f)
        ;
        dialog.show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * 前往编辑工作描述
     */
    private void goAction() {
        // Passes the current descValue to the shared text-editor screen; the result comes back to
        // onActivityResult under the same request code.
        Intent intent = new Intent(this, ResumeContentEditActivity.class);
        intent.putExtra("source", -1);
        intent.putExtra("title", "工作描述");
        intent.putExtra("oldResumeContent", descValue);
        ActivityUtils.startActivityForResult(this, intent, PageConstants.RESUME_WORK_EDIT_REQUEST_CODE);
    }

    /**
     * 获取 编辑页返回的输入内容
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The description changes only for a matching request code with RESULT_OK and non-null
        // data, so backing out of the editor keeps the previous text and descValue.
        if (requestCode == PageConstants.RESUME_WORK_EDIT_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            descValue = data.getStringExtra("resumeContent");
            tvDesc.setText(descValue);
        }
    }

    /**
     * 2.标题栏右按钮触发（业务级别的干预）
     */
    @Override
    protected void onRightButtonClick() {
        //防快速点击
        if (OtherUtils.isFastDoubleClick()) {
            return;
        }

        // Read again at save time, so the check uses the resume id stored now and not the one read
        // in onCreate.
        resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);
        // Field validation runs first and reports problems by toast. A missing resume id or entry
        // id then returns without a message, and the network is checked last.
        if (!verifyBeforeCommit() || !(resumeId > 0) || !(this.id > 0)) {
            return;

        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            return;
        }

        // The "update" request takes every field from the view texts, except positionType and
        // desc, which come from the static values set by the detail response, the picker and the
        // description editor.
        Map<String, Object> requestHeader = new HashMap<>();
        requestHeader.put("methods", "update");
        requestHeader.put("dataType", "work");

        Map<String, Object> params = new HashMap<>();
        params.put("id", this.id);
        params.put("position", actvPosition.getText().toString());
        params.put("company", etCompany.getText().toString());
        params.put("startTime", tvStartTime.getText().toString());
        params.put("endTime", tvEndTime.getText().toString());
        params.put("leavingReason", etLeavingReason.getText().toString());
        params.put("positionType", positionTypeValue);
        params.put("desc", descValue);
        // achievements is always sent as an empty string; this screen has no field for it.
        params.put("achievements", "");

        //执行
        new HttpRequest().genericsResponse(ApiUrl.Personal_Common, requestHeader, params, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this, true,
                getString(R.string.default_saving)) {
            //根据服务器返回数据
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ResponseEntity response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));

                } else if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                    errorCode = response.getResponseHeaderEntity().getCode();
                    errorMsg = response.getResponseHeaderEntity().getMessage();

                } else {
                    // On success, the personal-info completion rate and the full personal detail
                    // are refreshed before the success toast.
                    isSuccessFlag = true;

                    //1.重新计算个人信息完成率
                    PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
                    //2.重新获取个人所有（加载框内）
                    PersonalUtils.getPersonAllDetail(ResumeWorkEditActivity.this);

                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_success));
                }
            }

            @Override
            public void myBefore(Request request, int id) {
            }

            @Override
            public void myAfter(int id) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    return;
                }

                // The result uses a custom result code, not RESULT_OK, so the caller must compare
                // against RESUME_WORK_LIST_EDIT_RESULT_CODE; "isSuccess" 1 comes with it. On
                // failure the screen stays open, so the user can retry.
                if (isSuccessFlag) {
                    //数据传输
                    Intent intent = new Intent();
                    intent.putExtra("isSuccess", 1);
                    //返回结果码
                    setResult(PageConstants.RESUME_WORK_LIST_EDIT_RESULT_CODE, intent);
                    finish();
                } else {
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();

                    } else {
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_failure));
                    }
                }
            }
        }, this);
    }

    /**
     * 编辑完成删除工作经历确认
     */
    protected void deleteConfirm() {
        //自定义窗体
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#383838"))
                .cornerRadius(5)
                .content("信息删除将无法恢复，确认删除信息")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#ffffff"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(0.85f)
        ;
        dialog.show();
        // The first button cancels. The second starts delete() and closes the dialog at once,
        // before the request finishes.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                delete();
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除
     */
    protected void delete() {
        // Unlike the update, only the entry id is checked here; userId and resumeId are not
        // checked again.
        if (!(this.id > 0)) {
            return;
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            return;
        }

        // The "delete" request identifies the entry only by its id.
        Map<String, Object> requestHeader = new HashMap<>();
        requestHeader.put("methods", "delete");
        requestHeader.put("dataType", "work");

        Map<String, Object> params = new HashMap<>();
        params.put("id", this.id);

        //执行
        new HttpRequest().genericsResponse(ApiUrl.Personal_Common, requestHeader, params, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this, true,
                getString(R.string.default_delete_loading)) {
            //根据服务器返回数据
            private boolean isSuccessFlag = false;
            private int errorCode = 0;
            private String errorMsg = "";

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ResponseEntity response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));

                } else if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                    errorCode = response.getResponseHeaderEntity().getCode();
                    errorMsg = response.getResponseHeaderEntity().getMessage();

                } else {
                    isSuccessFlag = true;

                    //1.重新计算个人信息完成率
                    PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
                    //2.重新获取个人所有（加载框内）
                    PersonalUtils.getPersonAllDetail(ResumeWorkEditActivity.this);

                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_delete_success));
                }
            }

            @Override
            public void myBefore(Request request, int id) {
            }

            @Override
            public void myAfter(int id) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    return;
                }

                // The delete controls are disabled before the screen finishes. The caller gets
                // RESUME_WORK_LIST_EDIT_DEL_RESULT_CODE, which differs from the update code, so it
                // can tell a removal from an edit.
                if (isSuccessFlag) {
                    btnDelete.setClickable(false);
                    rlDelete.setVisibility(View.GONE);

                    Intent intent = new Intent();
                    //数据传输
                    intent.putExtra("isSuccess", 1);
                    //返回结果码
                    setResult(PageConstants.RESUME_WORK_LIST_EDIT_DEL_RESULT_CODE, intent);
                    finish();

                } else {
                    if (errorCode == 300) {
                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                        UserUtils.redirectLogin();
                    } else {
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_delete_failure));
                    }
                }
            }
        }, this);
    }


    /**
     * 字段合法性校验
     */
    private boolean verifyBeforeCommit() {
        KeyboardUtils.hideSoftInput(this, 2);

        // The checks run in form order and stop at the first failure, so a save attempt shows at
        // most one validation toast, and focus moves to the failing field where it can.
        if (!verifyCompany()) {
            return false;

        } else if (!verifyPosition()) {
            return false;

        } else if (!verifyTime()) {
            return false;

        } else if (!verifyLeavingReason()) {
            return false;

        } else if (!verifyPositionType()) {
            return false;

        } else if (!verifyDesc()) {
            return false;
        }

        return true;
    }

    //公司名称
    private boolean verifyCompany() {
        // Emptiness is tested on the trimmed text, but the 50-character limit on the raw text. So
        // 49 characters followed by two spaces (51 in all) is rejected. verifyPosition and
        // verifyLeavingReason follow the same rule.
        if (StringUtils.isEmpty(etCompany.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入公司名称");
            etCompany.requestFocus();
            return false;

        } else if (etCompany.getText().length() > 50) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "公司名称不能超过50个字");
            etCompany.requestFocus();
            return false;
        }

        return true;
    }

    //职位名称
    private boolean verifyPosition() {
        if (StringUtils.isEmpty(actvPosition.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入职位名称");
            actvPosition.requestFocus();
            return false;

        } else if (actvPosition.getText().length() > 50) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "职位名称不能超过50个字");
            actvPosition.requestFocus();
            return false;
        }

        return true;
    }

    //在职时间
    private boolean verifyTime() {
        // Both dates must be set, the start may not be after today, and the end may not be before
        // the start. The comparisons use day-precision millis from mFormat and are strict, so a
        // start and end of 2020-05-01 pass, while an end of 2020-04-30 fails. The end date is
        // never compared with today, so a future end date is accepted.
        if (StringUtils.isEmpty(tvStartTime.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择入职时间");
            tvStartTime.requestFocus();
            return false;

        } else if (StringUtils.isEmpty(tvEndTime.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择离职时间");
            tvEndTime.requestFocus();
            return false;

        } else if (TimeUtils.string2Millis(TimeUtils.getNowString(mFormat), mFormat) < TimeUtils.string2Millis(tvStartTime.getText().toString(), mFormat)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "入职时间不能大于当前时间");
            tvStartTime.requestFocus();
            return false;

        } else if (TimeUtils.string2Millis(tvEndTime.getText().toString(), mFormat) < TimeUtils.string2Millis(tvStartTime.getText().toString(), mFormat)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "离职时间不能早于入职时间");
            return false;
        }

        return true;
    }

    //离职原因
    private boolean verifyLeavingReason() {
        // Same limits as verifyCompany: the trimmed text must not be empty, and raw text longer
        // than 50 characters is rejected.
        if (StringUtils.isEmpty(etLeavingReason.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入离职原因");
            etLeavingReason.requestFocus();
            return false;

        } else if (etLeavingReason.getText().length() > 50) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "离职原因不能超过50个字");
            etLeavingReason.requestFocus();
            return false;
        }

        return true;
    }

    //工作性质
    private boolean verifyPositionType() {
        // Both the visible label and the stored code are required, so a label without a code
        // fails, and so does a code without a label.
        if (StringUtils.isEmpty(tvPositionType.getText().toString().trim()) || StringUtils.isEmpty(positionTypeValue)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择工作性质");
            tvPositionType.requestFocus();
            return false;
        }

        return true;
    }

    //工作描述
    private boolean verifyDesc() {
        // Likewise requires both the shown text and descValue; descValue is the value the update
        // sends.
        if (StringUtils.isEmpty(tvDesc.getText().toString().trim()) || StringUtils.isEmpty(descValue)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "工作描述不能为空");
            tvDesc.requestFocus();
            return false;
        }

        return true;
    }
}
