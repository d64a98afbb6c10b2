/*
 * Screen for editing one education entry of the user's resume. It loads the entry named by the
 * "id" intent extra, fills the form, and saves or deletes it through ApiUrl.Personal_Common, with
 * the "methods" and "dataType" URL parameters choosing the operation. onCreate sends a detail
 * request to fill the fields and a list request that reveals the delete row only when more than
 * one entry exists, then takes the cached degree, school and major lists from CommonUtils for the
 * degree sheet and the two autocomplete fields. Each request callback follows one pattern:
 * onResponse records success or the header error code in fields of the callback, and myAfter acts
 * on them, treating code 300 as an invalid login. Save and delete end by setting a result code
 * with isSuccess=1 and finishing, while the remark is edited in ResumeContentEditActivity and
 * comes back through onActivityResult.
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
import com.oblevia.scggzp.models.EducationDetailResponse;
import com.oblevia.scggzp.models.EducationListResponse;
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
 * The title bar's left button asks before leaving and its right button saves, through the
 * onLeftButtonClick and onRightButtonClick overrides below.
 */
public class ResumeEducationEditActivity extends BaseActivity_TitleBar {
    @BindView(R.id.tv_startTime_value)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime_value)
    TextView tvEndTime;
    @BindView(R.id.actv_school_value)
    AutoCompleteTextView actvSchool;
    @BindView(R.id.actv_major_value)
    AutoCompleteTextView actvMajor;
    @BindView(R.id.tv_degree_value)
    TextView tvDegree;
    @BindView(R.id.tv_remark_value)
    TextView tvRemark;
    /**
     * Made clickable, and its row visible, only by the list response in initDeleteBtn; both are
     * hidden again after a successful delete.
     */
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;

    /**
     * Preference store that holds the current resume id under SP_KEY_PERSONAL_RESUMEID.
     */
    private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);

    /**
     * Static, so shared by every instance of this activity; initData points these at the lists
     * cached in CommonUtils, and initAdapter hands them to the autocomplete adapters.
     */
    private static ArrayList<CommonDetail>  schoolList;
    private static ArrayList<CommonDetail>  majorList;
    /**
     * Degree options: getName gives the text shown in the sheet, and getModuleNo gives the code
     * stored in degreeValue.
     */
    private static ArrayList<ParamDetail> degreeParamList;
    private SuggestionSearchAdapter<CommonDetail> schoolAdapter = null;
    private SuggestionSearchAdapter<CommonDetail> majorAdapter = null;
    /**
     * Degree code sent as "degree" on save. It is set from the detail response or from the degree
     * sheet, while tvDegree only shows the name. Being static, it keeps its value across instances
     * until one of those overwrites it.
     */
    private static String degreeValue = "";
    /**
     * Remark text sent as "remark" on save and passed to the remark editor as "oldResumeContent";
     * it is filled from the detail response and from onActivityResult.
     */
    private static String remarkValue = "";
    /**
     * Reread from settings in onCreate for each activity; onRightButtonClick rereads it
     * before saving.
     */
    private static int resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID,0);

    /**
     * Text of the confirmation shown by the title bar's back button.
     */
    private String backMessage = "确定要离开吗？";
    /**
     * Format of every date on this screen: pickers write it ("yyyy-MM-dd", four-digit year, then
     * two-digit month and day), and verifyTime parses with it, so both sides change together if it
     * changes.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Read once when the activity object is constructed, before onCreate; initBusinessData closes
     * the screen and initDeleteBtn does nothing when it is not positive.
     */
    private int userId = UserUtils.getUserId();
    /**
     * Server id of the entry being edited, from the "id" extra. It stays 0 when the extra is
     * missing, which every request path treats as invalid. Inside the anonymous callbacks a
     * parameter also named id shadows this field.
     */
    private int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so whatever the title-bar base class does
        // in its onCreate already finds this layout in place.
        setContentView(R.layout.resume_education_edit_activity);

        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleText("编辑教育背景");

        // The defaults of 0 for both values make a missing extra or preference fail the positive
        // checks in initBusinessData and initDeleteBtn.
        id = getIntent().getIntExtra("id",0);
        resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);

        // Sends the detail request. If ids or network are missing it calls finish(), yet the rest
        // of onCreate still runs; initDeleteBtn then returns early on the same checks.
        initBusinessData();

        initDeleteBtn();

        // initData must run before initAdapter, because the adapters take schoolList and majorList
        // as they stand at that moment.
        initData();

        initAdapter();

        //时间选择器
        initStartTimePicker();
        // Both pickers exist after this, so the null checks in onViewClick only matter for clicks
        // that arrive before onCreate reaches here.
        initEndTimePicker();

        SoftKeyInputHidUtils.assistActivity(this);
    }

    /**
     * 获取业务相关数据
     */
    private void initBusinessData(){
        // Any missing user, resume or entry id makes the screen unusable, so it shows the
        // data-error message and closes instead of requesting.
        if(userId <= 0 || resumeId <= 0 || id <=0){
            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.http_error_data));
            finish();
            return;
        }
        if(!NetworkUtils.isConnected() ) {
            ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.network_no));
            finish();
            return;

        }else{
            // "detail" with dataType "education" selects the single-entry lookup, and the body
            // carries only the entry id.
            Map<String,Object> urlParams = new HashMap<>();
            urlParams.put("methods","detail");
            urlParams.put("dataType","education");

            Map<String,Object> params = new HashMap<>();
            params.put("id",id);
            HttpRequest request = new HttpRequest();
            request.genericsResponse(ApiUrl.Personal_Common, urlParams,params ,new MyGenericsCallback<EducationDetailResponse>(new JsonGenericsSerializator(),this,true,getString(R.string.default_loading)) {
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.http_error_unknow));
                    finish();
                }

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void onResponse(EducationDetailResponse response, int id) {
                    // The branches only set the flag and error fields (plus a toast for a null
                    // response); myAfter reads them afterwards and decides whether the screen
                    // closes.
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.exception_uncatch));
                    }
                    else if (response.getResponseHeaderEntity().getCode() != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();

                    }
                    else if(response.getResponseBody().getId()<=0){

                    }
                    else {
                        isSuccessFlag = true;

                        // School and major go into the autocomplete fields as plain text; the
                        // degree name is shown while its code goes to degreeValue.
                        actvSchool.setText(response.getResponseBody().getSchool());
                        actvMajor.setText(response.getResponseBody().getMajor());
                        tvDegree.setText(response.getResponseBody().getDegreeName());
                        degreeValue = response.getResponseBody().getDegree();
                        tvStartTime.setText(response.getResponseBody().getStartTime());
                        tvEndTime.setText(response.getResponseBody().getEndTime());
                        tvRemark.setText(response.getResponseBody().getRemark());
                        // remarkValue is kept apart from tvRemark because the save request and the
                        // remark editor read this field, not the view.
                        remarkValue = response.getResponseBody().getRemark();
                    }
                }

                @Override
                public void myAfter(int id) {
                    // A lost connection wins over every other outcome: the screen closes with the
                    // no-network message even if onResponse filled the form.
                    if(!NetworkUtils.isConnected() ) {
                        ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
                        finish();
                        return;
                    }
                    else if (!isSuccessFlag) {
                        // Code 300 sends the user to login without calling finish here; any other
                        // failure, including a null response or a non-positive body id, closes the
                        // screen.
                        if(errorCode == 300){
                            ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                        else{
                            ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.default_loading_failure));
                            finish();
                        }
                        return;
                    }
                }
            }, this);
        }
    }

    /**
     * 初始化删除按钮
     **/
    private void initDeleteBtn(){
        // Same id checks as initBusinessData plus the network check, but failure here is silent
        // because the detail request already reports it.
        if(userId <= 0 || resumeId <= 0 || id <= 0 || !NetworkUtils.isConnected() ) {
            return;
        }
        else{
            Map<String,Object> urlParams = new HashMap<>();
            urlParams.put("methods","list");
            urlParams.put("dataType","education");

            // The list request sends an empty body, so the entries it returns are not narrowed by
            // the ids checked above.
            HashMap<String,Object> params = new HashMap<>();
            HttpRequest request = new HttpRequest();
            request.genericsResponse(ApiUrl.Personal_Common, urlParams,params ,new MyGenericsCallback<EducationListResponse>(new JsonGenericsSerializator(),this,false,"") {
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Errors are only logged; the delete row then simply never appears.
                    Logger.e("onError:" + e.getMessage());
                }

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void onResponse(EducationListResponse response, int id) {
                    if (response == null) {
                        isSuccessFlag = false;
                    }
                    else if (response.getResponseHeaderEntity().getCode() != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();
                    }
                    else {
                        isSuccessFlag = true;
                        // Deleting is offered only when more than one education entry exists: a
                        // list of 2 shows the row, while a list of 1 or a null list leaves it
                        // untouched, so the last entry cannot be removed from here.
                        if(response.getResponseBody().getData() != null && response.getResponseBody().getData().size()>1){
                            btnDelete.setClickable(true);
                            rlDelete.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void myAfter(int id) {
                    // Without a connection, or on any failure other than code 300, nothing is
                    // shown; only an invalid login redirects.
                    if(!NetworkUtils.isConnected() ) {
                        return;
                    }
                    else if (!isSuccessFlag) {
                        if(errorCode == 300){
                            ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                        return;
                    }
                }
            }, this);
        }
    }

    /**
     * 初始化数据
     **/
    private void initData(){
        // Each list is fetched through CommonUtils only when its cache is null or empty, and the
        // field then takes whatever reference the cache holds right after that call. If the fetch
        // fills the cache later, the field can still be null or empty, which the degree click
        // checks for by calling initData again.
        if(CommonUtils.educationParamList==null || CommonUtils.educationParamList.size()==0){
            CommonUtils.getCommonParamList(MyApp.getAppContext(),1);
        }
        degreeParamList = CommonUtils.educationParamList;


        if(CommonUtils.schoolList==null || CommonUtils.schoolList.size()==0){
            CommonUtils.getSchoolList(MyApp.getAppContext());
        }
        schoolList = CommonUtils.schoolList;

        if(CommonUtils.majorList==null || CommonUtils.majorList.size()==0){
            CommonUtils.getMajorList(MyApp.getAppContext());
        }
        majorList = CommonUtils.majorList;
    }

    /**
     * 初始化Adapter
     **/
    private void initAdapter(){
        // Both adapters show at most the count given as the last argument, per entry of the lists
        // set in initData, in the standard one-line dropdown row.
        schoolAdapter = new SuggestionSearchAdapter<CommonDetail>(this,
                android.R.layout.simple_dropdown_item_1line,schoolList,10);
        majorAdapter = new SuggestionSearchAdapter<CommonDetail>(this,
                android.R.layout.simple_dropdown_item_1line,majorList,10);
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

    @OnClick({R.id.btn_delete,R.id.rl_startTime,R.id.rl_endTime,R.id.rl_degree,R.id.rl_remark})
    public void onViewClick(View v) {
        // Clicks bound by @OnClick for the delete button and the four selector rows; school and
        // major are typed directly into their autocomplete fields.
        switch (v.getId()) {
            case R.id.btn_delete:
                deleteConfirm();
                // The confirm dialog is shown first and the keyboard is hidden after, so the field
                // being typed in does not keep the keyboard over the dialog.
                KeyboardUtils.hideSoftInput(this, 2);

                break;
            case R.id.rl_startTime:
                // A click that OtherUtils counts as a fast repeat opens nothing and only hides the
                // keyboard.
                if (!OtherUtils.isFastDoubleClick()) {
                    if (pvStartTime != null) {
                        pvStartTime.show();
                    }
                } else{
                    KeyboardUtils.hideSoftInput(this, 2);
                }

                break;
            case R.id.rl_endTime:
                if (!OtherUtils.isFastDoubleClick()) {
                    if (pvEndTime != null) {
                        pvEndTime.show();
                    }
                } else{
                    KeyboardUtils.hideSoftInput(this, 2);
                }

                break;
            case R.id.rl_degree:
                //防止按钮重复点击
                if (!OtherUtils.isFastDoubleClick()) {
                    // If the degree options are still empty, the user is told and initData
                    // refetches, so a second tap can open the sheet once the cache is filled.
                    if(degreeParamList == null || degreeParamList.size()==0){
                        ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.basedata_empty));
                        initData();
                    }
                    else{
                        chooseDegree();
                    }
                } else{
                    KeyboardUtils.hideSoftInput(this, 2);
                }


                break;
            case R.id.rl_remark:

                // The remark is not edited in place; it opens a separate editor whose result
                // arrives in onActivityResult.
                goAction();
                KeyboardUtils.hideSoftInput(this, 2);

                break;
        }
    }

    //Picker View
    private TimePickerView pvStartTime,pvEndTime;


    private void initStartTimePicker() {
        // The selected date is written in mFormat, which is the form verifyTime later parses back.
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                    tvStartTime.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .isDialog(true)
                .build();
        // The picker is built as a dialog, and its container is given full width, wrap-content
        // height and bottom gravity with zero side margins, so it shows as a sheet along the
        // bottom edge.
        Dialog mDialog = pvStartTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvStartTime.getDialogContainerLayout().setLayoutParams(params);
            // The animation and bottom gravity are set on the window only when the dialog has one;
            // otherwise the picker keeps its defaults.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }
    private void initEndTimePicker() {
        // Same setup as initStartTimePicker, writing into tvEndTime instead.
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvEndTime.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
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

    /**
     * Formats with the shared mFormat, so the shown text always matches the pattern verifyTime
     * expects.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        return  mFormat.format(date);
    }
    /**
     * 选择学历
     **/
    private void chooseDegree() {
        // Two parallel arrays are built from degreeParamList, one of names and one of module
        // numbers. The sheet position indexes both: tapping row 2 shows stringItems[2] and stores
        // valuesItems[2].
        if(degreeParamList!=null && degreeParamList.size()>0) {
            final String[] stringItems = new String[degreeParamList.size()];
            final String[] valuesItems = new String[degreeParamList.size()];
            for (int i = 0; i < degreeParamList.size(); i++) {
                stringItems[i] = degreeParamList.get(i).getName();
                valuesItems[i] = degreeParamList.get(i).getModuleNo();
            }
            // The sheet is created with the names only and no title, and its item listener is
            // attached after show().
            final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
            dialog.isTitleShow(false).show();

            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only this listener and the detail response write degreeValue, which is what
                    // the save request sends.
                    tvDegree.setText(stringItems[position]);
                    degreeValue = valuesItems[position];
                    dialog.dismiss();
                }
            });
        }

    }

    @Override
    protected void onLeftButtonClick() {
        // The keyboard is hidden first so it does not cover the leave confirmation.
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
        // The first listener only closes the dialog and keeps the user here; the second closes the
        // screen without saving and without setting a result.
        dialog.setOnBtnClickL(new OnBtnClickL() {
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
     * 编辑在校经历
     **/
    private void goAction() {
        // Opens ResumeContentEditActivity with source -1, a title, the current remark as
        // "oldResumeContent" and a hint text.
        Intent intent = new Intent(this, ResumeContentEditActivity.class);
        intent.putExtra("source",-1);
        intent.putExtra("title","在校经历");
        intent.putExtra("oldResumeContent",remarkValue);
        intent.putExtra("tips","在校期间突出亮点：获奖经历、实习经历等");
        // The request code is matched in onActivityResult to recognise the returning remark.
        ActivityUtils.startActivityForResult(this, intent, PageConstants.RESUME_EDUCATION_EDIT_REQUEST_CODE);
    }

    // onActivityResult 接收数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this screen's request code with non-null data is accepted;
        // cancelling keeps the old remark.
        if (requestCode == PageConstants.RESUME_EDUCATION_EDIT_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // If the editor omits "resumeContent", getStringExtra gives null, and that null
                // becomes both the remark and the text shown.
                remarkValue = data.getStringExtra("resumeContent");
                tvRemark.setText(remarkValue);
            }
        }
    }

    @Override
    protected void onRightButtonClick() {

        // The whole save is skipped on a fast repeat click, so one tap sends at most one update.
        if (!OtherUtils.isFastDoubleClick()) {
            //更新当前Resumeid
            resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);

            // Validation runs before the id checks, so the user sees field messages even when the
            // ids are invalid; each failing check shows its own message.
            if (verifyBeforeCommit() == false) {
                return;
            }

            // Invalid ids end the save silently, with no message.
            if (resumeId <= 0 || id <= 0){
                return;
            }

            if (!NetworkUtils.isConnected() ) {
                ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.network_no));
                return;

            } else {

                Map<String,Object> urlParams = new HashMap<>();
                urlParams.put("methods","update");
                urlParams.put("dataType","education");

                // The update sends the entry id and the current form values: school and major as
                // typed, dates as displayed, the degree code from degreeValue and the remark from
                // remarkValue.
                Map<String,Object> params = new HashMap<>();
                params.put("id",id);
                params.put("school",actvSchool.getText().toString());
                params.put("major",actvMajor.getText().toString());
                params.put("startTime",tvStartTime.getText().toString());
                params.put("endTime",tvEndTime.getText().toString());
                params.put("degree",degreeValue);
                params.put("remark", remarkValue);

                HttpRequest request = new HttpRequest();
                // The callback shows the saving text while the request runs.
                request.genericsResponse(ApiUrl.Personal_Common, urlParams,params ,new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(),this,true,getString(R.string.default_saving)) {
                    private boolean isSuccessFlag = false;
                    private int errorCode = 0;
                    private String errorMsg = "";
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError:" + e.getMessage());
                        ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.http_error_unknow));
                    }

                    @Override
                    public void myBefore(Request request, int id) {
                    }

                    @Override
                    public void onResponse(ResponseEntity response, int id) {
                        // A null response shows the uncaught-exception message here, and myAfter
                        // then adds the generic failure message because the flag stays false.
                        if (response == null) {
                            isSuccessFlag = false;
                            ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.exception_uncatch));
                        }
                        else if (response.getResponseHeaderEntity().getCode() != 200) {
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();

                        }
                        else {
                            // On success the profile completion rate and the full personal detail
                            // are refreshed before the success toast, so other screens see the
                            // edited entry.
                            isSuccessFlag = true;
                            //实时更新简历完整度
                            PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
                            // The activity itself is passed here rather than the application
                            // context.
                            PersonalUtils.getPersonAllDetail(ResumeEducationEditActivity.this);
                            ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.default_success));
                        }
                    }

                    @Override
                    public void myAfter(int id) {
                        // myAfter reads the flag set in onResponse; if the connection is gone when
                        // it runs, it only shows the no-network message and returns, even after a
                        // successful save, and the screen stays open.
                        if(!NetworkUtils.isConnected() ) {
                            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
                            return;
                        }
                        else if (!isSuccessFlag) {
                            if(errorCode == 300){
                                ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            }
                            else{
                                ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.default_failure));
                            }
                            return;
                        }
                        else{
                            // The caller must check for RESUME_EDUCATION_LIST_EDIT_RESULT_CODE
                            // rather than RESULT_OK, with isSuccess=1 in the extras.
                            Intent intent = new Intent();
                            intent.putExtra("isSuccess",1);
                            setResult(PageConstants.RESUME_EDUCATION_LIST_EDIT_RESULT_CODE,intent);
                            finish();
                        }
                    }
                }, this);
            }
        } else{
            return;
        }
    }

    /**
     * 删除操作前提示
     */
    protected void deleteConfirm() {
        // Delete confirmation styled like the leave dialog; its text says the deletion cannot be
        // undone.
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
        // The first listener cancels, and the second runs delete() before dismissing the dialog.
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // delete() starts the request and returns, and the dialog is then
                        // dismissed at once.
                        delete();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 删除
     **/
    protected void delete() {


        // Only the entry id is checked here, unlike the save path, which also checks resumeId.
        if(id <=0 ){
            return;
        }
        // Without a connection nothing is sent and the user is told.
        if (!NetworkUtils.isConnected() ) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            return;

        }else{
            Map<String,Object> urlParams = new HashMap<>();
            urlParams.put("methods","delete");
            urlParams.put("dataType","education");

            Map<String,Object> params = new HashMap<>();
            params.put("id",id);
            HttpRequest request = new HttpRequest();
            // "delete" with the entry id as the only body field; the loading text is the
            // delete-specific one.
            request.genericsResponse(ApiUrl.Personal_Common, urlParams,params ,new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(),this,true,getString(R.string.default_delete_loading)) {
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.http_error_unknow));
                }

                @Override
                public void myBefore(Request request, int id) {
                }

                @Override
                public void onResponse(ResponseEntity response, int id) {
                    if (response == null) {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.exception_uncatch));
                    }
                    else if (response.getResponseHeaderEntity().getCode() != 200) {
                        isSuccessFlag = false;
                        errorCode = response.getResponseHeaderEntity().getCode();
                        errorMsg = response.getResponseHeaderEntity().getMessage();

                    }
                    else {
                        // Same refresh as after a save, so the completion rate and resume detail
                        // reflect the removed entry.
                        isSuccessFlag = true;
                        //实时更新简历完整度
                        PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
                        PersonalUtils.getPersonAllDetail(ResumeEducationEditActivity.this);
                        ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.default_delete_success));
                    }
                }

                @Override
                public void myAfter(int id) {
                    // As in the save path, a lost connection at this point ends the flow with a
                    // message even if the delete succeeded.
                    if(!NetworkUtils.isConnected() ) {
                        ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
                        return;
                    }
                    else if (!isSuccessFlag) {
                        if(errorCode == 300){
                            ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
                            UserUtils.redirectLogin();
                        }
                        else{
                            ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.default_delete_failure));
                        }
                        return;
                    }
                    else{
                        // The delete controls are hidden before finishing so the screen cannot
                        // offer them again while it closes.
                        btnDelete.setClickable(false);
                        rlDelete.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.putExtra("isSuccess",1);
                        // A separate result code, RESUME_EDUCATION_LIST_EDIT_DEL_RESULT_CODE, lets
                        // the caller tell a delete from an update.
                        setResult(PageConstants.RESUME_EDUCATION_LIST_EDIT_DEL_RESULT_CODE,intent);
                        finish();
                    }
                }
            }, this);
        }
    }

    /**
     * 提交前验证数据
     */
    private boolean verifyBeforeCommit() {
        // The keyboard is hidden before any message appears.
        KeyboardUtils.hideSoftInput(this, 2);
        // && stops at the first failing check, so only one message shows, in the order school,
        // major, degree, time.
        return verifySchool()
                && verifyMajor()
                && verifyDegree()
                && verifyTime();
    }

    /**
     * 验证学校
     **/
    private boolean verifySchool() {
        // Emptiness is tested on the trimmed text, but the length limit counts the raw text: 50
        // characters pass, 51 fail, and surrounding spaces count toward the limit.
        if (StringUtils.isEmpty(actvSchool.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"请输入学校名称");

            actvSchool.requestFocus();
            return false;
        } else if (actvSchool.getText().length() > 50) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"学校名称不能超过50个字");
            actvSchool.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 验证专业
     **/
    private boolean verifyMajor() {
        // Same rules as verifySchool: empty after trimming fails, and more than 50 raw characters
        // fails.
        if (StringUtils.isEmpty(actvMajor.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"请输入专业");
            actvMajor.requestFocus();
            return false;
        } else if (actvMajor.getText().length() > 50) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"专业不能超过50个字");

            actvMajor.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 验证学历
     **/
    private boolean verifyDegree() {
        // Both the shown name and the stored code must be non-empty, so a name filled from the
        // detail response with no degree code still fails.
        if (StringUtils.isEmpty(tvDegree.getText().toString().trim()) || StringUtils.isEmpty(degreeValue)) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"请选择学历");
            tvDegree.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 验证时间
     **/
    private boolean verifyTime() {
        // Both dates must be set. The start must then come strictly before today: today is
        // formatted and parsed back through mFormat, which drops the time of day, so a start equal
        // to today's date fails as well as a later one.
        if (StringUtils.isEmpty(tvStartTime.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"请选择入学时间");
            tvStartTime.requestFocus();
            return false;
        } else if (StringUtils.isEmpty(tvEndTime.getText().toString().trim()) ) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"请选择毕业时间");
            tvEndTime.requestFocus();
            return false;
        }else if( TimeUtils.string2Millis(TimeUtils.getNowString(mFormat),mFormat) <= TimeUtils.string2Millis(tvStartTime.getText().toString(),mFormat) ){
            ToastUtils.showCustom2(MyApp.getAppContext(),"入学时间不能大于当前时间");
            tvStartTime.requestFocus();
            return false;
        }else if (TimeUtils.string2Millis(tvEndTime.getText().toString(),mFormat) <= TimeUtils.string2Millis(tvStartTime.getText().toString(),mFormat) ) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"毕业时间不能早于入学时间");
            return false;
        }
        return true;
    }

}
