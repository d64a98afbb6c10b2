/*
 * Collects one work or internship entry for the stored resume and posts it to the personal-data
 * endpoint as an "add" with data type "work". On creation it takes the shared position list (used
 * for autocomplete suggestions) and the position-type list from CommonUtils, asking CommonUtils to
 * load either one when it is empty. It also builds two year-month-day pickers. Row clicks open
 * those pickers, the position-type sheet, or a separate text editor whose result comes back
 * through onActivityResult; the chosen values end up in TextViews and in the static
 * positionTypeValue and descValue. The title bar's right button validates every field in a fixed
 * order, sends the request, and on success hands a result back to the caller and closes. The left
 * button asks for confirmation before leaving.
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
import android.widget.EditText;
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
 * Describe: 个人中心-添加工作/实习经验
 */
public class ResumeWorkAddActivity extends BaseActivity_TitleBar {

    // SharedPreferences封装类（存储一些简单的临时数据）
    private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);

    /**
     * Free-text position name. Suggestions from positionAdapter only fill in the text; whatever
     * text is present when submitting is what gets sent as "position".
     */
    @BindView(R.id.actv_position_value)
    AutoCompleteTextView actvPosition;
    @BindView(R.id.et_company_value)
    EditText etCompany;
    @BindView(R.id.et_leavingReason_value)
    EditText etLeavingReason;
    /**
     * Shows only the chosen type's display name; the value actually submitted is
     * positionTypeValue, which choosePositionType sets in the same step.
     */
    @BindView(R.id.tv_positionType_value)
    TextView tvPositionType;
    /**
     * Holds a date rendered with mFormat. verifyTime parses this text back with the same mFormat,
     * so the display pattern and the parse pattern must stay identical.
     */
    @BindView(R.id.tv_startTime_value)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime_value)
    TextView tvEndTime;
    /**
     * Mirrors descValue after the editor returns; verifyDesc requires both this text and descValue
     * to be non-empty.
     */
    @BindView(R.id.tv_desc_value)
    TextView tvDesc;

    /**
     * Assigned the same list reference CommonUtils holds at the time initData runs; it is not
     * rebuilt here.
     */
    private static ArrayList<CommonDetail> positionList = null;
    private static ArrayList<ParamDetail> positionTypeParamList = null;
    private SuggestionSearchAdapter<CommonDetail> positionAdapter = null;
    /**
     * Module number of the chosen position type, sent as "positionType"; it stays empty until an
     * item is picked from the sheet.
     */
    private static String positionTypeValue = "";
    /**
     * Text returned by ResumeContentEditActivity under "resumeContent", sent as "desc".
     */
    private static String descValue = "";

    /**
     * Read once with a default of 0 when the class loads, and read again before each submit, so a
     * value stored later is still picked up; 0 or less blocks the request.
     */
    private static int resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);

    /**
     * Built in onCreate; onViewClick null-checks them before calling show.
     */
    private TimePickerView pvStartTime, pvEndTime;
    private String backMessage = "确定要离开吗？";
    /**
     * The single pattern used both to render picked dates and, in verifyTime, to parse them and
     * today's date back into milliseconds.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the superclass onCreate runs, so it is already in place during
        // the superclass setup.
        setContentView(R.layout.resume_work_add_activity);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //进入页面时隐藏软键盘
        setTitleText("添加工作/实习经验");
        // initData must run before initAdapter, because the adapter receives whatever positionList
        // holds at that moment.
        initData();
        initAdapter();
        initStartTimePicker();
        initEndTimePicker();
        SoftKeyInputHidUtils.assistActivity(this);
    }

    /**
     * For each shared list, if CommonUtils holds null or an empty list, it asks CommonUtils to
     * load it, then copies whatever reference CommonUtils holds after that call. Either list can
     * still be null or empty here, and later code checks for that.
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

    private void initAdapter() {
        // Built on the static positionList as it is right now; a list assigned later does not
        // reach this adapter unless it is recreated.
        positionAdapter = new SuggestionSearchAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                ResumeWorkAddActivity.positionList, 10);
        actvPosition.setAdapter(positionAdapter);
    }

    /**
     * These lifecycle overrides and finish only delegate to the superclass.
     */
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

    @OnClick({R.id.rl_startTime, R.id.rl_endTime, R.id.rl_positionType, R.id.rl_desc})
    public void onViewClick(View view) {
        // Each branch except rl_desc first filters rapid repeat taps via isFastDoubleClick; a tap
        // treated as a repeat only hides the keyboard.
        switch (view.getId()) {
            case R.id.rl_startTime:
                if (!OtherUtils.isFastDoubleClick()) {
                    if (pvStartTime != null) {
                        pvStartTime.show();
                    }
                } else {
                    //关闭软键盘
                    KeyboardUtils.hideSoftInput(this, 2);
                }
                break;
            case R.id.rl_endTime:
                if (!OtherUtils.isFastDoubleClick()) {
                    if (pvEndTime != null) {
                        pvEndTime.show();
                    }
                } else {
                    //关闭软键盘
                    KeyboardUtils.hideSoftInput(this, 2);
                }
                break;
            case R.id.rl_positionType:
                if (!OtherUtils.isFastDoubleClick()) {
                    // With no position types loaded, it shows the empty-data toast and calls
                    // initData again, so a later tap can find the list filled.
                    if (positionTypeParamList != null && positionTypeParamList.size() != 0) {
                        choosePositionType();
                    } else {
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        this.initData();
                    }
                } else {
                    //关闭软键盘
                    KeyboardUtils.hideSoftInput(this, 2);
                }
                break;
            case R.id.rl_desc:
                // Not filtered by isFastDoubleClick here. Every tap launches the editor, then
                // hides the keyboard.
                goAction();
                //关闭软键盘
                KeyboardUtils.hideSoftInput(this, 2);
                break;
        }
    }

    //初始化入职时间数据
    private void initStartTimePicker() {
        // The selection callback writes the picked date as formatted text straight into
        // tvStartTime; nothing else stores the date.
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvStartTime.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false}) //"年月日"的显示
                .isDialog(true) //是否显示为对话框样式
                .build();

        // getDialog can return null, so the layout and window tweaks apply only when the picker
        // was built in dialog form.
        Dialog mDialog = pvStartTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            // Makes the picker container full width with zero side margins and anchors it to the
            // bottom, so together with the window gravity it appears as a bottom sheet.
            pvStartTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    //初始化离职时间数据
    private void initEndTimePicker() {
        // Same setup as the start picker, except that the result goes to tvEndTime. The two
        // pickers are independent, and only verifyTime relates their values.
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvEndTime.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false}) //"年月日"的显示
                .isDialog(true) //是否显示为对话框样式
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
     * Formats with the shared mFormat, giving a four-digit year, two-digit month and two-digit day
     * joined by hyphens.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        return mFormat.format(date);
    }

    /**
     * @Title: choosePositionType
     * @Description: 选择工作性质
     */
    private void choosePositionType() {
        if (positionTypeParamList != null && positionTypeParamList.size() > 0) {
            // Two parallel arrays sharing one index: stringItems holds the display names shown in
            // the sheet, and valuesItems holds the matching module numbers.
            final String[] stringItems = new String[positionTypeParamList.size()];
            final String[] valuesItems = new String[positionTypeParamList.size()];
            for (int i = 0; i < positionTypeParamList.size(); i++) {
                stringItems[i] = positionTypeParamList.get(i).getName();
                valuesItems[i] = positionTypeParamList.get(i).getModuleNo();
            }
            final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position indexes both arrays. For example, tapping the second
                    // item shows stringItems[1] and stores valuesItems[1] as positionTypeValue.
                    tvPositionType.setText(stringItems[position]);
                    positionTypeValue = valuesItems[position];
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onLeftButtonClick() {
        //关闭软键盘
        KeyboardUtils.hideSoftInput(this, 2);
        // A confirmation dialog showing backMessage, styled with a dark background and white text.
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
        // The first listener only closes the dialog and keeps the page open; the second finishes
        // the activity and then dismisses the dialog.
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              }, new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      finish(); //关闭页面
                                      dialog.dismiss();
                                  }
                              }
        );
    }


    private void goAction() {
        // Opens the shared content editor with source -1 and the "工作描述" title; the reply is read
        // in onActivityResult under the same request code.
        Intent intent = new Intent(this, ResumeContentEditActivity.class);
        intent.putExtra("source", -1);
        intent.putExtra("title", "工作描述");
        ActivityUtils.startActivityForResult(this, intent, PageConstants.RESUME_WORK_ADD_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK and non-null data updates the description; a
        // cancelled editor leaves the previous descValue and text as they were.
        if (requestCode == PageConstants.RESUME_WORK_ADD_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                descValue = data.getStringExtra("resumeContent");
                tvDesc.setText(descValue);
            }
        }
    }

    @Override
    protected void onRightButtonClick() {
        // A rapid repeat tap on the save button returns without doing anything, not even
        // validation.
        if (OtherUtils.isFastDoubleClick()) {
            return;
        } else {
            // Re-reads the stored resume id, because it may have been stored after the static
            // field was first initialised.
            this.resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);
            // Validation runs first and shows its own toasts. If it passes but resumeId is 0 or
            // less, nothing is sent and no message is shown.
            if (verifyBeforeCommit() && this.resumeId > 0) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
                } else {
                    //定义map对象，用于储存请求的公共参数
                    Map<String, Object> constantParams = new HashMap<>();
                    // Common parameters choose the operation ("add") and the record kind ("work")
                    // on the shared Personal_Common endpoint.
                    constantParams.put("methods", "add");
                    constantParams.put("dataType", "work");
                    //定义map对象，用于储存请求的业务参数
                    Map<String, Object> modelParams = new HashMap<>();
                    // Business fields are read from the views at the moment of sending. Start and
                    // end times go out in mFormat text, positionType as the module number, and
                    // achievements always as an empty string.
                    modelParams.put("resumeId", this.resumeId);
                    modelParams.put("position", actvPosition.getText().toString());
                    modelParams.put("company", etCompany.getText().toString());
                    modelParams.put("startTime", tvStartTime.getText().toString());
                    modelParams.put("endTime", tvEndTime.getText().toString());
                    modelParams.put("leavingReason", etLeavingReason.getText().toString());
                    modelParams.put("positionType", positionTypeValue);
                    modelParams.put("desc", descValue);
                    modelParams.put("achievements", "");
                    //请求后台信息
                    HttpRequest request = new HttpRequest();
                    request.genericsResponse(ApiUrl.Personal_Common, constantParams, modelParams, new
                            MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(),
                                    this, true, getString(R.string.default_saving)) {

                                // Per-request state: onResponse fills these fields, and myAfter
                                // reads them to decide the outcome. isSuccessFlag starts false, so
                                // any path that never reaches the success branch counts as a
                                // failure there.
                                private boolean isSuccessFlag = false;
                                private int errorCode = 0;
                                private String errorMsg = "";

                                @Override
                                public void myBefore(Request request, int id) {
                                    //请求发起前逻辑......
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // Logs the exception message and shows the generic HTTP error
                                    // toast; the flags keep their initial values.
                                    Logger.e("onError:" + e.getMessage());
                                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                                }

                                @Override
                                public void onResponse(ResponseEntity returnBean, int id) {
                                    // A null body shows the uncaught-exception toast and leaves
                                    // errorCode at 0.
                                    if (returnBean == null) {
                                        isSuccessFlag = false;
                                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string
                                                .exception_uncatch));
                                    } else if (returnBean.getResponseHeaderEntity().getCode() != 200) {
                                        // A header code other than 200 records the code and
                                        // message for myAfter. For example, code 300 is stored
                                        // here and later triggers the re-login path.
                                        isSuccessFlag = false;
                                        errorCode = returnBean.getResponseHeaderEntity().getCode();
                                        errorMsg = returnBean.getResponseHeaderEntity().getMessage();
                                    } else {
                                        // On code 200 it refreshes the completion rate and the
                                        // full personal details, then shows the success toast;
                                        // closing the page is left to myAfter.
                                        isSuccessFlag = true;
                                        //更新简历信息完成度
                                        PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
                                        //更新个人信息
                                        PersonalUtils.getPersonAllDetail(ResumeWorkAddActivity.this);
                                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_success));
                                    }
                                }

                                // Decides the final outcome in this order: a lost connection shows
                                // the no-network toast; otherwise a failure looks at errorCode;
                                // otherwise the page returns its result and closes.
                                @Override
                                public void myAfter(int id) {
                                    //请求发起后逻辑......
                                    if (!NetworkUtils.isConnected()) {
                                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp
                                                .getAppContext().getString(R.string.network_no));
                                    } else if (!isSuccessFlag) {
                                        // Example: errorCode 300 shows the token-invalid toast and
                                        // redirects to login. Any other failure, including 0 left
                                        // by a null body, shows the default failure toast.
                                        if (errorCode == 300) {
                                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext()
                                                    .getString(R.string.token_invalid), R.mipmap.icon_cry);
                                            UserUtils.redirectLogin();
                                        } else {
                                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string
                                                    .default_failure));
                                        }
                                    } else {
                                        // Success passes isSuccess = 1 with
                                        // RESUME_WORK_LIST_ADD_RESULT_CODE rather than RESULT_OK,
                                        // so the caller has to check for that custom code.
                                        Intent intent = new Intent();
                                        intent.putExtra("isSuccess", 1);
                                        ResumeWorkAddActivity.this.setResult(PageConstants.RESUME_WORK_LIST_ADD_RESULT_CODE, intent);
                                        ResumeWorkAddActivity.this.finish();
                                    }
                                }

                            }, this);
                }
            }
        }
    }


    //验证操作
    private boolean verifyBeforeCommit() {
        //关闭软键盘
        KeyboardUtils.hideSoftInput(this, 2);
        // The checks run left to right and stop at the first failure through short-circuiting, so
        // at most one toast appears: company, position, times, leaving reason, type, then
        // description.
        if (verifyCompany() && verifyPosition() && verifyTime() && verifyLeavingReason() && verifyPositionType()
                && verifyDesc()) {
            return true;
        }
        return false;
    }

    //验证公司名称
    private boolean verifyCompany() {
        // Emptiness is tested on the trimmed text, but the 50-character limit applies to the
        // untrimmed text. For example, 48 characters plus 3 trailing spaces gives 51 and is
        // rejected.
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

    //验证职位名称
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

    //验证入职时间和离职时间
    private boolean verifyTime() {
        // Both dates must be present first; only then are the start-versus-today and
        // end-versus-start comparisons made in milliseconds.
        if (StringUtils.isEmpty(tvStartTime.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择入职时间");
            tvStartTime.requestFocus();
            return false;
        } else if (StringUtils.isEmpty(tvEndTime.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择离职时间");
            tvEndTime.requestFocus();
            return false;
        } else if (TimeUtils.string2Millis(TimeUtils.getNowString(mFormat), mFormat) < TimeUtils
                .string2Millis(tvStartTime.getText().toString(), mFormat)) {
            // Today is formatted and parsed with mFormat, so both sides are whole days. A start
            // date equal to today passes, and only a later day is rejected.
            ToastUtils.showCustom2(MyApp.getAppContext(), "入职时间不能大于当前时间");
            tvStartTime.requestFocus();
            return false;
        } else if (TimeUtils.string2Millis(tvEndTime.getText().toString(), mFormat) <= TimeUtils.string2Millis
                (tvStartTime.getText().toString(), mFormat)) {
            // The end must be strictly after the start. The same day for both gives equal
            // milliseconds, so <= holds and the pair is rejected. The end date is not compared
            // with today.
            ToastUtils.showCustom2(MyApp.getAppContext(), "离职时间不能早于入职时间");
            return false;
        }
        return true;
    }

    //验证离职原因
    private boolean verifyLeavingReason() {
        // Same rule as the company: non-empty after trimming, and at most 50 characters untrimmed.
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

    //验证工作性质
    private boolean verifyPositionType() {
        // Requires both the visible name and positionTypeValue, so text in the label without a
        // stored module number still fails.
        if (StringUtils.isEmpty(tvPositionType.getText().toString().trim()) || StringUtils.isEmpty(positionTypeValue)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择工作性质");
            tvPositionType.requestFocus();
            return false;
        }
        return true;
    }

    //验证工作描述
    private boolean verifyDesc() {
        // Requires both the displayed text and descValue, the value that is actually sent.
        if (StringUtils.isEmpty(tvDesc.getText().toString().trim()) || StringUtils.isEmpty(descValue)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "工作描述不能为空");
            tvDesc.requestFocus();
            return false;
        }
        return true;
    }
}
