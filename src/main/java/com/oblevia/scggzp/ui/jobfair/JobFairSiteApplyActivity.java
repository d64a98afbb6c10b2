/*
 * Lets a company apply for a booth at a job fair passed in by the launching Intent. On creation it
 * fills the company-name field from a server lookup keyed by the stored user id. The title-bar
 * right button checks five fields in a fixed order, then sends the booth application and closes
 * the screen once the server reports success.
 */
package com.oblevia.scggzp.ui.jobfair;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.CompanyAPIClient;
import com.oblevia.scggzp.api.JobFairAPIClient;
import com.oblevia.scggzp.base.Callback.NetCallback;
import com.oblevia.scggzp.bean.CompanyInfo;
import com.oblevia.scggzp.bean.JobFairInfo;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.SPUtils;

public class JobFairSiteApplyActivity extends BaseActivity_TitleBar {

    private EditText mEtCompany;
    private EditText mEtPosition;
    private EditText mEtCount;
    private EditText mEtContact;
    private EditText mEtPhone;

    private JobFairInfo mJobFair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jobfair_site_apply);
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.jobfair_apply));
        setRightButtonText("完成");
        // The fair whose id is sent with the application when the right button is pressed.
        mJobFair = (JobFairInfo) getIntent().getSerializableExtra("job_fair");

        mEtCompany = (EditText) findViewById(R.id.et_site_company_name);
        mEtPosition = (EditText) findViewById(R.id.et_site_position);
        mEtCount = (EditText) findViewById(R.id.et_site_count);
        mEtContact = (EditText) findViewById(R.id.et_site_contact);
        mEtPhone = (EditText) findViewById(R.id.et_site_phone);
        initData();
    }

    private void initData() {
        SPUtils sp = SPUtils.getInstance(CompilationConfig.SP_USER);
        // The stored user id is read as an int, defaulting to 0 when none is saved, and widened to
        // long for the API call.
        long userId = sp.getInt(CompilationConfig.SP_KEY_USER_USERID, 0);
        CompanyAPIClient.get().getCompanyInfo(this, userId, new NetCallback<CompanyInfo>() {
            @Override
            public void onSuccess(CompanyInfo companyInfo) {
                // Only the name is prefilled; the field stays editable and is still checked before
                // submitting.
                mEtCompany.setText(companyInfo.getName());
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        // An empty string means every field is filled. The checks stop at the first empty field,
        // so if both position and phone are blank, only the position prompt is shown.
        String toast = "";
        if (TextUtils.isEmpty(mEtCompany.getText().toString())) {
            toast = "请填写公司名称";
        } else if (TextUtils.isEmpty(mEtPosition.getText().toString())) {
            toast = "请填写招聘职位";
        } else if (TextUtils.isEmpty(mEtCount.getText().toString())) {
            toast = "请填写招聘数量";
        } else if (TextUtils.isEmpty(mEtContact.getText().toString())) {
            toast = "请填写联系人";
        } else if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
            toast = "请填写联系电话";
        }
        if (!TextUtils.isEmpty(toast)) {
            Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
            return;
        }

        // The count text goes through Integer.parseInt, so non-numeric text throws
        // NumberFormatException here. The company field is required above but its text is not part
        // of this request.
        JobFairAPIClient.get().applyBooth(this, mJobFair.getId(), Integer.parseInt(mEtCount.getText().toString()), mEtPosition.getText().toString(), mEtContact.getText().toString(), mEtPhone.getText().toString(), new NetCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // A long toast is shown, then finish() closes this screen.
                Toast.makeText(JobFairSiteApplyActivity.this, "申请展位成功，等待后台审核。", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
