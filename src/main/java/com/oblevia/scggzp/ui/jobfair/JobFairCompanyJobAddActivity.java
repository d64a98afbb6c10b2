/*
 * Lets a user of type 2 add job postings to one job fair. The fair id comes from the launching
 * intent. Education and salary choices are read from lists cached in CommonUtils. Each picker
 * sheet shows labels and stores a matching code. The title bar's right button runs the field
 * checks in a fixed order and, when all of them pass, posts the job. On success a dialog offers to
 * close the screen or to clear the form for another entry. The three chosen codes are static, so
 * every instance of this screen shares them and they keep their values until clearData empties
 * them.
 */
package com.oblevia.scggzp.ui.jobfair;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.JobFairAPIClient;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.models.ParamDetail;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 添加招聘职位
 */

public class JobFairCompanyJobAddActivity extends BaseActivity_TitleBar {

    /**
     * Filled from the layout by JobFairCompanyJobAddActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.et_jobfair_company_job_position_value)
    EditText etPosition;
    @BindView(R.id.et_jobfair_company_job_peopleAmount_value)
    EditText etPeopleAmount;
    @BindView(R.id.tv_jobfair_company_job_education_value)
    TextView tvEducation;
    @BindView(R.id.tv_jobfair_company_job_salary_value)
    TextView tvSalary;
    @BindView(R.id.tv_jobfair_company_job_insurance_value)
    TextView tvInsurance;

    /**
     * Static copies of the references held in CommonUtils, assigned by initData; they stay null or
     * empty until that data has been loaded.
     */
    private static ArrayList<ParamDetail> educationParamList;//学历数据
    private static ArrayList<ParamDetail> salaryParamList;//薪资待遇数据

    /**
     * An empty string means nothing has been picked yet. The verify methods reject that, and
     * commitData sends these codes exactly as stored.
     */
    private static String educationValue = "";//学历value
    private static String salaryValue = "";//薪资待遇value
    private static String insuranceValue = "";//是否购买社保  0否，1是

    /**
     * Read from the "job_fair_id" extra and 0 when the extra is absent; onRightButtonClick submits
     * only when the id is positive.
     */
    private int mJobFairId;


    SPUtils SP_UTILS = SPUtils.getInstance(CompilationConfig.SP_USER);
    /**
     * Read once from the user preferences when the activity object is built, with 0 as the
     * default; only type 2 may submit.
     */
    int userType = SP_UTILS.getInt(CompilationConfig.SP_KEY_USER_USERTYPE, 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already has this
        // content view in place.
        setContentView(R.layout.activity_jobfair_company_job_add);
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleText("添加招聘职位");

        mJobFairId = getIntent().getIntExtra("job_fair_id", 0);

        initData();

        //设置软键盘输入模式，统一解决底部被遮挡的
        SoftKeyInputHidUtils.assistActivity(this);
    }

    /**
     * For each list, code 1 for education and 6 for salary, asks CommonUtils to load it when its
     * cache is null or empty, then takes CommonUtils' current reference. If the cache is still
     * unfilled at that moment, the field stays null or empty, and onViewClick1 calls this method
     * again on the next tap.
     */
    private void initData() {

        // 1: 学历参数
        if (CommonUtils.educationParamList == null || CommonUtils.educationParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 1);
        }
        educationParamList = CommonUtils.educationParamList;

        // 6: 薪资待遇参数
        if (CommonUtils.salaryParamList == null || CommonUtils.salaryParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 6);
        }
        salaryParamList = CommonUtils.salaryParamList;
    }

    /**
     * For education and salary, a fast repeat tap only hides the keyboard, and a missing list
     * shows a toast and retries initData instead of opening a sheet. The insurance row needs no
     * loaded data, so it opens its sheet directly.
     */
    @OnClick({R.id.rl_jobfair_company_job_education, R.id.rl_jobfair_company_job_salary, R.id.rl_jobfair_company_job_insurance})
    public void onViewClick1(View view) {
        switch (view.getId()) {
            case R.id.rl_jobfair_company_job_education://选择学历

                if (OtherUtils.isFastDoubleClick()) {
                    KeyboardUtils.hideSoftInput(this, 0);
                    return;
                } else if (educationParamList == null || educationParamList.size() == 0) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                    initData();
                    return;
                } else {
                    chooseEducation();
                }
                break;
            case R.id.rl_jobfair_company_job_salary://选择薪资待遇
                if (OtherUtils.isFastDoubleClick()) {
                    KeyboardUtils.hideSoftInput(this, 0);
                    return;
                } else if (salaryParamList == null || salaryParamList.size() == 0) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.basedata_empty));
                    initData();
                    return;
                } else {
                    chooseSalary();
                }
                break;
            case R.id.rl_jobfair_company_job_insurance://是否购买社保
                chooseInsurance();
                KeyboardUtils.hideSoftInput(this, 0);
                break;
        }
    }

    /**
     * Builds two parallel arrays from the list, names for display and module numbers as codes, so
     * one picked position indexes both. For example, tapping item 2 shows that item's name and
     * stores its module number in educationValue. Nothing happens when the list is null or empty.
     */
    private void chooseEducation() {
        if (educationParamList != null && educationParamList.size() > 0) {
            final String[] stringItems = new String[educationParamList.size()];
            final String[] valuesItems = new String[educationParamList.size()];
            for (int i = 0; i < educationParamList.size(); i++) {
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

    /**
     * Same pattern as chooseEducation, writing to tvSalary and salaryValue instead.
     */
    private void chooseSalary() {
        if (salaryParamList != null && salaryParamList.size() > 0) {
            final String[] stringItems = new String[salaryParamList.size()];
            final String[] valuesItems = new String[salaryParamList.size()];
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
     * Fixed two-item sheet: position 0 shows "否" and stores "0", position 1 shows "是" and stores
     * "1". commitData later parses this code as an int.
     */
    private void chooseInsurance() {
        final String[] stringItems = {"否", "是"};
        final String[] valuesItems = {"0", "1"};

        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvInsurance.setText(stringItems[position]);
                insuranceValue = valuesItems[position];
                dialog.dismiss();
            }
        });
    }

    /**
     * Ignored on a fast repeat tap, for any user type other than 2, and when no positive fair id
     * was passed; otherwise it validates the form and posts.
     */
    @Override
    protected void onRightButtonClick() {
        if (OtherUtils.isFastDoubleClick()) {
            return;
        }
        if (userType != 2) {
            return;
        }
        if (mJobFairId <= 0) {
            return;
        }

        if (verifyBeforeCommit()) {
            commitData();
        }
    }

    /**
     * Hides the keyboard, then runs the checks left to right. Because || short-circuits, only the
     * first failing field shows its toast and takes focus.
     */
    private boolean verifyBeforeCommit() {
        KeyboardUtils.hideSoftInput(this, 0);
        if (!verifyPosition() || !verifyPeopleAmount() || !verifyEducation() || !verifySalary() || !verifyInsurance()) {
            return false;
        }
        return true;
    }

    /**
     * Rejects a title that is blank after trimming. The 30-character limit is measured on the raw
     * text, so surrounding spaces count toward it.
     */
    private boolean verifyPosition() {
        String position = etPosition.getText().toString().trim();
        if (StringUtils.isEmpty(position)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入招聘职位");
            etPosition.requestFocus();
            return false;
        } else if (etPosition.getText().length() > 30) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "招聘职位不能超过30个字");
            etPosition.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Requires a non-blank value that parses to an integer above zero, so an entry of "0" is
     * refused with the second toast.
     */
    private boolean verifyPeopleAmount() {
        String peopleAmount = etPeopleAmount.getText().toString().trim();
        if (StringUtils.isEmpty(peopleAmount)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入招聘人数");
            etPeopleAmount.requestFocus();
            return false;
        } else if (Integer.parseInt(etPeopleAmount.getText().toString().trim()) <= 0) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入正确的招聘人数");
            etPeopleAmount.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Both the shown label and the stored code must be non-empty. Text in the view without a
     * picked code still fails.
     */
    private boolean verifyEducation() {
        String education = tvEducation.getText().toString().trim();
        if (StringUtils.isEmpty(education) || StringUtils.isEmpty(educationValue)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择学历要求");
            tvEducation.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Same two-part check as verifyEducation, applied to the salary label and salaryValue.
     */
    private boolean verifySalary() {
        String salary = tvSalary.getText().toString().trim();
        if (StringUtils.isEmpty(salary) || StringUtils.isEmpty(salaryValue)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择薪资待遇");
            tvSalary.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Same two-part check, applied to the insurance label and its "0"/"1" code.
     */
    private boolean verifyInsurance() {
        String insurance = tvInsurance.getText().toString().trim();
        if (StringUtils.isEmpty(insurance) || StringUtils.isEmpty(insuranceValue)) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请选择是否购买社保");
            tvInsurance.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Sends the fair id, trimmed title, parsed headcount, the education and salary codes, and the
     * insurance code as an int. Only the success path is handled here, and it opens the continue
     * dialog.
     */
    private void commitData() {

        JobFairAPIClient.get().addJobFairJob(JobFairCompanyJobAddActivity.this, mJobFairId, etPosition.getText().toString().trim(), Integer.parseInt(etPeopleAmount.getText().toString().trim()),
                educationValue, salaryValue, Integer.parseInt(insuranceValue),
                new Callback.NetCallback<Void>() {
                    @Override
                    public void onSuccess(Void obj) {
                        finishChoose();
                    }
                });
    }

    /**
     * Builds a dark dialog with two buttons. "否" on the left closes this screen. "是" on the right
     * clears the form and returns focus to the title field.
     */
    protected void finishChoose() {

        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#383838"))
                .cornerRadius(5)
                .content("招聘职位添加成功，是否继续添加？")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#ffffff"))
                .dividerColor(Color.parseColor("#222222"))//设置分割线的颜色
                .btnText("否", "是")
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(0.85f)
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {//left btn click listener
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        finish();
                    }
                },
                new OnBtnClickL() {//right btn click listener
                    @Override
                    public void onBtnClick() {
                        // clearData runs before the keyboard is shown, so the next entry starts
                        // with empty views and empty codes.
                        clearData();
                        etPosition.requestFocus();
                        dialog.dismiss();
                        KeyboardUtils.showSoftInput(etPosition, 0);
                    }
                }
        );
    }

    /**
     * Empties the static codes as well as the views. Without this, the previous picks would carry
     * into the next entry and into any later instance of this screen.
     */
    private void clearData() {
        educationValue = "";
        salaryValue = "";
        insuranceValue = "";

        etPosition.setText("");
        etPeopleAmount.setText("");
        tvEducation.setText("");
        tvSalary.setText("");
        tvInsurance.setText("");
    }


    /**
     * These lifecycle overrides only call the superclass.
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

}
