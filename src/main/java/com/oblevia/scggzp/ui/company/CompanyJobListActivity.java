/*
 * Lists the current company's jobs in one of two modes chosen by the LIST_TYPE extra. In mode 1 a
 * tap opens the résumé list for that job; in any other mode it opens JobPublishActivity to edit
 * the job. The whole list comes from one request on page 0, and later pages come back empty. The
 * right "新建" button opens a blank JobPublishActivity, and a JobInfo event removes the matching
 * row.
 */
package com.oblevia.scggzp.ui.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblevia.scggzp.api.CompanyAPIClient;
import com.oblevia.scggzp.base.BaseListActivity;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.base.KRVBaseListAdapter;
import com.oblevia.scggzp.bean.JobInfo;
import com.oblevia.scggzp.ui.company.adapter.CompanyJobAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公司-职位列表
 */
public class CompanyJobListActivity extends BaseListActivity<JobInfo> {

    /**
     * Intent extra key; the value 1 selects résumé mode and anything else, including a missing
     * extra, selects published-jobs mode.
     */
    public final static String LIST_TYPE = "list_type";
    private int mSearchType = 0;
    private CompanyJobAdapter mAdapter;

    @Override
    public void initView() {
        mSearchType = getIntent().getIntExtra(LIST_TYPE, 0);
        // This title is replaced just below according to the mode; the "新建" button is shown in
        // both modes.
        setTitleText("已发职位");
        showRightBtn();
        setRightButtonText("新建");

        if (mSearchType != 1) {
            setTitleText("已发职位");

        } else {
            setTitleText("职位简历");
        }
    }

    @Override
    public RecyclerView.Adapter genAdapter(List<JobInfo> datas) {
        mAdapter = new CompanyJobAdapter(this, datas);
        mAdapter.setOnItemClickListener(new KRVBaseListAdapter.OnItemClickListener<JobInfo>() {
            @Override
            public void onItemClick(JobInfo data, View view, int position) {
                if (mSearchType != 1) {
                    Intent intent = new Intent(getApplicationContext(), JobPublishActivity.class);
                    intent.putExtra("job_info_data", data);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), ResumeListActivity.class);
                    // Résumé mode passes search type 3 together with the tapped job's id.
                    intent.putExtra("search_type", 3);
                    intent.putExtra("job_id", data.getId());
                    startActivity(intent);
                }
            }
        });
        return mAdapter;
    }

    @Override
    public void loadData(int page, int pageSize, Callback.NetCallback callback) {
        // Only page 0 hits the server; any later page is answered at once with an empty list.
        if (page == 0) {
            CompanyAPIClient.get().getJobList(this, callback);
        } else {
            callback.onSuccess(new ArrayList<>());
        }
    }

    @Override
    protected void onRightButtonClick() {
        startActivity(new Intent(getApplicationContext(), JobPublishActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JobInfo jobInfo) {
        // Removes the first row whose id equals the event's job id; no match leaves the list
        // unchanged.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.getItem(i).getId() == jobInfo.getId()) {
                mAdapter.getDatas().remove(i);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
