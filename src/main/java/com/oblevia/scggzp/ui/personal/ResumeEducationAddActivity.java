/*
 * Lets the user add one education entry to a resume: school and major are typed with suggestions
 * from cached lists, the degree comes from an action sheet, the two dates come from bottom date
 * pickers, and the remark is written in a separate editing screen whose text returns through
 * onActivityResult. The title bar's right button runs the field checks in order and then posts the
 * entry for the resume id held in preferences. On success it refreshes personal data, sets a
 * result for the previous page and closes. The degree code and the remark are kept in static
 * fields that all instances share.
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
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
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
 * Des: 教育背景
 */
public class ResumeEducationAddActivity extends BaseActivity_TitleBar {

    /*-----------------Binder----------------*/
    @BindView(R.id.actv_school_value)
    AutoCompleteTextView actvSchool;
    @BindView(R.id.actv_major_value)
    AutoCompleteTextView actvMajor;
    @BindView(R.id.tv_degree_value)
    TextView tvDegree;
    @BindView(R.id.tv_startTime_value)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime_value)
    TextView tvEndTime;
    @BindView(R.id.tv_remark_value)
    TextView tvRemark;

    /*-----------------Param----------------*/
    private static ArrayList<ParamDetail> degreeParamList;
    /**
     * Static, like the other lists, so these hold the reference taken from CommonUtils by the most
     * recent initData call across all instances.
     */
    private static ArrayList<CommonDetail> schoolList;
    private static ArrayList<CommonDetail> majorList;
    /**
     * Shown as the body of the leave-confirmation dialog in onLeftButtonClick.
     */
    private String backMessage = "确定要离开吗？";
    /**
     * Both are built once in onCreate and only shown afterwards; onViewClick checks them for null
     * before use.
     */
    private TimePickerView pvStartTime, pvEndTime;
    //学校、专业推荐适配器
    private SuggestionSearchAdapter<CommonDetail> schoolAdapter = null;
    private SuggestionSearchAdapter<CommonDetail> majorAdapter = null;
    //学历值、备注
    private static String degreeValue = "";
    private static String remarkValue = "";

    private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);

    /**
     * Read once when the class loads; onRightButtonClick reads it again before each submit, so a
     * resume created after class load is still used.
     */
    private static int resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);
    /**
     * The same pattern formats picked dates in getTime and parses them back in verifyTime, so the
     * two stay consistent only while this one format is shared.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.resume_education_add_activity);
        super.onCreate(savedInstanceState);

        //通过代码方式去控制软键盘的显示与隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //标题栏
        setTitleText("添加教育背景");

        //备注不沿用上次填写的内容
        remarkValue = "";

        //数据初始化
        initData();
        initAdapter();

        //时间选择器
        initStartTimePicker();
        initEndTimePicker();

        SoftKeyInputHidUtils.assistActivity(this);
    }

    private void initData() {
        if (CommonUtils.educationParamList == null || CommonUtils.educationParamList.size() == 0) {
            // Loads the degree parameters only when the shared cache is null or empty; the field
            // below then takes whatever reference CommonUtils holds right after the call.
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 1);
        }
        degreeParamList = CommonUtils.educationParamList;
        if (CommonUtils.schoolList == null || CommonUtils.schoolList.size() == 0) {
            // Same fill-if-empty rule for schools, feeding the school suggestion adapter.
            CommonUtils.getSchoolList(MyApp.getAppContext());
        }
        schoolList = CommonUtils.schoolList;
        if (CommonUtils.majorList == null || CommonUtils.majorList.size() == 0) {
            CommonUtils.getMajorList(MyApp.getAppContext());
        }
        majorList = CommonUtils.majorList;
    }

    //初始化适配器
    private void initAdapter() {
        //学校、专业名称联想推荐
        schoolAdapter = new SuggestionSearchAdapter<CommonDetail>(this, android.R.layout.simple_dropdown_item_1line, schoolList, 10);
        // Each adapter is given the list reference and the number 10; if the list is replaced
        // later, these adapters still hold the reference taken here.
        majorAdapter = new SuggestionSearchAdapter<CommonDetail>(this, android.R.layout.simple_dropdown_item_1line, majorList, 10);
        actvSchool.setAdapter(schoolAdapter);
        actvMajor.setAdapter(majorAdapter);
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

    @OnClick({R.id.rl_degree, R.id.rl_startTime, R.id.rl_endTime, R.id.rl_remark})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_degree:
                // Each picker row does its action only when the click is not a rapid repeat; a
                // repeat just hides the soft keyboard.
                if (!OtherUtils.isFastDoubleClick()) {
                    if (degreeParamList != null && degreeParamList.size() != 0) {
                        chooseDegree();
                    } else {
                        // With no degree data yet, the user gets a toast and initData runs again
                        // so that a later tap can find the list.
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        initData();
                    }
                } else {
                    KeyboardUtils.hideSoftInput(ResumeEducationAddActivity.this, 2);
                }
                break;
            case R.id.rl_startTime:
                if (!OtherUtils.isFastDoubleClick()) {
                    if (pvStartTime != null) {
                        pvStartTime.show();
                    }
                } else {
                    KeyboardUtils.hideSoftInput(ResumeEducationAddActivity.this, 2);
                }
                break;
            case R.id.rl_endTime:
                if (!OtherUtils.isFastDoubleClick()) {
                    if (pvEndTime != null) {
                        pvEndTime.show();
                    }
                } else {
                    KeyboardUtils.hideSoftInput(ResumeEducationAddActivity.this, 2);
                }
                break;
            case R.id.rl_remark:
                // The remark row has no double-click guard, so every tap opens the editing screen.
                goAction();
                KeyboardUtils.hideSoftInput(ResumeEducationAddActivity.this, 2);
                break;
        }
    }

    //开始时间选择器
    private void initStartTimePicker() {
        // The picked date is shown in tvStartTime as text; verifyTime later parses that same text.
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvStartTime.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true).build();

        Dialog mDialog = pvStartTime.getDialog();
        if (mDialog != null) {
            // The picker container is stretched to full width with no side margins and pinned to
            // the bottom, so it appears as a bottom sheet.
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

    //结束时间选择器
    private void initEndTimePicker() {
        // Same setup as the start picker, but the result goes to tvEndTime.
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvEndTime.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true).build();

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

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // For example, a Date on the fifth of March of some year comes out as yyyy-03-05, with the
        // time of day dropped.
        return mFormat.format(date);
    }

    private void chooseDegree() {
        if (degreeParamList != null && degreeParamList.size() > 0) {
            // Two parallel arrays with the same index: labels for the sheet and module numbers for
            // the server code, so a tapped position picks the matching pair.
            final String[] stringItems = new String[degreeParamList.size()];
            final String[] valuesItems = new String[degreeParamList.size()];
            for (int i = 0; i < degreeParamList.size(); i++) {
                stringItems[i] = degreeParamList.get(i).getName();
                valuesItems[i] = degreeParamList.get(i).getModuleNo();
            }
            final ActionSheetDialog dialog = new ActionSheetDialog(ResumeEducationAddActivity.this, stringItems, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tvDegree.setText(stringItems[position]);
                    // Saves the code of the tapped row; verifyDegree needs both this and the label
                    // to be non-empty.
                    degreeValue = valuesItems[position];
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 重写监听事件
     */
    @Override
    protected void onLeftButtonClick() {
        // Hides the keyboard before showing the dialog.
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
                .show();

        // The first listener only closes the dialog and stays on the page; the second leaves the
        // screen, and nothing entered is saved.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        finish();
                        dialog.dismiss();
                    }
                });
    }

    //跳转备注
    private void goAction() {
        Intent intent = new Intent(ResumeEducationAddActivity.this, ResumeContentEditActivity.class);
        // Passes the page title, a hint text and a source of -1 to the editor; the edited text
        // comes back as "resumeContent" under the same request code.
        intent.putExtra("source", -1);
        intent.putExtra("title", "在校经历");
        intent.putExtra("tips", "在校期间突出亮点：获奖经历、实习经历等");
        ActivityUtils.startActivityForResult(ResumeEducationAddActivity.this,
                intent, PageConstants.RESUME_EDUCATION_ADD_REQUEST_CODE);
    }

    //接收数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data replaces the remark. If the extra is absent,
        // getStringExtra returns null, and that null is stored and later sent as the remark.
        if (requestCode == PageConstants.RESUME_EDUCATION_ADD_REQUEST_CODE
                && resultCode == Activity.RESULT_OK && data != null) {
            remarkValue = data.getStringExtra("resumeContent");
            tvRemark.setText(remarkValue);
        }
    }

    @Override
    protected void onRightButtonClick() {
        if (!OtherUtils.isFastDoubleClick()) {
            // Reads the id fresh on each submit. The checks run first (short-circuit), so their
            // toasts still appear when the id is 0. When the id is not positive, nothing is sent
            // and no message is shown.
            resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);
            if (verifyBeforeCommit() && resumeId > 0) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
                } else {
                    //请求参数
                    Map<String, Object> params = new HashMap<String, Object>();
                    // The outer map names the operation and data type; the entry's fields go in
                    // jsonParams.
                    params.put("methods", "add");
                    params.put("dataType", "education");
                    Map<String, Object> jsonParams = new HashMap<String, Object>();
                    jsonParams.put("resumeId", resumeId);
                    jsonParams.put("school", actvSchool.getText().toString());
                    jsonParams.put("major", actvMajor.getText().toString());
                    jsonParams.put("startTime", tvStartTime.getText().toString());
                    jsonParams.put("endTime", tvEndTime.getText().toString());
                    // The school and major are sent as typed, untrimmed, even though the checks
                    // trim them.
                    jsonParams.put("degree", degreeValue);
                    jsonParams.put("remark", remarkValue);

                    //请求数据
                    new HttpRequest().genericsResponse(ApiUrl.Personal_Common, params, jsonParams,
                            new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(),
                                    this, true, getString(R.string.default_saving)) {

                                // Per-request state. The handlers below only record the result,
                                // and myAfter acts on it. If only onError runs, these keep their
                                // defaults, so myAfter shows the generic failure toast.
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
                                    } else {
                                        // Any header code other than 200 counts as a failure; the
                                        // code and message are kept for myAfter.
                                        if (response.getResponseHeaderEntity().getCode() != 200) {
                                            isSuccessFlag = false;
                                            errorCode = response.getResponseHeaderEntity().getCode();
                                            errorMsg = response.getResponseHeaderEntity().getMessage();
                                        } else {
                                            isSuccessFlag = true;
                                            //刷新数据
                                            PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
                                            PersonalUtils.getPersonAllDetail(ResumeEducationAddActivity.this);
                                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_success));
                                        }
                                    }
                                }

                                @Override
                                public void myAfter(int id) {
                                    if (!NetworkUtils.isConnected()) {
                                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                    } else if (!isSuccessFlag) {
                                        // Header code 300 is treated as an expired login: the user
                                        // sees a toast and is sent to the login screen.
                                        if (errorCode == 300) {
                                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                            UserUtils.redirectLogin();
                                        } else {
                                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_failure));
                                        }
                                    } else {
                                        //通知上一页刷新
                                        Intent intent = new Intent();
                                        intent.putExtra("isSuccess", 1);
                                        // Returns isSuccess = 1 with a dedicated result code so
                                        // the list page knows to reload, then closes this screen.
                                        setResult(PageConstants.RESUME_EDUCATION_LIST_ADD_RESULT_CODE, intent);
                                        finish();
                                    }
                                }

                                @Override
                                public void myBefore(Request request, int id) {
                                }
                            }, this);
                }
            }
        }
    }

    /**
     * 功能：数据验证
     */
    private boolean verifyBeforeCommit() {
        KeyboardUtils.hideSoftInput(ResumeEducationAddActivity.this, 2);
        // Checks run in this order and stop at the first failure, so only one message is shown per
        // tap.
        return verifySchool() && verifyMajor() && verifyDegree() && verifyTime();
    }

    //校验学校名称
    private boolean verifySchool() {
        // Emptiness is tested on trimmed text, but the 50-character limit counts the untrimmed
        // text; for example, 49 characters plus two trailing spaces gives 51 and is rejected.
        if (StringUtils.isEmpty(actvSchool.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入学校名称");
            actvSchool.requestFocus();
            return false;
        } else if (actvSchool.getText().length() > 50) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "学校名称不能超过50个字");
            actvSchool.requestFocus();
            return false;
        }
        return true;
    }

    //校验专业名称
    private boolean verifyMajor() {
        // Same rules as the school check: trimmed text must be non-empty and the raw length at
        // most 50.
        if (StringUtils.isEmpty(actvMajor.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入专业");
            actvMajor.requestFocus();
            return false;
        } else if (actvMajor.getText().length() > 50) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "专业不能超过50个字");
            actvMajor.requestFocus();
            return false;
        }
        return true;
    }

    //校验学历
    private boolean verifyDegree() {
        // Both the shown label and the stored code must be present; a label with no code fails.
        if (StringUtils.isEmpty(tvDegree.getText().toString().trim())
                || StringUtils.isEmpty(degreeValue)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择学历");
            tvDegree.requestFocus();
            return false;
        }
        return true;
    }

    //校验时间
    private boolean verifyTime() {
        // Start and end must each be chosen before the dates are compared.
        if (StringUtils.isEmpty(tvStartTime.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择入学时间");
            tvStartTime.requestFocus();
            return false;
        } else if (StringUtils.isEmpty(tvEndTime.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择毕业时间");
            tvEndTime.requestFocus();
            return false;
        } else if (TimeUtils.string2Millis(TimeUtils.getNowString(mFormat), mFormat)
                <= TimeUtils.string2Millis(tvStartTime.getText().toString(), mFormat)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "入学时间不能大于当前时间");
            tvStartTime.requestFocus();
            return false;
        } else if (TimeUtils.string2Millis(tvEndTime.getText().toString(), mFormat)
                <= TimeUtils.string2Millis(tvStartTime.getText().toString(), mFormat)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "毕业时间不能早于入学时间");
            return false;
        }
        return true;
    }
}
