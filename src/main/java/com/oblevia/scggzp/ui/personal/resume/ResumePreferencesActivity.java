/*
 * Loads the user's stored resume preferences from the server, lets the user change eight fields,
 * and saves them back. onCreate calls initBusinessData, which fetches the stored values and fills
 * both the on-screen texts and the static code fields. It then calls initData, which copies six
 * shared option lists from CommonUtils. Six fields are picked from action sheets built from those
 * lists; position and location are picked in other screens and arrive through onActivityResult.
 * The title-bar right button validates all eight fields, sends their codes in an update request
 * and, on success, refreshes personal data, sets a result for the caller and finishes.
 */
package com.oblevia.scggzp.ui.personal.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.business.PersonalUtils;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.constants.PageConstants;
import com.oblevia.scggzp.models.ParamDetail;
import com.oblevia.scggzp.models.PreferencesDetailResponse;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.common.PositionActivity;
import com.oblevia.scggzp.ui.common.RegionActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;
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
 * 简历 - 求职意向编辑
 */
public class ResumePreferencesActivity extends BaseActivity_TitleBar {

    /**
     * Each of these two values is used twice: as the "source" extra sent to the picker screen, and
     * as the result code that onActivityResult expects back. Position is 1 and location is 2, so a
     * picker that returns any other code changes nothing here.
     */
    private static final int TARGET_POSITION = 1;
    private static final int TARGET_LOCATION = 2;
    /**
     * Preference store for personal data. It is read for the resume id, resume title and self
     * review, both when the class is initialised and again in onRightButtonClick.
     */
    private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);
    /**
     * Each list is a reference copied from the matching CommonUtils field in initData. These
     * fields are static, so every instance of this screen shares them. A null or empty list means
     * the options were not available when initData last ran, and the click handlers then refuse to
     * open that chooser.
     */
    private static ArrayList<ParamDetail> industryParamList, salaryTypeParamList, salaryParamList, positionTypeParamList, currentStatusParamList, dutyTimeParamList;
    /**
     * Each *Value field holds the code (the item's moduleNo) that is sent to the server, while the
     * TextView shows the readable name. positionTitle and locationTitle also keep the names,
     * because they are returned to the job-home caller and positionTitle becomes the resume title.
     * An empty value makes the matching verify method fail until the value is loaded or chosen.
     */
    private static String industryValue = "", salaryTypeValue = "", salaryValue = "", positionTypeValue = "", currentStatusValue = "", dutyTimeValue = "", positionValue = "", positionTitle = "", locationValue = "", locationTitle="";
    /**
     * These fields are static, so they live as long as the class is loaded and are shared by every
     * instance of this screen. resumeId, resumeTitle and selfReview are read from
     * SP_UTILS_PERSONAL only once, when the class is initialised. A later change to the stored
     * values reaches resumeId and selfReview only where they are read again, in
     * onRightButtonClick.
     */
    private static int preferencesId = 0, resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID,0);
    private static String resumeTitle = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_RESUME_TITLE,""), selfReview = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_RESUME_SELFREVIEW,"");
    /**
     * Taken from the "source" extra, 0 when absent. The save callback compares it with
     * PageConstants.JOB_HOME_RESULT_CODE to choose how to report the outcome, and passes it to
     * setResult as the result code.
     */
    private int mSource = 0;

    /**
     * The verify methods read these texts alongside the code fields. The choosers and
     * onActivityResult write to them, and so does the initial load.
     */
    @BindView(R.id.tv_resume_preferences_industry_value) TextView tvIndustry;
    @BindView(R.id.tv_resume_preferences_position_value) TextView tvPosition;
    @BindView(R.id.tv_resume_preferences_salaryType_value) TextView tvSalaryType;
    @BindView(R.id.tv_resume_preferences_salary_value) TextView tvSalary;
    @BindView(R.id.tv_resume_preferences_positionType_value) TextView tvPositionType;
    @BindView(R.id.tv_resume_preferences_currentStatus_value) TextView tvCurrentStatus;
    @BindView(R.id.tv_resume_preferences_dutyTime_value) TextView tvDutyTime;
    @BindView(R.id.tv_resume_preferences_location_value) TextView tvLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base title-bar class runs its own
        // onCreate with this content view already in place.
        setContentView(R.layout.resume_preferences_activity);
        super.onCreate(savedInstanceState);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleText("求职意向");

        // Read before any request is started, so the save callback can branch on it later.
        mSource = getIntent().getIntExtra("source", 0);

        // The load is started first; initData runs right after it and does not wait for the
        // response. If initBusinessData calls finish because the device is offline, initData still
        // runs, because finish does not leave onCreate.
        initBusinessData();
        initData();

        SoftKeyInputHidUtils.assistActivity(this);
    }

    //获取业务数据
    private void initBusinessData(){
        // When offline, a toast is shown and the screen closes without sending a request.
        // Otherwise the request asks for the "detail" method of "preferences" with an empty body,
        // and the callback fills the form.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            finish();
        }else{
            Map<String, Object> urlParamsMap = new HashMap<>();
            urlParamsMap.put("methods", "detail");
            urlParamsMap.put("dataType", "preferences");

            Map<String, Object> bodyParamsMap = new HashMap<>();

            HttpRequest httpRequest = new HttpRequest();
            httpRequest.genericsResponse(ApiUrl.Personal_Common, urlParamsMap, bodyParamsMap, new MyGenericsCallback<PreferencesDetailResponse>(new JsonGenericsSerializator(), this, true, getString(R.string.default_loading)) {
                // These flags carry the outcome from onResponse to myAfter. myAfter decides
                // whether to close the screen or redirect to login, so it relies on onResponse
                // having set them first for this request.
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());

                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                    // A transport failure closes the screen, so the form is never shown with blank
                    // values from a failed load.
                    finish();
                }

                @Override
                public void onResponse(PreferencesDetailResponse response, int id) {
                    if (response == null){
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                    }else{
                        // Only header code 200 counts as success. Any other code is kept in
                        // errorCode for myAfter, where 300 leads to login and every other code
                        // closes the screen.
                        if (response.getResponseHeaderEntity().getCode() == 200) {
                            // A 200 response whose userId is 0 or below fills nothing and leaves
                            // isSuccessFlag false with errorCode 0. myAfter then shows the
                            // loading-failure toast and closes the screen.
                            if (response.getResponseBody().getUserId() > 0) {
                                isSuccessFlag = true;

                                // Kept for the save request, which sends it as "id" together with
                                // resumeId.
                                preferencesId = response.getResponseBody().getId();

                                industryValue = response.getResponseBody().getIndustry();
                                tvIndustry.setText(response.getResponseBody().getIndustryName());

                                // Position and location keep their names as well as their codes.
                                // The job-home result extras and the resume title need the names
                                // even when the user never reopens those pickers.
                                positionValue = response.getResponseBody().getPosition();
                                positionTitle = response.getResponseBody().getPositionName();
                                tvPosition.setText(response.getResponseBody().getPositionName());

                                salaryTypeValue = response.getResponseBody().getSalaryType();
                                tvSalaryType.setText(response.getResponseBody().getSalaryTypeName());

                                salaryValue = response.getResponseBody().getSalary();
                                tvSalary.setText(response.getResponseBody().getSalaryName());

                                locationValue = response.getResponseBody().getLocation();
                                locationTitle = response.getResponseBody().getLocationName();
                                tvLocation.setText(response.getResponseBody().getLocationName());

                                positionTypeValue = response.getResponseBody().getPositionType();
                                tvPositionType.setText(response.getResponseBody().getPositionTypeName());

                                currentStatusValue = response.getResponseBody().getCurrentStatus();
                                tvCurrentStatus.setText(response.getResponseBody().getCurrentStatusName());

                                dutyTimeValue = response.getResponseBody().getDutyTime();
                                tvDutyTime.setText(response.getResponseBody().getDutyTimeName());
                            }
                        } else {
                            isSuccessFlag = false;

                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        }
                    }

                }

                @Override
                public void myBefore(Request request, int id) {
                }

                @Override
                public void myAfter(int id) {
                    // Connectivity is checked again after the request, so a connection lost during
                    // loading closes the screen with the no-network toast, whatever onResponse
                    // recorded.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        finish();
                    } else {
                        if (!isSuccessFlag) {
                            // An expired authorization (code 300) redirects to login and does not
                            // call finish here. Every other failure, including errorCode 0 from a
                            // null response or a non-positive userId, shows the failure toast and
                            // closes the screen.
                            if (errorCode == 300) {  //授权过期
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            } else {
                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_loading_failure));
                                finish();
                            }
                        }
                    }
                }
            }, this);
        }
    }

    /**
     * For each of the six option lists, a fetch is requested through
     * CommonUtils.getCommonParamList when the shared list is null or empty. The reference is then
     * copied into this class. Because only the reference present at this moment is copied, a list
     * object that CommonUtils assigns to its field later is picked up only when initData runs
     * again. The click handlers call initData again whenever they find a list empty.
     */
    private void initData() {
        if ((CommonUtils.industryParamList == null) || (CommonUtils.industryParamList.size() == 0)) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 3) ;
        }
        industryParamList = CommonUtils.industryParamList;

        if ((CommonUtils.salaryTypeParamList == null) || (CommonUtils.salaryTypeParamList.size() == 0)) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 5) ;
        }
        salaryTypeParamList = CommonUtils.salaryTypeParamList;

        if ((CommonUtils.salaryParamList == null) || (CommonUtils.salaryParamList.size() == 0)) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 6) ;
        }
        salaryParamList = CommonUtils.salaryParamList;

        if ((CommonUtils.positionTypeParamList == null) || (CommonUtils.positionTypeParamList.size() == 0)) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 4) ;
        }
        positionTypeParamList = CommonUtils.positionTypeParamList;

        if ((CommonUtils.currentStatusParamList == null) || (CommonUtils.currentStatusParamList.size() == 0)) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 8) ;
        }
        currentStatusParamList = CommonUtils.currentStatusParamList;

        if ((CommonUtils.dutyTimeParamList == null) || (CommonUtils.dutyTimeParamList.size() == 0)) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 7) ;
        }
        dutyTimeParamList = CommonUtils.dutyTimeParamList;

        //如果没有简历id
        if(resumeId <= 0){
            //重新获取（仅对简历id）
            PersonalUtils.getResumeDetail(this);
        }
    }

    @Override
    protected void onPause() {
        // These lifecycle overrides only delegate to the base class and add no behaviour of their
        // own.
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

    @OnClick({ R.id.rl_resume_preferences_industry, R.id.rl_resume_preferences_salaryType, R.id.rl_resume_preferences_salary})
    public void onViewClick1(View view) {
        switch (view.getId()) {
            case R.id.rl_resume_preferences_industry:  //期望行业
                if (!OtherUtils.isFastDoubleClick()) {
                    if ((industryParamList != null) && (industryParamList.size() != 0)){
                        chooseIndustry();
                    }else{
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        initData();
                    }
                } else {
                    KeyboardUtils.hideSoftInput(this, 2);
                }
                break;
            case R.id.rl_resume_preferences_salaryType:  //薪资类别
                if (!OtherUtils.isFastDoubleClick()) {
                    if ((salaryTypeParamList != null) && (salaryTypeParamList.size() != 0)){
                        chooseSalaryType();
                    }else{
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        initData();
                    }
                } else {
                    KeyboardUtils.hideSoftInput(this, 2);
                }
                break;
            case R.id.rl_resume_preferences_salary:  //期望薪资
                if (!OtherUtils.isFastDoubleClick()) {
                    if ((salaryParamList != null) && (salaryParamList.size() != 0)){
                        chooseSalary();
                    }else{
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        initData();
                    }
                } else {
                    KeyboardUtils.hideSoftInput(this, 2);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({ R.id.rl_resume_preferences_positionType, R.id.rl_resume_preferences_currentStatus, R.id.rl_resume_preferences_dutyTime})
    public void onViewClick2(View view) {
        switch (view.getId()) {
            case R.id.rl_resume_preferences_positionType:  //工作性质
                if (!OtherUtils.isFastDoubleClick()) {
                    if ((positionTypeParamList != null) && (positionTypeParamList.size() != 0)){
                        choosePositionType();
                    }else{
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        initData();
                    }
                } else {
                    KeyboardUtils.hideSoftInput(this, 2);
                }
                break;
            case R.id.rl_resume_preferences_currentStatus:  //当前状态
                if (!OtherUtils.isFastDoubleClick()) {
                    if ((currentStatusParamList != null) && (currentStatusParamList.size() != 0)){
                        chooseCurrentStatus();
                    }else{
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        initData();
                    }
                } else {
                    KeyboardUtils.hideSoftInput(this, 2);
                }
                break;
            case R.id.rl_resume_preferences_dutyTime:  //到岗时间
                if (!OtherUtils.isFastDoubleClick()) {
                    if ((dutyTimeParamList != null) && (dutyTimeParamList.size() != 0)){
                        chooseDutyTime();
                    }else{
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        initData();
                    }
                } else {
                    KeyboardUtils.hideSoftInput(this, 2);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({ R.id.rl_resume_preferences_position, R.id.rl_resume_preferences_location})
    public void onViewClick3(View view) {  //职位地点
        switch (view.getId()) {
            case R.id.rl_resume_preferences_position:
                goAction(TARGET_POSITION);
                KeyboardUtils.hideSoftInput(this, 2);
                break;
            case R.id.rl_resume_preferences_location:  //地点
                goAction(TARGET_LOCATION);
                KeyboardUtils.hideSoftInput(this, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRightButtonClick() {
        if (!OtherUtils.isFastDoubleClick()) {
            resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID,0);
            selfReview = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_RESUME_SELFREVIEW,"");
            // Saving goes ahead only when all eight fields pass verifyBeforeCommit and resumeId is
            // positive. If resumeId fails, nothing is sent and no message is shown. The title
            // update after saving runs only when selfReview is non-empty, because
            // updateResumeBasicInfo sends it back unchanged with the new title.
            if(verifyBeforeCommit() && (resumeId > 0)){
                //请求网络
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
                } else {
                    Map<String, Object> urlParamsMap = new HashMap<>();
                    urlParamsMap.put("methods", "update");
                    urlParamsMap.put("dataType", "preferences");

                    Map<String, Object> bodyParamsMap = new HashMap<>();
                    // Codes, not names, are sent for every field, and "remark" is always empty.
                    // The id is the preferencesId from the initial load, and resumeId is the value
                    // just read from SP_UTILS_PERSONAL.
                    bodyParamsMap.put("id", preferencesId);
                    bodyParamsMap.put("resumeId", resumeId);
                    bodyParamsMap.put("industry", industryValue);
                    bodyParamsMap.put("position", positionValue);
                    bodyParamsMap.put("salaryType", salaryTypeValue);
                    bodyParamsMap.put("salary", salaryValue);
                    bodyParamsMap.put("location", locationValue);
                    bodyParamsMap.put("positionType", positionTypeValue);
                    bodyParamsMap.put("currentStatus", currentStatusValue);
                    bodyParamsMap.put("dutyTime", dutyTimeValue);
                    bodyParamsMap.put("remark", "");

                    HttpRequest httpRequest = new HttpRequest();
                    // The same onResponse-then-myAfter hand-over as the load request. Here, a
                    // failure never closes the screen, so the user can correct the form and try
                    // again.
                    httpRequest.genericsResponse(ApiUrl.Personal_Common, urlParamsMap, bodyParamsMap, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this,true,getString(R.string.default_saving)) {
                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError:" + e.getMessage());

                            // A transport failure only shows a toast. The form and the chosen
                            // values stay in place.
                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(ResponseEntity response, int id) {
                            if (response == null){
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                            }else{
                                if (response.getResponseHeaderEntity().getCode() == 200) {
                                    isSuccessFlag = true;
                                } else {
                                    isSuccessFlag = false;

                                    errorCode = response.getResponseHeaderEntity().getCode();
                                    errorMsg = response.getResponseHeaderEntity().getMessage();
                                }
                            }
                        }

                        @Override
                        public void myBefore(Request request, int id) {
                        }

                        @Override
                        public void myAfter(int id) {
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            } else {
                                if (!isSuccessFlag) {
                                    // Code 300 sends the user to login. Any other failure shows a
                                    // toast only when the screen was not opened from job home; the
                                    // job-home caller gets no failure message.
                                    if (errorCode == 300) {  //授权过期
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                    } else {
                                        if(mSource != PageConstants.JOB_HOME_RESULT_CODE){
                                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_failure));
                                        }
                                    }
                                } else {
                                    // After a successful save, the completion rate and the full
                                    // personal detail are refreshed first. The resume title is
                                    // then updated when a selfReview is stored, and the screen
                                    // finishes without waiting for that title request.
                                    PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
                                    // Personal detail is refreshed with the activity as context,
                                    // while the completion-rate refresh above uses the application
                                    // context.
                                    PersonalUtils.getPersonAllDetail(ResumePreferencesActivity.this);  //重新获取

                                    if (!StringUtils.isEmpty(selfReview)) {
                                        updateResumeBasicInfo();  //同步更新简历标题（求职意向）
                                    }

                                    // When opened from job home, the caller receives a change flag
                                    // plus the chosen codes and names, under the result code
                                    // mSource. Other callers get a success toast and
                                    // setResult(mSource) with no data.
                                    if(mSource == PageConstants.JOB_HOME_RESULT_CODE){
                                        Intent intent = new Intent();
                                        intent.putExtra("preferencesChange", 1);  //修改标识
                                        intent.putExtra("position", positionValue);
                                        intent.putExtra("positionName", positionTitle);
                                        intent.putExtra("salary", salaryValue);
                                        intent.putExtra("locationName", locationTitle);
                                        intent.putExtra("positionType", positionTypeValue);
                                        intent.putExtra("location", locationValue);

                                        setResult(mSource, intent);
                                    }else{
                                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_success));
                                        setResult(mSource);
                                    }

                                    finish();
                                }
                            }
                        }
                    }, this);
                }
            }
        }
    }


    /**
     * 设置前校验
     *
     * @return
     */
    private boolean verifyBeforeCommit() {
        // The keyboard is hidden before any check, so the toast from a failing field is not
        // covered by it.
        KeyboardUtils.hideSoftInput(this, 2);
        // The checks short-circuit from left to right, so only the first incomplete field shows
        // its toast and takes focus. For example, with industry set but position empty,
        // verifyPosition fails and the later six checks are skipped.
        return (verifyIndustry() && verifyPosition() && verifySalaryType() && verifySalary() && verifyLocation() && verifyPositionType() && verifyCurrentStatus() && verifyDutyTime());
    }

    /**
     * 期望行业校验
     *
     * @return
     */
    private boolean verifyIndustry() {
        // Both parts must be present. Text that is only spaces trims to empty and fails, and a
        // shown name without a stored code also fails, so the text and the code cannot drift apart
        // unnoticed.
        if(StringUtils.isEmpty(tvIndustry.getText().toString().trim()) || StringUtils.isEmpty(industryValue)){
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择期望行业");
            tvIndustry.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    /**
     * 期望职业校验
     *
     * @return
     */
    private boolean verifyPosition() {
        // Position is filled only by the initial load or by onActivityResult, so failing here
        // means neither has supplied both a name and a code.
        if(StringUtils.isEmpty(tvPosition.getText().toString().trim()) || StringUtils.isEmpty(positionValue)){
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择期望职业");
            tvPosition.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    /**
     * 薪资类别校验
     *
     * @return
     */
    private boolean verifySalaryType() {
        // Same two-part rule as verifyIndustry, applied to the salary type text and
        // salaryTypeValue.
        if(StringUtils.isEmpty(tvSalaryType.getText().toString().trim()) || StringUtils.isEmpty(salaryTypeValue)){
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择薪资类别");
            tvSalaryType.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    /**
     * 期望薪资校验
     *
     * @return
     */
    private boolean verifySalary() {
        // Salary needs both the shown name and its code, as the other fields do.
        if(StringUtils.isEmpty(tvSalary.getText().toString().trim()) || StringUtils.isEmpty(salaryValue)){
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择期望薪资");
            tvSalary.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    /**
     * 期望地点校验
     *
     * @return
     */
    private boolean verifyLocation() {
        // locationValue holds only the district code from the region picker, while the text holds
        // the combined province, city and district names.
        if(StringUtils.isEmpty(tvLocation.getText().toString().trim()) || StringUtils.isEmpty(locationValue)){
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择期望地点");
            tvLocation.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    /**
     * 工作性质校验
     *
     * @return
     */
    private boolean verifyPositionType() {
        // Same two-part rule, applied to the work type text and positionTypeValue.
        if(StringUtils.isEmpty(tvPositionType.getText().toString().trim()) || StringUtils.isEmpty(positionTypeValue)){
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择工作性质");
            tvPositionType.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    /**
     * 当前状态校验
     *
     * @return
     */
    private boolean verifyCurrentStatus() {
        // Same two-part rule, applied to the current status text and currentStatusValue.
        if(StringUtils.isEmpty(tvCurrentStatus.getText().toString().trim()) || StringUtils.isEmpty(currentStatusValue)){
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择当前状态");
            tvCurrentStatus.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    /**
     * 到岗时间校验
     *
     * @return
     */
    private boolean verifyDutyTime() {
        // Last in the chain, so it runs only when all seven earlier fields have passed.
        if(StringUtils.isEmpty(tvDutyTime.getText().toString().trim()) || StringUtils.isEmpty(dutyTimeValue)){
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择到岗时间");
            tvDutyTime.requestFocus();
            return false;
        }else{
            return true;
        }
    }


    /**
     * 选择期望行业
     *
     */
    private void chooseIndustry() {
        // Two parallel arrays are built from the option list, names for display and moduleNo codes
        // for saving, with both using the same index. For example, with three options, tapping the
        // sheet row at position 1 sets the text to the second name and industryValue to the second
        // code.
        if(industryParamList != null && industryParamList.size() > 0) {
            final String[] stringItems = new String[ industryParamList.size()];
            final String[] valuesItems = new String[ industryParamList.size()];

            for (int i = 0; i < industryParamList.size(); i++) {
                stringItems[i] = industryParamList.get(i).getName();
                valuesItems[i] = industryParamList.get(i).getModuleNo();
            }

            final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
            // This is the only sheet here sized with heightScale(0.5f); the other choosers use the
            // dialog's default height.
            dialog.isTitleShow(false).heightScale(0.5f).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tvIndustry.setText(stringItems[position]);

                    // Only the code is stored in a field. The name lives in the TextView, which is
                    // what verifyIndustry reads back.
                    industryValue = valuesItems[position];

                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 选择薪资类别
     *
     */
    private void chooseSalaryType() {
        // Same index pairing as chooseIndustry, over the salary type options. The outer check
        // repeats the guard from onViewClick1, so a call with an empty list shows nothing.
        if(salaryTypeParamList != null && salaryTypeParamList.size() > 0) {
            final String[] stringItems = new String[ salaryTypeParamList.size()];
            final String[] valuesItems = new String[ salaryTypeParamList.size()];

            for (int i = 0; i < salaryTypeParamList.size(); i++) {
                stringItems[i] = salaryTypeParamList.get(i).getName();
                valuesItems[i] = salaryTypeParamList.get(i).getModuleNo();
            }

            final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tvSalaryType.setText(stringItems[position]);

                    // The tapped row index selects both the shown name and the code, so the two
                    // arrays must keep the list's order.
                    salaryTypeValue = valuesItems[position];

                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 选择期望薪资
     *
     */
    private void chooseSalary() {
        // Builds the salary sheet from salaryParamList in the same way. The salary choice is saved
        // on its own field and is not checked against the chosen salary type.
        if(salaryParamList != null && salaryParamList.size() > 0) {
            final String[] stringItems = new String[ salaryParamList.size()];
            final String[] valuesItems = new String[ salaryParamList.size()];

            for (int i = 0; i < salaryParamList.size(); i++) {
                stringItems[i] = salaryParamList.get(i).getName();
                valuesItems[i] = salaryParamList.get(i).getModuleNo();
            }

            final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tvSalary.setText(stringItems[position]);

                    salaryValue = valuesItems[position];

                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 选择工作性质
     *
     */
    private void choosePositionType() {
        // Work type sheet, built with the same name and code pairing as the other choosers.
        if(positionTypeParamList != null && positionTypeParamList.size() > 0) {
            final String[] stringItems = new String[ positionTypeParamList.size()];
            final String[] valuesItems = new String[ positionTypeParamList.size()];

            for (int i = 0; i < positionTypeParamList.size(); i++) {
                stringItems[i] = positionTypeParamList.get(i).getName();
                valuesItems[i] = positionTypeParamList.get(i).getModuleNo();
            }

            final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tvPositionType.setText(stringItems[position]);

                    // This code is also returned to the job-home caller as "positionType" after a
                    // successful save.
                    positionTypeValue = valuesItems[position];

                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 选择当前状态
     *
     */
    private void chooseCurrentStatus() {
        // Current status sheet. The dialog is dismissed inside the item listener, so each tap both
        // stores the choice and closes the sheet.
        if(currentStatusParamList != null && currentStatusParamList.size() > 0) {
            final String[] stringItems = new String[ currentStatusParamList.size()];
            final String[] valuesItems = new String[ currentStatusParamList.size()];

            for (int i = 0; i < currentStatusParamList.size(); i++) {
                stringItems[i] = currentStatusParamList.get(i).getName();
                valuesItems[i] = currentStatusParamList.get(i).getModuleNo();
            }

            final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tvCurrentStatus.setText(stringItems[position]);

                    currentStatusValue = valuesItems[position];

                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 选择到岗时间
     *
     */
    private void chooseDutyTime() {
        // Duty time sheet, built and handled like the other choosers over dutyTimeParamList.
        if(dutyTimeParamList != null && dutyTimeParamList.size() > 0) {
            final String[] stringItems = new String[ dutyTimeParamList.size()];
            final String[] valuesItems = new String[ dutyTimeParamList.size()];

            for (int i = 0; i < dutyTimeParamList.size(); i++) {
                stringItems[i] = dutyTimeParamList.get(i).getName();
                valuesItems[i] = dutyTimeParamList.get(i).getModuleNo();
            }

            final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tvDutyTime.setText(stringItems[position]);

                    dutyTimeValue = valuesItems[position];

                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Both pickers are started with the same request code. onActivityResult tells their answers
     * apart only by the result code, which must equal TARGET_POSITION or TARGET_LOCATION.
     */
    private void goAction(int target) {
        if (target == TARGET_POSITION) {  //期望职业
            Intent intent = new Intent(this, PositionActivity.class);
            intent.putExtra("source", TARGET_POSITION);
            ActivityUtils.startActivityForResult(this, intent, PageConstants.RESUME_PREFERENCES_REQUEST_CODE_2);
        } else if (target == TARGET_LOCATION) {  //期望地点
            Intent intent = new Intent(this, RegionActivity.class);
            intent.putExtra("source", TARGET_LOCATION);
            ActivityUtils.startActivityForResult(this, intent, PageConstants.RESUME_PREFERENCES_REQUEST_CODE_2);
        }
    }

    /**
     * 选择期望职业或期望地点后，返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request or result code are ignored. For example, a picker left
        // with the back button returns RESULT_CANCELED, which is 0, matches neither branch and
        // keeps the previous choice. A null Intent is also ignored.
        super.onActivityResult(requestCode, resultCode, data);
        //期望职业
        if ((requestCode == PageConstants.RESUME_PREFERENCES_REQUEST_CODE_2) && (resultCode == TARGET_POSITION)) {
            if (data != null) {
                // The position picker's third-level title and module number become the name and
                // code. positionTitle later becomes the resume title.
                positionTitle = data.getStringExtra("thirdTitle");
                positionValue = data.getStringExtra("thirdModuleNo");
                tvPosition.setText(positionTitle);
            }
        }else if((requestCode == PageConstants.RESUME_PREFERENCES_REQUEST_CODE_2) && (resultCode == TARGET_LOCATION)){
            if (data != null) {
                String provinceTitle = data.getStringExtra("provinceTitle");
                String cityTitle = data.getStringExtra("cityTitle");
                String districtTitle = data.getStringExtra("districtTitle");

                // Only the district's code is saved as the location. The title joins province,
                // city and district names with no separator, so names "A", "B" and "C" give "ABC".
                locationValue = data.getStringExtra("districtModuleNo");
                locationTitle = provinceTitle+cityTitle+districtTitle;
                tvLocation.setText(locationTitle);
            }
        }
    }

    /**
     * Sends "update" for "resume" with the current resumeId, positionTitle as the title, the
     * stored selfReview unchanged and an empty attachment. It is called only from the save
     * callback, after a successful preferences update.
     */
    private void updateResumeBasicInfo(){
        //请求网络
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
        } else {
            Map<String, Object> urlParamsMap = new HashMap<>();
            urlParamsMap.put("methods", "update");
            urlParamsMap.put("dataType", "resume");

            Map<String, Object> bodyParamsMap = new HashMap<>();
            bodyParamsMap.put("resumeId", resumeId);
            bodyParamsMap.put("title", positionTitle);
            bodyParamsMap.put("selfReview", selfReview);
            bodyParamsMap.put("attachment", "");

            HttpRequest httpRequest = new HttpRequest();
            // This callback is built with false and an empty string where the other two requests
            // pass true and a message text.
            httpRequest.genericsResponse(ApiUrl.Personal_Common, urlParamsMap, bodyParamsMap, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this,false,"") {
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());

                    // Failures here only show a toast and are not reported to the save flow, which
                    // has already set its result and finished by the time this callback runs.
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(ResponseEntity response, int id) {
                    if (response == null){
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                    }else{
                        if (response.getResponseHeaderEntity().getCode() == 200) {
                            isSuccessFlag = true;
                        } else {
                            isSuccessFlag = false;

                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        }
                    }
                }

                @Override
                public void myBefore(Request request, int id) {
                }

                @Override
                public void myAfter(int id) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    } else {
                        // Only an expired authorization (code 300) gets a reaction. Any other
                        // failed title update passes silently, and the saved preferences stay as
                        // they are.
                        if (!isSuccessFlag) {
                            if (errorCode == 300) {  //授权过期
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            }
                        }
                    }
                }
            }, this);
        }
    }
}
