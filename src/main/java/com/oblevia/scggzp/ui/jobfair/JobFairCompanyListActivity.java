/*
 * Shows the companies taking part in one job fair, whose id arrives in the "job_fair_id" extra and
 * defaults to 0. onCreate wires the pull list and adapter, then calls onRefresh so the first load
 * starts at once. Refresh and load-more both go through loadDatas, which fetches the company list
 * for that fair and rebuilds the adapter from the reply. Tapping a company opens
 * JobFairCompanyJobListActivity for that company and fair.
 */
package com.oblevia.scggzp.ui.jobfair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.JobFairAPIClient;
import com.oblevia.scggzp.base.Callback.NetCallback;
import com.oblevia.scggzp.base.KRVBaseListAdapter;
import com.oblevia.scggzp.bean.JobFairCompanyInfo;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.jobfair.adapter.JobFairCompanyListAdapter;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import java.util.ArrayList;
import java.util.List;

public class JobFairCompanyListActivity extends BaseActivity_TitleBar implements PullRecycleView.PullLoadMoreListener {

    private int mPageIndex = 0;
    private PullRecycleView mRvList;
    private JobFairCompanyListAdapter mAdapter;

    private int mJobFairId = 0;// 招聘会ID
    private int pageSize = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base
        // title-bar activity's onCreate runs and before setTitleText and hideRightBtn are used.
        setContentView(R.layout.activity_jobfair_company_list);
        super.onCreate(savedInstanceState);
        setTitleText("参会企业");
        hideRightBtn();
        mJobFairId = getIntent().getIntExtra("job_fair_id", 0);
        mRvList = (PullRecycleView) findViewById(R.id.jobfair_company_list);
        mRvList.setPullLoadMoreListener(this);
        mAdapter = new JobFairCompanyListAdapter(this, new ArrayList<JobFairCompanyInfo>());
        mAdapter.setOnItemClickListener(new KRVBaseListAdapter.OnItemClickListener<JobFairCompanyInfo>() {
            @Override
            public void onItemClick(JobFairCompanyInfo data, View v, int position) {
                Intent intent = new Intent(JobFairCompanyListActivity.this, JobFairCompanyJobListActivity.class);
                // The fair id comes from the tapped item rather than from mJobFairId, and
                // isEditable is always 0 from this screen, whereas JobFairDetailActivity passes 1
                // or 0 from its date check.
                intent.putExtra("job_fair_id", data.getJobFairId());
                intent.putExtra("company_id", data.getCompanyId());
                intent.putExtra("company_name", data.getCompanyName());
                intent.putExtra("isEditable", 0);
                startActivity(intent);
            }
        });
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

    private void loadDatas(final boolean isRefresh) {

        JobFairAPIClient.get().getJobFairCompanyList(this, mJobFairId,
                new NetCallback<List<JobFairCompanyInfo>>() {
                    @Override
                    public void onPostExecute() {
                        // Stops both the refresh spinner and the load-more footer once the request
                        // completes.
                        mRvList.setRefreshing(false);
                        mRvList.finishLoadingMore();
                    }

                    @Override
                    public void onSuccess(List<JobFairCompanyInfo> result) {
                        // A refresh empties the adapter first so a repeated pull does not append
                        // the same companies twice; load-more keeps the current rows.
                        if (isRefresh) {
                            mAdapter.clearAll();
                        }
                        mAdapter.addData(result);
                        if (mAdapter.getItemCount() != 0) {
                            // The request carries no page index and returns the whole list, so
                            // one reply marks the end and load-more stays off.
                            mRvList.hasLoadedAllItems(true);
                        }
                        mRvList.finishLoadingMore();
                        // With zero rows the end-of-list flag above is left as it was and only
                        // this empty state applies.
                        mRvList.setEmpty(mAdapter.getDatas().size() == 0);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
