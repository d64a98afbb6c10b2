/*
 * Displays one company's profile, chosen by the "company_id" intent extra, and then its job list.
 * onCreate binds every view and collects the six benefit labels in order, then starts the profile
 * request. The success callback stores the profile in mCompanyInfo, fills the views, and only then
 * asks for jobs, since that request needs the loaded company id. Each job row is built by a list
 * adapter used only as a view factory and appended to a plain LinearLayout.
 */
package com.oblevia.scggzp.ui.company;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.CompanyAPIClient;
import com.oblevia.scggzp.api.JobAPIClient;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.BenefitInfo;
import com.oblevia.scggzp.bean.CompanyInfo;
import com.oblevia.scggzp.bean.JobInfo;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.company.adapter.CompanyJobSimpleAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 公司信息
 */
public class CompanyInfoActivity extends BaseActivity_TitleBar implements View.OnClickListener {
    private ImageView mLogo;
    private TextView mTxtName, mTxtAudit, mTxtContact, mTxtAddr, mTxtVip, mTxtPhone;
    private ImageView mImgLicense;
    private TextView mTxtDetailAddr;
    private TextView mTxtIntro;

    private TextView mTxtBenefit1;
    private TextView mTxtBenefit2;
    private TextView mTxtBenefit3;
    private TextView mTxtBenefit4;
    private TextView mTxtBenefit5;
    private TextView mTxtBenefit6;

    private LinearLayout mLLJobList;

    /**
     * Holds the six benefit labels in display order, so label i shows benefit i.
     */
    private List<TextView> mmTxtBenefits = new ArrayList<TextView>();

    private CompanyInfo mCompanyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_info);
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.company_info));
        hideRightBtn();
        hideRightBtn2();
        mLogo = (ImageView) findViewById(R.id.company_mine_img_photo);
        mTxtName = (TextView) findViewById(R.id.company_detail_txt_name);
        mTxtAudit = (TextView) findViewById(R.id.company_mine_txt_audit);
        mTxtContact = (TextView) findViewById(R.id.company_detail_txt_contact);
        mTxtAddr = (TextView) findViewById(R.id.company_detail_txt_addr);
        mTxtVip = (TextView) findViewById(R.id.company_detail_txt_vip);
        mTxtPhone = (TextView) findViewById(R.id.company_detail_txt_phone);
        mImgLicense = (ImageView) findViewById(R.id.company_detail_img_license);
        mTxtDetailAddr = (TextView) findViewById(R.id.company_detail_txt_detail_addr);
        mTxtIntro = (TextView) findViewById(R.id.company_detail_txt_intro);
        mTxtBenefit1 = (TextView) findViewById(R.id.company_detail_benefits_1);
        mTxtBenefit2 = (TextView) findViewById(R.id.company_detail_benefits_2);
        mTxtBenefit3 = (TextView) findViewById(R.id.company_detail_benefits_3);
        mTxtBenefit4 = (TextView) findViewById(R.id.company_detail_benefits_4);
        mTxtBenefit5 = (TextView) findViewById(R.id.company_detail_benefits_5);
        mTxtBenefit6 = (TextView) findViewById(R.id.company_detail_benefits_6);
        mmTxtBenefits.add(mTxtBenefit1);
        mmTxtBenefits.add(mTxtBenefit2);
        mmTxtBenefits.add(mTxtBenefit3);
        mmTxtBenefits.add(mTxtBenefit4);
        mmTxtBenefits.add(mTxtBenefit5);
        mmTxtBenefits.add(mTxtBenefit6);
        mLLJobList = (LinearLayout) findViewById(R.id.company_detail_ll_jobs);

        getCompanyInfo();
    }

    private void getCompanyInfo() {
        // A missing or non-positive id sends no request, and every view keeps its layout content.
        long companyId = getIntent().getLongExtra("company_id", 0);
        if (companyId > 0) {
            CompanyAPIClient.get().getCompanyInfo(this, companyId, new Callback.NetCallback<CompanyInfo>() {
                @Override
                public void onSuccess(CompanyInfo companyInfo) {
                    // Must be set before getCompanyJobs runs, because that method reads the
                    // company id from this field.
                    mCompanyInfo = companyInfo;
                    initCompanyInfo();
                    getCompanyJobs();
                }
            });
        }
    }

    private void initCompanyInfo() {
        if (mCompanyInfo != null) {
            Picasso.with(this)
                    .load(mCompanyInfo.getLogo())
                    .placeholder(R.mipmap.profile_picture)
                    .error(R.mipmap.profile_picture)
                    .into(mLogo);
            mTxtName.setText(mCompanyInfo.getName());
            // Status 3 gets the "passed" text with the dunpai icon; 4 gets "not passed" and every
            // other value "pending", both with the dunpai_xx icon.
            switch (mCompanyInfo.getStatus()) {
                case 3:
                    Drawable drawable2 = getDrawable(R.mipmap.dunpai);
                    // setCompoundDrawables draws a drawable only within bounds already set, so
                    // each icon gets its intrinsic width and its minimum height first.
                    drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getMinimumHeight());
                    mTxtAudit.setCompoundDrawables(drawable2, null, null, null);
                    mTxtAudit.setText("审核通过");
                    break;
                case 4:
                    Drawable drawable3 = getDrawable(R.mipmap.dunpai_xx);
                    drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getMinimumHeight());
                    mTxtAudit.setCompoundDrawables(drawable3, null, null, null);
                    mTxtAudit.setText("审核不通过");
                    break;
                default:
                    Drawable drawable4 = getDrawable(R.mipmap.dunpai_xx);
                    drawable4.setBounds(0, 0, drawable4.getIntrinsicWidth(), drawable4.getMinimumHeight());
                    mTxtAudit.setCompoundDrawables(drawable4, null, null, null);
                    mTxtAudit.setText("待审核");
                    break;
            }
            mTxtContact.setText(mCompanyInfo.getContacts());
            // Province and city are joined with no separator inside parentheses, e.g. "A" and "B"
            // give "(AB)"; a null name appears as "null" through string concatenation.
            mTxtAddr.setText("(" + mCompanyInfo.getLocation_ProvinceName() + mCompanyInfo.getLocation_CityName() + ")");
            // Group 2 is labelled as a paying member with the gold icon; 1 and any other value
            // fall back to the ordinary-member label and icon.
            switch (mCompanyInfo.getGroupId()) {
                case 1:
                    Drawable drawable5 = getDrawable(R.mipmap.member_putong);
                    drawable5.setBounds(0, 0, drawable5.getIntrinsicWidth(), drawable5.getMinimumHeight());
                    mTxtVip.setCompoundDrawables(drawable5, null, null, null);
                    mTxtVip.setText("普通会员");
                    break;
                case 2:
                    Drawable drawable6 = getDrawable(R.mipmap.member_jinpai);
                    drawable6.setBounds(0, 0, drawable6.getIntrinsicWidth(), drawable6.getMinimumHeight());
                    mTxtVip.setCompoundDrawables(drawable6, null, null, null);
                    mTxtVip.setText("收费会员");
                    break;
                default:
                    Drawable drawable7 = getDrawable(R.mipmap.member_putong);
                    drawable7.setBounds(0, 0, drawable7.getIntrinsicWidth(), drawable7.getMinimumHeight());
                    mTxtVip.setCompoundDrawables(drawable7, null, null, null);
                    mTxtVip.setText("普通会员");
                    break;
            }
            mTxtPhone.setText(mCompanyInfo.getContactNumber());
            // The license image uses the application context, while the logo above uses the
            // activity.
            Picasso.with(getApplicationContext())
                    .load(mCompanyInfo.getBusinessLicense())
                    .placeholder(R.mipmap.tupian)
                    .error(R.mipmap.tupian)
                    .into(mImgLicense);
            mTxtDetailAddr.setText(mCompanyInfo.getAddress());
            mTxtIntro.setText(mCompanyInfo.getCompanyProfile());
            BenefitInfo benefit;
            // A null benefit list leaves all six labels as the layout defines them.
            if (mCompanyInfo.getBenefits() != null) {
                // Extra benefits past six are not shown, and labels beyond the list are made
                // INVISIBLE so they keep their space; e.g. four benefits fill labels 0–3 and hide
                // 4 and 5.
                for (int i = 0; i < mmTxtBenefits.size(); i++) {
                    if (i < mCompanyInfo.getBenefits().size()) {
                        benefit = (BenefitInfo) mCompanyInfo.getBenefits().get(i);
                        mmTxtBenefits.get(i).setText(benefit.getName());
                        mmTxtBenefits.get(i).setVisibility(View.VISIBLE);
                    } else {
                        mmTxtBenefits.get(i).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    private void getCompanyJobs() {
        // Only the company id comes from the loaded profile; every other argument is a fixed
        // literal.
        JobAPIClient.get().getJobList(this, 1, 0, mCompanyInfo.getCompanyId(), 1, "", "", "", "", ""
                , "", "", "", "", "", "", new Callback.NetCallback<List<JobInfo>>() {
                    @Override
                    public void onSuccess(List<JobInfo> datas) {
                        initJobInfo(datas);
                    }
                });
    }

    private void initJobInfo(List<JobInfo> datas) {
        // Each row is made by getView with no recycled view and appended; the layout is not
        // cleared here, so each call adds a full set of rows.
        CompanyJobSimpleAdapter jobSimpleAdapter = new CompanyJobSimpleAdapter(this, datas);
        for (int i = 0; i < jobSimpleAdapter.getCount(); i++) {
            mLLJobList.addView(jobSimpleAdapter.getView(i, null, mLLJobList));
        }
    }

    /**
     * Has no body, so clicks routed here do nothing.
     */
    @Override
    public void onClick(View view) {

    }
}
