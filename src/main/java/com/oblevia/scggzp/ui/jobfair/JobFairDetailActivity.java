/*
 * Shows one job fair's details for the id passed in the "job_fair_id" extra and offers two actions
 * on it. onCreate binds the views and starts loadJobFairInfo; the fetched JobFairInfo is kept in
 * mJobFair, and initData fills the header, the info block and the introduction from it. Both click
 * handlers read mJobFair and do nothing until that reply has arrived. The apply button compares
 * the server day with the fair's start and end days to decide whether
 * JobFairCompanyJobListActivity opens editable, while the company list button opens
 * JobFairCompanyListActivity for the same fair.
 */
package com.oblevia.scggzp.ui.jobfair;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.JobFairAPIClient;
import com.oblevia.scggzp.base.Callback.NetCallback;
import com.oblevia.scggzp.bean.JobFairInfo;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

public class JobFairDetailActivity extends BaseActivity_TitleBar implements View.OnClickListener {

    private ImageView mImgTitle;
    private TextView mTxtJobFair;
    private TextView mTxtJobFairInfo;
    private TextView mTxtJobFairIntro;
    private View mBtnSiteApply;
    private View mBtnShowCompanyList;

    private int mJobFairId;
    private JobFairInfo mJobFair;
    /**
     * Parses day-precision strings only; the server time is cut to its first ten characters to
     * match this pattern's length.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jobfair_detail);
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.jobfair));
        hideRightBtn();
        mJobFairId = getIntent().getIntExtra("job_fair_id", 0);

        mTxtJobFair = (TextView) findViewById(R.id.jobfair_tv_title);
        mImgTitle = (ImageView) findViewById(R.id.jobfair_img_title);
        mTxtJobFairInfo = (TextView) findViewById(R.id.jobfair_tv_info);
        mTxtJobFairIntro = (TextView) findViewById(R.id.jobfair_tv_intro);
        mBtnSiteApply = findViewById(R.id.jobfair_btn_apply);
        mBtnShowCompanyList = findViewById(R.id.jobfair_btn_company_list);

        mBtnSiteApply.setOnClickListener(this);
        mBtnShowCompanyList.setOnClickListener(this);

        loadJobFairInfo();
    }

    /**
     * 加载招聘会详情
     */
    private void loadJobFairInfo() {
        // An id of 0 (the extra's default) or a negative id sends no request, leaving the views as
        // the layout defines them and mJobFair null, so both buttons do nothing when tapped.
        if (mJobFairId > 0) {
            JobFairAPIClient.get().getJobFairDetail(this, mJobFairId, new NetCallback<JobFairInfo>() {
                @Override
                public void onSuccess(JobFairInfo result) {
                    mJobFair = result;
                    initData();
                }
            });
        }
    }

    private void initData() {

        if (mJobFair != null) {

            // With no logo the fair's title is shown as text in place of the header image;
            // otherwise the image is loaded, with the top-bar background shown while loading or on
            // error.
            if (TextUtils.isEmpty(mJobFair.getLogo())) {
                mTxtJobFair.setText(mJobFair.getTitle());
                mTxtJobFair.setVisibility(View.VISIBLE);
                mImgTitle.setVisibility(View.GONE);
            } else {
                mTxtJobFair.setVisibility(View.GONE);
                mImgTitle.setVisibility(View.VISIBLE);
                Picasso.with(getApplicationContext())
                        .load(mJobFair.getLogo())
                        .placeholder(R.mipmap.bg_topbar)
                        .error(R.mipmap.bg_topbar)
                        .into(mImgTitle);
            }

            String type = mJobFair.getType();// 招聘会类型
            String sponsor = mJobFair.getSponsor(); // 招聘会主办单位
            String organizer = mJobFair.getOrganizer();// 招聘会承办单位
            String startTime = mJobFair.getStartTime();// 招聘会开始时间
            String endTime = mJobFair.getEndTime();// 招聘会结束时间
            int boothAmount = mJobFair.getBoothAmount();// 招聘会展位数量
            String contacts = mJobFair.getContacts();// 招聘会联系人
            String contactNumber = mJobFair.getContactNumber();// 招聘会联系人联系电话
            String email = mJobFair.getEmail();// 招聘会联系人电子邮箱
            String address = mJobFair.getAddress();// 招聘会招聘地点

            String info = "招聘主题：" + type + "\n" +
                    "主办单位：" + sponsor + "\n" +
                    "承办单位：" + organizer + "\n" +
                    "开始日期：" + startTime + "\n" +
                    "结束日期：" + endTime + "\n" +
                    "展位数：" + boothAmount + "\n" +
                    "联系人：" + contacts + "\n" +
                    "联系电话：" + contactNumber + "\n" +
                    "电子邮箱：" + email + "\n" +
                    "地点：" + address + "\n";
            mTxtJobFairInfo.setText(info);

            String content = mJobFair.getContent();// 招聘会招聘内容
            // A null content becomes an empty string, and every "<br>" tag in it is turned into a
            // line break so the plain TextView shows separate lines.
            mTxtJobFairIntro.setText(content == null ? "" : content.replace("<br>","\n"));
        }

        // 根据用户身份信息判断，用户是否可以申请会场

        int userType = SPUtils.getInstance(CompilationConfig.SP_USER).getInt(CompilationConfig.SP_KEY_USER_USERTYPE, 0);

        // This runs only from the detail callback, so the button keeps its layout visibility until
        // the reply arrives; then only a stored user type of 2 shows it, and a missing value reads
        // as 0 and hides it.
        if (userType == 2) {
            mBtnSiteApply.setVisibility(View.VISIBLE);
        } else {
            mBtnSiteApply.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jobfair_btn_apply:
                if (mJobFair != null) {
                    /**
                     * 获取当前招聘会是否可编辑：
                     *
                     * 当前服务器日期早于招聘会开始日期和结束日期，且开始日期不晚于结束日期时可编辑，
                     * 否则不可编辑。
                     */
                    String serverTime = mJobFair.getServerTime();
                    // Worked case: if the server day equals the start day, currTime equals
                    // startTime and isEditable stays false; only a server day strictly before the
                    // start day, with the start not after the end, sends 1.
                    long currTime = TimeUtils.string2Millis(serverTime.substring(0,10), mFormat);
                    long startTime = TimeUtils.string2Millis(mJobFair.getStartTime(), mFormat);
                    long endTime = TimeUtils.string2Millis(mJobFair.getEndTime(), mFormat);
                    boolean isEditable = false;
                    if (currTime < startTime && currTime < endTime && startTime <= endTime) {
                        isEditable = true;
                    }

                    Intent intent = new Intent(this, JobFairCompanyJobListActivity.class);
                    intent.putExtra("job_fair_id", mJobFair.getId());
                    // A company id of 0 is sent from here, unlike the company list screen, which
                    // passes the tapped company's id.
                    intent.putExtra("company_id", 0);
                    intent.putExtra("isEditable", isEditable? 1 : 0);
                    startActivity(intent);
                }

                break;
            case R.id.jobfair_btn_company_list:
                if (mJobFair != null) {
                    Intent intent = new Intent(this, JobFairCompanyListActivity.class);
                    intent.putExtra("job_fair_id", mJobFair.getId());
                    startActivity(intent);
                }
                break;
        }
    }
}
