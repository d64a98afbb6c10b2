/*
 * Lets the signed-in user view and edit a personal profile: name, gender, education, work
 * experience, residence region, detailed address with coordinates, ID number, a profile photo and
 * an ID card photo. On create it takes the cached education and work-experience option lists from
 * CommonUtils, then fetches the saved profile and fills both the views and the static fields that
 * hold the codes and URLs behind the shown labels. Action sheets and child activities update those
 * fields, and a chosen photo is resized, Base64-encoded and uploaded at once so that only its
 * returned URL is kept. The title-bar right button runs the validators in order and, if all of
 * them pass, posts every field to the update endpoint. Each request uses a MyGenericsCallback
 * whose onResponse records the outcome and whose myAfter acts on it.
 */
package com.oblevia.scggzp.ui.personal.resume;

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
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.oblevia.scggzp.business.PersonalUtils;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.constants.PageConstants;
import com.oblevia.scggzp.models.ImageResponse;
import com.oblevia.scggzp.models.ParamDetail;
import com.oblevia.scggzp.models.PersonalInfoResponse;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.permission.PermissionsUtils;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.common.BaiDuActivity;
import com.oblevia.scggzp.ui.common.PhotoPickerActivity;
import com.oblevia.scggzp.ui.common.RegionActivity;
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 名称: 个人信息页面Activity
 */
public class PersonalInfoActivity extends BaseActivity_TitleBar {

    /**
     * Read from the "source" intent extra. On a successful save it is compared with a page
     * constant, and only on a match is it passed back to the caller as the result code.
     */
    private int mSource = 0;//启动源

    //请求权限
    protected static String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    //绑定UI控件
    @BindView(R.id.et_personal_name_value)
    EditText etName;
    /**
     * The gender label picked in the action sheet is also the value submitted on save, so gender
     * has no separate code field.
     */
    @BindView(R.id.tv_personal_gender_value)
    TextView tvGender;
    /**
     * Shows only the education name. The code that is submitted is kept in educationValue, and
     * verifyEducation requires both to be non-empty.
     */
    @BindView(R.id.tv_personal_education_value)//学历
    TextView tvEducation;
    /**
     * Shows only the work-experience name. Its submitted code is workExperienceValue, and
     * verifyWorkExperience checks both.
     */
    @BindView(R.id.tv_personal_workExperience_value)//工作经验
    TextView tvWorkExperience;
    /**
     * Shows the province, city and district names joined with no separator: names "A", "B" and "C"
     * show as "ABC". The codes sent on save are held in the ModuleNo fields.
     */
    @BindView(R.id.tv_personal_residence_value)//居住地
    TextView tvResidence;
    /**
     * Mirrors addressValue. The coordinates that go with it are not shown, but verifyAddress still
     * requires them.
     */
    @BindView(R.id.tv_personal_address_value)//详细地址
    TextView tvAddress;
    /**
     * afterTextChangedIdCard caps this field at 18 characters. The field is optional, because
     * verifyIdCard only checks it when the trimmed text is non-empty.
     */
    @BindView(R.id.et_personal_idCard_value)
    EditText etIdCard;
    /**
     * A tap opens the photo picker. setImages(1, ...) then shows the result circle-cropped at
     * 80x80.
     */
    @BindView(R.id.iv_personal_profilePicture_value)//个人头像
    ImageView ivProfilePicture;
    /**
     * A tap opens the photo picker. setImages(2, ...) then shows the result center-cropped at
     * 160x80.
     */
    @BindView(R.id.iv_personal_idCardAttachment_value)//身份证照片附件
    ImageView ivIdCardAttachment;

    //定义变量
    //学历、工龄本地数据
    private static ArrayList<ParamDetail> educationParamList;
    /**
     * Like educationParamList, this is the same list object as the CommonUtils static at the time
     * initData ran. Because the field is static, every instance of this activity shares it.
     */
    private static ArrayList<ParamDetail> workExperienceParamList;

    //学历、工龄
    private static String educationValue = "";
    /**
     * Codes of the chosen education and work experience, sent as "education" and "workExperience".
     * They are static, so a value outlives the activity until the server load or an action sheet
     * overwrites it.
     */
    private static String workExperienceValue = "";

    //居住地
    private static String residenceTitle = "";
    /**
     * The three names only build the tvResidence text. The three codes below are what gets
     * submitted, and verifyResidence requires every one of them.
     */
    private static String provinceTitle = "";
    /**
     * Sent as "residence_Province".
     */
    private static String provinceModuleNo = "";
    private static String cityTitle = "";
    /**
     * Sent as "residence_City".
     */
    private static String cityModuleNo = "";
    private static String districtTitle = "";
    /**
     * Sent as "residence_District".
     */
    private static String districtModuleNo = "";

    //详细地址
    private static String addressValue = "";
    /**
     * Coordinates are kept as strings, exactly as received from the server or the address picker,
     * and sent back unchanged.
     */
    private static String latitudeValue = "";
    private static String longitudeValue = "";

    //个人头像
    private static String profilePictureValue = "";

    //身份证照片
    private static String idCardAttachmentValue = "";

    //获取光标位置
    private int selectionStart = 0;
    /**
     * Cursor range captured by whichever text watcher ran last. Each watcher overwrites both
     * values before it uses them, so sharing them causes no conflict.
     */
    private int selectionEnd = 0;

    //定义常量
    //页面跳转目标
    private static final int TARGET_REGION = 1;
    /**
     * Targets for goAction. All four launch with the same request code, so onActivityResult tells
     * them apart only by resultCode.
     */
    private static final int TARGET_ADDRESS = 2;
    private static final int TARGET_PROFILE = 3;
    private static final int TARGET_IDCARD = 4;

    /**
     * Order matters here. The layout is set first, then the base class runs, then the bound views
     * are used, and only then does data loading start, because the profile callback writes into
     * those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //设置布局文件
        setContentView(R.layout.personal_info_activity);

        // The etName calls that follow need the views to be bound by the time super.onCreate
        // returns.
        super.onCreate(savedInstanceState);

        //隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //设置标题
        setTitleText("个人信息");

        //请求获取焦点
        etName.requestFocus();
        // Focus goes to the name field with the cursor at the end, while the window mode above
        // keeps the soft keyboard hidden at first.
        etName.setHint("姓名");
        etName.setSelection(etName.getText().length());

        //获取前一个页面传递过来的参数
        mSource = getIntent().getIntExtra("source", 0);

        //执行初始化本地化数据操作
        initData();

        //执行接口数据操作
        initBusinessData();

        //处理软键盘挤压页面
        SoftKeyInputHidUtils.assistActivity(PersonalInfoActivity.this);
    }

    /**
     * 名称：初始化本地化数据操作
     * 描述：从公共类静态变量中获取需要的参数列表数据
     */
    private void initData() {

        //学历
        if ((CommonUtils.educationParamList == null || CommonUtils.educationParamList.size() == 0)) {
            // When the cached list is null or empty, CommonUtils is asked to load it (1 for
            // education, 2 for work experience). If the list is still empty afterwards, the
            // education row click calls initData again.
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 1);
        }
        // Only the reference is copied. If CommonUtils later assigns a new list object, this field
        // keeps the old one until initData runs again.
        educationParamList = CommonUtils.educationParamList;

        //工龄
        if ((CommonUtils.workExperienceParamList == null || CommonUtils.workExperienceParamList.size() == 0)) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 2);
        }
        workExperienceParamList = CommonUtils.workExperienceParamList;
    }

    /**
     * 名称：执行接口数据操作
     * 描述：从接口中获取个人信息数据
     */
    private void initBusinessData() {

        //判断网络
        if (!NetworkUtils.isConnected()) {
            //设置提示信息
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            //关闭当前页面
            finish();
        } else {
            //获取个人信息
            Map<String, Object> urlParams = new HashMap<>();
            // Both maps stay empty, so the profile request carries no parameters of its own.
            Map<String, Object> bodyParams = new HashMap<>();

            HttpRequest httpRequest = new HttpRequest();
            // onResponse only records the result in the three fields below, and myAfter decides
            // what to show. This relies on myAfter running after onResponse.
            MyGenericsCallback genericsCallback = new MyGenericsCallback<PersonalInfoResponse>(new JsonGenericsSerializator(),
                    this, true, getString(R.string.default_loading)) {
                // The success flag becomes true only when the header code is 200 and userId is
                // above 0. errorCode stays 0 unless the server returns another code.
                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";

                // On a transport failure the user sees a toast and the page closes, so an unloaded
                // profile can never be edited and saved.
                @Override
                public void onError(Call call, Exception e, int id) {
                    //异常信息
                    Logger.e("onError:" + e.getMessage());
                    //设置提示信息
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                    //关闭当前页面
                    finish();
                }

                @Override
                public void onResponse(PersonalInfoResponse response, int id) {
                    //接口回调
                    //判断后台是否抛异常
                    if (null == response) {
                        // With a null response the flag stays false and errorCode stays 0, so
                        // myAfter also takes its failure branch.
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                    } else {
                        //判断代码
                        if (response.getResponseHeaderEntity().getCode() != 200) {
                            // The non-200 code is kept for myAfter, which treats 300 as an expired
                            // token and closes the page for any other code.
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        } else {
                            // A code of 200 with userId 0 or below leaves the flag false, so
                            // myAfter shows default_loading_failure and finishes.
                            if (response.getResponseBody().getUserId() > 0) {
                                isSuccessFlag = true;

                                //新增或修改时显示在操作界面
                                etName.setText(response.getResponseBody().getName());
                                // Gender arrives as display text and is later submitted back
                                // as-is.
                                tvGender.setText(response.getResponseBody().getGender());//性别
                                // The code goes into educationValue and the name into the view,
                                // which keeps the pair that verifyEducation checks in step.
                                educationValue = response.getResponseBody().getEducation();//学历
                                tvEducation.setText(response.getResponseBody().getEducationName());
                                // The same code-and-name pairing applies to work experience.
                                workExperienceValue = response.getResponseBody().getWorkExperience();//工龄
                                tvWorkExperience.setText(response.getResponseBody().getWorkExperienceName());

                                // Codes and names for all three residence levels are loaded here.
                                // residenceTitle is not updated; only the view text is.
                                provinceModuleNo = response.getResponseBody().getResidenceProvince();
                                provinceTitle = response.getResponseBody().getResidenceProvinceName();
                                cityModuleNo = response.getResponseBody().getResidenceCity();
                                cityTitle = response.getResponseBody().getResidenceCityName();
                                districtModuleNo = response.getResponseBody().getResidenceDistrict();
                                districtTitle = response.getResponseBody().getResidenceDistrictName();
                                //居住地
                                tvResidence.setText(provinceTitle + cityTitle + districtTitle);

                                //经纬度
                                latitudeValue = response.getResponseBody().getLatitude();
                                // The coordinates are loaded with the address, so verifyAddress
                                // passes for a complete server profile without reopening the
                                // picker.
                                longitudeValue = response.getResponseBody().getLongitude();
                                //详细地址
                                addressValue = response.getResponseBody().getAddress();
                                // addressValue and tvAddress are both set from the same getAddress
                                // value.
                                tvAddress.setText(response.getResponseBody().getAddress());

                                //身份证
                                etIdCard.setText(response.getResponseBody().getIdCard());
                                //个人头像附件
                                profilePictureValue = response.getResponseBody().getPhoto();
                                //身份证照片附件
                                idCardAttachmentValue = response.getResponseBody().getIdCardAttachment();

                                //设置图片
                                setImages(1, profilePictureValue);
                                // setImages writes each URL back into the static field it was read
                                // from and loads it into the view: 1 targets the profile photo, 2
                                // the ID card.
                                setImages(2, idCardAttachmentValue);
                            }
                        }
                    }
                }

                // Nothing is done before the request starts.
                @Override
                public void myBefore(Request request, int id) {
                    //接口发起之前
                }

                // Connectivity is checked again after the call. If the network is down, the page
                // shows network_no and closes whatever the flags say.
                @Override
                public void myAfter(int id) {
                    //判断网络
                    if (!NetworkUtils.isConnected()) {
                        //设置提示信息
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                        //关闭当前页面
                        finish();
                    } else {
                        // This branch covers a null response, a non-200 code, and a 200 with
                        // userId 0 or below. In the last two errorCode keeps the value set above
                        // (0 for the null case).
                        if (!isSuccessFlag) {
                            // Code 300 shows the token message and redirects to login without
                            // calling finish here. Every other failure closes the page.
                            if (errorCode == 300) {
                                //设置提示信息
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid),
                                        R.mipmap.icon_cry);
                                //Token过期，建议重新登录
                                UserUtils.redirectLogin();
                            } else {
                                //设置提示信息
                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_loading_failure));
                                //关闭当前页面
                                finish();
                            }
                        }
                    }
                }
            };
            //执行请求
            httpRequest.genericsResponse(ApiUrl.Personal_GetPersonalInfo, urlParams, bodyParams, genericsCallback, this);
        }
    }

    /**
     * 重写生命周期
     */
    @Override
    protected void onPause() {
        // These lifecycle overrides and finish() only delegate to the base class and add no
        // behaviour.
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
     * 名称：图片事件监听
     * 描述：监听View控件的点击事件
     */
    @OnClick({
            // Both photo views share one handler and differ only in the goAction target.
            R.id.iv_personal_profilePicture_value, R.id.iv_personal_idCardAttachment_value
    })
    public void onImageViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_personal_profilePicture_value:
                // isFastDoubleClick filters repeated taps. The picker is launched first, then the
                // keyboard is hidden.
                if (!OtherUtils.isFastDoubleClick()) {
                    //选择图片相关
                    goAction(TARGET_PROFILE);
                    //隐藏软键盘
                    KeyboardUtils.hideSoftInput(PersonalInfoActivity.this, 2);
                }
                break;

            case R.id.iv_personal_idCardAttachment_value:
                if (!OtherUtils.isFastDoubleClick()) {
                    //选择图片相关
                    goAction(TARGET_IDCARD);
                    //隐藏软键盘
                    KeyboardUtils.hideSoftInput(PersonalInfoActivity.this, 2);
                }
                break;
        }
    }

    /**
     * 名称：关联点击事件处理（注解方式）
     * 描述：TextView是View的子类，如下处理。（选择：性别、学历、工龄、居住地、详细地址）
     */
    @OnClick({
            //相关控件
            R.id.rl_personal_gender, R.id.rl_personal_education, R.id.rl_personal_workExperience,
            R.id.rl_personal_residence, R.id.rl_personal_address
    })
    public void onViewClick(View view) {
        // Handles the five selectable rows. Only the education and work-experience rows are
        // guarded against double clicks.
        switch (view.getId()) {

            // Gender opens its action sheet on every tap, with no double-click filter.
            case R.id.rl_personal_gender://性别
                //选择相关
                chooseGender();
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(PersonalInfoActivity.this, 2);
                break;

            case R.id.rl_personal_education://学历
                // When a fast double click is detected, the only effect is hiding the keyboard.
                if (!OtherUtils.isFastDoubleClick()) {
                    // With no options cached, the user gets a toast and the list is re-read
                    // through initData. The sheet only opens on a later tap once the list is
                    // filled.
                    if (educationParamList == null || educationParamList.size() == 0) {
                        //设置提示信息
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        //执行初始化本地化数据操作，重新从静态变量中获取一遍
                        initData();
                    } else {
                        //选择相关
                        chooseEducation();
                    }
                } else {
                    //隐藏软键盘
                    KeyboardUtils.hideSoftInput(PersonalInfoActivity.this, 2);
                }
                break;

            case R.id.rl_personal_workExperience://工龄
                if (!OtherUtils.isFastDoubleClick()) {
                    // This mirrors the education row, using the work-experience list.
                    if (workExperienceParamList == null || workExperienceParamList.size() == 0) {
                        //设置提示信息
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                        //执行初始化本地化数据操作，重新从静态变量中获取一遍
                        initData();
                    } else {
                        //选择相关
                        chooseWorkExperience();
                    }
                } else {
                    //隐藏软键盘
                    KeyboardUtils.hideSoftInput(PersonalInfoActivity.this, 2);
                }
                break;

            case R.id.rl_personal_residence://居住地
                //选择相关
                goAction(TARGET_REGION);
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(PersonalInfoActivity.this, 2);
                break;

            // The address picker needs both location permissions. Without them, requestPermission
            // asks for them and opens the picker from its callback once they are granted.
            case R.id.rl_personal_address://详细地址
                //判断权限
                if (!PermissionsUtils.hasPermissions(this, needPermissions)) {
                    //请求权限
                    this.requestPermission(needPermissions);
                } else {
                    // The permissions are already held, so the address picker opens straight away.
                    goAction(TARGET_ADDRESS);
                }
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(PersonalInfoActivity.this, 2);
                break;
        }
    }

    /**
     * Caps the name at 20 characters. When an edit pushes the length over 20, it deletes the
     * character just before the cursor: typing a 21st character at position 5 gives start = end =
     * 6, and delete(5, 6) removes it. setText then runs this watcher again, and once the length is
     * within the limit that second pass changes nothing.
     */
    @OnTextChanged(value = R.id.et_personal_name_value, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChangedName(Editable editable) {
        //获取光标起始位置
        selectionStart = etName.getSelectionStart();
        //获取光标结束位置
        selectionEnd = etName.getSelectionEnd();
        //判断输入字数
        if (etName.getText().length() > 20) {
            //去除指定刚才输入的位置
            editable.delete(selectionStart - 1, selectionEnd);
            //获取输入光标位置
            int tempSelection = selectionStart;
            //设置内容
            etName.setText(editable);
            //回显位置赋值
            etName.setSelection(tempSelection);
        }
    }

    /**
     * Applies the same trimming rule to the ID field with a limit of 18, the longest length
     * verifyIdCard accepts.
     */
    @OnTextChanged(value = R.id.et_personal_idCard_value, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChangedIdCard(Editable editable) {
        //获取光标起始位置
        selectionStart = etIdCard.getSelectionStart();
        //获取光标结束位置
        selectionEnd = etIdCard.getSelectionEnd();
        //判断输入字数
        if (etIdCard.getText().length() > 18) {
            //去除指定刚才输入的位置
            editable.delete(selectionStart - 1, selectionEnd);
            //获取输入光标位置
            int tempSelection = selectionStart;
            //设置内容
            etIdCard.setText(editable);
            //回显位置赋值
            etIdCard.setSelection(tempSelection);
        }
    }

    /**
     * 名称：标题右按钮相关监听器
     * 描述：相关操作
     */
    @Override
    protected void onRightButtonClick() {
        //防止双击事件
        if (!OtherUtils.isFastDoubleClick()) {
            //提交校验
            if (verifyBeforeCommit()) {
                //判断网络
                if (!NetworkUtils.isConnected()) {
                    //设置提示信息
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
                } else {
                    //执行接口数据操作
                    Map<String, Object> urlParams = new HashMap<>();
                    // The body keys are the names the update endpoint receives. Text fields are
                    // trimmed, and every other value comes from the static fields filled by the
                    // profile load or the pickers.
                    Map<String, Object> bodyParams = new HashMap<>();
                    // Trimmed here, while verifyName checks its length limit on the untrimmed
                    // text.
                    bodyParams.put("name", etName.getText().toString().trim());
                    // Gender is sent as the displayed label text.
                    bodyParams.put("gender", tvGender.getText().toString().trim());//性别
                    bodyParams.put("education", educationValue);//学历
                    bodyParams.put("workExperience", workExperienceValue);//工龄
                    // Only the three residence codes are sent. The province, city and district
                    // names are used for display alone.
                    bodyParams.put("residence_Province", provinceModuleNo);//居住地
                    bodyParams.put("residence_City", cityModuleNo);//居住地
                    bodyParams.put("residence_District", districtModuleNo);//居住地
                    // The address and both coordinates come from the same picker result or profile
                    // load.
                    bodyParams.put("address", addressValue);//详细地址
                    bodyParams.put("longitude", longitudeValue);//详细地址
                    bodyParams.put("latitude", latitudeValue);//详细地址
                    bodyParams.put("idCard", etIdCard.getText().toString().trim());
                    // Both photo values are URLs returned by the upload endpoint, not image data.
                    bodyParams.put("idCardAttachment", idCardAttachmentValue);//证件照
                    bodyParams.put("photo", profilePictureValue);//照片
                    //判断操作
                    HttpRequest httpRequest = new HttpRequest();
                    // Unlike the load callback, failures here leave the page open, so the user's
                    // edits are kept.
                    MyGenericsCallback genericsCallback = new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(),
                            this, true, getString(R.string.default_saving)) {
                        // Success is set only by a 200 header code. errorCode is used by myAfter
                        // to spot token expiry.
                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";

                        // On a transport failure the user sees a toast and the page stays open.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            //异常信息
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(ResponseEntity response, int id) {
                            //接口回调
                            //判断后台是否抛异常
                            if (null == response) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                            } else {
                                //判断代码
                                if (response.getResponseHeaderEntity().getCode() != 200) {
                                    isSuccessFlag = false;
                                    errorCode = response.getResponseHeaderEntity().getCode();
                                    errorMsg = response.getResponseHeaderEntity().getMessage();
                                } else {
                                    // A 200 code alone counts as success. The response body is not
                                    // inspected.
                                    isSuccessFlag = true;
                                }
                            }
                        }

                        @Override
                        public void myBefore(Request request, int id) {
                            //接口发起之前
                        }

                        // Connectivity is rechecked after the call. If it fails, only a toast is
                        // shown.
                        @Override
                        public void myAfter(int id) {
                            //判断网络
                            if (!NetworkUtils.isConnected()) {
                                //设置提示信息
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            } else {
                                //判断请求结果
                                if (!isSuccessFlag) {
                                    // Code 300 redirects to login. Any other failure, including a
                                    // null response (errorCode 0), shows default_failure.
                                    if (errorCode == 300) {
                                        //设置提示信息
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid),
                                                R.mipmap.icon_cry);
                                        //Token过期，建议重新登录
                                        UserUtils.redirectLogin();
                                    } else {
                                        //设置提示信息
                                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_failure));
                                    }
                                } else {
                                    //赋值本地化
                                    PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
                                    // After a successful save, PersonalUtils refreshes the
                                    // completion rate and the full personal detail, a success
                                    // toast is shown, and the page closes.
                                    PersonalUtils.getPersonAllDetail(PersonalInfoActivity.this);
                                    //设置提示信息
                                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_success));
                                    //明细页面完善时，需要刷新基本信息
                                    if (mSource == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_PERSONAL_INFO_RESULT_CODE) {
                                        // The result code returned is mSource itself, and it is
                                        // set only when the page was opened with that constant.
                                        // For any other source no result is set.
                                        setResult(mSource);
                                    }
                                    //关闭当前页面
                                    finish();
                                }
                            }
                        }
                    };
                    //执行请求
                    httpRequest.genericsResponse(ApiUrl.Personal_UpdatePersonalInfo, urlParams, bodyParams, genericsCallback, this);
                }
            }
        }
    }

    /**
     * 名称：提交校验
     * 描述：避免用户未按规则输入数据
     */
    private boolean verifyBeforeCommit() {

        //隐藏软键盘
        KeyboardUtils.hideSoftInput(PersonalInfoActivity.this, 2);

        // Validators run in a fixed order and stop at the first failure, which shows its own toast
        // and focuses its view. Only one message appears per attempt, after the keyboard has been
        // hidden.
        if (!verifyName()) {
            return false;
        } else if (!verifyGender()) {
            return false;
        } else if (!verifyEducation()) {
            return false;
        } else if (!verifyWorkExperience()) {
            return false;
        } else if (!verifyResidence()) {
            return false;
        } else if (!verifyAddress()) {
            return false;
        } else if (!verifyIdCard()) {
            return false;
        }

        return true;
    }

    /**
     * 名称：校验姓名
     * 描述：避免用户未按规则输入数据
     */
    private boolean verifyName() {
        //判空
        if (StringUtils.isEmpty(etName.getText().toString().trim())) {
            //设置提示信息
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入姓名");
            //获取焦点
            etName.requestFocus();
            // An empty name, or one made only of spaces, fails here.
            return false;
        } else {
            // The length is measured on the untrimmed text, the same measure the name watcher
            // uses.
            if (etName.getText().length() > 20) {
                //设置提示信息
                ToastUtils.showCustom2(MyApp.getAppContext(), "姓名不能超过20个字");
                //获取焦点
                etName.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * 名称：校验性别
     * 描述：避免用户未按规则输入数据
     */
    private boolean verifyGender() {
        //判空
        if (StringUtils.isEmpty(tvGender.getText().toString().trim())) {
            //设置提示信息
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择性别");
            //获取焦点
            tvGender.requestFocus();
            // Gender fails only when no label has been chosen.
            return false;
        }
        return true;
    }

    /**
     * 名称：校验学历
     * 描述：避免用户未按规则输入数据
     */
    private boolean verifyEducation() {
        //判空
        if (StringUtils.isEmpty(tvEducation.getText().toString().trim())
                || StringUtils.isEmpty(educationValue)) {
            //设置提示信息
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择学历");
            //获取焦点
            tvEducation.requestFocus();
            // Both the label and the code must be present. Shown text with an empty educationValue
            // still fails.
            return false;
        }
        return true;
    }

    /**
     * 名称：校验工作经验
     * 描述：避免用户未按规则输入数据
     */
    private boolean verifyWorkExperience() {
        //判空
        if (StringUtils.isEmpty(tvWorkExperience.getText().toString().trim())
                || StringUtils.isEmpty(workExperienceValue)) {
            //设置提示信息
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择工作经验");
            //获取焦点
            tvWorkExperience.requestFocus();
            // Both the label and workExperienceValue must be non-empty.
            return false;
        }
        return true;
    }

    /**
     * 名称：校验居住地
     * 描述：避免用户未按规则输入数据
     */
    private boolean verifyResidence() {
        //判空
        if (StringUtils.isEmpty(tvResidence.getText().toString().trim())
                || StringUtils.isEmpty(provinceModuleNo)
                || StringUtils.isEmpty(cityModuleNo)
                || StringUtils.isEmpty(districtModuleNo)) {
            //设置提示信息
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择居住地址");
            //获取焦点
            tvResidence.requestFocus();
            // The shown text and all three codes are required. A missing district code alone
            // blocks the save.
            return false;
        }
        return true;
    }

    /**
     * 名称：校验详细地址
     * 描述：避免用户未按规则输入数据
     */
    private boolean verifyAddress() {
        //判空
        if (StringUtils.isEmpty(tvAddress.getText().toString().trim())
                || StringUtils.isEmpty(addressValue)
                || StringUtils.isEmpty(latitudeValue)
                || StringUtils.isEmpty(longitudeValue)) {
            //设置提示信息
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择详细地址");
            //获取焦点
            tvAddress.requestFocus();
            // The label, the stored address and both coordinates must all be non-empty.
            return false;
        }
        return true;
    }

    /**
     * 名称：校验证件编号
     * 描述：避免用户未按规则输入数据
     */
    private boolean verifyIdCard() {
        //判空
        if (!StringUtils.isEmpty(etIdCard.getText().toString().trim())) {
            //实例化工具类
            IdCardValidator idCardValidator = new IdCardValidator();

            // Once a value is entered, its raw length must be 15 or 18. A 16-character entry hits
            // the "must be 15 or 18" message.
            if (etIdCard.getText().length() == 15 || etIdCard.getText().length() == 18) {
                if (etIdCard.getText().length() == 15) {
                    // A 15-character number is first converted to the 18-character form, then
                    // checked by the same 18-character validator.
                    if (!idCardValidator.isValidate18IdCard(idCardValidator.convertIdCardBy15bit(etIdCard.getText().toString()))) {
                        //设置提示信息
                        ToastUtils.showCustom2(MyApp.getAppContext(), "身份证号码不正确");
                        //获取焦点
                        etIdCard.requestFocus();
                        return false;
                    }
                } else if (etIdCard.getText().length() == 18) {
                    // An 18-character number is validated directly.
                    if (!idCardValidator.isValidate18IdCard(etIdCard.getText().toString())) {
                        //设置提示信息
                        ToastUtils.showCustom2(MyApp.getAppContext(), "身份证号码不正确");
                        //获取焦点
                        etIdCard.requestFocus();
                        return false;
                    }
                }
            } else {
                //设置提示信息
                ToastUtils.showCustom2(MyApp.getAppContext(), "身份证号码必须为15位或18位");
                //获取焦点
                etIdCard.requestFocus();
                return false;
            }
        }
        // An empty ID field passes, so the ID number is optional.
        return true;
    }

    /**
     * 名称：选择性别
     * 描述：通过用户的选择获取性别值
     */
    private void chooseGender() {
        // The sheet lists these two labels, and the tapped position indexes the same array to set
        // tvGender.
        final String[] stringItems = {"男", "女"};
        final ActionSheetDialog dialog = new ActionSheetDialog(PersonalInfoActivity.this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen label becomes both the display text and the gender value submitted on
                // save.
                tvGender.setText(stringItems[position]);
                //关闭弹出框
                dialog.dismiss();
            }
        });
    }

    /**
     * 名称：选择学历
     * 描述：通过用户的选择获取学历值
     */
    private void chooseEducation() {
        //判空
        if (educationParamList != null && educationParamList.size() > 0) {
            //初始化学历数组
            final String[] stringItems = new String[educationParamList.size()];
            // These are parallel arrays, where index i holds the name and code of the same
            // ParamDetail. Tapping row 2 therefore sets the text to stringItems[2] and
            // educationValue to valuesItems[2].
            final String[] valuesItems = new String[educationParamList.size()];
            //赋值所有的学历信息
            for (int i = 0; i < educationParamList.size(); i++) {
                stringItems[i] = educationParamList.get(i).getName();
                valuesItems[i] = educationParamList.get(i).getModuleNo();
            }
            //选择弹出框相关
            final ActionSheetDialog dialog = new ActionSheetDialog(PersonalInfoActivity.this, stringItems, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tvEducation.setText(stringItems[position]);
                    // The label and the code are updated together, which keeps verifyEducation's
                    // pair consistent.
                    educationValue = valuesItems[position];//动态获取当前选择的值
                    //关闭弹出框
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 名称：选择工龄
     * 描述：通过用户的选择获取工龄值
     */
    private void chooseWorkExperience() {
        //判空
        if (workExperienceParamList != null && workExperienceParamList.size() > 0) {
            //初始化工龄数组
            final String[] stringItems = new String[workExperienceParamList.size()];
            // These are the same parallel name and code arrays, built from
            // workExperienceParamList.
            final String[] valuesItems = new String[workExperienceParamList.size()];
            //赋值所有的工龄信息
            for (int i = 0; i < workExperienceParamList.size(); i++) {
                stringItems[i] = workExperienceParamList.get(i).getName();
                valuesItems[i] = workExperienceParamList.get(i).getModuleNo();
            }
            //选择弹出框相关
            final ActionSheetDialog dialog = new ActionSheetDialog(PersonalInfoActivity.this, stringItems, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tvWorkExperience.setText(stringItems[position]);
                    // The work-experience label and code are updated together.
                    workExperienceValue = valuesItems[position];//动态获取当前选择的值
                    //关闭弹出框
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 名称：页面跳转相关
     * 描述：根据目标跳转到居住地、详细地址或图片选择页面
     */
    private void goAction(int target) {
        // Any value other than the four targets does nothing.
        if (target == TARGET_REGION) {
            //跳转页面
            Intent intent = new Intent(PersonalInfoActivity.this, RegionActivity.class);
            // The "source" value passed to each child activity is the same constant that
            // onActivityResult expects back as its resultCode for that target.
            intent.putExtra("source", PageConstants.PERSONAL_INFO_RESIDENCE_RESULT_CODE_2);
            ActivityUtils.startActivityForResult(PersonalInfoActivity.this, intent, PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE_2);
        } else if (target == TARGET_ADDRESS) {
            //跳转页面
            Intent intent = new Intent(PersonalInfoActivity.this, BaiDuActivity.class);
            intent.putExtra("source", PageConstants.PERSONAL_INFO_ADDRESS_BAIDU_RESULT_CODE_2);
            // BaiDuActivity also uses the shared request code, with the address result constant as
            // its source.
            ActivityUtils.startActivityForResult(PersonalInfoActivity.this, intent, PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE_2);
        } else if (target == TARGET_PROFILE) {
            //跳转页面
            Intent intent = new Intent(PersonalInfoActivity.this, PhotoPickerActivity.class);
            intent.putExtra("source", PageConstants.PERSONAL_INFO_PICTURE_PROFILE_RESULT_CODE_2);
            // Both photo targets open PhotoPickerActivity and differ only in the source constant,
            // which decides whether setImages later uses 1 or 2.
            ActivityUtils.startActivityForResult(PersonalInfoActivity.this, intent, PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE_2);
        } else if (target == TARGET_IDCARD) {
            //跳转页面
            Intent intent = new Intent(PersonalInfoActivity.this, PhotoPickerActivity.class);
            intent.putExtra("source", PageConstants.PERSONAL_INFO_PICTURE_IDCARD_RESULT_CODE_2);
            ActivityUtils.startActivityForResult(PersonalInfoActivity.this, intent, PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE_2);
        }
    }

    /**
     * Activity传递参数回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every child uses one request code, so the branch is picked by resultCode.
        super.onActivityResult(requestCode, resultCode, data);

        //传递参数回调处理
        if (requestCode == PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE_2 && resultCode == PageConstants.PERSONAL_INFO_RESIDENCE_RESULT_CODE_2) {
            //居住地址
            if (data != null) {
                //省/市/区名称
                provinceTitle = data.getStringExtra("provinceTitle");
                // Six extras replace the stored residence names and codes, and the names are
                // joined for display.
                provinceModuleNo = data.getStringExtra("provinceModuleNo");
                cityTitle = data.getStringExtra("cityTitle");
                cityModuleNo = data.getStringExtra("cityModuleNo");
                districtTitle = data.getStringExtra("districtTitle");
                districtModuleNo = data.getStringExtra("districtModuleNo");
                //拼接居住地名称
                residenceTitle = provinceTitle + cityTitle + districtTitle;
                //设置显示
                tvResidence.setText(residenceTitle);
            }
        } else if (requestCode == PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE_2 && resultCode == PageConstants.PERSONAL_INFO_ADDRESS_BAIDU_RESULT_CODE_2) {
            //详细地址
            addressValue = data.getStringExtra("address");
            // The picked address and coordinates replace the previous ones together.
            latitudeValue = data.getStringExtra("latitude");
            longitudeValue = data.getStringExtra("longitude");
            /* 设置显示 */
            tvAddress.setText(addressValue);
        } else if (requestCode == PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE_2 && resultCode == PageConstants.PERSONAL_INFO_PICTURE_PROFILE_RESULT_CODE_2) {
            //个人照片
            if (data != null) {
                String fileName = data.getStringExtra("pictureFile");
                if (!StringUtils.isEmpty(fileName)) {
                    // Both photo kinds pass 40 and 40 as the size to ImageUtils.bitmap2String. The
                    // first argument becomes setImages' 1 or 2 once the upload succeeds.
                    imageDeal(1, fileName, 40, 40);
                }
            }
        } else if (requestCode == PageConstants.PERSONAL_INFO_RESIDENCE_REQUEST_CODE_2 && resultCode == PageConstants.PERSONAL_INFO_PICTURE_IDCARD_RESULT_CODE_2) {
            //身份证照
            if (data != null) {
                String fileName = data.getStringExtra("pictureFile");
                if (!StringUtils.isEmpty(fileName)) {
                    // 2 routes the uploaded URL to the ID card field and view.
                    imageDeal(2, fileName, 40, 40);
                }
            }
        }
    }

    /**
     * 名称：将图片文件转换成Base64编码
     * 描述：上传图片
     */
    private void imageDeal(final int requestCode, String fileName, int wPx, int hPx) {

        //判断文件
        if (StringUtils.isEmpty(fileName)) {
            //设置提示信息
            ToastUtils.showCustom2(PersonalInfoActivity.this, getString(R.string.personal_photo_error_pick));
        } else {

            //将选取的图片执行缩放操作，并执行格式化处理
            String strFinalPicture = ImageUtils.bitmap2String(fileName, wPx, hPx);
            //判断文件
            if (StringUtils.isEmpty(strFinalPicture)) {
                //设置提示信息
                ToastUtils.showCustom2(PersonalInfoActivity.this, getString(R.string.personal_photo_error_deal));
            } else {

                //判断网络
                if (!NetworkUtils.isConnected()) {
                    //设置提示信息
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    // The image is uploaded as soon as it is picked, and the profile save later
                    // sends only the returned URL.
                    Map<String, Object> urlParams = new HashMap<>();
                    Map<String, Object> bodyParams = new HashMap<>();
                    // imageData is the ApiUrl prefix, a comma, then the encoded image string.
                    bodyParams.put("imageData", ApiUrl.Common_UploadImage_Prefix + "," + strFinalPicture);
                    HttpRequest httpRequest = new HttpRequest();
                    MyGenericsCallback genericsCallback = new MyGenericsCallback<ImageResponse>(new JsonGenericsSerializator(),
                            this, true, "正在上传") {
                        // Success is recorded only for a 200 code with a non-empty imageUrl. A 200
                        // with an empty URL still counts as a failure.
                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            //异常信息
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(ImageResponse response, int id) {
                            //接口回调
                            //判断后台是否抛异常
                            if (null == response) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                            } else {
                                //判断代码
                                if (response.getResponseHeaderEntity().getCode() != 200) {
                                    isSuccessFlag = false;
                                    errorCode = response.getResponseHeaderEntity().getCode();
                                    errorMsg = response.getResponseHeaderEntity().getMessage();
                                } else {
                                    //代码200，判断数据完整性
                                    if (!StringUtils.isEmpty(response.getResponseBody().getImageUrl())) {
                                        // requestCode comes from the enclosing imageDeal call.
                                        // setImages stores the URL in the matching static field
                                        // and shows it.
                                        isSuccessFlag = true;
                                        //设置图片
                                        setImages(requestCode, response.getResponseBody().getImageUrl());
                                    }
                                }
                            }
                        }

                        @Override
                        public void myBefore(Request request, int id) {
                            //接口发起之前
                        }

                        @Override
                        public void myAfter(int id) {
                            //判断网络
                            if (!NetworkUtils.isConnected()) {
                                //设置提示信息
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            } else {
                                // Code 300 redirects to login. Any other failure, including the
                                // empty-URL case with errorCode 0, shows http_error_data_server.
                                if (!isSuccessFlag) {
                                    if (errorCode == 300) {
                                        //设置提示信息
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid),
                                                R.mipmap.icon_cry);
                                        //Token过期，建议重新登录
                                        UserUtils.redirectLogin();
                                    } else {
                                        //设置提示信息
                                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data_server));
                                    }
                                }
                            }
                        }
                    };
                    //执行请求
                    httpRequest.genericsResponse(ApiUrl.Common_UploadImage, urlParams, bodyParams, genericsCallback, this);
                }
            }
        }
    }

    /**
     * 名称：设置图片
     * 描述：1-个人照片，2-身份证照片
     */
    private void setImages(int requestCode, String imageUrl) {

        //个人照片
        if (requestCode == 1) {

            //赋值个人照片地址
            profilePictureValue = imageUrl;

            //图片设置
            final RequestOptions requestOptions = RequestOptions.circleCropTransform();
            // The profile photo is cropped to a circle at 80x80. skipMemoryCache(true) makes Glide
            // bypass its memory cache for this load, and the placeholder also stands in when the
            // load fails.
            requestOptions.override(80, 80);
            requestOptions.skipMemoryCache(true);
            requestOptions.placeholder(R.mipmap.profile_picture);
            requestOptions.error(R.mipmap.profile_picture);

            //执行加载操作
            Glide.with(PersonalInfoActivity.this).load(imageUrl)
                    .apply(requestOptions).into(ivProfilePicture);

        } else if (requestCode == 2) {

            //赋值身份证照
            idCardAttachmentValue = imageUrl;

            //图片设置
            final RequestOptions requestOptions = new RequestOptions();
            // The ID card image is loaded at 160x80 with a center crop, bypasses the memory cache,
            // and uses the same placeholder for both loading and errors.
            requestOptions.override(160, 80);
            requestOptions.centerCrop();
            requestOptions.skipMemoryCache(true);
            requestOptions.placeholder(R.mipmap.tupian);
            requestOptions.error(R.mipmap.tupian);

            //执行加载操作
            Glide.with(PersonalInfoActivity.this).load(imageUrl)
                    .apply(requestOptions).into(ivIdCardAttachment);
        }
    }

    /**
     * 开启授权权限
     */
    @SuppressLint("CheckResult")
    private void requestPermission(String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(PersonalInfoActivity.this);
        // requestEachCombined emits one Permission for the whole set: granted only if every
        // permission is granted, and shouldShowRequestPermissionRationale if any was denied
        // without "never ask again".
        rxPermissions.requestEachCombined(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(@NonNull Permission permission) throws Exception {
                        // When all permissions are granted, the address picker opens. Both kinds
                        // of denial show the same settings dialog.
                        if (permission.granted) {
                            //授权成功、跳转
                            goAction(TARGET_ADDRESS);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //拒绝授权
                            showSettingDialog(PersonalInfoActivity.this, permissions);
                        } else {
                            // 拒绝授权，并且不再提醒
                            showSettingDialog(PersonalInfoActivity.this, permissions);
                        }
                    }
                });
    }

    /**
     * 显示权限被拒绝的提示对话框
     */
    public void showSettingDialog(final Activity context, final String... permissions) {
        // The message resource is filled with the readable permission names from
        // PermissionsUtils.transformText, one per line.
        final String message = context.getString(R.string.permission_message_always_failed,
                TextUtils.join("\n", PermissionsUtils.transformText(context, permissions)));
        // The dialog cannot be cancelled, so the negative button is the only way to dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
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
        // getButton returns the button only after show() has built the dialog, which is why show()
        // comes before the color change.
        dialog.show();
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.BLUE);

        //利用反射，设置message的大小
        try {
            // Reflection reads the private mAlert controller and its mMessageView to set the
            // message to 14sp. If either field is missing or inaccessible, the stack trace is
            // printed and the dialog keeps its default text size.
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            //改变字体大小
            mMessageView.setTextSize(14);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

}
