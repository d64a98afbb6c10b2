/*
 * Runs a paged, pull-to-refresh list screen: onCreate asks the subclass for an adapter over a list
 * owned here, then loads page 0. Each refresh or load-more builds a callback and passes it to the
 * subclass's loadData. That callback's onSuccess replaces or appends items and updates the
 * end-of-list and empty states, while onPostExecute stops the matching spinner.
 */
package com.oblevia.scggzp.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动后直接调用一个连接，传入页数，条数及回调参数进行自动完成加载
 */
public abstract class BaseListActivity<T> extends BaseActivity_TitleBar {

    private PullRecycleView mRecycleView;
    private List<T> mDatas = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    private View mViewTitleTips;
    private boolean mShowTitleTips = false;
    private int mPageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base_list);
        super.onCreate(savedInstanceState);
        mViewTitleTips = findViewById(R.id.base_list_rl_tip);
        mRecycleView = (PullRecycleView) findViewById(R.id.base_list_rv_list);
        // The adapter gets the same list instance that onSuccess fills, so notifyDataSetChanged
        // alone is enough to show new items.
        mAdapter = genAdapter(mDatas);
        mRecycleView.setAdapter(mAdapter);
        // Refresh restarts from page 0; load-more asks for the next page and keeps it once loaded.
        mRecycleView.setPullLoadMoreListener(new PullRecycleView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 0;
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        initView();
        loadData(true);
    }

    private void loadData(final boolean refresh) {
        // Example: with pages 0 and 1 loaded, mPageIndex is 1 and load-more requests page 2; if
        // that fails, mPageIndex stays 1 and the next load-more asks for page 2 again.
        final int pageIndex = refresh ? 0 : mPageIndex + 1;
        Callback.NetCallback<List<T>> callback = new Callback.NetCallback<List<T>>() {
            @Override
            public void onSuccess(List<T> ts) {
                mPageIndex = pageIndex;
                if (refresh) {
                    mDatas.clear();
                }
                mDatas.addAll(ts);
                mAdapter.notifyDataSetChanged();
                // A short page marks the end: fewer items than API_PAGE_SIZE means no further
                // load-more.
                mRecycleView.hasLoadedAllItems(ts.size() < CommonConstants.API_PAGE_SIZE);
                mRecycleView.setEmpty(mAdapter.getItemCount() == 0);
                if (mShowTitleTips) {
                    mViewTitleTips.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onPostExecute() {
                // Spinners are cleared only here, so loadData implementations must call
                // onPostExecute even when the request fails.
                if (refresh) {
                    mRecycleView.setRefreshing(false);
                } else {
                    mRecycleView.finishLoadingMore();
                }
            }

        };
        loadData(pageIndex, CommonConstants.API_PAGE_SIZE, callback);
    }

    public void refresh() {
        loadData(true);
    }

    public abstract void initView();

    /**
     * @param pageIndex 从0开始
     */
    public abstract void loadData(int pageIndex, int pageSize, Callback.NetCallback<List<T>> callback);

    public abstract RecyclerView.Adapter genAdapter(List<T> datas);

    public PullRecycleView getRecycleView() {
        return mRecycleView;
    }

    /**
     * Looks up tv_tipDesc, so call it after the layout is set, for example from initView; the
     * tip's visibility changes only after a successful load.
     */
    public void setShowTitleTips(boolean mShowTitleTips, int titleResId) {
        this.mShowTitleTips = mShowTitleTips;
        if (mShowTitleTips) {
            ((TextView) findViewById(R.id.tv_tipDesc)).setText(titleResId);
        }
    }

}
