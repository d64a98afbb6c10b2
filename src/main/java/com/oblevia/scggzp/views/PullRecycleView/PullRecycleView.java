/*
 * Wraps a RecyclerView inside a SwipeRefreshLayout to give pull-to-refresh, scroll-triggered
 * loading of more items, header and footer rows, an empty-state view and an optional
 * floating-button visibility callback. Construction inflates the layout, sets a one-column
 * vertical staggered grid and attaches a footer whose two child views show either the loading or
 * the nothing-more state. A swipe calls PullLoadMoreListener.onRefresh, and scrolling near the end
 * calls onLoadMore; the caller then reports back through finishLoadingMore and hasLoadedAllItems,
 * which re-arm or stop further loads. Adapters passed in are wrapped in a HeaderAdapter so header
 * and footer rows sit around their items.
 */
package com.oblevia.scggzp.views.PullRecycleView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblevia.scggzp.R;

public class PullRecycleView extends RelativeLayout {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private PullLoadMoreListener pullLoadMoreListener;
    private AutoLoadMoreListener autoLoadMoreListener;
    private HeaderAdapter mViewRecyclerAdapter;
    private View emptyView;
    /**
     * Child views of the footer: none is shown once every item is loaded, load while more can
     * still come; hasLoadedAllItems switches between them.
     */
    private View none, load;
    private FabVisibilityListener fabVisibilityListener;
    /**
     * Set by hasLoadedAllItems(true) and cleared on each refresh; while true, scroll-triggered
     * load requests skip the listener.
     */
    private boolean mLoadAll = false;
    private RecyclerView.ItemDecoration customDecoration, decoration;
    /**
     * When false, setEmpty leaves decorations alone instead of removing and restoring them.
     */
    boolean hasItemDecoration = true;


    public PullRecycleView(Context context) {
        super(context);
        initWithLayout(context);
    }

    public PullRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithLayout(context);
    }

    public PullRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithLayout(context);
    }

    private void initWithLayout(Context context) {
        View.inflate(context, R.layout.unisky_pull_recycler_view, this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.pull_recycle_swipe);
        recyclerView = (RecyclerView) findViewById(R.id.pull_recycle_list);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (pullLoadMoreListener != null) {
                    // A refresh starts again from the first page, so the all-loaded flag is
                    // cleared before the listener runs.
                    mLoadAll = false;
                    pullLoadMoreListener.onRefresh();
                }
            }
        });
        // Fires once the last visible position is within 4 of the item count while scrolling down.
        autoLoadMoreListener = new AutoLoadMoreListener(4) {
            @Override
            public void onLoadMore() {
                if (pullLoadMoreListener != null && !mLoadAll) {
                    pullLoadMoreListener.onLoadMore();
                } else {
                    // When nothing will be loaded, the busy flag set just before this call is
                    // cleared at once, so later scrolls are checked again instead of staying
                    // blocked.
                    finishLoadingMore();
                }

            }
        };
        recyclerView.addOnScrollListener(autoLoadMoreListener);
        // Inflated without attaching; setEmpty shows it by adding it as a header row.
        emptyView = LayoutInflater.from(context).inflate(R.layout.unisky_pull_recycler_view_empty, this, false);
        View headerView = LayoutInflater.from(context).inflate(R.layout.unisky_pull_recycler_view_footer, this, false);
        // Adding the footer here creates the HeaderAdapter during construction, so
        // mViewRecyclerAdapter is non-null in every later method.
        addFooterView(headerView);
        none = headerView.findViewById(R.id.pull_recycle_footer_none);
        load = headerView.findViewById(R.id.pull_recycle_footer_load);
    }

    public void setPullLoadMoreListener(PullLoadMoreListener pullLoadMoreListener) {
        this.pullLoadMoreListener = pullLoadMoreListener;
    }

    public void setFabVisibilityListener(FabVisibilityListener fabVisibilityListener) {
        this.fabVisibilityListener = fabVisibilityListener;
    }

    public void addFooterView(View view) {
        if (mViewRecyclerAdapter == null) {
            mViewRecyclerAdapter = new HeaderAdapter();
        }
        mViewRecyclerAdapter.addFooterView(view);
    }

    public void setHasItemDecoration(boolean hasItemDecoration) {
        this.hasItemDecoration = hasItemDecoration;
        if (!hasItemDecoration) {
            // Removes the current custom decoration; customDecoration keeps its value.
            addItemDecoration(null);
        }
    }

    /**
     * Replaces the current divider with decor, or with nothing when decor is null.
     * customDecoration is not cleared on a null call, which lets setEmpty(false) add the same
     * decoration back later.
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.removeItemDecoration(this.decoration);//添加新分割线后先移除默认的
        if (this.customDecoration != null) {
            recyclerView.removeItemDecoration(this.customDecoration);//移除旧的分割线
        }
        if (decor != null) {//如果不为空就将新的添加进去
            customDecoration = decor;
            recyclerView.addItemDecoration(customDecoration);
        }
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void addHeaderView(View view) {
        if (mViewRecyclerAdapter == null) {
            mViewRecyclerAdapter = new HeaderAdapter();
        }
        mViewRecyclerAdapter.addHeaderView(view);
    }

    public void removeHeaderView(View view) {
        if (mViewRecyclerAdapter == null) {
            return;
        }
        mViewRecyclerAdapter.removeHeaderView(view);
    }


    public void setEmptyText(int drawableid, int stringid) {
        if (emptyView != null) {
            ImageView emptyimg = (ImageView) emptyView.findViewById(R.id.pull_recycle_empty_img);
            emptyimg.setImageResource(drawableid);
            TextView emptytv = (TextView) emptyView.findViewById(R.id.pull_recycle_empty_text);
            emptytv.setText(stringid);
        }
    }

    /**
     * Swaps between the empty view and the item list: true adds emptyView as a header, hides both
     * footer rows and drops the divider; false removes it and restores customDecoration, falling
     * back to decoration when no custom one was set.
     */
    public void setEmpty(boolean empty) {
        if (emptyView != null) {
            if (empty) {
                mViewRecyclerAdapter.addHeaderView(emptyView);
                if (none != null) {
                    none.setVisibility(View.GONE);
                }
                if (load != null) {
                    load.setVisibility(View.GONE);
                }
                // 空白页时不显示分割线
                if (hasItemDecoration) {
                    addItemDecoration(null);
                }
            } else {
                mViewRecyclerAdapter.removeHeaderView(emptyView);
                // 取消空白页时恢复分割线
                if (hasItemDecoration) {
                    addItemDecoration(customDecoration == null ? decoration : customDecoration);
                }
            }
        }
    }

    public void hideFooter() {
        if (none != null) {
            none.setVisibility(View.GONE);
        }
        if (load != null) {
            load.setVisibility(View.GONE);
        }
    }

    /**
     * The first branch is not reached after construction, since the footer already created the
     * wrapper, so the caller's adapter is always wrapped with the header and footer rows.
     */
    public void setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        if (mViewRecyclerAdapter == null) {
            setOriginalAdapter(adapter);
        } else {
            mViewRecyclerAdapter.setAdapter(adapter);
            setOriginalAdapter(mViewRecyclerAdapter);
            //如果是GridLayoutManager才添加SpanSizeLookup
            setGridLayoutManager();
        }
    }

    public void setOriginalAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        recyclerView.setAdapter(adapter);
    }

    private void setGridLayoutManager() {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new SpanSizeLookup(layoutManager));
        }
    }

    /**
     * Replaces any earlier layout manager, including a GridLayoutManager, so a span lookup
     * installed by setAdapter is dropped with it.
     */
    public void setColumns(int columns) {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL));
    }


    public void setRefreshing(boolean refresh) {
        swipeRefreshLayout.setRefreshing(refresh);
    }

    /**
     * Must be called after each load finishes; until then the scroll listener stays busy and
     * requests no further page.
     */
    public void finishLoadingMore() {
        if (autoLoadMoreListener != null) {
            autoLoadMoreListener.finishLoadingMore();
        }

    }

    /**
     * true makes the footer show the nothing-more row and stops load requests; false shows the
     * loading row and lets them resume.
     */
    public void hasLoadedAllItems(boolean loadAll) {
        mLoadAll = loadAll;
        if (none != null && load != null) {
            if (loadAll) {
                none.setVisibility(View.VISIBLE);
                load.setVisibility(View.GONE);
            } else {
                none.setVisibility(View.GONE);
                load.setVisibility(View.VISIBLE);
            }
        }
    }


    public interface PullLoadMoreListener {
        public void onRefresh();

        public void onLoadMore();
    }

    /**
     * A custom RecyclerView.LayoutManager can implement this so the scroll listener can still find
     * its last visible position.
     */
    public interface LayoutManager {
        int findLastVisibleItemPosition();
    }

    public class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        GridLayoutManager mLayoutManager;

        public SpanSizeLookup(GridLayoutManager layoutManager) {
            mLayoutManager = layoutManager;
        }

        @Override
        public int getSpanSize(int position) {
            // 头部和底部占满整行
            if (mViewRecyclerAdapter != null && ((mViewRecyclerAdapter.hasHeader() && mViewRecyclerAdapter.isHeader(position)) || (mViewRecyclerAdapter.hasFooter() && mViewRecyclerAdapter.isFooter(position))))
                return mLayoutManager.getSpanCount();
            return 1;
        }
    }


    public interface FabVisibilityListener {
        public void onShow();

        public void onHide();
    }

    public abstract class AutoLoadMoreListener extends RecyclerView.OnScrollListener {
        private final int itemToLoad;
        private boolean isLoadingMore = false;


        private AutoLoadMoreListener(int itemToLoad) {
            this.itemToLoad = itemToLoad;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int lastVisibleItemPosition = -1;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so grids are handled by this branch
            // too.
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                final StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                int spanCount = manager.getSpanCount();
                // Each span reports its own last visible position, so the largest one stands for
                // the whole list; starting from -1 keeps that value if no span has a visible item.
                int[] into = new int[spanCount];
                manager.findLastVisibleItemPositions(into);
                // Takes the largest entry from the per-span array as the last visible position.
                for (int position : into) {
                    lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
                }
            } else if (layoutManager instanceof LayoutManager) {
                lastVisibleItemPosition = ((LayoutManager) layoutManager).findLastVisibleItemPosition();
            } else {
                throw new RuntimeException("Can not get last visible item position!!");
            }
            // With 20 items and itemToLoad 4, loading starts once position 16 or later is visible.
            // dy > 0 limits this to downward scrolls, and isLoadingMore stops repeated calls until
            // finishLoadingMore runs.
            if (lastVisibleItemPosition >= layoutManager.getItemCount() - itemToLoad && dy > 0 && !isLoadingMore) {
                isLoadingMore = true;
                onLoadMore();
            }
            if (fabVisibilityListener != null) {
                // The child under the top-left corner stands for the first visible row; past
                // adapter position 20 the button is shown, otherwise hidden, on every scroll
                // event.
                View topChild = recyclerView.findChildViewUnder(0, 0);
                if (topChild != null && recyclerView.getChildAdapterPosition(topChild) > 20)
                    fabVisibilityListener.onShow();
                else
                    fabVisibilityListener.onHide();
            }
        }

        /**
         * A no-op by default; the instance built during construction overrides it to forward to
         * the PullLoadMoreListener.
         */
        public void onLoadMore() {

        }

        public void finishLoadingMore() {
            isLoadingMore = false;
        }
    }


}
