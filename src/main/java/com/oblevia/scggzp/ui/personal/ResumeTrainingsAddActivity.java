/*
 * Screen for adding one training entry to the user's resume. It has three text fields, two date
 * pickers, and a content text filled in by a separate editor screen. getTime formats each picker
 * selection into the start or end label. The editor's reply arrives in onActivityResult, which
 * stores it in contentValue and shows it in the content label. Saving runs the verify methods in
 * order, then posts the fields together with the resume ID read from preferences. The request
 * callback's myAfter then reports a failure, sends the user to login, or returns a result code to
 * the caller and finishes.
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
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class ResumeTrainingsAddActivity extends BaseActivity_TitleBar {

    /**
     * Message shown in the leave-confirmation dialog built by onLeftButtonClick.
     */
    private String backMessage = "确定要离开吗？";
    private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);
    /**
     * Static, so it is read once when the class loads. onRightButtonClick reads the preference
     * again before each save, so a resume created since then is picked up. The default 0 means no
     * resume, and saving stops while the value is not positive.
     */
    private static int resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);//全局简历的ID
    @BindView(R.id.et_course_value)
    EditText etCourse;
    @BindView(R.id.et_institution_value)
    EditText etInstitution;
    @BindView(R.id.et_location_value)
    EditText etLocation;
    @BindView(R.id.tv_startTime_value)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime_value)
    TextView tvEndTime;
    @BindView(R.id.tv_content_value)
    TextView tvContent;

    /**
     * Both pickers are built in onCreate; onViewClick still skips a null picker.
     */
    private TimePickerView pvStartTime;//开始时间
    private TimePickerView pvEndTime;//结束时间

    /**
     * Static, so the value is shared by every instance of this class and lasts for the life of the
     * process. Only onActivityResult sets it, and onRightButtonClick sends it as the content
     * field.
     */
    private static String contentValue = "";//培训内容
    /**
     * getTime and verifyTime share this pattern, so labels are written and parsed the same way.
     * Because hours are dropped, every date comparison works in whole days.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.resume_trainings_add_activity);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleText("添加培训经历");
        // The pickers must exist before any row is tapped, because onViewClick only shows them.
        initStartTimePicker(); //初始化开始时间Picker
        initEndTimePicker();  //初始化结束时间Picker
        SoftKeyInputHidUtils.assistActivity(this);//监听虚拟键盘，使布局根据键盘的高度相应修改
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
     * Shared handler for the three tappable rows. The two date rows are guarded against quick
     * repeat taps; the content row is not.
     */
    @OnClick({R.id.rl_startTime, R.id.rl_endTime, R.id.rl_content})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_startTime:
                // A repeat tap inside OtherUtils' fast-click window does not open the picker
                // again; it only hides the keyboard.
                if (!OtherUtils.isFastDoubleClick()) {
                    if (pvStartTime != null) {
                        pvStartTime.show();
                    }
                } else {
                    KeyboardUtils.hideSoftInput(this, 2);
                }
                break;
            case R.id.rl_endTime:
                if (!OtherUtils.isFastDoubleClick()) {
                    if (pvEndTime != null) {
                        pvEndTime.show();
                    }
                } else {
                    KeyboardUtils.hideSoftInput(this, 2);
                }
                break;
            case R.id.rl_content:
                // Opens the content editor, then hides the keyboard.
                goAction();
                KeyboardUtils.hideSoftInput(this, 2);
                break;
        }
    }

    /**
     * Builds a dialog-style picker with only year, month and day enabled (hour, minute and second
     * flags are false). Each selection is written into the start label through getTime. The dialog
     * part pins the container to the bottom at full width with zero side margins and applies the
     * slide animation.
     */
    private void initStartTimePicker() {
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvStartTime.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();
        Dialog mDialog = pvStartTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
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
     * Same setup as initStartTimePicker, but it writes the end label. The two pickers do not limit
     * each other, so nothing here keeps end after start; verifyTime checks that on save.
     */
    private void initEndTimePicker() {
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvEndTime.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();
        Dialog mDialog = pvEndTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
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
     * Zero-pads month and day, so a pick of month 3, day 9 is written ending in -03-09. verifyTime
     * later parses that text with the same pattern.
     */
    private String getTime(Date date) {
        return mFormat.format(date);
    }

    /**
     * Title-bar back action. It hides the keyboard, then asks for confirmation in a dark
     * two-button dialog with centred text, scaled to 0.85 width.
     */
    @Override
    protected void onLeftButtonClick() {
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
        // The first listener only closes the dialog and keeps the form. The second finishes the
        // activity without sending anything, then dismisses the dialog.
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

    /**
     * Starts ResumeContentEditActivity with source -1 and a title. The edited text comes back to
     * onActivityResult under RESUME_TRAININGS_ADD_REQUEST_CODE, in the "resumeContent" extra.
     */
    private void goAction() {
        Intent intent = new Intent(ResumeTrainingsAddActivity.this, ResumeContentEditActivity.class);
        intent.putExtra("source", -1);
        intent.putExtra("title", "培训内容");
        ActivityUtils.startActivityForResult(ResumeTrainingsAddActivity.this, intent, PageConstants.RESUME_TRAININGS_ADD_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a matching request code with RESULT_OK and a non-null Intent updates the content. A
        // cancelled editor leaves the earlier value in place.
        if (requestCode == PageConstants.RESUME_TRAININGS_ADD_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ResumeTrainingsAddActivity.contentValue = data.getStringExtra("resumeContent");
            tvContent.setText(ResumeTrainingsAddActivity.contentValue);
        }
    }

    /**
     * A quick repeat tap is ignored. Validation runs before the resume ID check, so field errors
     * are still shown when no resume exists; with resumeId at 0 the save then stops without a
     * message.
     */
    @Override
    protected void onRightButtonClick() { //保存并提交
        if (!OtherUtils.isFastDoubleClick()) {
            resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);
            if (verifyBeforeCommit() && resumeId > 0) {
                // Without a network connection nothing is sent; only a toast is shown.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
                } else {
                    // The head map names the operation and record type for the shared personal
                    // endpoint. The body carries the raw, untrimmed text of each field and the
                    // dates as displayed.
                    Map<String, Object> mapParameterHead = new HashMap<>();
                    mapParameterHead.put("methods", "add");
                    mapParameterHead.put("dataType", "trainings");
                    Map<String, Object> mapParameterBody = new HashMap<>();
                    mapParameterBody.put("resumeId", resumeId);
                    mapParameterBody.put("course", etCourse.getText().toString());
                    mapParameterBody.put("institution", etInstitution.getText().toString());
                    mapParameterBody.put("location", etLocation.getText().toString());
                    mapParameterBody.put("startTime", tvStartTime.getText().toString());
                    mapParameterBody.put("endTime", tvEndTime.getText().toString());
                    mapParameterBody.put("content", ResumeTrainingsAddActivity.contentValue);
                    // The callback shows the saving message while it runs. Its three fields carry
                    // onResponse's outcome to myAfter, which decides what the user finally sees.
                    new HttpRequest().genericsResponse(ApiUrl.Personal_Common, mapParameterHead, mapParameterBody, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), ResumeTrainingsAddActivity.this, true, getString(R.string.default_saving)) {
                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), ResumeTrainingsAddActivity.this.getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(ResponseEntity response, int id) {
                            // A null response or a header code other than 200 is a failure; for a
                            // non-200 code the code and message are kept. Only code 200 marks
                            // success, which triggers a refresh of resume completeness and details
                            // plus a success toast.
                            if (response == null) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), ResumeTrainingsAddActivity.this.getString(R.string.exception_uncatch));
                            } else if (response.getResponseHeaderEntity().getCode() != 200) {//请求失败，记录服务器返回的错误信息
                                isSuccessFlag = false;
                                errorCode = response.getResponseHeaderEntity().getCode();
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                            } else {//返回Code==200，表示请求成功
                                isSuccessFlag = true;
                                //重新获取简历完整度值
                                PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
                                PersonalUtils.getPersonAllDetail(ResumeTrainingsAddActivity.this);
                                ToastUtils.showCustom2(MyApp.getAppContext(), ResumeTrainingsAddActivity.this.getString(R.string.default_success));
                            }
                        }

                        @Override
                        public void myAfter(int id) {
                            // Checks run in order: lost network first, then header code 300 clears
                            // the session through a login redirect, and any other failure gets the
                            // generic toast. For example, code 500, or a null response that leaves
                            // errorCode at 0, both show the generic failure.
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            } else if (!isSuccessFlag) {//请求失败
                                if (errorCode == 300) {//token过期
                                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                } else {
                                    ToastUtils.showCustom2(MyApp.getAppContext(), ResumeTrainingsAddActivity.this.getString(R.string.default_failure));
                                }
                            } else {//请求成功
                                // The caller receives RESUME_TRAININGS_LIST_ADD_RESULT_CODE with
                                // isSuccess = 1 rather than RESULT_OK, so the list screen has to
                                // check for that code.
                                Intent intent = new Intent();
                                intent.putExtra("isSuccess", 1);
                                setResult(PageConstants.RESUME_TRAININGS_LIST_ADD_RESULT_CODE, intent);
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
     * The checks run left to right and stop at the first failure. So at most one toast appears,
     * and focus moves only to that field.
     */
    private boolean verifyBeforeCommit() {//提交前校验输入
        KeyboardUtils.hideSoftInput(this, 2);
        return verifyCourse() && verifyInstitution() && verifyLocation() && verifyTime() && verifyContent();
    }

    private boolean verifyCourse() {
        if (StringUtils.isEmpty(etCourse.getText().toString().trim())) {//判断字符串是否为空
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入课程名称");
            etCourse.requestFocus();
            return false;
        } else if (etCourse.getText().length() > 50) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "课程名称不能超过50个字");
            etCourse.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same two rules as verifyCourse: the field must not be blank after trimming, and the raw text
     * may not exceed 50 characters.
     */
    private boolean verifyInstitution() {
        if (StringUtils.isEmpty(etInstitution.getText().toString().trim())) {//判断字符串是否为空
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入培训机构");
            etInstitution.requestFocus();
            return false;
        } else if (etInstitution.getText().length() > 50) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "培训机构不能超过50个字");
            etInstitution.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same two rules as verifyCourse, applied to the location field.
     */
    private boolean verifyLocation() {
        if (StringUtils.isEmpty(etLocation.getText().toString().trim())) {//判断字符串是否为空
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入培训地址");
            etLocation.requestFocus();
            return false;
        } else if (etLocation.getText().length() > 50) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "培训地址不能超过50个字");
            etLocation.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The current time is formatted and parsed back, which turns it into midnight of today, so all
     * three comparisons work in whole days. A start date of today fails because both sides are
     * equal. Start and end must therefore both be yesterday or earlier, and end must be strictly
     * later than start, so a one-day course with equal dates is rejected.
     */
    private boolean verifyTime() {
        if (StringUtils.isEmpty(tvStartTime.getText().toString().trim())) {//判断字符串是否为空
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择开始时间");
            tvStartTime.requestFocus();
            return false;
        } else if (StringUtils.isEmpty(tvEndTime.getText().toString().trim())) {//判断字符串是否为空
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择结束时间");
            tvEndTime.requestFocus();
            return false;
        } else if (TimeUtils.string2Millis(TimeUtils.getNowString(mFormat), mFormat) <= TimeUtils.string2Millis(tvStartTime.getText().toString(), mFormat)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "开始时间不能大于当前时间");
            tvStartTime.requestFocus();
            return false;
        } else if (TimeUtils.string2Millis(TimeUtils.getNowString(mFormat), mFormat) <= TimeUtils.string2Millis(tvEndTime.getText().toString(), mFormat)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "结束时间不能大于当前时间");
            tvEndTime.requestFocus();
            return false;
        } else if (TimeUtils.string2Millis(tvEndTime.getText().toString(), mFormat) <= TimeUtils.string2Millis(tvStartTime.getText().toString(), mFormat)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "结束时间不能早于开始时间");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both the visible label and contentValue must be non-blank. The label is only set from
     * contentValue, so the two normally agree.
     */
    private boolean verifyContent() {
        if (StringUtils.isEmpty(tvContent.getText().toString().trim()) || StringUtils.isEmpty(contentValue)) {//判断字符串是否为空
            ToastUtils.showCustom2(MyApp.getAppContext(), "培训内容不能为空");
            tvContent.requestFocus();
            return false;
        } else {
            return true;
        }
    }

}
