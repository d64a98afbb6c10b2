/*
 * Shows one resume: personal info, a self-review, job preferences, and lists of education, work
 * and training entries. The resume is the current user's own, or another user's when the launching
 * intent carries a user id. onCreate reads that id and the current user's id and type, and uses
 * them to choose which edit, add and action controls appear. initData then fetches the whole
 * resume in one request and fills the header and the three lists. Every edit and add screen is
 * launched with one shared request code, and onActivityResult uses the returned result code to
 * reload everything or refetch just one list. The loaded model objects are kept in fields that the
 * response handlers, the mobile-privacy request and the favorite and chat buttons all read.
 */
package com.oblevia.scggzp.ui.personal.resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.adapter.EducationAdapter;
import com.oblevia.scggzp.adapter.TrainingsAdapter;
import com.oblevia.scggzp.adapter.WorkAdapter;
import com.oblevia.scggzp.api.CompanyAPIClient;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.ResumeListInfo;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.constants.PageConstants;
import com.oblevia.scggzp.models.EducationDetail;
import com.oblevia.scggzp.models.EducationListResponse;
import com.oblevia.scggzp.models.PersonalAllResponse;
import com.oblevia.scggzp.models.PersonalInfo;
import com.oblevia.scggzp.models.PreferencesDetail;
import com.oblevia.scggzp.models.PrivacyResponse;
import com.oblevia.scggzp.models.ResumeDetail;
import com.oblevia.scggzp.models.TrainingsDetail;
import com.oblevia.scggzp.models.TrainingsListResponse;
import com.oblevia.scggzp.models.WorkDetail;
import com.oblevia.scggzp.models.WorkListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.message.CompanyChatActivity;
import com.oblevia.scggzp.ui.personal.ResumeEducationAddActivity;
import com.oblevia.scggzp.ui.personal.ResumeEducationEditActivity;
import com.oblevia.scggzp.ui.personal.ResumeTrainingsAddActivity;
import com.oblevia.scggzp.ui.personal.ResumeTrainingsEditActivity;
import com.oblevia.scggzp.ui.personal.ResumeWorkAddActivity;
import com.oblevia.scggzp.ui.personal.ResumeWorkEditActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Activity with a title bar whose screen has two modes, chosen by mResumeUserId: 0 shows the
 * current user's own resume, and a positive value shows that user's resume.
 */
public class ResumeInfoActivity extends BaseActivity_TitleBar {

    /**
     * Intent extra naming whose resume to show; when it is absent, getLongExtra returns 0 and the
     * activity falls back to the current user's own resume.
     */
    public static final String KEY_RESUME_USER_ID = "resume_user_id";

    /**
     * View fields bound by ButterKnife from resume_info_activity; they are usable only after the
     * content view has been set in onCreate.
     */
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_resumeDesc)
    TextView tvResumeDesc;
    @BindView(R.id.tv_currentStatus)
    TextView tvCurrentStatus;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Wrapper around the personal-info edit control, shown or hidden by editBtnShow.
     */
    @BindView(R.id.rl_edit_personalInfo)
    RelativeLayout rlEditPersonalInfo;
    @BindView(R.id.iv_idcardAttachment)
    ImageView iviIdcardAttachment;
    @BindView(R.id.tv_resumeBasicInfo_selfReview)
    TextView tvResumeBasicInfoSelReview;
    @BindView(R.id.rl_edit_resumeBasicInfo)
    RelativeLayout rlEditResumeBasicInfo;
    @BindView(R.id.tv_preferences_industry)
    TextView tvPreferencesIndustry;
    @BindView(R.id.tv_preferences_location)
    TextView tvPreferencesLocation;
    @BindView(R.id.tv_preferences_position)
    TextView tvPreferencesPosition;
    @BindView(R.id.tv_preferences_salary)
    TextView tvPreferencesSalary;
    @BindView(R.id.rl_edit_preferences)
    RelativeLayout rlEditpreferences;
    /**
     * Holds the favorite and communication buttons; initBtnMenu decides whether it is visible.
     */
    @BindView(R.id.ll_btn_menu)
    LinearLayout llBtnMenu;
    @BindView(R.id.btn_favorite)
    Button btnFavorite;
    @BindView(R.id.btn_communication)
    Button btnCommunication;

    /**
     * Stays 0 when viewing one's own resume, and every "> 0" check in this class depends on that
     * default.
     */
    private long mResumeUserId = 0;//简历用户Id

    /**
     * Adapters and lists are paired by number: 1 is education, 2 is work, 3 is trainings. The
     * initXAdapter methods replace the adapters on each load.
     */
    private BaseQuickAdapter mAdapter1;
    private BaseQuickAdapter mAdapter2;
    private BaseQuickAdapter mAdapter3;
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private RecyclerView mRecyclerView3;

    /**
     * Current user's id and type from UserUtils, read once in onCreate; the type decides edit
     * rights, mobile display and the action menu.
     */
    private int mUserId = 0;
    private int mUserType = 0;

    /**
     * Parts of the last successful full-resume response, or null before it arrives; the list
     * fields are also replaced by the single-list refreshes.
     */
    private PersonalInfo mPersonalInfo;
    private ResumeDetail mResumeDetail;
    private PreferencesDetail mPreferencesDetail;
    private ArrayList<EducationDetail> mEducationList;
    private ArrayList<WorkDetail> mWorkList;
    private ArrayList<TrainingsDetail> mTrainingsList;

    /**
     * Handles the three add links, each opening its matching add screen for result.
     */
    @OnClick({R.id.tv_add_education, R.id.tv_add_work, R.id.tv_add_trainings})
    public void onViewClick2(View v) {
        switch (v.getId()) {
            case R.id.tv_add_education:
                addEducationAction();
                break;
            case R.id.tv_add_work:
                addWorkAction();
                break;
            case R.id.tv_add_trainings:
                addTrainingsAction();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the three edit links. Each puts into "source" the result code that onActivityResult
     * treats as a signal for a full reload.
     */
    @OnClick({R.id.tv_edit_personalInfo, R.id.tv_edit_resumeBasicInfo, R.id.tv_edit_preferences})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_personalInfo: {//编辑个人信息
                Intent intent = new Intent(this, PersonalInfoActivity.class);
                intent.putExtra("source", PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_PERSONAL_INFO_RESULT_CODE);
                ActivityUtils.startActivityForResult(this, intent, PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE);
            }
            break;
            case R.id.tv_edit_resumeBasicInfo: {//编辑简历基本信息
                Intent intent = new Intent(this, ResumeBasicInfoActivity.class);
                intent.putExtra("source", PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_RESUME_BASIC_RESULT_CODE);
                ActivityUtils.startActivityForResult(this, intent, PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE);
            }
            break;
            case R.id.tv_edit_preferences: {//编辑求职意向
                Intent intent = new Intent(this, ResumePreferencesActivity.class);
                intent.putExtra("source", PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_RESUME_PREFERENCES_RESULT_CODE);
                ActivityUtils.startActivityForResult(this, intent, PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Sets up the screen in a fixed order: read ids, set visibility, build empty lists, start the
     * network load, then configure the action menu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and editBtnShow touches bound views a few lines
        // later, so the content view must exist before then.
        setContentView(R.layout.resume_info_activity);
        super.onCreate(savedInstanceState);
        setTitleText("个人资料");
        hideRightBtn();
        // A missing extra gives 0, which selects own-resume mode everywhere below.
        mResumeUserId = getIntent().getLongExtra(KEY_RESUME_USER_ID, 0);
        mUserId = UserUtils.getUserId();
        mUserType = UserUtils.getUserType();
        // Must run after the ids and the user type are read, because both decide visibility.
        editBtnShow();
        initView();
        // Starts the asynchronous load, so the fields filled by the response are still null when
        // initBtnMenu runs next.
        initData();
        initBtnMenu();
    }

    /**
     * Editing is offered only when the user type is 1 and no other user's id was passed. In every
     * other case all six edit and add wrappers are hidden, so the add and edit flows are reachable
     * only on one's own resume.
     */
    private void editBtnShow() {
        if (mUserType == 1 && mResumeUserId == 0) {
            rlEditPersonalInfo.setVisibility(View.VISIBLE);
            rlEditResumeBasicInfo.setVisibility(View.VISIBLE);
            rlEditpreferences.setVisibility(View.VISIBLE);
            rlAddEducation.setVisibility(View.VISIBLE);
            rlAddWork.setVisibility(View.VISIBLE);
            rlAddTrainings.setVisibility(View.VISIBLE);
        } else {
            rlEditPersonalInfo.setVisibility(View.GONE);
            rlEditResumeBasicInfo.setVisibility(View.GONE);
            rlEditpreferences.setVisibility(View.GONE);
            rlAddEducation.setVisibility(View.GONE);
            rlAddWork.setVisibility(View.GONE);
            rlAddTrainings.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the three vertical lists with adapters over the list fields. Those fields are still
     * null here because initData has not answered yet. These first adapters have no child-click
     * listener, and they are replaced once data arrives.
     */
    private void initView() {
        // setHasFixedSize tells RecyclerView that item changes do not alter the view's own size,
        // which lets it skip a relayout of the parent.
        mRecyclerView1 = (RecyclerView) findViewById(R.id.rv_education);
        mRecyclerView1.setHasFixedSize(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView1.setLayoutManager(layoutManager1);
        mAdapter1 = new EducationAdapter(R.layout.education_item_activity, mEducationList, mUserType);
        mRecyclerView1.setAdapter(mAdapter1);
        mRecyclerView2 = (RecyclerView) findViewById(R.id.rv_work);
        mRecyclerView2.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView2.setLayoutManager(layoutManager2);
        mAdapter2 = new WorkAdapter(R.layout.work_item_activity, mWorkList, mUserType);
        mRecyclerView2.setAdapter(mAdapter2);
        mRecyclerView3 = (RecyclerView) findViewById(R.id.rv_trainings);
        mRecyclerView3.setHasFixedSize(true);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView3.setLayoutManager(layoutManager3);
        mAdapter3 = new TrainingsAdapter(R.layout.trainings_item_activity, mTrainingsList, mUserType);
        mRecyclerView3.setAdapter(mAdapter3);
    }

    /**
     * Builds a new education adapter over the given list and installs it, replacing any previous
     * one. Both initData and refreshEducationAdapter call it after every successful load.
     */
    private void initEducationAdapter(final ArrayList<EducationDetail> data) {
        mAdapter1 = new EducationAdapter(R.layout.education_item_activity, data, mUserType);
        mAdapter1.openLoadAnimation();
        // A child click inside a row opens the edit screen for that entry. The position indexes
        // the same list the adapter was built from, so data.get(position) is the clicked entry.
        mAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                editEducationAction(data.get(position).getId());
            }
        });
        mRecyclerView1.setAdapter(mAdapter1);
    }

    /**
     * Same as initEducationAdapter, but for work entries; a child click opens the work edit screen
     * with that entry's id.
     */
    private void initWorkAdapter(final ArrayList<WorkDetail> data1) {
        mAdapter2 = new WorkAdapter(R.layout.work_item_activity, data1, mUserType);
        mAdapter2.openLoadAnimation();
        mAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                editWorkAction(data1.get(position).getId());
            }
        });
        mRecyclerView2.setAdapter(mAdapter2);
    }

    /**
     * Same as initEducationAdapter, but for training entries; a child click opens the trainings
     * edit screen with that entry's id.
     */
    private void initTrainingsAdapter(final ArrayList<TrainingsDetail> data2) {
        mAdapter3 = new TrainingsAdapter(R.layout.trainings_item_activity, data2, mUserType);
        mAdapter3.openLoadAnimation();
        mAdapter3.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                editTrainingsAction(data2.get(position).getId());
            }
        });
        mRecyclerView3.setAdapter(mAdapter3);
    }

    /**
     * Wrappers for the add links, bound like the fields above and switched on or off together with
     * the edit wrappers in editBtnShow.
     */
    @BindView(R.id.rl_add_education)
    RelativeLayout rlAddEducation;

    @BindView(R.id.rl_add_work)
    RelativeLayout rlAddWork;

    @BindView(R.id.rl_add_trainings)
    RelativeLayout rlAddTrainings;

    /**
     * Opens the education add screen. Its "source" is the add result code, which onActivityResult
     * answers by refetching only the education list when "isSuccess" is 1.
     */
    private void addEducationAction() {
        Intent intent = new Intent(this, ResumeEducationAddActivity.class);
        intent.putExtra("source", PageConstants.RESUME_EDUCATION_LIST_ADD_RESULT_CODE);
        ActivityUtils.startActivityForResult(this, intent, PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE);
    }

    /**
     * Opens the education edit screen for one entry. The entry id goes in the "id" extra, next to
     * the edit result code in "source".
     */
    private void editEducationAction(int id) {
        Intent intent = new Intent(this, ResumeEducationEditActivity.class);
        intent.putExtra("source", PageConstants.RESUME_EDUCATION_LIST_EDIT_RESULT_CODE);
        intent.putExtra("id", id);
        ActivityUtils.startActivityForResult(this, intent, PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE);
    }

    /**
     * Opens the work add screen; a successful result leads to refreshWorkAdapter.
     */
    private void addWorkAction() {
        Intent intent = new Intent(this, ResumeWorkAddActivity.class);
        intent.putExtra("source", PageConstants.RESUME_WORK_LIST_ADD_RESULT_CODE);
        ActivityUtils.startActivityForResult(this, intent, PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE);
    }

    /**
     * Opens the work edit screen for the entry with this id.
     */
    private void editWorkAction(int id) {
        Intent intent = new Intent(this, ResumeWorkEditActivity.class);
        intent.putExtra("source", PageConstants.RESUME_WORK_LIST_EDIT_RESULT_CODE);
        intent.putExtra("id", id);
        ActivityUtils.startActivityForResult(this, intent, PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE);
    }

    /**
     * Opens the trainings add screen; a successful result leads to refreshTrainingsAdapter.
     */
    private void addTrainingsAction() {
        Intent intent = new Intent(this, ResumeTrainingsAddActivity.class);
        intent.putExtra("source", PageConstants.RESUME_TRAININGS_LIST_ADD_RESULT_CODE);
        ActivityUtils.startActivityForResult(this, intent, PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE);
    }

    /**
     * Opens the trainings edit screen for the entry with this id.
     */
    private void editTrainingsAction(int id) {
        Intent intent = new Intent(this, ResumeTrainingsEditActivity.class);
        intent.putExtra("source", PageConstants.RESUME_TRAININGS_LIST_EDIT_RESULT_CODE);
        intent.putExtra("id", id);
        ActivityUtils.startActivityForResult(this, intent, PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE);
    }

    /**
     * Fetches the full resume in one request and fills every section. It runs on create and again
     * after any of the three top-level edit screens returns its result code. With no connection it
     * only shows a toast and sends nothing.
     */
    private void initData() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
        } else {
            // The query asks for all parts of a resume at once; the body carries whose resume it
            // is.
            Map<String, Object> queryParams = new HashMap<>();
            queryParams.put("methods", "all_detail");
            queryParams.put("dataType", "resume");
            Map<String, Object> bodyParams = new HashMap<>();// 参数，key为参数名，value为参数值
            String url = null;
            // Another user's resume goes through the company endpoint with that user's id, and
            // "isPush" is sent only when the user type is 4. One's own resume goes through the
            // common endpoint with the current user's id and "isPush" 0.
            if (mResumeUserId > 0) {//user detail
                if (mUserType == 4) {
                    bodyParams.put("isPush", 0);
                }
                bodyParams.put("userId", mResumeUserId);
                url = ApiUrl.Company_GetResumeDetail;
            } else {//myinfo
                bodyParams.put("userId", mUserId);
                bodyParams.put("isPush", 0);
                url = ApiUrl.Personal_Common;
            }
            // The anonymous callback's three fields carry the outcome from onResponse to myAfter,
            // which decides which failure message to show.
            new HttpRequest().genericsResponse(url, queryParams, bodyParams,
                    new MyGenericsCallback<PersonalAllResponse>(new JsonGenericsSerializator(), this, true, getString(R.string.default_loading)) {

                        // Stays false unless a 200 response with a body arrives; a 200 without a
                        // body still counts as a failure in myAfter.
                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                        }

                        // Fills the screen only for a 200 header with a non-null body. For any
                        // other header code it stores the code and message and shows nothing here,
                        // leaving the message to myAfter.
                        @Override
                        public void onResponse(PersonalAllResponse response, int id) {
                            if (response == null) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                            } else {
                                if (response.getResponseHeaderEntity().getCode() == 200) {
                                    if (response.getResponseBody() == null) {
                                        isSuccessFlag = false;
                                    } else {
                                        isSuccessFlag = true;
                                        // All six parts are stored before any view is touched, so
                                        // later handlers and buttons see one consistent load.
                                        mPersonalInfo = response.getResponseBody().getPersonalInfo();
                                        mResumeDetail = response.getResponseBody().getResumeDetail();
                                        mPreferencesDetail = response.getResponseBody().getPreferencesDetail();
                                        mEducationList = response.getResponseBody().getEducationList();
                                        mWorkList = response.getResponseBody().getWorkList();
                                        mTrainingsList = response.getResponseBody().getTrainingsList();
                                        // The header block needs both objects because the summary
                                        // line and current status come from the preferences. If
                                        // either is null, the name, photo, mobile and address are
                                        // left unchanged.
                                        if (mPersonalInfo != null && mPreferencesDetail != null) {
                                            // Type 1 loads the rounded profile photo, and type 2
                                            // loads the ID-card attachment thumbnail.
                                            setImages(1, mPersonalInfo.getPhoto());
                                            setImages(2, mPersonalInfo.getIdCardAttachment());
                                            tvName.setText(mPersonalInfo.getName());
                                            String desc = "";
                                            // Another user's resume uses getWorkExperience, and
                                            // one's own uses getWorkExperienceName. Each part is
                                            // appended only when non-empty and joined by " | ".
                                            // With work experience empty, education "A" and salary
                                            // "B", the text is "A | B".
                                            if (mResumeUserId > 0) {
                                                if (!TextUtils.isEmpty(mPersonalInfo.getWorkExperience()))
                                                    desc = desc + mPersonalInfo.getWorkExperience();
                                            } else {
                                                if (!TextUtils.isEmpty(mPersonalInfo.getWorkExperienceName()))
                                                    desc = desc + mPersonalInfo.getWorkExperienceName();
                                            }
                                            // The education and salary parts are joined with " | "
                                            // only when text is already present, so no separator
                                            // ever leads the line.
                                            if (!TextUtils.isEmpty(mPersonalInfo.getEducationName()))
                                                desc = desc + (desc.isEmpty() ? "" : " | ") + mPersonalInfo.getEducationName();
                                            if (!TextUtils.isEmpty(mPreferencesDetail.getSalaryName()))
                                                desc = desc + (desc.isEmpty() ? "" : " | ") + mPreferencesDetail.getSalaryName();
                                            tvResumeDesc.setText(desc);
                                            // Set directly from the preferences, with no empty
                                            // check.
                                            tvCurrentStatus.setText(mPreferencesDetail.getCurrentStatusName());
                                            // A type-1 user sees the stored mobile as is. Every
                                            // other type asks the privacy endpoint for the viewed
                                            // user, and that reply decides later whether the
                                            // number is shown in full or masked.
                                            if (mUserType == 1)
                                                tvMobile.setText(mPersonalInfo.getMobile());
                                            else
                                                showInfoByPrivacy(mResumeUserId);//隐私
                                            tvAddress.setText(mPersonalInfo.getAddress());
                                        }
                                        if (mResumeDetail != null) {
                                            // The self-review is stored with "<br>" breaks, which
                                            // become newlines for the TextView; a null or empty
                                            // review shows as empty text.
                                            tvResumeBasicInfoSelReview.setText(!TextUtils.isEmpty(mResumeDetail.getSelfReview()) ? mResumeDetail.getSelfReview().replace("<br>", "\n") : "");
                                        }
                                        // The preference rows are filled even when the personal
                                        // info is null, because only this check guards them.
                                        if (mPreferencesDetail != null) {
                                            tvPreferencesIndustry.setText(mPreferencesDetail.getIndustryName());
                                            tvPreferencesLocation.setText(mPreferencesDetail.getLocationName());
                                            tvPreferencesPosition.setText(mPreferencesDetail.getPositionName());
                                            tvPreferencesSalary.setText(mPreferencesDetail.getSalaryName());
                                        }
                                        // The adapters are rebuilt even if a list is null, so a
                                        // new load always replaces what was on screen.
                                        initEducationAdapter(mEducationList);
                                        initWorkAdapter(mWorkList);
                                        initTrainingsAdapter(mTrainingsList);
                                        // Only when viewing someone else's resume that has a
                                        // detail record, its user id and resume id are reported
                                        // through addResumeLook.
                                        if (mResumeUserId > 0 && mResumeDetail != null)
                                            addResumeLook(mResumeUserId, mResumeDetail.getId());
                                    }
                                } else {
                                    // A non-200 code is kept for myAfter. Code 300 there sends the
                                    // user back to login, and any other code gets a generic
                                    // load-failure toast.
                                    isSuccessFlag = false;
                                    errorCode = response.getResponseHeaderEntity().getCode();
                                    errorMsg = response.getResponseHeaderEntity().getMessage();
                                }
                            }
                        }

                        // Nothing is done before the request is sent.
                        @Override
                        public void myBefore(Request request, int id) {

                        }

                        // Runs after the response has been handled, and reads the fields set in
                        // onResponse. When offline it only shows the no-network toast and skips
                        // the success check.
                        @Override
                        public void myAfter(int id) {
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                return;
                            } else {
                                if (!isSuccessFlag) {
                                    // 300 is the header code this class treats as an invalid
                                    // token: it shows the token message and redirects to login.
                                    if (errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                    } else {
                                        // Unlike the privacy request and the list refreshes, the
                                        // full load also shows a toast for non-300 failures and
                                        // for a 200 reply with no body.
                                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_loading_failure));
                                    }
                                }
                            }
                        }
                    }, this);
        }
    }

    /**
     * Asks whether the given user shows their mobile number, then writes the full or masked number
     * into tvMobile. The number is taken from mPersonalInfo at reply time, not at request time.
     */
    private void showInfoByPrivacy(long uid) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
        } else {
            // An empty map goes where initData passes query parameters; only the body carries the
            // user id.
            HashMap<String, Object> headParams = new HashMap<>();
            Map<String, Object> bodyParams = new HashMap<>();// 参数，key为参数名，value为参数值
            bodyParams.put("userId", uid);

            // Passes false and an empty text where the other requests pass true and a loading
            // text.
            new HttpRequest().genericsResponse(ApiUrl.Personal_GetPrivacy, headParams, bodyParams,
                    new MyGenericsCallback<PrivacyResponse>(new JsonGenericsSerializator(), this, false, "") {

                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(PrivacyResponse response, int id) {
                            if (response == null) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                            } else {
                                if (response.getResponseHeaderEntity().getCode() == 200) {
                                    isSuccessFlag = true;
                                    // A mobileShow of 2 shows the full number; any other value
                                    // masks it.
                                    if (response.getResponseBody().getMobileShow() == 2)
                                        tvMobile.setText(mPersonalInfo.getMobile());
                                    else {
                                        // With no stored number, the method returns and leaves
                                        // tvMobile unchanged.
                                        if (StringUtils.isEmpty(mPersonalInfo.getMobile()))
                                            return;
                                        // Numbers longer than 10 characters keep the first 3 and
                                        // everything from index 7 on. For example, an 11-character
                                        // "ABCDEFGHIJK" becomes "ABC****HIJK". Anything of 10
                                        // characters or fewer shows only "****".
                                        if (mPersonalInfo.getMobile().length() > 10) {
                                            String mobile = mPersonalInfo.getMobile().substring(0, 3) + "****" + mPersonalInfo.getMobile().substring(7, mPersonalInfo.getMobile().length());
                                            tvMobile.setText(mobile);
                                        } else {
                                            tvMobile.setText("****");
                                        }
                                    }
                                } else {
                                    // A non-200 reply shows the server's own message at once.
                                    // myAfter then acts only on code 300.
                                    isSuccessFlag = false;
                                    errorCode = response.getResponseHeaderEntity().getCode();
                                    errorMsg = response.getResponseHeaderEntity().getMessage();
                                    ToastUtils.showCustom2(MyApp.getAppContext(), errorMsg);
                                }

                            }
                        }

                        @Override
                        public void myBefore(Request request, int id) {

                        }

                        // Unlike initData, it shows no generic failure toast; the only failure it
                        // handles is the 300 token case.
                        @Override
                        public void myAfter(int id) {
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                return;
                            } else {
                                if (!isSuccessFlag) {
                                    if (errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                    }
                                }
                            }
                        }
                    }, this);

        }
    }

    /**
     * Sends the viewed user's id and resume id to CompanyAPIClient.addResumeLook. The callback
     * overrides nothing, so this class never reacts to the outcome.
     */
    private void addResumeLook(long uid, long resumeid) {
        CompanyAPIClient.get().addResumeLook(this, uid, resumeid, new Callback.NetCallback<Void>() {
        });
    }

    /**
     * Loads an image URL with Glide into one of two views. Type 1 is the profile photo and type 2
     * is the ID-card attachment; any other type does nothing.
     */
    private void setImages(int type, String url) {
        if (type == 1) {
            // Center-crops first and then rounds every corner with radius 100 and margin 8, so the
            // rounding applies to the already cropped image.
            MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(100, 8, RoundedCornersTransformation.CornerType.ALL));
            RequestOptions options = new RequestOptions();
            options.transform(multi);
            // Skips Glide's memory cache for this load. A placeholder shows while loading and the
            // same image is used on error.
            options.skipMemoryCache(true);
            options.placeholder(R.mipmap.profile_picture);
            options.error(R.mipmap.profile_picture);
            Glide.with(this).load(url).apply(options).into(ivPhoto);
        } else if (type == 2) {
            RequestOptions options = new RequestOptions();
            // Scales the attachment to 148 by 98 pixels, center-cropped, using its own placeholder
            // and error image.
            options.override(148, 98);
            options.centerCrop();
            options.skipMemoryCache(true);
            options.placeholder(R.mipmap.tupian);
            options.error(R.mipmap.tupian);
            Glide.with(this).load(url).apply(options).into(iviIdcardAttachment);
        }
    }

    /**
     * Every screen here is started with the same request code, so the result code alone picks the
     * action. The three top-level edit codes reload everything through initData. The education,
     * work and trainings codes (add, edit or delete) refetch only their list, and only when the
     * returned intent has "isSuccess" equal to 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE && resultCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_PERSONAL_INFO_RESULT_CODE) {
            initData();
        } else if (requestCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE && resultCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_RESUME_BASIC_RESULT_CODE) {
            initData();
        } else if (requestCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE && resultCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_RESUME_PREFERENCES_RESULT_CODE) {
            initData();
        } else if (requestCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE && resultCode == PageConstants.RESUME_EDUCATION_LIST_ADD_RESULT_CODE) {//教育经历
            if (data != null) {
                int isResult = data.getIntExtra("isSuccess", 0);
                if (isResult == 1) {
                    refreshEducationAdapter();
                }
            }
        } else if (requestCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE && resultCode == PageConstants.RESUME_EDUCATION_LIST_EDIT_RESULT_CODE) {
            if (data != null) {
                int isResult = data.getIntExtra("isSuccess", 0);
                if (isResult == 1) {
                    refreshEducationAdapter();
                }
            }
        } else if (requestCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE && resultCode == PageConstants.RESUME_EDUCATION_LIST_EDIT_DEL_RESULT_CODE) {
            if (data != null) {
                int isResult = data.getIntExtra("isSuccess", 0);
                if (isResult == 1) {
                    refreshEducationAdapter();
                }
            }
        } else if (requestCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE && resultCode == PageConstants.RESUME_WORK_LIST_ADD_RESULT_CODE) {//工作经验
            if (data != null) {
                int isResult = data.getIntExtra("isSuccess", 0);
                if (isResult == 1) {
                    refreshWorkAdapter();
                }
            }
        } else if (requestCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE && resultCode == PageConstants.RESUME_WORK_LIST_EDIT_RESULT_CODE) {
            if (data != null) {
                int isResult = data.getIntExtra("isSuccess", 0);
                if (isResult == 1) {
                    refreshWorkAdapter();
                }
            }
        } else if (requestCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE && resultCode == PageConstants.RESUME_WORK_LIST_EDIT_DEL_RESULT_CODE) {
            if (data != null) {
                int isResult = data.getIntExtra("isSuccess", 0);
                if (isResult == 1) {
                    refreshWorkAdapter();
                }
            }
        } else if (requestCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE && resultCode == PageConstants.RESUME_TRAININGS_LIST_ADD_RESULT_CODE) {//培训经历
            if (data != null) {
                int isResult = data.getIntExtra("isSuccess", 0);
                if (isResult == 1) {
                    refreshTrainingsAdapter();
                }
            }
        } else if (requestCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE && resultCode == PageConstants.RESUME_TRAININGS_LIST_EDIT_RESULT_CODE) {
            if (data != null) {
                int isResult = data.getIntExtra("isSuccess", 0);
                if (isResult == 1) {
                    refreshTrainingsAdapter();
                }
            }
        } else if (requestCode == PageConstants.PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE && resultCode == PageConstants.RESUME_TRAININGS_LIST_EDIT_DEL_RESULT_CODE) {
            if (data != null) {
                int isResult = data.getIntExtra("isSuccess", 0);
                if (isResult == 1) {
                    refreshTrainingsAdapter();
                }
            }
        }
    }

    /**
     * Refetches only the education list after a successful add, edit or delete. It stores the list
     * in mEducationList and rebuilds its adapter, leaving the other sections as they are.
     */
    private void refreshEducationAdapter() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
        } else {
            Map<String, Object> queryParams = new HashMap<>();
            // Asks for the list of education records; the body is empty, so no user id is sent,
            // unlike initData.
            queryParams.put("methods", "list");
            queryParams.put("dataType", "education");
            HashMap<String, Object> bodyParams = new HashMap<>();// 参数，key为参数名，value为参数值
            new HttpRequest().genericsResponse(ApiUrl.Personal_Common, queryParams, bodyParams,
                    new MyGenericsCallback<EducationListResponse>(new JsonGenericsSerializator(), this, true, getString(R.string.default_loading)) {

                        // Same outcome fields as in initData. Here myAfter reacts only to code
                        // 300, so other failures stay silent apart from onError's toast.
                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(EducationListResponse response, int id) {
                            if (response == null) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                            } else {
                                if (response.getResponseHeaderEntity().getCode() == 200) {
                                    // Any non-null list replaces the current one, so an empty list
                                    // clears it. A null list keeps the previous adapter on screen,
                                    // and because errorCode stays 0, myAfter shows no message for it.
                                    if (response.getResponseBody().getData() != null) {
                                        isSuccessFlag = true;
                                        mEducationList = response.getResponseBody().getData();
                                        initEducationAdapter(response.getResponseBody().getData());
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
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                return;
                            } else {
                                if (!isSuccessFlag) {
                                    if (errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                    }
                                }
                            }
                        }
                    }, this);

        }
    }

    /**
     * Refetches only the work list, updates mWorkList and rebuilds its adapter, using the same
     * request pattern as refreshEducationAdapter.
     */
    private void refreshWorkAdapter() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
        } else {
            Map<String, Object> queryParams = new HashMap<>();
            // Same list query as education, with dataType "work".
            queryParams.put("methods", "list");
            queryParams.put("dataType", "work");
            HashMap<String, Object> bodyParams = new HashMap<>();// 参数，key为参数名，value为参数值
            new HttpRequest().genericsResponse(ApiUrl.Personal_Common, queryParams, bodyParams,
                    new MyGenericsCallback<WorkListResponse>(new JsonGenericsSerializator(), this, true, getString(R.string.default_loading)) {

                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(WorkListResponse response, int id) {
                            if (response == null) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                            } else {
                                if (response.getResponseHeaderEntity().getCode() == 200) {
                                    // Same rule as education: a null work list keeps the old
                                    // adapter and produces no toast.
                                    if (response.getResponseBody().getData() != null) {
                                        isSuccessFlag = true;
                                        mWorkList = response.getResponseBody().getData();
                                        initWorkAdapter(response.getResponseBody().getData());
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
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                return;
                            } else {
                                if (!isSuccessFlag) {
                                    if (errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                    }
                                }
                            }
                        }
                    }, this);

        }
    }

    /**
     * Refetches only the training list, updates mTrainingsList and rebuilds its adapter, using the
     * same request pattern as refreshEducationAdapter.
     */
    private void refreshTrainingsAdapter() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
        } else {
            Map<String, Object> queryParams = new HashMap<>();
            // Same list query as education, with dataType "trainings".
            queryParams.put("methods", "list");
            queryParams.put("dataType", "trainings");
            HashMap<String, Object> bodyParams = new HashMap<>();// 参数，key为参数名，value为参数值
            new HttpRequest().genericsResponse(ApiUrl.Personal_Common, queryParams, bodyParams,
                    new MyGenericsCallback<TrainingsListResponse>(new JsonGenericsSerializator(), this, true, getString(R.string.default_loading)) {

                        private boolean isSuccessFlag = false;
                        private int errorCode = 0;
                        private String errorMsg = "";

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError:" + e.getMessage());
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                        }

                        @Override
                        public void onResponse(TrainingsListResponse response, int id) {
                            if (response == null) {
                                isSuccessFlag = false;
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                            } else {
                                if (response.getResponseHeaderEntity().getCode() == 200) {
                                    // Same rule as education: a null trainings list keeps the old
                                    // adapter and produces no toast.
                                    if (response.getResponseBody().getData() != null) {
                                        isSuccessFlag = true;
                                        mTrainingsList = response.getResponseBody().getData();
                                        initTrainingsAdapter(response.getResponseBody().getData());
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
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                return;
                            } else {
                                if (!isSuccessFlag) {
                                    if (errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                    }
                                }
                            }
                        }
                    }, this);

        }
    }

    /**
     * Shows the favorite and communication bar only when viewing another user's resume as user
     * type 2. The click listeners are attached in every case, even when the bar is hidden.
     */
    private void initBtnMenu() {
        if (mResumeUserId > 0 && mUserType == 2) {
            llBtnMenu.setVisibility(View.VISIBLE);
        } else {
            llBtnMenu.setVisibility(View.GONE);
        }
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the user id and resume id from the loaded resume detail, so it does
                // nothing until initData has set mResumeDetail.
                if (mResumeDetail == null)
                    return;
                // Favorites by the user id and resume id stored in the loaded detail, not by
                // mResumeUserId. Only success is handled, with a toast.
                CompanyAPIClient.get().addResumeFavorite(getApplicationContext(), mResumeDetail.getUserId(), mResumeDetail.getId(), new Callback.NetCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), "收藏简历成功");
                    }
                });
            }
        });
        // Opens the company chat screen, passing a ResumeListInfo summary of the viewed resume.
        // The summary is built from the objects loaded by initData.
        btnCommunication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CompanyChatActivity.class);
                ResumeListInfo data = new ResumeListInfo();
                // The chat target's user id is the id from the intent extra.
                data.setUserId(mResumeUserId);
                data.setName(mPersonalInfo.getName());
                data.setPhoto(mPersonalInfo.getPhoto());
                data.setPosition(mPreferencesDetail.getPositionName());
                data.setWorkExperience(mPersonalInfo.getWorkExperienceName());
                data.setEducation(mPersonalInfo.getEducationName());
                data.setSalary(mPreferencesDetail.getSalaryName());
                // Passed as the "resume_info_data" extra, so ResumeListInfo must be something
                // Intent.putExtra accepts.
                intent.putExtra("resume_info_data", data);
                startActivity(intent);
            }
        });
    }

    /**
     * These lifecycle overrides only call super and add no behaviour of their own.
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

    /**
     * finish only delegates to super as well; nothing is returned to the caller through setResult
     * here.
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
