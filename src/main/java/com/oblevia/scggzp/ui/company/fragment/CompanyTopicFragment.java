/*
 * Shows a paged, pull-to-refresh list of topics. onCreateView plugs a TopicListAdapter into the
 * PullRecycleView and calls onRefresh at once, so the first page is requested when the view is
 * created. A refresh resets mPageIndex to 0 and replaces the list, while load-more increments it
 * and appends; loadDatas undoes that increment when a load-more fails. Tapping a topic opens its
 * detail screen and sends a request to count the view.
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
import com.oblevia.scggzp.api.TopicAPIClient;
import com.oblevia.scggzp.base.BaseException;
import com.oblevia.scggzp.base.BaseFragment;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.base.KRVBaseListAdapter;
import com.oblevia.scggzp.bean.TopicInfo;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.ui.Topic.TopicDetailActivity;
import com.oblevia.scggzp.ui.Topic.adapter.TopicListAdapter;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import java.util.ArrayList;
import java.util.List;

public class CompanyTopicFragment extends BaseFragment implements PullRecycleView.PullLoadMoreListener, KRVBaseListAdapter.OnItemClickListener<TopicInfo> {
    private PullRecycleView mPullRecycleView;
    private TopicListAdapter mAdapter;

    /**
     * Page to request next; onRefresh replaces the starting 1 with 0 before the first request, so
     * pages count from 0.
     */
    private int mPageIndex = 1;

    public static Fragment newInstance() {
        CompanyTopicFragment fragment = new CompanyTopicFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_topic, null);

        mPullRecycleView = (PullRecycleView) view.findViewById(R.id.company_home_recycle_view);
        mPullRecycleView.setPullLoadMoreListener(this);
        mAdapter = new TopicListAdapter(getContext(), new ArrayList<TopicInfo>());
        mAdapter.setOnItemClickListener(this);
        mPullRecycleView.setAdapter(mAdapter);
        mPullRecycleView.setHasItemDecoration(false);

        onRefresh();

        return view;
    }

    @Override
    public void onLoadMore() {
        mPageIndex += 1;
        loadDatas(false);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 0, whatever page load-more had reached.
        mPageIndex = 0;
        loadDatas(true);
    }

    /**
     * 加载数据
     *
     * @param isRefresh 是否刷新
     */
    private void loadDatas(final boolean isRefresh) {
        // Asks for one page of API_PAGE_SIZE items, with an empty string as the last argument.
        TopicAPIClient.get().getTopicList(this, mPageIndex, CommonConstants.API_PAGE_SIZE, "", new Callback.NetCallback<List<TopicInfo>>() {
            @Override
            public void onSuccess(List<TopicInfo> object) {
                // A refresh drops the old rows only after the new page has arrived, so a failed
                // refresh keeps the current list.
                if (isRefresh) {
                    mAdapter.clearAll();
                }
                mAdapter.addData(object);

                // Compares this page's item count with
                // CommonConstants.API_PAGE_SIZE. The check is skipped while the list is empty.
                if (mAdapter.getItemCount() != 0) {
                    // For example, with a page size of 10, a page of 7 items marks the end, while
                    // a full page of 10 lets another load-more run even if no rows are left.
                    mPullRecycleView.hasLoadedAllItems(object.size() < CommonConstants.API_PAGE_SIZE);
                }
                mPullRecycleView.finishLoadingMore();
                // The empty view follows the adapter's total row count, so a refresh that returns
                // nothing shows it.
                mPullRecycleView.setEmpty(mAdapter.getDatas().size() == 0);
                mAdapter.notifyDataSetChanged();
            }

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
                    mPageIndex -= 1;
                }
            }
        });
    }

    @Override
    public void onItemClick(TopicInfo item, View view, int position) {
        // The detail screen gets the tapped TopicInfo; the count request that follows uses an
        // empty callback, so its result is not used here.
        Intent intent = new Intent(getContext(), TopicDetailActivity.class);
        intent.putExtra("topic_info", item);
        startActivity(intent);

        // 增加浏览次数+1
        TopicAPIClient.get().addClickTimes(this, item.getId(), new Callback.NetCallback<TopicInfo>() {});
    }
}
