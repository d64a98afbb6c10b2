/*
 * Shows three tabbed resume lists (favorites, job viewers, newest), each with its own
 * PullRecycleView, ResumeAdapter and zero-based page counter. The field tableIndex records the
 * selected tab, and onRefresh, onLoadMore and loadDatas use it to choose which counter, API call,
 * adapter and list view to work on. A tab click switches the indicators and visible list, then
 * fetches the first page only if that tab's adapter is still empty. Successful pages replace the
 * rows on a refresh or are appended on load-more, and tapping a row opens ResumeInfoActivity for
 * that resume's user id.
 */
package com.oblevia.scggzp.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.CompanyAPIClient;
import com.oblevia.scggzp.base.BaseFragment;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.base.KRVBaseListAdapter;
import com.oblevia.scggzp.bean.ResumeListInfo;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.ui.company.adapter.ResumeAdapter;
import com.oblevia.scggzp.ui.personal.resume.ResumeInfoActivity;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import java.util.ArrayList;
import java.util.List;

public class MsgCommFragment extends BaseFragment implements PullRecycleView.PullLoadMoreListener, View.OnClickListener {

    /**
     * Underline views, one per tab; onClick makes exactly one of them visible.
     */
    private View mIndicator1;
    private View mIndicator2;
    private View mIndicator3;

    private PullRecycleView mRvFavorite;
    private PullRecycleView mRvLooked;
    private PullRecycleView mRvNewest;

    private ResumeAdapter mFavoriteAdapter;
    private ResumeAdapter mLookedAdapter;
    private ResumeAdapter mNewstAdapter;

    /**
     * 0 = favorites, 1 = looked, 2 = newest. Only onClick sets it, and the pull callbacks depend
     * on it to know which list they belong to.
     */
    private int tableIndex = 0;

    /**
     * Each tab keeps its own page number, so switching tabs does not lose another tab's paging
     * position.
     */
    private int pageFavoriteIndex = 0;
    private int pageLookedIndex = 0;
    private int pageNewestIndex = 0;

    public static Fragment newInstance() {
        MsgCommFragment fragment = new MsgCommFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_msg_comm, null);
        rootView.findViewById(R.id.msg_comm_rl_tab1).setOnClickListener(this);
        rootView.findViewById(R.id.msg_comm_rl_tab2).setOnClickListener(this);
        rootView.findViewById(R.id.msg_comm_rl_tab3).setOnClickListener(this);

        mIndicator1 = rootView.findViewById(R.id.msg_comm_view_indicator1);
        mIndicator2 = rootView.findViewById(R.id.msg_comm_view_indicator2);
        mIndicator3 = rootView.findViewById(R.id.msg_comm_view_indicator3);

        mRvFavorite = (PullRecycleView) rootView.findViewById(R.id.msg_comm_recycle_view_favorite);
        mFavoriteAdapter = new ResumeAdapter(getContext(), new ArrayList<>());
        mRvFavorite.setAdapter(mFavoriteAdapter);
        // All three lists share this fragment as their listener, and the callbacks carry no source
        // view, so tableIndex decides which list is refreshed or extended.
        mRvFavorite.setPullLoadMoreListener(this);
        mRvFavorite.setHasItemDecoration(false);
        mFavoriteAdapter.setOnItemClickListener(new KRVBaseListAdapter.OnItemClickListener<ResumeListInfo>() {
            @Override
            public void onItemClick(ResumeListInfo resumeListInfo, View rootView, int Position) {
                ResumeListInfo pj = mFavoriteAdapter.getItem(Position);
                showResume(pj.getUserId());
            }
        });

        mRvLooked = (PullRecycleView) rootView.findViewById(R.id.msg_comm_recycle_view_looked);
        mLookedAdapter = new ResumeAdapter(getContext(), new ArrayList<>());
        mRvLooked.setAdapter(mLookedAdapter);
        mRvLooked.setPullLoadMoreListener(this);
        mRvLooked.setHasItemDecoration(false);
        mLookedAdapter.setOnItemClickListener(new KRVBaseListAdapter.OnItemClickListener<ResumeListInfo>() {
            @Override
            public void onItemClick(ResumeListInfo resumeListInfo, View rootView, int Position) {
                ResumeListInfo pj = mLookedAdapter.getItem(Position);
                showResume(pj.getUserId());
            }
        });

        mRvNewest = (PullRecycleView) rootView.findViewById(R.id.msg_comm_recycle_view_newest);
        mNewstAdapter = new ResumeAdapter(getContext(), new ArrayList<>());
        mRvNewest.setAdapter(mNewstAdapter);
        mRvNewest.setPullLoadMoreListener(this);
        mRvNewest.setHasItemDecoration(false);
        mNewstAdapter.setOnItemClickListener(new KRVBaseListAdapter.OnItemClickListener<ResumeListInfo>() {
            @Override
            public void onItemClick(ResumeListInfo resumeListInfo, View rootView, int Position) {
                ResumeListInfo pj = mNewstAdapter.getItem(Position);
                showResume(pj.getUserId());
            }
        });

        // Acts as a click on the first tab: it shows the favorites list, sets tableIndex to 0,
        // and, because the adapter created above is empty, calls onRefresh to fetch page 0. Since
        // this runs on every onCreateView, a recreated view always opens on the first tab.
        onClick(rootView.findViewById(R.id.msg_comm_rl_tab1));
        return rootView;
    }

    @Override
    public void onRefresh() {
        if (tableIndex == 0)
            pageFavoriteIndex = 0;
        if (tableIndex == 1)
            pageLookedIndex = 0;
        if (tableIndex == 2)
            pageNewestIndex = 0;
        loadDatas(true);
    }

    @Override
    public void onLoadMore() {
        if (tableIndex == 0)
            pageFavoriteIndex++;
        if (tableIndex == 1)
            pageLookedIndex++;
        if (tableIndex == 2)
            pageNewestIndex++;
        loadDatas(false);
    }

    /**
     * isRefresh decides two things: whether a successful page replaces or extends the adapter's
     * rows, and which progress indicator onPostExecute stops. Each request asks for 15 rows per
     * page.
     */
    private void loadDatas(final boolean isRefresh) {
        switch (tableIndex) {
            case 0:
                CompanyAPIClient.get().getResumeFavoriteList(this, pageFavoriteIndex, 15, new Callback.NetCallback<List<ResumeListInfo>>() {
                    @Override
                    public void onSuccess(List<ResumeListInfo> datas) {
                        // Clearing happens inside onSuccess, so the old rows stay on screen until
                        // the new page is in hand.
                        if (isRefresh) {
                            mFavoriteAdapter.clearAll();
                        }
                        mFavoriteAdapter.addData(datas);
                        mFavoriteAdapter.notifyDataSetChanged();
                        // a page shorter than a full page means nothing more to load
                        mRvFavorite.hasLoadedAllItems(datas == null || datas.size() < CommonConstants.API_PAGE_SIZE);
                        // The empty state is based on the whole adapter, not on this page. An
                        // empty third page after 30 rows have loaded does not show the empty view.
                        mRvFavorite.setEmpty(mFavoriteAdapter.getItemCount() == 0);
                    }

                    @Override
                    public void onPostExecute() {
                        if (isRefresh)
                            mRvFavorite.setRefreshing(false);
                        else
                            mRvFavorite.finishLoadingMore();
                    }
                });
                break;
            case 1:
                CompanyAPIClient.get().getJobLookPersonalList(this, pageLookedIndex, 15, new Callback.NetCallback<List<ResumeListInfo>>() {
                    @Override
                    public void onSuccess(List<ResumeListInfo> datas) {
                        if (isRefresh) {
                            mLookedAdapter.clearAll();
                        }
                        mLookedAdapter.addData(datas);
                        mLookedAdapter.notifyDataSetChanged();
                        mRvLooked.hasLoadedAllItems(datas == null || datas.size() < CommonConstants.API_PAGE_SIZE);
                        mRvLooked.setEmpty(mLookedAdapter.getItemCount() == 0);
                    }

                    @Override
                    public void onPostExecute() {
                        if (isRefresh)
                            mRvLooked.setRefreshing(false);
                        else
                            mRvLooked.finishLoadingMore();
                    }
                });
                break;
            case 2:
                // The newest tab reuses the general resume search, with every text filter passed
                // as an empty string.
                CompanyAPIClient.get().getResumeList(this, pageNewestIndex, 15, 1, "", "", "", "", "", "", "", "", "", new Callback.NetCallback<List<ResumeListInfo>>() {
                    @Override
                    public void onSuccess(List<ResumeListInfo> datas) {
                        if (isRefresh) {
                            mNewstAdapter.clearAll();
                        }
                        mNewstAdapter.addData(datas);
                        mNewstAdapter.notifyDataSetChanged();
                        mRvNewest.hasLoadedAllItems(datas == null || datas.size() < CommonConstants.API_PAGE_SIZE);
                        mRvNewest.setEmpty(mNewstAdapter.getItemCount() == 0);
                    }

                    @Override
                    public void onPostExecute() {
                        if (isRefresh)
                            mRvNewest.setRefreshing(false);
                        else
                            mRvNewest.finishLoadingMore();
                    }
                });
                break;
            default:
                mRvFavorite.setRefreshing(false);
                mRvFavorite.finishLoadingMore();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.msg_comm_rl_tab1:
                mIndicator1.setVisibility(View.VISIBLE);
                mIndicator2.setVisibility(View.INVISIBLE);
                mIndicator3.setVisibility(View.INVISIBLE);

                mRvFavorite.setVisibility(View.VISIBLE);
                mRvLooked.setVisibility(View.INVISIBLE);
                mRvNewest.setVisibility(View.INVISIBLE);
                tableIndex = 0;
                break;
            case R.id.msg_comm_rl_tab2:
                mIndicator1.setVisibility(View.INVISIBLE);
                mIndicator2.setVisibility(View.VISIBLE);
                mIndicator3.setVisibility(View.INVISIBLE);

                mRvFavorite.setVisibility(View.INVISIBLE);
                mRvLooked.setVisibility(View.VISIBLE);
                mRvNewest.setVisibility(View.INVISIBLE);
                tableIndex = 1;
                break;
            case R.id.msg_comm_rl_tab3:
                mIndicator1.setVisibility(View.INVISIBLE);
                mIndicator2.setVisibility(View.INVISIBLE);
                mIndicator3.setVisibility(View.VISIBLE);

                mRvFavorite.setVisibility(View.INVISIBLE);
                mRvLooked.setVisibility(View.INVISIBLE);
                mRvNewest.setVisibility(View.VISIBLE);
                tableIndex = 2;
                break;
            default:
                break;
        }
        switch (tableIndex) {
            case 0:
                // Data is fetched only on the first visit. Suppose favorites has loaded pages 0
                // and 1 (30 rows); after switching to another tab and back, the 30 rows are
                // redrawn, pageFavoriteIndex stays 1, and no request is sent.
                if (mFavoriteAdapter.getItemCount() == 0)
                    onRefresh();
                else
                    mFavoriteAdapter.notifyDataSetChanged();
                break;
            case 1:
                if (mLookedAdapter.getItemCount() == 0)
                    onRefresh();
                else
                    mLookedAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (mNewstAdapter.getItemCount() == 0)
                    onRefresh();
                else
                    mNewstAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    /**
     * The user id is sent as a long under the key "resume_user_id".
     */
    private void showResume(long userId) {
        Intent intent = new Intent(getApplicationContext(), ResumeInfoActivity.class);
        intent.putExtra("resume_user_id", userId);
        startActivity(intent);
    }
}
