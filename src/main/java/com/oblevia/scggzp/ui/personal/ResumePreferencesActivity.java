/*
 * Collects the resume's job preferences and sends them as one "add"/"preferences" request before
 * opening the education page. The eight preferences are industry, position, salary type, salary,
 * location, position type, current status and duty time. Six come from action sheets filled from
 * lists cached in CommonUtils. Position and location come back from PositionActivity and
 * RegionActivity through onActivityResult. Each pick puts the display name in a TextView and the
 * item's code in a static field, and only the codes are sent. The title bar's right button checks
 * all eight fields, re-reads resumeId and selfReview from shared preferences, posts the request
 * and, on success, may start a second resume update before navigating.
 */
package com.oblevia.scggzp.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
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
 * 简历求职意向
 */
public class ResumePreferencesActivity extends BaseActivity_TitleBar {

    /**
     * These TextViews only show the chosen names. Each verify method needs both the text here and
     * the matching static code to be non-empty, so setting one without the other fails validation.
     */
    @BindView(R.id.tv_resume_preferences_industry_value)
    TextView tvIndustry;
    @BindView(R.id.tv_resume_preferences_salaryType_value)
    TextView tvSalaryType;
    @BindView(R.id.tv_resume_preferences_salary_value)
    TextView tvSalary;
    @BindView(R.id.tv_resume_preferences_positionType_value)
    TextView tvPositionType;
    @BindView(R.id.tv_resume_preferences_currentStatus_value)
    TextView tvCurrentStatus;
    @BindView(R.id.tv_resume_preferences_dutyTime_value)
    TextView tvDutyTime;
    @BindView(R.id.tv_resume_preferences_position_value)
    TextView tvPosition;
    @BindView(R.id.tv_resume_preferences_location_value)
    TextView tvLocation;

    /**
     * These point to the same list objects CommonUtils held when initData last ran; they are not
     * copies. Being static, they outlive any one instance of the activity. A null or empty list
     * makes its row show the base-data toast and retry initData instead of opening a picker.
     */
    private static ArrayList<ParamDetail> industryParamList;
    private static ArrayList<ParamDetail> salaryTypeParamList;
    private static ArrayList<ParamDetail> salaryParamList;
    private static ArrayList<ParamDetail> positionTypeParamList;
    private static ArrayList<ParamDetail> currentStatusParamList;
    private static ArrayList<ParamDetail> dutyTimeParamList;

    /**
     * Created once at class load and shared by every instance. The static resumeId, resumeTitle
     * and selfReview initializers below read from it.
     */
    private final static SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);
    /**
     * Selected codes are the moduleNo of a picked ParamDetail, or a module number returned by the
     * position or region page, and the submit request sends them. Being static, they keep their
     * values when the activity is closed and opened again in the same process, while the TextViews
     * start from the layout. A leftover code alone therefore does not pass verification.
     */
    private static String industryValue = "";
    private static String salaryTypeValue = "";
    private static String salaryValue = "";
    private static String positionTypeValue = "";
    private static String currentStatusValue = "";
    private static String dutyTimeValue = "";
    private static String positionValue = "";
    /**
     * positionTitle is also sent as the resume title by updateResumeBasicInfo; locationTitle is
     * only displayed.
     */
    private static String positionTitle = "";
    private static String locationValue = "";
    private static String locationTitle = "";

    /**
     * resumeId, resumeTitle and selfReview are read from the personal SP file once, when the class
     * is first loaded, not on each onCreate. onRightButtonClick re-reads resumeId and selfReview
     * before submitting.
     */
    private static int resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);
    private static String resumeTitle = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_RESUME_TITLE, "");
    private static String selfReview = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_RESUME_SELFREVIEW, "");

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show the toast, since the current time is far above 2000.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the superclass's onCreate runs with this
        // content view in place, and the bound TextViews refer to views in this layout. Keep this
        // order when changing either call.
        setContentView(R.layout.resume_preferences_activity);
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the window gains focus, because every row here opens
        // a picker.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleText("求职意向");
        hideLeftBtn();
        initData();
        SoftKeyInputHidUtils.assistActivity(this);
    }

    // 初始化相关信息
    private void initData(){
        // Each of the six lists is requested from CommonUtils only when its cached value is null
        // or empty. The reference is taken right after the call, so the pickers use whatever
        // CommonUtils holds at that moment. For that reason the click handlers check the list
        // again and call initData when it is still empty.
        if(CommonUtils.industryParamList == null || CommonUtils.industryParamList.size() == 0)
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 3);
        industryParamList = CommonUtils.industryParamList;

        if(CommonUtils.salaryTypeParamList == null || CommonUtils.salaryTypeParamList.size() == 0)
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 5);
        salaryTypeParamList = CommonUtils.salaryTypeParamList;

        if(CommonUtils.salaryParamList == null || CommonUtils.salaryParamList.size() == 0)
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 6);
        salaryParamList = CommonUtils.salaryParamList;

        if(CommonUtils.positionTypeParamList == null || CommonUtils.positionTypeParamList.size() == 0)
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 4);
        positionTypeParamList = CommonUtils.positionTypeParamList;

        if(CommonUtils.currentStatusParamList == null || CommonUtils.currentStatusParamList.size() == 0)
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 8);
        currentStatusParamList = CommonUtils.currentStatusParamList;

        if(CommonUtils.dutyTimeParamList == null || CommonUtils.dutyTimeParamList.size() == 0)
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 7);
        dutyTimeParamList = CommonUtils.dutyTimeParamList;

        // 获取简历相关信息(tips:如果SP里没有ResumeId就去请求一遍)
        if(resumeId <= 0){
            // Runs only while resumeId is 0 or less. Nothing in this class assigns resumeId from
            // this call; onRightButtonClick re-reads it from the personal SP file before
            // submitting.
            PersonalUtils.getResumeDetail(ResumePreferencesActivity.this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms to close the page. Example: with exitTime 0, a
        // press at t=50000 gives 50000 > 2000, so the toast shows and exitTime becomes 50000. A
        // press at 51500 gives 1500, not above 2000, so finish runs; a press at 53000 would
        // instead show the toast again.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                if(System.currentTimeMillis()-exitTime > 2000){
                    ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                    ToastUtils.showShort(R.string.guide_exit_app);
                    exitTime = System.currentTimeMillis();
                }else{
                    try{
                        // finish closes only this activity. Any exception is logged and swallowed,
                        // and the key event is still consumed by the return true below.
                        finish();
                    }catch (Exception e){
                        Logger.e("App Exit Exception:" + e.toString());
                        e.printStackTrace();
                    }
                }
                // Returning true in both branches stops the default back handling, so a single
                // press never closes the page.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        // These lifecycle overrides only forward to the superclass and keep no state of their own.
        // The static selections survive independently of them.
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
     * 绑定按钮点击事件
     * @param view 目标视图
     */
    @OnClick({R.id.rl_resume_preferences_industry, R.id.rl_resume_preferences_salaryType, R.id.rl_resume_preferences_salary})
    public void onViewClick1(View view){
        // Each row follows the same steps. A click inside the fast-double-click window only hides
        // the keyboard. Otherwise a null or empty list shows the base-data toast and re-runs
        // initData, and a filled list opens the action sheet. A later click after initData has
        // filled the list opens the picker.
        switch (view.getId()){
            case R.id.rl_resume_preferences_industry:
                if(!OtherUtils.isFastDoubleClick()){
                    // The list is checked here before the call; chooseIndustry checks it again, so
                    // either check alone is enough to avoid building an empty sheet.
                    if(industryParamList != null && industryParamList.size() != 0)
                        chooseIndustry();
                    else{
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        initData();
                    }
                }else{
                    KeyboardUtils.hideSoftInput(ResumePreferencesActivity.this, 2);
                }
                break;
            case R.id.rl_resume_preferences_salaryType:
                if(!OtherUtils.isFastDoubleClick()) {
                    if(salaryTypeParamList != null && salaryTypeParamList.size() != 0)
                        chooseSalaryType();
                    else{
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        initData();
                    }
                }else{
                    KeyboardUtils.hideSoftInput(ResumePreferencesActivity.this, 2);
                }
                break;
            case R.id.rl_resume_preferences_salary:
                if(!OtherUtils.isFastDoubleClick()) {
                    if(salaryParamList != null && salaryParamList.size() != 0)
                        chooseSalary();
                    else{
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        initData();
                    }
                }else{
                    KeyboardUtils.hideSoftInput(ResumePreferencesActivity.this, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定按钮点击事件
     * @param view 目标视图
     */
    @OnClick({R.id.rl_resume_preferences_positionType, R.id.rl_resume_preferences_currentStatus, R.id.rl_resume_preferences_dutyTime})
    public void onViewClick2(View view){
        // Same rule as onViewClick1, applied to position type, current status and duty time.
        switch (view.getId()){
            case R.id.rl_resume_preferences_positionType:
                if(!OtherUtils.isFastDoubleClick()) {
                    if(positionTypeParamList != null && positionTypeParamList.size() != 0)
                        choosePositionType();
                    else{
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        initData();
                    }
                }else{
                    KeyboardUtils.hideSoftInput(ResumePreferencesActivity.this, 2);
                }
                break;
            case R.id.rl_resume_preferences_currentStatus:
                if(!OtherUtils.isFastDoubleClick()) {
                    if(currentStatusParamList != null && currentStatusParamList.size() != 0)
                        chooseCurrentStatus();
                    else{
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        initData();
                    }
                }else{
                    KeyboardUtils.hideSoftInput(ResumePreferencesActivity.this, 2);
                }
                break;
            case R.id.rl_resume_preferences_dutyTime:
                if(!OtherUtils.isFastDoubleClick()) {
                    if(dutyTimeParamList != null && dutyTimeParamList.size() != 0)
                        chooseDutyTime();
                    else{
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        initData();
                    }
                }else{
                    KeyboardUtils.hideSoftInput(ResumePreferencesActivity.this, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定按钮点击事件
     * @param view 目标视图
     */
    @OnClick({R.id.rl_resume_preferences_position, R.id.rl_resume_preferences_location})
    public void onViewClick3(View view){
        // The position and location rows have no fast-double-click guard, so quick repeated taps
        // can start the picker page more than once.
        switch (view.getId()){
            case R.id.rl_resume_preferences_position:
                goAction(TARGET_POSITION);
                KeyboardUtils.hideSoftInput(ResumePreferencesActivity.this, 2);
                break;
            case R.id.rl_resume_preferences_location:
                goAction(TARGET_LOCATION);
                KeyboardUtils.hideSoftInput(ResumePreferencesActivity.this, 2);
                break;
            default:
                break;
        }
    }

    /**
     * 标题栏右键按钮(下一步)按钮点击事件回调
     */
    @Override
    protected void onRightButtonClick() {
        // Repeated taps within the fast-double-click window are dropped, so only one request is
        // sent per burst of taps.
        if(!OtherUtils.isFastDoubleClick()){
            // 重新获取一遍ResumeId
            resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);
            selfReview = SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_RESUME_SELFREVIEW, "");
            // Submission needs every field verified and a positive resumeId. When only the last
            // fails, nothing is sent and no message is shown.
            if(verifyBeforeCommit() && resumeId > 0){
                // Offline, only the network toast shows and nothing is sent; all selections stay
                // as they are for a retry.
                if(!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
                }else {
                    // 添加求职意向
                    // Request url
                    String url = ApiUrl.Personal_Common;
                    // Request header
                    Map<String, Object> header = new HashMap<>();
                    // The shared Personal_Common URL is given its operation by the header's
                    // methods and dataType pair. updateResumeBasicInfo uses the same URL with
                    // "update" and "resume".
                    header.put("methods", "add");
                    header.put("dataType", "preferences");
                    // Request params
                    Map<String, Object> params = new HashMap<>();
                    // Every value sent is a code, not a display name. The six action-sheet fields
                    // send a moduleNo, position sends thirdModuleNo and location sends
                    // districtModuleNo from the picker pages. remark is always sent empty.
                    params.put("resumeId", resumeId);
                    params.put("industry", industryValue);
                    params.put("position", positionValue);
                    params.put("salaryType", salaryTypeValue);
                    params.put("salary", salaryValue);
                    params.put("location", locationValue);
                    params.put("positionType", positionTypeValue);
                    params.put("currentStatus", currentStatusValue);
                    params.put("dutyTime", dutyTimeValue);
                    params.put("remark", "");
                    HttpRequest httpRequest = new HttpRequest();
                    // Each callback object carries its own flags, so one request's outcome is
                    // never mixed with another's.
                    httpRequest.genericsResponse(url, header, params, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), ResumePreferencesActivity.this, true, getString(R.string.default_saving)) {

                        // onResponse records the outcome in these flags and myAfter reads them.
                        // errorCode stays 0 on success, on a null response and when onError runs,
                        // so in those cases myAfter adds no server message.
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
                            if(response == null){
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                            }else {
                                // Only code 200 in the response header counts as success. Any
                                // other code is kept, with its message, for myAfter to report.
                                if(response.getResponseHeaderEntity().getCode() == 200){
                                    isSuccessFlag = true;
                                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_success));
                                }else {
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
                            // Connectivity is checked again here. When offline, only the network
                            // toast shows and error-code handling is skipped, though redirectPage
                            // still runs with the recorded flag.
                            if(!NetworkUtils.isConnected()){
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            }else {
                                if(!isSuccessFlag){
                                    // Code 300 in the response header is treated as an expired
                                    // login. Other failure codes show the server message.
                                    if(errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                    }else if(errorCode != 0) {
                                        // Example: code 500 with an empty message shows the
                                        // generic unknown-error text, while code 500 with message
                                        // "X" shows "X".
                                        ToastUtils.showCustom2(MyApp.getAppContext(), StringUtils.isEmpty(errorMsg) ? MyApp.getAppContext().getString(R.string.http_error_unknow) : errorMsg);
                                    }
                                }
                            }
                            // Runs in every branch, but redirectPage does nothing when
                            // isSuccessFlag is false, so the user stays on this page to try again.
                            redirectPage(isSuccessFlag);
                        }
                    }, ResumePreferencesActivity.this);
                }
            }
        }
    }

    /**
     * 跳转页面
     * @param isSuccess 是否成功
     */
    private void redirectPage(boolean isSuccess){
        if(isSuccess) {
            // The resume update is only started here, and the activity then opens the education
            // page and finishes without waiting for it. That request's result does not affect the
            // navigation. It runs only when a selfReview is stored, which it sends back unchanged.
            if (!StringUtils.isEmpty(selfReview)) {
                updateResumeBasicInfo();
            }
            // 跳转页面
            ActivityUtils.startActivity(new Intent(ResumePreferencesActivity.this, ResumeEducationActivity.class));
            // finish removes this page from the back stack, so pressing back on the education page
            // does not return here.
            finish();
        }
    }

    /**
     * 提交前验证信息
     */
    private boolean verifyBeforeCommit(){
        boolean isVerified = false;

        // The keyboard is hidden before any validation toast appears.
        KeyboardUtils.hideSoftInput(ResumePreferencesActivity.this, 2);
        // The checks short-circuit in this order: industry, position, salary type, salary,
        // location, position type, current status, duty time. The first failure shows its toast
        // and focuses its view, and the remaining checks do not run, so each tap shows at most one
        // message.
        if(verifyIndustry() && verifyPosition() && verifySalaryType() && verifySalary() &&  verifyLocation() && verifyPositionType() && verifyCurrentStatus() && verifyDutyTime()){
            isVerified = true;
        }

        return isVerified;
    }

    /**
     * 验证期望行业
     */
    private boolean verifyIndustry(){
        boolean isVerified = false;

        // Both the trimmed visible text and the stored code must be non-empty, so text made only
        // of spaces fails. Each verify method below applies the same rule to its own pair.
        if(!StringUtils.isEmpty(tvIndustry.getText().toString().trim()) && !StringUtils.isEmpty(industryValue)){
            isVerified = true;
        }else {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择期望行业");
            tvIndustry.requestFocus();
        }

        return isVerified;
    }

    /**
     * 验证期望职业(三级)
     */
    private boolean verifyPosition(){
        boolean isVerified = false;

        // The position code is set only by onActivityResult from the position page, together with
        // the text.
        if(!StringUtils.isEmpty(tvPosition.getText().toString().trim()) && !StringUtils.isEmpty(positionValue)){
            isVerified = true;
        }else {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择期望职业");
            tvPosition.requestFocus();
        }

        return isVerified;
    }

    /**
     * 验证薪资类别
     */
    private boolean verifySalaryType(){
        boolean isVerified = false;

        if(!StringUtils.isEmpty(tvSalaryType.getText().toString().trim()) && !StringUtils.isEmpty(salaryTypeValue)){
            isVerified = true;
        }else {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择薪资类别");
            tvSalaryType.requestFocus();
        }

        return isVerified;
    }

    /**
     * 验证期望薪资
     */
    private boolean verifySalary(){
        boolean isVerified = false;

        if(!StringUtils.isEmpty(tvSalary.getText().toString().trim()) && !StringUtils.isEmpty(salaryValue)){
            isVerified = true;
        }else {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择期望薪资");
            tvSalary.requestFocus();
        }

        return isVerified;
    }

    /**
     * 验证期望地点
     */
    private boolean verifyLocation(){
        boolean isVerified = false;

        // The location code is the district module number, and the text is the joined province,
        // city and district titles.
        if(!StringUtils.isEmpty(tvLocation.getText().toString().trim()) && !StringUtils.isEmpty(locationValue)){
            isVerified = true;
        }else {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择期望地点");
            tvLocation.requestFocus();
        }

        return isVerified;
    }

    /**
     * 验证工作性质
     */
    private boolean verifyPositionType(){
        boolean isVerified = false;

        if(!StringUtils.isEmpty(tvPositionType.getText().toString().trim()) && !StringUtils.isEmpty(positionTypeValue)){
            isVerified = true;
        }else {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择工作性质");
            tvPositionType.requestFocus();
        }

        return isVerified;
    }

    /**
     * 验证当前状态
     */
    private boolean verifyCurrentStatus(){
        boolean isVerified = false;

        if(!StringUtils.isEmpty(tvCurrentStatus.getText().toString().trim()) && !StringUtils.isEmpty(currentStatusValue)){
            isVerified = true;
        }else {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择当前状态");
            tvCurrentStatus.requestFocus();
        }

        return isVerified;
    }

    /**
     * 验证到岗时间
     */
    private boolean verifyDutyTime(){
        boolean isVerified = false;

        if(!StringUtils.isEmpty(tvDutyTime.getText().toString().trim()) && !StringUtils.isEmpty(dutyTimeValue)){
            isVerified = true;
        }else {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择到岗时间");
            tvDutyTime.requestFocus();
        }

        return isVerified;
    }

    // Action Sheet 选择器 (期望行业)
    private void chooseIndustry(){
        // Two parallel arrays are built from the list when the sheet opens. Index i holds the name
        // shown and the moduleNo stored, so the position passed to the click callback indexes
        // both. Changes to the list after this point do not affect an open sheet.
        if(industryParamList != null && industryParamList.size() > 0){
            final String[] stringItems = new String[industryParamList.size()];
            final String[] valuesItems = new String[industryParamList.size()];
            for(int i=0; i<industryParamList.size(); i++){
                stringItems[i] = industryParamList.get(i).getName();
                valuesItems[i] = industryParamList.get(i).getModuleNo();
            }
            final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
            // Only this sheet sets heightScale; the other pickers use the dialog's default height.
            dialog.isTitleShow(false).heightScale(0.5f).show();
            // The listener is attached after show. This still works because it is called only when
            // the user taps an item.
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Text and code are set together, so both halves of verifyIndustry pass at
                    // once. Dismissing the sheet without a pick keeps the previous values.
                    tvIndustry.setText(stringItems[position]);
                    industryValue = valuesItems[position];
                    dialog.dismiss();
                }
            });
        }
    }

    // Action Sheet 选择器 (薪资类别)
    private void chooseSalaryType(){
        // Same parallel-array scheme as chooseIndustry, without the height setting. The chosen
        // moduleNo goes into salaryTypeValue.
        if(salaryTypeParamList != null && salaryTypeParamList.size() > 0){
            final String[] stringItems = new String[salaryTypeParamList.size()];
            final String[] valuesItems = new String[salaryTypeParamList.size()];
            for(int i=0; i<salaryTypeParamList.size(); i++){
                stringItems[i] = salaryTypeParamList.get(i).getName();
                valuesItems[i] = salaryTypeParamList.get(i).getModuleNo();
            }
            final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tvSalaryType.setText(stringItems[position]);
                    salaryTypeValue = valuesItems[position];
                    dialog.dismiss();
                }
            });
        }
    }

    // Action Sheet 选择器 (期望薪资)
    private void chooseSalary(){
        // Same scheme as chooseIndustry. The chosen moduleNo goes into salaryValue, which is sent
        // as the salary parameter.
        if(salaryParamList != null && salaryParamList.size() > 0){
            final String[] stringItems = new String[salaryParamList.size()];
            final String[] valuesItems = new String[salaryParamList.size()];
            for(int i=0; i<salaryParamList.size(); i++){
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

    // Action Sheet 选择器 (工作性质)
    private void choosePositionType(){
        // Same scheme as chooseIndustry. The chosen moduleNo goes into positionTypeValue.
        if(positionTypeParamList != null && positionTypeParamList.size() > 0){
            final String[] stringItems = new String[positionTypeParamList.size()];
            final String[] valuesItems = new String[positionTypeParamList.size()];
            for(int i=0; i<positionTypeParamList.size(); i++){
                stringItems[i] = positionTypeParamList.get(i).getName();
                valuesItems[i] = positionTypeParamList.get(i).getModuleNo();
            }
            final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tvPositionType.setText(stringItems[position]);
                    positionTypeValue = valuesItems[position];
                    dialog.dismiss();
                }
            });
        }
    }

    // Action Sheet 选择器 (当前状态)
    private void chooseCurrentStatus(){
        // Same scheme as chooseIndustry. The chosen moduleNo goes into currentStatusValue.
        if(currentStatusParamList != null && currentStatusParamList.size() > 0){
            final String[] stringItems = new String[currentStatusParamList.size()];
            final String[] valuesItems = new String[currentStatusParamList.size()];
            for(int i=0; i<currentStatusParamList.size(); i++){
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

    // Action Sheet 选择器 (到岗时间)
    private void chooseDutyTime(){
        // Same scheme as chooseIndustry. The chosen moduleNo goes into dutyTimeValue.
        if(dutyTimeParamList != null && dutyTimeParamList.size() > 0){
            final String[] stringItems = new String[dutyTimeParamList.size()];
            final String[] valuesItems = new String[dutyTimeParamList.size()];
            for(int i=0; i<dutyTimeParamList.size(); i++){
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
     * 目标常量
     */
    private final static int TARGET_POSITION = 1;
    /**
     * These values serve both as the "source" extra and as the result codes that onActivityResult
     * expects. Activity.RESULT_CANCELED (0) and RESULT_OK (-1) match neither.
     */
    private final static int TARGET_LOCATION = 2;

    /**
     * 跳转页面请求(携带数据)
     */
    private void goAction(int target){
        // The "source" extra carries the same constant as the target. Any other target value
        // starts nothing.
        if(target == TARGET_POSITION){
            Intent i = new Intent(ResumePreferencesActivity.this, PositionActivity.class);
            i.putExtra("source", TARGET_POSITION);
            // Both pickers use one request code, so only the result code tells them apart in
            // onActivityResult.
            ActivityUtils.startActivityForResult(ResumePreferencesActivity.this, i, PageConstants.RESUME_PREFERENCES_REQUEST_CODE);
        }else if(target == TARGET_LOCATION){
            Intent i = new Intent(ResumePreferencesActivity.this, RegionActivity.class);
            i.putExtra("source", TARGET_LOCATION);
            ActivityUtils.startActivityForResult(ResumePreferencesActivity.this, i, PageConstants.RESUME_PREFERENCES_REQUEST_CODE);
        }
    }

    /**
     * 处理页面返回
     * @param requestCode 调用页面
     * @param resultCode 返回页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches on resultCode rather than RESULT_OK, so the picker pages must finish with 1 for
        // position or 2 for location. A cancel returns RESULT_CANCELED (0), matches neither branch
        // and keeps the previous selection; null data does the same.
        if(requestCode == PageConstants.RESUME_PREFERENCES_REQUEST_CODE && resultCode == TARGET_POSITION){
            if(data != null){
                // The third-level title is shown here and later sent as the resume title by
                // updateResumeBasicInfo.
                positionTitle = data.getStringExtra("thirdTitle");
                positionValue = data.getStringExtra("thirdModuleNo");

                tvPosition.setText(positionTitle);
            }
        }else if(requestCode == PageConstants.RESUME_PREFERENCES_REQUEST_CODE && resultCode == TARGET_LOCATION){
            if(data != null){
                String firstTitle = data.getStringExtra("provinceTitle");
                String secondTitle = data.getStringExtra("cityTitle");
                String thirdTitle = data.getStringExtra("districtTitle");

                // Only the district code is kept. The province and city codes are not read.
                locationValue = data.getStringExtra("districtModuleNo");

                // The titles are joined with no separator. Example: "P", "C" and "D" become "PCD".
                locationTitle = firstTitle + secondTitle + thirdTitle;

                tvLocation.setText(locationTitle);
            }
        }
    }

    /**
     * 修改简历基本信息
     */
    private void updateResumeBasicInfo(){
        // Called after a successful submit, just before navigation. Offline, this update is
        // skipped, but the page still moves on because redirectPage does not wait for it.
        if(!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
        }else {
            // Request url
            String url = ApiUrl.Personal_Common;
            // Request header
            Map<String, Object> header = new HashMap<>();
            header.put("methods", "update");
            header.put("dataType", "resume");
            // Request params
            Map<String, Object> params = new HashMap<>();
            params.put("resumeId", resumeId);
            // The picked position's third-level title becomes the resume title. selfReview is sent
            // back as re-read on submit, and attachment is sent empty.
            params.put("title", positionTitle);
            params.put("selfReview", selfReview);
            params.put("attachment", "");
            HttpRequest httpRequest = new HttpRequest();
            // Toasts in this callback use the application context, which stays valid after this
            // activity has finished.
            httpRequest.genericsResponse(url, header, params, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this, false, "") {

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
                    if(response == null){
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                    }else {
                        // A success here shows no toast, unlike the preferences request.
                        if(response.getResponseHeaderEntity().getCode() == 200){
                            isSuccessFlag = true;
                        }else {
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
                    if(!NetworkUtils.isConnected()){
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    }else {
                        if(!isSuccessFlag){
                            // Only the expired-login code 300 is acted on here. Other failure
                            // codes produce no message.
                            if(errorCode == 300) {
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
