/*
 * Builds a sixteen-row form for publishing a new job or editing an existing one, then submits it
 * through CompanyAPIClient. Each row is an EditTemplateInfo with a display value and a data code.
 * The row index links the titles, the empty-field tips, the click switch, the edit preload and the
 * result handling, so all of them must keep the same order. Rows are filled from action sheets
 * over shared CommonUtils lists, a date picker, or child activities whose results return through
 * onActivityResult. Company contact details and benefit options come from an asynchronous company
 * load, which must finish before benefits can be chosen or the form can be sent.
 */
package com.oblevia.scggzp.ui.company;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.CompanyAPIClient;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.base.KRVBaseListAdapter;
import com.oblevia.scggzp.bean.BenefitInfo;
import com.oblevia.scggzp.bean.CompanyInfo;
import com.oblevia.scggzp.bean.EditTemplateInfo;
import com.oblevia.scggzp.bean.JobInfo;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.models.ParamDetail;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.common.BaiDuActivity;
import com.oblevia.scggzp.ui.common.PositionActivity;
import com.oblevia.scggzp.ui.common.RegionActivity;
import com.oblevia.scggzp.ui.company.adapter.EditTemplateAdapter;
import com.oblevia.scggzp.ui.company.view.CustomDialog;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SPUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the item click listener for its own adapter, so each row tap arrives in onItemClick with
 * the row's position.
 */
public class JobPublishActivity extends BaseActivity_TitleBar implements KRVBaseListAdapter.OnItemClickListener<EditTemplateInfo> {


    /**
     * Intent extra key for a JobInfo. If the extra is absent, the screen publishes a new job. If
     * it is present, the screen edits that job and can also delete it.
     */
    public static final String JOB_INFO_DATA = "job_info_data";

    private RecyclerView mPullRecycleView;
    private EditTemplateAdapter mAdapter;

    /**
     * These request codes are far above the row indexes 0 to 15, so they cannot clash with the
     * row-index request codes used for rows 12 to 14.
     */
    public static final int REQUEST_CODE_EDIT_DEPARTMENT = 10000;
    public static final int REQUEST_CODE_EDIT_DESC = 10001;

    /**
     * Built on first use in chooseEndDate and reused on later taps.
     */
    private TimePickerView mPvEndTime;

    /**
     * Null in publish mode. In edit mode it is first the object passed in, then replaced by the
     * full detail from getJobDetail. deleteJob and the update call read its id.
     */
    private JobInfo mJobInfo;
    /**
     * Stays null until getCompanyInfo succeeds. Both the benefit row and submission check it, and
     * they restart the load instead of going ahead while it is null.
     */
    private CompanyInfo mCompanyInfo;
    /**
     * One entry per form row in title order. The display text is in value and the submitted code
     * is in dataCode; the two differ for picker rows.
     */
    private List<EditTemplateInfo> mTempDataList;
    /**
     * The chosen benefits. Row 14's joined text and ids are always rebuilt from this list, and it
     * is passed to SelectBenefitActivity as the current selection.
     */
    private List<BenefitInfo> mBenefitList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the title-bar base class runs its own
        // onCreate with this layout already inflated.
        setContentView(R.layout.activity_job_publish);
        super.onCreate(savedInstanceState);

        // A null result here decides the title and, later in initData, whether a job detail is
        // fetched and a delete listener is set.
        mJobInfo = (JobInfo) getIntent().getSerializableExtra(JOB_INFO_DATA);
        setTitleText(getString(null == mJobInfo ? R.string.publish_job : R.string.edit_job));
        setRightButtonText("完成");

        // The position of each title fixes that row's index everywhere else in the class. For
        // example, index 7 is the end date and index 14 is the benefits row.
        String[] titles = {"职位名称", "部门名称", "职位类型", "工作经验", "学        历", "薪        资", "薪资类型", "结束时间", "到岗时间", "招聘人数", "年        龄", "婚        姻", "城        市", "地        址", "福利待遇", "职位描述"};
        String[] values = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

        mTempDataList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            EditTemplateInfo editTemplateInfo = new EditTemplateInfo();
            editTemplateInfo.setTitle(titles[i]);
            editTemplateInfo.setValue(values[i]);
            mTempDataList.add(editTemplateInfo);
        }

        mPullRecycleView = (RecyclerView) findViewById(R.id.job_publish_recycle_view);
        mAdapter = new EditTemplateAdapter(this, mTempDataList);
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPullRecycleView.setLayoutManager(linearLayoutManager);
        mPullRecycleView.setAdapter(mAdapter);

        // Company info is requested before initData. In edit mode the two network calls therefore
        // run in parallel, with no set order between their callbacks.
        loadCompanyInfo();
        initData();
    }

    private void loadCompanyInfo() {
        // The user id is read as an int with a default of 0 and widened to long to be used as the
        // company id.
        long companyId = SPUtils.getInstance(CompilationConfig.SP_USER).getInt(CompilationConfig.SP_KEY_USER_USERID, 0);
        // Only success is handled. On failure mCompanyInfo stays null, and the benefit row and
        // submit button will request it again.
        CompanyAPIClient.get().getCompanyInfo(this, companyId, new Callback.NetCallback<CompanyInfo>() {
            @Override
            public void onSuccess(CompanyInfo companyInfo) {
                mCompanyInfo = companyInfo;
            }
        });
    }

    private void initData() {
        // Each shared CommonUtils option list is requested once when it is null or empty, so later
        // visits reuse lists that are already filled. The numeric argument chooses which list
        // CommonUtils loads.
        if (CommonUtils.industryParamList == null || CommonUtils.industryParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 3);
        }
        if (CommonUtils.educationParamList == null || CommonUtils.educationParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 1);
        }
        if (CommonUtils.workExperienceParamList == null || CommonUtils.workExperienceParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 2);
        }
        if (CommonUtils.salaryParamList == null || CommonUtils.salaryParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 6);
        }
        if (CommonUtils.positionTypeParamList == null || CommonUtils.positionTypeParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 4);
        }
        if (CommonUtils.dutyTimeParamList == null || CommonUtils.dutyTimeParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 7);
        }
        if (CommonUtils.requiredNumberParamList == null || CommonUtils.requiredNumberParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 4);
        }
        if (CommonUtils.requiredAgeParamList == null || CommonUtils.requiredAgeParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 7);
        }

        // Edit mode only. A fresh copy of the job is fetched instead of trusting the passed
        // object, and the rows are filled when it arrives.
        if (mJobInfo != null) {
            CompanyAPIClient.get().getJobDetail(this, mJobInfo.getId(), new Callback.NetCallback<JobInfo>() {
                @Override
                public void onSuccess(JobInfo jobInfo) {
                    mJobInfo = jobInfo;
                    loadOldData();
                }
            });

            // The adapter's delete control is wired only when editing, because a new job has
            // nothing to delete.
            mAdapter.setDelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteJob((Integer) view.getTag());
                }
            });
        }
    }

    /**
     * Copies the fetched job into the rows by index. The value is what the user sees and the data
     * code is what onRightButtonClick later sends.
     */
    private void loadOldData() {
        if (mJobInfo == null) {
            return;
        }

        mTempDataList.get(0).setValue(mJobInfo.getTitle());
        mTempDataList.get(0).setDataCode(mJobInfo.getPositionId());

        // The department text is shown with "<br>" tags removed, while the data code keeps the raw
        // server text. That raw text is what gets submitted unless the user edits the row.
        mTempDataList.get(1).setValue(!TextUtils.isEmpty(mJobInfo.getDepartment())?mJobInfo.getDepartment().replace("<br>", ""):"");
        mTempDataList.get(1).setDataCode(mJobInfo.getDepartment());

        mTempDataList.get(2).setValue(mJobInfo.getPositionTypeName());
        mTempDataList.get(2).setDataCode(mJobInfo.getPositionType());

        mTempDataList.get(3).setValue(mJobInfo.getExperienceName());
        mTempDataList.get(3).setDataCode(mJobInfo.getExperience());

        mTempDataList.get(4).setValue(mJobInfo.getEducationName());
        mTempDataList.get(4).setDataCode(mJobInfo.getEducation());

        mTempDataList.get(5).setValue(mJobInfo.getSalaryName());
        mTempDataList.get(5).setDataCode(mJobInfo.getSalary());

        mTempDataList.get(6).setValue(mJobInfo.getSalaryTypeName());
        mTempDataList.get(6).setDataCode(mJobInfo.getSalaryType());

        // The end date and marital status use the same string for display and for code, which
        // matches what chooseEndDate and chooseMaritalStatus store.
        mTempDataList.get(7).setValue(mJobInfo.getEndTime());
        mTempDataList.get(7).setDataCode(mJobInfo.getEndTime());

        mTempDataList.get(8).setValue(mJobInfo.getArriveTimeName());
        mTempDataList.get(8).setDataCode(mJobInfo.getArriveTime());

        mTempDataList.get(9).setValue(mJobInfo.getPeopleName());
        mTempDataList.get(9).setDataCode(mJobInfo.getPeople());

        mTempDataList.get(10).setValue(mJobInfo.getAgeName());
        mTempDataList.get(10).setDataCode(mJobInfo.getAge());

        mTempDataList.get(11).setValue(mJobInfo.getMarriage());
        mTempDataList.get(11).setDataCode(mJobInfo.getMarriage());

        mTempDataList.get(12).setValue(mJobInfo.getCityName());
        mTempDataList.get(12).setDataCode(mJobInfo.getCity());

        mTempDataList.get(13).setValue(mJobInfo.getAddress());
        // The address code is stored as "latitude,longitude". Submission later splits it on the
        // comma.
        mTempDataList.get(13).setDataCode(mJobInfo.getLatitude() + "," + mJobInfo.getLongitude());

        // The fetched benefits are added to the list, and row 14 is built from it as slash-joined
        // names and comma-joined parameter ids. For example, benefits A with id 3 and B with id 7
        // give the value "A/B" and the code "3,7".
        mBenefitList.addAll(mJobInfo.getBenefits());
        StringBuilder desc = new StringBuilder();
        StringBuilder parameterIds = new StringBuilder();
        for (BenefitInfo benefit : mBenefitList) {
            if (desc.length() > 0) {
                desc.append("/");
            }
            desc.append(benefit.getName());

            if (parameterIds.length() > 0) {
                parameterIds.append(",");
            }
            parameterIds.append(benefit.getParameterId());
        }
        mTempDataList.get(14).setValue(desc.toString());
        mTempDataList.get(14).setDataCode(parameterIds.toString());

        // For display, "<br>" becomes a newline, but the code keeps the server text.
        // TextInputActivity is opened with the displayed text, and an edit there replaces both the
        // value and the code.
        mTempDataList.get(15).setValue(!TextUtils.isEmpty(mJobInfo.getDesc())?mJobInfo.getDesc().replace("<br>", "\n"):"");
        mTempDataList.get(15).setDataCode(mJobInfo.getDesc());

        // The data is filled asynchronously, after the adapter was attached, so the list has to be
        // refreshed here.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 对itemview的回调
     */
    @Override
    public void onItemClick(EditTemplateInfo item, View itemView, final int position) {
        //防止当前的点击事件过于频繁
        if (OtherUtils.isFastDoubleClick3()) {
            // Taps that come too close together are dropped, so two pickers or activities are not
            // opened by one double tap.
            return;
        }

        // Each case index matches a title index from onCreate. Rows 12 to 14 pass their own
        // position as the request code, which onActivityResult switches on.
        switch (position) {
            case 0: {
                //职位名称
                chosePosition();
            }
            break;
            case 1: {
                //部门名称
                TextInputActivity.start(this, "部门名称", null, mAdapter.getItem(1).getValue(), 0, 0, REQUEST_CODE_EDIT_DEPARTMENT);
            }
            break;
            case 2: {
                //职位类型
                chooseParamData(position, CommonUtils.positionTypeParamList);
            }
            break;
            case 3: {
                //工作经验
                chooseParamData(position, CommonUtils.workExperienceParamList);
            }
            break;
            case 4: {
                //学历
                chooseParamData(position, CommonUtils.educationParamList);
            }
            break;
            case 5: {
                //薪资
                chooseParamData(position, CommonUtils.salaryParamList);
            }
            break;
            case 6: {
                //薪资类型
                chooseParamData(position, CommonUtils.salaryTypeParamList);
            }
            break;
            case 7: {
                //结束时间
                chooseEndDate(position);
            }
            break;
            case 8: {
                //到岗时间
                chooseParamData(position, CommonUtils.dutyTimeParamList);
            }
            break;
            case 9: {
                //招聘人数
                chooseParamData(position, CommonUtils.requiredNumberParamList);
            }
            break;
            case 10: {
                //年龄
                chooseParamData(position, CommonUtils.requiredAgeParamList);
            }
            break;
            case 11: {
                //婚姻状况
                chooseMaritalStatus(position);
            }
            break;
            case 12: {
                //城市
                Intent intent = new Intent(this, RegionActivity.class);
                // "source" is sent to the picker activity as -1 here, while chosePosition sends 1.
                // The picker reads the value.
                intent.putExtra("source", -1);
                ActivityUtils.startActivityForResult(this, intent, position);
            }
            break;
            case 13: {
                //地址
                Intent intent = new Intent(this, BaiDuActivity.class);
                intent.putExtra("source", -1);
                ActivityUtils.startActivityForResult(this, intent, position);
            }
            break;
            case 14: {
                //福利待遇
                Intent intent = new Intent(this, SelectBenefitActivity.class);
                // Without company info there are no original benefits to offer. The load is
                // restarted and the tap does nothing, so the user has to tap again once it
                // arrives.
                if (mCompanyInfo == null) {
                    loadCompanyInfo();
                    break;
                }
                intent.putExtra("org_benefits", (Serializable) mCompanyInfo.getBenefits());
                intent.putExtra("selectes_benefits", (Serializable) mBenefitList);
                ActivityUtils.startActivityForResult(this, intent, position);
            }
            break;
            case 15: {
                //职位描述
                TextInputActivity.start(this, "职位描述", null, mAdapter.getItem(15).getValue(), 0, 0, REQUEST_CODE_EDIT_DESC);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onRightButtonClick() {
        // Each tip lines up by index with a row title. The first row whose value and data code are
        // both empty picks the message.
        String[] emptyTips = {"请选择职位名称", "请填写部门名称", "请选择职位类型", "请选择工作经验", "请选择学历", "请选择薪资", "请选择薪资类型", "请选择结束时间", "请选择到岗时间", "请选择招聘人数", "请选择年龄", "请选择婚姻", "请选择城市", "请选择地址", "请选择福利待遇", "请填写职位描述"};
        String emptyTip = null;
        // A row passes the check if either its value or its data code is filled. After a
        // successful reset every row is empty, so the first tip is shown.
        for (int i = 0; i < mTempDataList.size(); i++) {
            if (TextUtils.isEmpty(mTempDataList.get(i).getValue()) && TextUtils.isEmpty(mTempDataList.get(i).getDataCode())) {
                emptyTip = emptyTips[i];
                break;
            }
        }
        if (!TextUtils.isEmpty(emptyTip)) {
            final CustomDialog customDialog = new CustomDialog();
            customDialog.showOneBtnDialog(this, null, emptyTip, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    customDialog.dismiss();
                }
            });

        } else {

            // Most fields are sent from data codes. The position name and the address are sent
            // from the display values.
            String requireLevel = mTempDataList.get(4).getDataCode();
            String positionName = mTempDataList.get(0).getValue();
            String workMode = mTempDataList.get(2).getDataCode();
            String salaryType = mTempDataList.get(5).getDataCode();
            String endTime = mTempDataList.get(7).getDataCode();

            // Contact fields come from the company profile. If it has not loaded yet, the load is
            // restarted and the click returns without any message, so the user has to submit
            // again.
            if (mCompanyInfo == null) {
                loadCompanyInfo();
                return;
            }
            String mobile = mCompanyInfo.getContactNumber();
            String department =  mTempDataList.get(1).getDataCode();
            String userMail = mCompanyInfo.getEmail();
            String position = mCompanyInfo.getContactsPosition();
            String jobPositionNo = mTempDataList.get(0).getDataCode();

            String marriage = mTempDataList.get(11).getDataCode();
            String payModule = mTempDataList.get(6).getDataCode();
            String onPostTime = mTempDataList.get(8).getDataCode();
            String sex = mTempDataList.get(10).getDataCode();
            String workExperience = mTempDataList.get(3).getDataCode();
            String labourNumber = mTempDataList.get(9).getDataCode();

            String userName = mCompanyInfo.getContacts();
            String cityModuleNos = mTempDataList.get(12).getDataCode();
            String companyAddr = mTempDataList.get(13).getValue();
            // The address code is split on the comma. For example, "30.6,104.0" gives latitude
            // "30.6" and lantituse "104.0". If the split yields fewer than two parts, both stay
            // empty strings.
            String[] latlnsArrays = mTempDataList.get(13).getDataCode().split(",");
            String latitude = "";
            String lantituse = "";
            if (null != latlnsArrays) {
                if (latlnsArrays.length > 1) {
                    latitude = latlnsArrays[0];
                    lantituse = latlnsArrays[1];
                }
            }
            String welfareJob = mTempDataList.get(14).getDataCode();
            // The description is sent from the data code, which holds either the raw server text
            // or the latest TextInputActivity result.
            String remark = mTempDataList.get(15).getDataCode();

            // A null mJobInfo means publish mode, so the job is added. Otherwise the same fields
            // are sent to updateJob with the job's id. Both calls pass lantituse before latitude.
            if (null == mJobInfo) {
                CompanyAPIClient.get().addJob(this, requireLevel, positionName, welfareJob, "0", cityModuleNos,
                        workMode, salaryType, endTime, mobile, department, userMail, position,
                        jobPositionNo, marriage, payModule, onPostTime, sex, workExperience, remark,
                        labourNumber, companyAddr, userName, lantituse, latitude, new Callback.NetCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                final CustomDialog dialog = new CustomDialog();
                                // The first button ends the screen. The second clears the form for
                                // another entry.
                                dialog.showTwoBtnDialog(JobPublishActivity.this, null, "发布成功，是否继续发布？", new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }, new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        // Clears every row and the chosen benefits so another job can
                                        // be entered. mJobInfo stays null, so the next submit adds again.
                                        dialog.dismiss();
                                        mBenefitList.clear();
                                        for (int i = 0; i < mTempDataList.size(); i++) {
                                            mTempDataList.get(i).setImageUrl("");
                                            mTempDataList.get(i).setValue("");
                                            mTempDataList.get(i).setDataCode("");
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        });

            } else {
                // The edit path takes the same argument list as addJob, plus the job id placed
                // first.
                CompanyAPIClient.get().updateJob(this, mJobInfo.getId(), requireLevel, positionName, welfareJob, "0", cityModuleNos,
                        workMode, salaryType, endTime, mobile, department, userMail, position,
                        jobPositionNo, marriage, payModule, onPostTime, sex, workExperience, remark,
                        labourNumber, companyAddr, userName, lantituse, latitude, new Callback.NetCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                final CustomDialog dialog = new CustomDialog();
                                // After a successful edit, one confirmation button dismisses the
                                // dialog and closes the screen.
                                dialog.showOneBtnDialog(JobPublishActivity.this, null, "编辑成功", new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            }
                        });

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The position picker is matched on request code 10002 with a result code of 1, not
        // RESULT_OK. Its third-level title becomes the value and its module number becomes the
        // code.
        if (requestCode == 10002 && resultCode == 1) {
            if (data != null) {
                String thirdTitle = data.getStringExtra("thirdTitle");
                String thirdModuleNo = data.getStringExtra("thirdModuleNo");
                mTempDataList.get(0).setValue(thirdTitle);
                mTempDataList.get(0).setDataCode(thirdModuleNo);
            }
        } else if (requestCode == REQUEST_CODE_EDIT_DEPARTMENT && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("key_result_content");
                mTempDataList.get(1).setValue(content);
                mTempDataList.get(1).setDataCode(content);
            }
        } else if (requestCode == REQUEST_CODE_EDIT_DESC && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("key_result_content");
                mTempDataList.get(15).setValue(content);
                mTempDataList.get(15).setDataCode(content);
            }
        }
        // Rows 12, 13 and 14 use their row index as the request code, so the same number both
        // selects the case and addresses the row.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                // The city row displays only the city title but stores the district module number
                // as its code, and that code is what is submitted.
                case 12:
                    if (data!=null){
                        String provinceTitle = data.getStringExtra("provinceTitle");
                        String provinceModuleNo = data.getStringExtra("provinceModuleNo");
                        String cityTitle = data.getStringExtra("cityTitle");
                        String cityModuleNo = data.getStringExtra("cityModuleNo");
                        String districtTitle = data.getStringExtra("districtTitle");
                        String districtModuleNo = data.getStringExtra("districtModuleNo");
                        String showTitle = provinceTitle+cityTitle+districtTitle;
                        String modelNos = provinceTitle+cityTitle+districtTitle;
                        String moduleNos = provinceModuleNo+","+cityModuleNo+","+districtModuleNo;
                        mTempDataList.get(requestCode).setValue(cityTitle);
                        mTempDataList.get(requestCode).setDataCode(districtModuleNo);
                    }
                    break;
                // The address picker returns text and coordinates. The coordinates are stored as
                // "latitude,longitude", the same form loadOldData builds.
                case 13:
                    String address = data.getStringExtra("address");
                    String latitude = data.getStringExtra("latitude");
                    String longitude = data.getStringExtra("longitude");
                    mTempDataList.get(requestCode).setValue(address);
                    mTempDataList.get(requestCode).setDataCode(latitude+","+longitude);
                    break;
                case 14:
                    // The list is cleared even when no data comes back, so a RESULT_OK without
                    // extras leaves row 14 empty.
                    mBenefitList.clear();
                    if (data != null) {
                        // Picker entries are ParamDetail items and are converted to BenefitInfo:
                        // the name stays the name, and the module number becomes the parameter id.
                        List<ParamDetail> benefits = (List<ParamDetail>) data.getSerializableExtra("selectes_benefits");
                        if (benefits != null) {
                            for (int i = 0; i < benefits.size(); i++) {
                                BenefitInfo benefit = new BenefitInfo();
                                benefit.setName(benefits.get(i).getName());
                                benefit.setParameterId(benefits.get(i).getModuleNo());
                                mBenefitList.add(benefit);
                            }
                        }
                    }

                    // Rebuilds row 14 with the same joining rules as loadOldData, "/" between
                    // names and "," between ids. An empty list gives empty strings for both.
                    StringBuilder desc = new StringBuilder();
                    StringBuilder parameterIds = new StringBuilder();
                    for (BenefitInfo benefit : mBenefitList) {
                        if (desc.length() > 0) {
                            desc.append("/");
                        }
                        desc.append(benefit.getName());

                        if (parameterIds.length() > 0) {
                            parameterIds.append(",");
                        }
                        parameterIds.append(benefit.getParameterId());
                    }
                    mTempDataList.get(requestCode).setValue(desc.toString());
                    mTempDataList.get(requestCode).setDataCode(parameterIds.toString());
                    break;
            }
        }


        // The list is refreshed after every result, including cancelled ones and ones that changed
        // nothing.
        mAdapter.notifyDataSetChanged();
    }

    // 选择职位
    private void chosePosition() {
        Intent i_positon = new Intent(JobPublishActivity.this, PositionActivity.class);
        i_positon.putExtra("source", 1);
        // Request code 10002 matches the resultCode == 1 branch in onActivityResult.
        ActivityUtils.startActivityForResult(JobPublishActivity.this, i_positon, 10002);
    }

    /**
     * Shows the names of a shared option list in an action sheet. The picked entry's name becomes
     * the row value and its module number becomes the row code.
     */
    private void chooseParamData(final int itemIndex, final ArrayList<ParamDetail> paramDetailList) {
        // If the shared list is null or still empty, because its load has not finished or did not
        // fill it, no sheet is shown and the tap does nothing.
        if (paramDetailList != null && paramDetailList.size() > 0) {
            final String[] items = new String[paramDetailList.size()];
            for (int i = 0; i < paramDetailList.size(); i++) {
                items[i] = paramDetailList.get(i).getName();
            }
            final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The sheet's item index equals the list index, because items was built in
                    // list order.
                    ParamDetail detail = paramDetailList.get(i);
                    mTempDataList.get(itemIndex).setValue(detail.getName());
                    mTempDataList.get(itemIndex).setDataCode(detail.getModuleNo());
                    dialog.dismiss();
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Offers three fixed choices and stores the chosen label as both the value and the code.
     */
    private void chooseMaritalStatus(final int itemIndex) {
        final String[] items = new String[]{"不限", "已婚", "未婚"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String status = items[i];
                mTempDataList.get(itemIndex).setValue(status);
                mTempDataList.get(itemIndex).setDataCode(status);
                dialog.dismiss();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Picks the end date through a bottom-sheet picker that is built once. The listener captures
     * itemIndex from the first call, and the only caller passes 7.
     */
    private void chooseEndDate(final int itemIndex) {
        //时间选择器对话框
        if (mPvEndTime == null) {
            // The type flags turn on year, month and day only. The selected date is stored as
            // yyyy-MM-dd text in both the value and the code.
            mPvEndTime = new TimePickerBuilder(JobPublishActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String format = sdf.format(date);
                    mTempDataList.get(itemIndex).setValue(format);
                    mTempDataList.get(itemIndex).setDataCode(format);
                    mAdapter.notifyDataSetChanged();
                }
            })

                    .setType(new boolean[]{true, true, true, false, false, false})

                    .isDialog(true).build();

            // The picker runs as a dialog. Its container is set to full width at the bottom, and
            // its window slides in from the bottom edge.
            Dialog mDialog = mPvEndTime.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                mPvEndTime.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
        }

        mPvEndTime.show();
    }

    /**
     * Asks for confirmation, then deletes the job by mJobInfo's id, not by the tag passed in. On
     * success it posts the job object on EventBus so subscribers can react, then closes the
     * screen.
     */
    private void deleteJob(int position) {
        CustomDialog customDialog = new CustomDialog();
        // The first button gets no listener. Only the second button starts the delete request.
        customDialog.showTwoBtnDialog(JobPublishActivity.this, "", "是否删除职位信息？", null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                CompanyAPIClient.get().deleteJob(JobPublishActivity.this, mJobInfo.getId(), new Callback.NetCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        EventBus.getDefault().post(mJobInfo);
                        finish();
                    }
                });
            }
        });
    }


}
