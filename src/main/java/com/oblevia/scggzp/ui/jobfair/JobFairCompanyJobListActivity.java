/*
 * Shows the jobs for one company at one job fair in a pull-to-refresh list. The fair id, company
 * id, company name and edit flag come from the launching intent. A type-2 user with company id 0
 * gets a fixed title and, when editing is on, an add button that opens
 * JobFairCompanyJobAddActivity with the same fair id. Each load fetches the full list and replaces
 * the adapter's contents. The list reloads on creation and again on every resume, so jobs added on
 * the add screen appear on return.
 */
package com.oblevia.scggzp.ui.jobfair;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.JobFairAPIClient;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.JobFairCompanyJobInfo;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.jobfair.adapter.JobFairCompanyJobListAdapter;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘职位
 */

public class JobFairCompanyJobListActivity extends BaseActivity_TitleBar implements PullRecycleView.PullLoadMoreListener {

    private PullRecycleView mRvList;
    private JobFairCompanyJobListAdapter mAdapter;

    private int mPageIndex = 0;
    private int mJobFairId = 0;
    private int mCompanyId = 0;
    private String mCompanyName = "";
    /**
     * The screen checks only for the value 1. Any other value behaves like view-only.
     */
    private int mIsEditable = 0;//0正常查看，1招聘职位可编辑

    /**
     * There is no paging cursor here. Every result is the whole list and is treated as the final page.
     */
    private int pageSize = 100;


    SPUtils SP_UTILS = SPUtils.getInstance(CompilationConfig.SP_USER);
    /**
     * Read once when the activity object is built, with 0 as the default. Together with mCompanyId
     * it chooses the title-bar branch in onCreate and gates the add button.
     */
    int userType = SP_UTILS.getInt(CompilationConfig.SP_KEY_USER_USERTYPE, 0);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jobfair_company_job_list);
        super.onCreate(savedInstanceState);

        mJobFairId = getIntent().getIntExtra("job_fair_id", 0);
        mCompanyId = getIntent().getIntExtra("company_id", 0);
        // May be null when the extra is absent. TextUtils.isEmpty treats null as empty, so the
        // title is then left unchanged.
        mCompanyName = getIntent().getStringExtra("company_name");
        mIsEditable = getIntent().getIntExtra("isEditable", 0);

        // Only type 2 with company id 0 takes the fixed title and may show the add button. Every
        // other case hides the button and uses the company name as the title.
        if(userType == 2 && mCompanyId == 0){
            setTitleText("招聘职位");

            if(mIsEditable == 1){
                setRightButtonText("添加职位");
            }else{
                hideRightBtn();
            }
        }else{
            hideRightBtn();
            if(!TextUtils.isEmpty(mCompanyName)) setTitleText(mCompanyName);
        }

        mRvList = (PullRecycleView) findViewById(R.id.jobfair_company_job_list);
        mRvList.setPullLoadMoreListener(this);
        // The adapter starts empty and receives the edit flag and user type. The onRefresh call
        // below issues the first request.
        mAdapter = new JobFairCompanyJobListAdapter(this, new ArrayList<>(), mIsEditable, userType);
        mRvList.setAdapter(mAdapter);
        mRvList.setHasItemDecoration(false);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mPageIndex = 0;
        loadDatas(true);
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        loadDatas(false);
    }

    /**
     * Requests jobs by fair id and company id. onPostExecute stops both the refresh and the
     * load-more indicators.
     */
    private void loadDatas(final boolean isRefresh) {
        JobFairAPIClient.get().getCompanyJobList(JobFairCompanyJobListActivity.this, mJobFairId, mCompanyId,
                new Callback.NetCallback<List<JobFairCompanyJobInfo>>() {
                    @Override
                    public void onSuccess(List<JobFairCompanyJobInfo> list) {
                        // The endpoint returns the whole list, so every load replaces it.
                        mAdapter.clearAll();
                        // clearAll runs before addData, so a refresh or load-more replaces the
                        // rows instead of appending duplicates.
                        mAdapter.addData(list);

                        if (mAdapter.getItemCount() != 0) {
                            // The whole list has arrived, so it is marked fully loaded. This is
                            // skipped when the list is empty, and setEmpty shows the empty state
                            // instead.
                            mRvList.hasLoadedAllItems(true);
                        }
                        mRvList.finishLoadingMore();
                        // The empty state is on exactly when the adapter holds no rows. For
                        // example, a result of zero jobs skips hasLoadedAllItems and shows the
                        // empty view.
                        mRvList.setEmpty(mAdapter.getDatas().size() == 0 ? true : false);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPostExecute() {
                        mRvList.setRefreshing(false);
                        mRvList.finishLoadingMore();
                    }
                });
    }


    /**
     * Opens the add screen only for user type 2, a positive fair id and an edit flag of 1. The
     * fair id goes under the same "job_fair_id" key that the add screen reads.
     */
    @Override
    protected void onRightButtonClick() {
        if (OtherUtils.isFastDoubleClick()) {
            return;
        }
        if(userType != 2){
            return;
        }
        if (mJobFairId <= 0) {
            return;
        }
        if (mIsEditable == 1) {
            Intent intent = new Intent(JobFairCompanyJobListActivity.this, JobFairCompanyJobAddActivity.class);
            intent.putExtra("job_fair_id", mJobFairId);
            startActivity(intent);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reloads every time the screen comes to the front, including right after onCreate and on
     * return from the add screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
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
