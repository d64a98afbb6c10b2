/*
 * Shows a company's home screen as a pull-to-refresh list of resumes beneath a header view, loaded
 * page by page from the company API. onCreateView builds the list and its adapter, then calls
 * onRefresh to load the first page. onRefresh resets the page index to 0, onLoadMore advances it,
 * and both go through loadDatas. Its callback clears the adapter on refresh, appends each page,
 * and marks the end when a page comes back short. Tapping a row opens the resume detail screen for
 * that row's user.
 */
package com.oblevia.scggzp.ui.company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.CompanyAPIClient;
import com.oblevia.scggzp.base.BaseException;
import com.oblevia.scggzp.base.BaseFragment;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.base.KRVBaseListAdapter;
import com.oblevia.scggzp.bean.ResumeListInfo;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.ui.company.adapter.ResumeAdapter;
import com.oblevia.scggzp.ui.company.view.CompanyHomeHeadView;
import com.oblevia.scggzp.ui.personal.resume.ResumeInfoActivity;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomeFragment extends BaseFragment implements PullRecycleView.PullLoadMoreListener {

    private PullRecycleView mPullRecycleView;

    private ResumeAdapter mAdapter;

    /**
     * Zero-based page number sent with each request; refresh resets it, load-more advances it, and
     * a failed load-more steps it back.
     */
    private int mPageIndex;

    private CompanyHomeHeadView mCompanyHomeHeadView;

    public static Fragment newInstance() {
        CompanyHomeFragment fragment = new CompanyHomeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parentView, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_company_home, null);
        mPullRecycleView = (PullRecycleView) view.findViewById(R.id.company_home_recycle_view);
        mCompanyHomeHeadView = new CompanyHomeHeadView(getContext());
        mPullRecycleView.addHeaderView(mCompanyHomeHeadView);
        mPullRecycleView.setPullLoadMoreListener(this);

        // Starts empty; the onRefresh call below fills it with the first page.
        ArrayList<ResumeListInfo> list = new ArrayList<>();
        mAdapter = new ResumeAdapter(getContext(), list);
        mPullRecycleView.setAdapter(mAdapter);
        mPullRecycleView.setHasItemDecoration(false);
        mAdapter.setOnItemClickListener(new KRVBaseListAdapter.OnItemClickListener<ResumeListInfo>() {
            @Override
            public void onItemClick(ResumeListInfo item, View view, int position) {
                Intent intent = new Intent(getApplicationContext(), ResumeInfoActivity.class);
                intent.putExtra("resume_user_id", item.getUserId());
                startActivity(intent);
            }
        });

        // Starts the first load as soon as the view exists, so the list fills without a pull
        // gesture.
        onRefresh();
        return view;
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so loadDatas asks for the next page.
        mPageIndex++;
        loadDatas(false);
    }

    @Override
    public void onRefresh() {
        mPageIndex = 0;
        loadDatas(true);
    }

    private void loadDatas(final boolean isRefresh) {
        // Asks for API_PAGE_SIZE items at mPageIndex; the other arguments are fixed at 0 and empty
        // strings.
        CompanyAPIClient.get().getResumeList(this, mPageIndex, CommonConstants.API_PAGE_SIZE, 0, "", "", "", "", "", "", "", "", "", new Callback.NetCallback<List<ResumeListInfo>>() {
            @Override
            public void onPostExecute() {
                // Stops both the refresh spinner and the load-more indicator, whichever one
                // started this request.
                mPullRecycleView.setRefreshing(false);
                mPullRecycleView.finishLoadingMore();
            }

            @Override
            public void onError(BaseException exception) {
                super.onError(exception);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (!isRefresh) {
                    mPageIndex--;
                }
            }

            @Override
            public void onSuccess(List<ResumeListInfo> rtnData) {
                // A refresh replaces the list, while a load-more appends to it.
                if (isRefresh)
                    mAdapter.clearAll();
                mAdapter.addData(rtnData);
                // A short page means nothing is left: if the page size were 20, a reply of 7 items
                // sets the end flag and 20 keeps load-more open. This check is skipped while the
                // list is empty.
                if (mAdapter.getItemCount() != 0)
                    mPullRecycleView.hasLoadedAllItems(rtnData.size() < CommonConstants.API_PAGE_SIZE);

                mPullRecycleView.finishLoadingMore();

                // Shows the empty state only when no items remain after this page, as after a
                // refresh that returns nothing.
                mPullRecycleView.setEmpty(mAdapter.getDatas().size() == 0);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

}
