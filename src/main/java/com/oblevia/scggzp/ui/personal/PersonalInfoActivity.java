/*
 * Collects personal details (name, gender, education, work experience, residence region, map
 * address, an optional ID number, a profile photo and an ID-card photo) and posts them to the
 * personal-info update endpoint. Education and work-experience choices come from lists cached in
 * CommonUtils and are picked in action-sheet dialogs. Residence, address and both photos come back
 * from child screens through onActivityResult, which stores codes, titles and coordinates in
 * fields. Each photo is uploaded as a base64 string as soon as it is picked, and only the returned
 * image URL is kept for the later submit. The title-bar right button validates, sends the request
 * and, on success, opens the resume basic-info screen and finishes.
 */
package com.oblevia.scggzp.ui.personal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.constants.PageConstants;
import com.oblevia.scggzp.models.ImageResponse;
import com.oblevia.scggzp.models.ParamDetail;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.permission.PermissionsUtils;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.common.BaiDuActivity;
import com.oblevia.scggzp.ui.common.PhotoPickerActivity;
import com.oblevia.scggzp.ui.common.RegionActivity;
import com.oblevia.scggzp.ui.personal.resume.ResumeBasicInfoActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.IdCardValidator;
import com.oblevia.scggzp.utils.ImageUtils;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class PersonalInfoActivity extends BaseActivity_TitleBar {
    //Permission
    protected static String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    //ViewBinding
    @BindView(R.id.et_personal_name_value)
    EditText etName;
    @BindView(R.id.tv_personal_gender_value)
    TextView tvGender;
    @BindView(R.id.tv_personal_education_value)
    TextView tvEducation;
    @BindView(R.id.tv_personal_workExperience_value)
    TextView tvWorkExperience;
    @BindView(R.id.tv_personal_residence_value)
    TextView tvResidence;
    @BindView(R.id.tv_personal_address_value)
    TextView tvAddress;
    @BindView(R.id.et_personal_idCard_value)
    EditText etIdCard;
    @BindView(R.id.iv_personal_profilePicture_value)
    ImageView ivProfilePicture;
    @BindView(R.id.iv_personal_idCardAttachment_value)
    ImageView ivIdCardAttachment;

    //Variables
    private long exitTime = 0;
    /**
     * Cursor positions captured by both text watchers; the name and ID fields share these two
     * fields.
     */
    private int selectionStart = 0;
    private int selectionEnd = 0;
    /**
     * Selectors for goAction only; they are never used as Activity request or result codes.
     */
    private static final int TARGET_REGION = 1;
    private static final int TARGET_ADDRESS = 2;
    private static final int TARGET_PROFILE = 3;
    private static final int TARGET_IDCARD = 4;

    //Values
    private static ArrayList<ParamDetail> educationParamList;
    private static ArrayList<ParamDetail> workExperienceParamList;
    /**
     * ModuleNo of the chosen education item, sent as "education"; the label shown in tvEducation
     * is not sent.
     */
    private static String educationValue = "";
    private static String workExperienceValue = "";
    /**
     * Province, city and district titles joined with no separator, used only for display in
     * tvResidence.
     */
    private static String residenceTitle = "";
    private static String provinceTitle = "";
    /**
     * Region codes returned by RegionActivity; these, not the titles, go into the residence_*
     * request parameters.
     */
    private static String provinceModuleNo = "";
    private static String cityTitle = "";
    private static String cityModuleNo = "";
    private static String districtTitle = "";
    private static String districtModuleNo = "";
    /**
     * Address text and coordinates returned by the map picker, kept as strings; verifyAddress
     * rejects an empty latitude or longitude.
     */
    private static String addressValue = "";
    private static String latitudeValue = "";
    private static String longitudeValue = "";
    /**
     * Server URL returned by the image upload, not a local file path; sent as "photo".
     */
    private String profilePictureValue = "";
    /**
     * Server URL of the uploaded ID-card image, sent as "idCardAttachment"; stays empty when no ID
     * photo was uploaded.
     */
    private String idCardAttachmentValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.personal_info_activity);
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry even though etName takes focus just below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //set view
        setTitleText("个人信息");
        hideLeftBtn();
        etName.requestFocus();
        etName.setHint("姓名");
        // Puts the cursor after any text already in the name field.
        etName.setSelection(etName.getText().length());
        // Starts loading the education and work-experience option lists before the user can tap
        // those rows.
        initData();
        SoftKeyInputHidUtils.assistActivity(this);
    }

    /**
     * Asks CommonUtils to load type 1 for education and type 2 for work experience when its cached
     * list is null or empty, then copies the list references into this class. The reference is
     * read right after the load call, and onViewClick calls this again when a list is still empty,
     * so a later tap picks up a filled list.
     */
    private void initData(){
        if (CommonUtils.educationParamList == null || CommonUtils.educationParamList.size() == 0){
            CommonUtils.getCommonParamList(MyApp.getAppContext(),1);
        }
        educationParamList = CommonUtils.educationParamList;
        if (CommonUtils.workExperienceParamList == null || CommonUtils.workExperienceParamList.size() == 0){
            CommonUtils.getCommonParamList(MyApp.getAppContext(),2);
        }
        workExperienceParamList = CommonUtils.workExperienceParamList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is consumed here. With hideLeftBtn there is no title-bar back, so leaving takes two
        // presses. For example, a press at t=10000 ms shows the toast, and a press at t=11500 ms
        // (1500 ≤ 2000) finishes. A press at t=12500 ms (2500 > 2000) only shows the toast again.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (System.currentTimeMillis() - exitTime > 2000) {
                    ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                    ToastUtils.showShort(R.string.guide_exit_app);
                    exitTime = System.currentTimeMillis();
                } else {
                    try {
                        finish();
                    } catch (Exception all) {
                        Logger.e("App Exit Exception:" + all.toString());
                        all.printStackTrace();
                    }
                }
                // Returning true stops the default back handling, so the screen only closes
                // through the finish() call above.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, keyEvent);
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
     * Both photo views open PhotoPickerActivity through goAction; a fast repeat tap is ignored so
     * the picker is not launched twice.
     */
    @OnClick({R.id.iv_personal_idCardAttachment_value, R.id.iv_personal_profilePicture_value})
    public void onImageViewClick(View view){
        switch (view.getId()){
            case R.id.iv_personal_idCardAttachment_value:
                if (OtherUtils.isFastDoubleClick()) {
                    return;
                }
                goAction(TARGET_IDCARD);
                KeyboardUtils.hideSoftInput(this, 2);
                break;
            case R.id.iv_personal_profilePicture_value:
                if (OtherUtils.isFastDoubleClick()) {
                    return;
                }
                goAction(TARGET_PROFILE);
                KeyboardUtils.hideSoftInput(this, 2);
                break;
        }
    }

    /**
     * Gender opens a local dialog with no double-tap guard. Education and work experience need
     * their option lists loaded, residence opens the region picker, and address first needs
     * location permission.
     */
    @OnClick({R.id.rl_personal_gender, R.id.rl_personal_education, R.id.rl_personal_workExperience, R.id.rl_personal_residence, R.id.rl_personal_address})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_personal_gender:
                chooseGender();
                KeyboardUtils.hideSoftInput(this, 2);
                break;
            case R.id.rl_personal_education:
                if (OtherUtils.isFastDoubleClick()) {
                    KeyboardUtils.hideSoftInput(this, 2);
                    return;
                }
                // When the list is still empty, the user only sees a toast and a reload is
                // started; a later tap opens the dialog once the list has data.
                if (educationParamList == null || educationParamList.size() == 0) {
                    ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.basedata_empty));
                    initData();
                }else{
                    chooseEducation();
                }
                break;
            case R.id.rl_personal_workExperience:
                if (OtherUtils.isFastDoubleClick()) {
                    KeyboardUtils.hideSoftInput(this, 2);
                    return;
                }
                if (workExperienceParamList == null || workExperienceParamList.size() == 0) {
                    ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.basedata_empty));
                    initData();
                }else{
                    chooseWorkExperience();
                }
                break;
            case R.id.rl_personal_residence:
                goAction(TARGET_REGION);
                KeyboardUtils.hideSoftInput(this, 2);
                break;
            case R.id.rl_personal_address:
                // Without permission the map picker is not opened here; requestPermission opens it
                // from its grant callback instead.
                if (PermissionsUtils.hasPermissions(this, needPermissions)) {
                    goAction(TARGET_ADDRESS);
                }else {
                    requestPermission(needPermissions);
                }
                KeyboardUtils.hideSoftInput(this, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Caps the name at 20 characters by deleting the character just before the cursor, which is
     * the one just typed. For example, typing a 21st character at the end gives selectionStart =
     * 21 and selectionEnd = 21, so delete(20, 21) removes it. setText then calls this watcher
     * again, but with 20 characters the branch is skipped.
     */
    @OnTextChanged(value = R.id.et_personal_name_value, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChangedName(Editable s) {
        selectionStart = etName.getSelectionStart();
        selectionEnd = etName.getSelectionEnd();
        if (etName.getText().length() > 20) { //判断超出长度
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            etName.setText(s);
            etName.setSelection(tempSelection);
        }
    }

    /**
     * Same cap as the name field, at 18 characters, the longest valid ID number length that
     * verifyIdCard accepts.
     */
    @OnTextChanged(value = R.id.et_personal_idCard_value, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChangedIdCard(Editable s) {
        selectionStart = etIdCard.getSelectionStart();
        selectionEnd = etIdCard.getSelectionEnd();
        if (etIdCard.getText().length() > 18) { //判断超出长度
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            etIdCard.setText(s);
            etIdCard.setSelection(tempSelection);
        }
    }

    //Right Button Action
    @Override
    protected void onRightButtonClick() {
        // Validation runs before the network check, so input errors are reported even when
        // offline.
        if (OtherUtils.isFastDoubleClick()) {
            return;
        }
        //check value
        if (!verifyBeforeCommit()) {
            return;
        }
        //check network
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.network_no));
            return;
        }
        //send request
        final HashMap<String, Object> headers = new HashMap<>();
        // Key names are the server's field names. Gender is sent as its displayed text, while
        // education and work experience are sent as ModuleNo codes. idCard and idCardAttachment
        // may be empty because both are optional.
        Map<String, Object> params = new HashMap<>();
        params.put("name", etName.getText().toString().trim());
        params.put("gender", tvGender.getText().toString().trim());
        params.put("education", educationValue);
        params.put("workExperience", workExperienceValue);
        params.put("residence_Province", provinceModuleNo);
        params.put("residence_City", cityModuleNo);
        params.put("residence_District", districtModuleNo);
        params.put("address", addressValue);
        params.put("longitude", longitudeValue);
        params.put("latitude", latitudeValue);
        params.put("idCard", etIdCard.getText().toString().trim());
        params.put("idCardAttachment", idCardAttachmentValue);
        params.put("photo", profilePictureValue);
        new HttpRequest().genericsResponse(ApiUrl.Personal_UpdatePersonalInfo, headers, params,
                new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(),this,true,getString(R.string.default_saving)) {
                    // Per-request result state. onResponse writes it and myAfter reads it, so
                    // myAfter's messages and redirect depend on running after the response has
                    // been handled.
                    private boolean isSuccessFlag = false;
                    private int errorCode = 0;
                    private String errorMsg ="";

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError:" + e.getMessage());
                        ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.http_error_unknow));
                    }

                    @Override
                    public void onResponse(ResponseEntity response, int id) {
                        // A null body or a failed call (onError) shows its own toast and leaves
                        // errorCode at 0, so myAfter adds no second message.
                        if (response == null) {
                            isSuccessFlag = false;
                            ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.exception_uncatch));
                            return;
                        }
                        // A header code other than 200 is only recorded here; myAfter shows the
                        // message or forces a new login.
                        if (response.getResponseHeaderEntity().getCode() != 200) {
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                            return;
                        }
                        isSuccessFlag = true;
                        ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.default_success));
                    }

                    @Override
                    public void myBefore(Request request, int id) {
                    }

                    @Override
                    public void myAfter(int id) {
                        // A lost connection takes priority over any server error. Code 300 sends
                        // the user to login, and any other non-zero code shows the server message,
                        // or a default text when that message is empty.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
                        } else if (!isSuccessFlag) {
                            //目的：强制退出登录（token验证失败后）
                            if (errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(),
                                        MyApp.getAppContext().getString(R.string.token_invalid),
                                        R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            } else if (errorCode != 0) {
                                ToastUtils.showCustom2(MyApp.getAppContext(),
                                        StringUtils.isEmpty(errorMsg) ? MyApp.getAppContext().getString(R.string.http_error_data_server) : errorMsg);
                            }
                        }
                        // Called on every outcome; redirectPage acts only on success.
                        redirectPage(isSuccessFlag);
                    }
                },this);
    }

    /**
     * 根据成功与否跳转相应页面
     *
     * @param isSuccessFlag 判断上一流程是否成功的标识
     */
    private void redirectPage(boolean isSuccessFlag) {
        // On failure nothing happens, so the user stays on the form with the entered values to
        // correct them.
        if (isSuccessFlag) {
            ActivityUtils.startActivity(new Intent(this, ResumeBasicInfoActivity.class));
            finish();
        }
    }

    /**
     * Call before commit
     * verify all input values
     *
     * @return true if all values are valid, otherwise false
     */
    private boolean verifyBeforeCommit() {
        //hide keyboard
        KeyboardUtils.hideSoftInput(this, 2);
        //check other
        return verifyName()
                && verifyGender()
                && verifyEducation()
                && verifyWorkExperience()
                && verifyResidence()
                && verifyAddress()
                && verifyIdCard();
    }

    /**
     * Runs the checks in a fixed order with short-circuit &&, so only the first failing field
     * shows a toast and takes focus. The ID check comes last because an empty ID passes.
     */
    private boolean verifyName() {
        // Emptiness is tested on the trimmed text, so a name made only of spaces is rejected.
        if (StringUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"请输入姓名");
            etName.requestFocus();
            return false;
        }
        // The text watcher already caps the field at 20, so this check catches any text that
        // bypassed it.
        if (etName.getText().length() > 20) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"姓名不能超过20个字");
            etName.requestFocus();
            return false;
        }
        return true;
    }

    private boolean verifyGender() {
        if (StringUtils.isEmpty(tvGender.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"请选择性别");
            tvGender.requestFocus();
            return false;
        }
        return true;
    }

    private boolean verifyEducation() {
        // Both the visible label and the stored code are required; a code left over in the static
        // field without a label on screen is rejected.
        if (StringUtils.isEmpty(tvEducation.getText().toString().trim()) || StringUtils.isEmpty(educationValue)) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"请选择学历");
            tvEducation.requestFocus();
            return false;
        }
        return true;
    }

    private boolean verifyWorkExperience() {
        if (StringUtils.isEmpty(tvWorkExperience.getText().toString().trim()) || StringUtils.isEmpty(workExperienceValue)) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"请选择工作经验");
            tvWorkExperience.requestFocus();
            return false;
        }
        return true;
    }

    private boolean verifyResidence() {
        // All three region codes must be present, not just the combined title.
        if (StringUtils.isEmpty(tvResidence.getText().toString().trim())
                || StringUtils.isEmpty(provinceModuleNo)
                || StringUtils.isEmpty(cityModuleNo)
                || StringUtils.isEmpty(districtModuleNo)) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"请选择居住地址");
            tvResidence.requestFocus();
            return false;
        }
        return true;
    }

    private boolean verifyAddress() {
        // The address needs both its text and coordinates; these are all set together only by the
        // map picker's result.
        if (StringUtils.isEmpty(tvAddress.getText().toString().trim())
                || StringUtils.isEmpty(addressValue)
                || StringUtils.isEmpty(latitudeValue)
                || StringUtils.isEmpty(longitudeValue)) {
            ToastUtils.showCustom2(MyApp.getAppContext(),"请选择详细地址");
            tvAddress.requestFocus();
            return false;
        }
        return true;
    }

    private boolean verifyIdCard() {
        // An empty ID number is accepted as optional. Any other value must be 15 or 18 characters
        // long and pass IdCardValidator.
        if (!StringUtils.isEmpty(etIdCard.getText().toString().trim())){
            IdCardValidator idCardValidator = new IdCardValidator();
            if (etIdCard.getText().length() != 15 && etIdCard.getText().length() != 18){
                ToastUtils.showCustom2(MyApp.getAppContext(),"身份证号码必须为15位或18位");
                etIdCard.requestFocus();
                return false;
            }
            // A 15-character number is converted to the 18-character form first, so the same
            // isValidate18IdCard check covers both lengths. For example, a 16-character entry
            // fails the length check above and never reaches here.
            if (etIdCard.getText().length() == 15 && !idCardValidator.isValidate18IdCard(idCardValidator.convertIdCardBy15bit(etIdCard.getText().toString()))){
                ToastUtils.showCustom2(MyApp.getAppContext(),"身份证号码不正确");
                etIdCard.requestFocus();
                return false;
            }
            if (etIdCard.getText().length() == 18 && !idCardValidator.isValidate18IdCard(etIdCard.getText().toString())){
                ToastUtils.showCustom2(MyApp.getAppContext(),"身份证号码不正确");
                etIdCard.requestFocus();
                return false;
            }
            return true;
        }
        return true;
    }

    /***
     * 弹框选择性别
     */
    private void chooseGender(){
        // The chosen text itself is what onRightButtonClick later sends as "gender".
        final String[] stringItems = {"男","女"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvGender.setText(stringItems[position]);
                dialog.dismiss();
            }
        });
    }

    /***
     * 弹框选择学历要求
     */
    private void chooseEducation(){
        if (educationParamList != null && educationParamList.size() >0){
            // Two parallel arrays filled from the same index: position p in the dialog maps
            // stringItems[p] to the label and valuesItems[p] to the ModuleNo. For example, tapping
            // the second row sets the label from stringItems[1] and the code from valuesItems[1].
            final String[] stringItems = new String[educationParamList.size()];
            final String[] valuesItems = new String[educationParamList.size()];
            for (int i=0;i<educationParamList.size();i++){
                stringItems[i] = educationParamList.get(i).getName();
                valuesItems[i] = educationParamList.get(i).getModuleNo();
            }
            final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tvEducation.setText(stringItems[position]);
                    educationValue = valuesItems[position];
                    dialog.dismiss();
                }
            });
        }
    }

    /***
     * 弹框选择工作经验要求
     */
    private void chooseWorkExperience(){
        if (workExperienceParamList != null && workExperienceParamList.size() >0){
            // Same parallel-array mapping as chooseEducation, over the work-experience list.
            final String[] stringItems = new String[workExperienceParamList.size()];
            final String[] valuesItems = new String[workExperienceParamList.size()];
            for (int i=0;i<workExperienceParamList.size();i++){
                stringItems[i] = workExperienceParamList.get(i).getName();
                valuesItems[i] = workExperienceParamList.get(i).getModuleNo();
            }
            final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tvWorkExperience.setText(stringItems[position]);
                    workExperienceValue = valuesItems[position];
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 带参数跳转
     */
    private void goAction(int target) {
        // Every child screen is launched with the same request code, and the "source" extra
        // carries the result code the child is expected to return. onActivityResult tells the
        // cases apart only by resultCode, so the profile and ID pickers, both PhotoPickerActivity,
        // differ only in that extra.
        if (target == TARGET_REGION) {
            Intent intent = new Intent(this, RegionActivity.class);
            intent.putExtra("source", PageConstants.PERSONAL_INFO_RESIDENCE_RESULT_CODE);
            ActivityUtils.startActivityForResult(this, intent, PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE);
        } else if (target == TARGET_ADDRESS) {
            Intent intent = new Intent(this, BaiDuActivity.class);
            intent.putExtra("source", PageConstants.PERSONAL_INFO_ADDRESS_BAIDU_RESULT_CODE);
            ActivityUtils.startActivityForResult(this, intent, PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE);
        } else if (target == TARGET_PROFILE) {
            Intent intent = new Intent(this, PhotoPickerActivity.class);
            intent.putExtra("source", PageConstants.PERSONAL_INFO_PICTURE_PROFILE_RESULT_CODE);
            ActivityUtils.startActivityForResult(this, intent, PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE);
        } else if (target == TARGET_IDCARD) {
            Intent intent = new Intent(this, PhotoPickerActivity.class);
            intent.putExtra("source", PageConstants.PERSONAL_INFO_PICTURE_IDCARD_RESULT_CODE);
            ActivityUtils.startActivityForResult(this, intent, PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The residence result stores the region codes and titles, and the displayed residence is
        // the three titles joined together.
        if (requestCode == PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE && resultCode == PageConstants.PERSONAL_INFO_RESIDENCE_RESULT_CODE) {
            if (data != null) {
                provinceTitle = data.getStringExtra("provinceTitle");
                provinceModuleNo = data.getStringExtra("provinceModuleNo");
                cityTitle = data.getStringExtra("cityTitle");
                cityModuleNo = data.getStringExtra("cityModuleNo");
                districtTitle = data.getStringExtra("districtTitle");
                districtModuleNo = data.getStringExtra("districtModuleNo");
                residenceTitle = provinceTitle + cityTitle + districtTitle;
                tvResidence.setText(residenceTitle);
            }
        }else if (requestCode == PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE && resultCode == PageConstants.PERSONAL_INFO_ADDRESS_BAIDU_RESULT_CODE) {
            // Stores the map picker's address text and coordinate strings and shows the address
            // text.
            addressValue = data.getStringExtra("address");
            latitudeValue = data.getStringExtra("latitude");
            longitudeValue = data.getStringExtra("longitude");
            tvAddress.setText(addressValue);
        }else if (requestCode == PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE && resultCode == PageConstants.PERSONAL_INFO_PICTURE_PROFILE_RESULT_CODE) {
            if (data != null) {
                String pictureFile = data.getStringExtra("pictureFile");
                if (!StringUtils.isEmpty(pictureFile)) {
                    // Type 1 marks a profile photo and type 2 an ID-card photo; the number is
                    // carried through the upload to setImages. 40 and 40 are the width and height
                    // passed to bitmap2String.
                    imageDeal(1,pictureFile,40,40);//将图片转成字符串base64
                }
            }
        }else if (requestCode == PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE && resultCode == PageConstants.PERSONAL_INFO_PICTURE_IDCARD_RESULT_CODE) {
            if (data != null) {
                String pictureFile = data.getStringExtra("pictureFile");
                if (!StringUtils.isEmpty(pictureFile)) {
                    imageDeal(2,pictureFile,40,40);//将图片转成字符串base64
                }
            }
        }
    }

    /**
     * 将采集到的图片转成base64字符串
     *
     * @param pictureFile 图片数据
     */
    private void imageDeal(final int requestCode, String pictureFile, int width, int height) {
        // Here requestCode is the photo type (1 or 2), not an Activity request code. The picked
        // file is encoded with bitmap2String and uploaded, and setImages receives the returned
        // URL.
        if (StringUtils.isEmpty(pictureFile)) {
            ToastUtils.showCustom2(this,getString(R.string.personal_photo_error_pick));
            return;
        }
        //将图片转成字符串base64
        String imageData = ImageUtils.bitmap2String(pictureFile, width, height);
        if (StringUtils.isEmpty(imageData)) {
            ToastUtils.showCustom2(this,getString(R.string.personal_photo_error_deal));
            return;
        }
        //网络判断
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        final HashMap<String, Object> headers = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        // The encoded image is sent after ApiUrl.Common_UploadImage_Prefix and a comma.
        params.put("imageData", ApiUrl.Common_UploadImage_Prefix + "," + imageData);
        new HttpRequest().genericsResponse(ApiUrl.Common_UploadImage, headers, params,
                new MyGenericsCallback<ImageResponse>(new JsonGenericsSerializator(),this,true,"正在上传") {
                    private boolean isSuccessFlag = false;
                    private int errorCode = 0;
                    private String errorMsg = "";

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError:" + e.getMessage());
                        ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.http_error_unknow));
                    }

                    @Override
                    public void onResponse(ImageResponse response, int id) {
                        if (response == null) {
                            isSuccessFlag = false;
                            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.exception_uncatch));
                            return;
                        }
                        if (response.getResponseHeaderEntity().getCode()!= 200) {
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                            return;
                        }
                        // Success needs both a 200 code and a non-empty image URL. A 200 response
                        // with an empty URL leaves isSuccessFlag false and errorCode 0, so myAfter
                        // shows the generic server-data error.
                        if (!StringUtils.isEmpty(response.getResponseBody().getImageUrl())) {
                            isSuccessFlag = true;
                            setImages(requestCode,response.getResponseBody().getImageUrl());
                        }
                    }

                    @Override
                    public void myBefore(Request request, int id) {
                    }

                    @Override
                    public void myAfter(int id) {
                        // Unlike the submit callback, every non-300 failure shows a message here,
                        // including errorCode 0 after onError or a null body. Those cases already
                        // showed one toast, so they show two.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
                        } else if (!isSuccessFlag) {
                            //目的：强制退出登录（token验证失败后）
                            if (errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(),
                                        MyApp.getAppContext().getString(R.string.token_invalid),
                                        R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            } else {
                                ToastUtils.showCustom2(MyApp.getAppContext(),
                                        MyApp.getAppContext().getString(R.string.http_error_data_server));
                            }
                        }
                    }
                },this);
    }

    /**
     * 将图片设置到页面
     *
     * @param resultCode 图片类型
     * @param imageUrl 图片地址
     */
    private void setImages(int resultCode,String imageUrl) {
        // Type 1 stores the URL as the profile photo and shows it as an 80×80 circle. Type 2
        // stores the ID-card URL and shows it center-cropped at 160×80. Any other value does
        // nothing.
        if(resultCode == 1){
            //保存图片地址到变量
            profilePictureValue = imageUrl;
            //图片设置
            RequestOptions options = RequestOptions.circleCropTransform();
            // The result of each call is assigned back, so the settings apply whether an options
            // object changes in place or is copied.
            options = options.override(80, 80);
            // Skipping the memory cache keeps a newly uploaded image from being served out of
            // memory.
            options = options.skipMemoryCache(true);
            options = options.placeholder(R.mipmap.profile_picture);
            options = options.error(R.mipmap.profile_picture);
            Glide.with(this).load(imageUrl).apply(options).into(ivProfilePicture);
        }else if(resultCode == 2){
            //保存图片地址到变量
            idCardAttachmentValue = imageUrl;
            //图片设置
            RequestOptions options = new RequestOptions();
            options.override(160, 80);
            options.centerCrop();
            options.skipMemoryCache(true);
            options.placeholder(R.mipmap.tupian);
            options.error(R.mipmap.tupian);
            Glide.with(this).load(imageUrl).apply(options).into(ivIdCardAttachment);
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermission(final String... permissions) {
        // requestEachCombined emits one Permission for the whole set: granted only when every
        // permission was granted. That opens the map picker; both other cases show the same
        // settings dialog. The returned subscription is not kept, which is what the CheckResult
        // suppression covers.
        new RxPermissions(this).requestEachCombined(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(@NonNull Permission permission) throws Exception {
                        if (permission.granted) {
                            goAction(TARGET_ADDRESS);
                        }else if (permission.shouldShowRequestPermissionRationale) {
                            showSettingDialog(PersonalInfoActivity.this, permissions);
                        } else {
                            showSettingDialog(PersonalInfoActivity.this, permissions);
                        }
                    }
                });
    }

    /**
     * Shows a non-cancelable dialog listing the permission names, one per line, inside the
     * permission_message_always_failed text. Its only button just closes the dialog.
     */
    public void showSettingDialog(final Activity activity, String... permissions) {
        List<String> permissionNames = PermissionsUtils.transformText(activity, permissions);
        String message = activity.getString(R.string.permission_message_always_failed, TextUtils.join("\n", permissionNames));
        AlertDialog alert = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setCancelable(false)
                .setTitle(R.string.permission_title_dialog)
                .setMessage(message)
                .setNegativeButton(R.string.permission_btn_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alert.show();
        // getButton is called after show(), because the dialog's buttons are only available once
        // it has been shown.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
        //通过反射设置弹窗内容字体大小
        try {
            // Reads AlertDialog's private mAlert controller and then its mMessageView to set the
            // message to 14 sp. If either field is not found, the exception is printed and the
            // message keeps its default size.
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(alert);
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            mMessageView.setTextSize(14);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
