/*
 * Lays out one list of positions: headers first, then the wrapped adapter's rows, then footers.
 * Inner position p therefore sits at p plus the header count. Counting, view types, holder
 * creation and binding all branch on that split, and mObserver shifts the wrapped adapter's change
 * events into the same positions. Each added view gets its type from typeOf, and viewOfType finds
 * the view again by that type when RecyclerView asks for a holder.
 */
package com.oblevia.scggzp.views.PullRecycleView;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps PullRecycleView's list adapter and puts header views before its rows and footer views
 * after them. A view is added once: adding one that is already there changes nothing. Each
 * header and footer view keeps a view type of its own, so a removed view is never shown in
 * place of another.
 */
public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Far below any view type a wrapped adapter uses.
    private static final int TYPE_VIEW_BASE = Integer.MIN_VALUE / 2;

    /**
     * These are kept in display order, so a header's index is its adapter position.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    /**
     * Keys by reference. Entries stay after a view is removed, so the map only grows, and each new
     * view gets the next unused number.
     */
    private final Map<View, Integer> mViewTypes = new IdentityHashMap<>();

    /**
     * This may be null, and getInnerCount then counts zero rows.
     */
    private RecyclerView.Adapter mAdapter;

    // Passes the wrapped adapter's changes on, moved down past the headers.
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // For example, with 2 headers an inner change at position 0 is reported at position 2.
            notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView reports moves one item at a time.
            notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
        }
    };

    public void setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        // The old adapter is unhooked, so its later changes no longer reach this one.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerAdapterDataObserver(mObserver);
        }
        // This does a full refresh, because every inner row may now differ.
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        if (view == null || mHeaderViews.contains(view)) {
            return;
        }
        // The type is fixed now, before the view is first bound.
        typeOf(view);
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        // The view's type stays in mViewTypes and is not given to another view.
        if (mHeaderViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (view == null || mFooterViews.contains(view)) {
            return;
        }
        typeOf(view);
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public boolean hasHeader() {
        return mHeaderViews.size() > 0;
    }

    public boolean hasFooter() {
        return mFooterViews.size() > 0;
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < mHeaderViews.size();
    }

    public boolean isFooter(int position) {
        // For example, 2 headers, 5 rows and 1 footer give a count of 8, and only position 7 is a
        // footer.
        return position >= mHeaderViews.size() + getInnerCount() && position < getItemCount();
    }

    private int getInnerCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    private int typeOf(View view) {
        Integer type = mViewTypes.get(view);
        if (type == null) {
            // The first view gets TYPE_VIEW_BASE, which is -1073741824, and the second gets one
            // more.
            type = TYPE_VIEW_BASE + mViewTypes.size();
            mViewTypes.put(view, type);
        }
        return type;
    }

    /**
     * Searches current headers and then footers. For a type the wrapped adapter uses, the result
     * is null, so the wrapped adapter makes the holder.
     */
    private View viewOfType(int viewType) {
        for (View view : mHeaderViews) {
            // Each listed view has an entry, because the add methods call typeOf before adding.
            if (mViewTypes.get(view) == viewType) {
                return view;
            }
        }
        for (View view : mFooterViews) {
            if (mViewTypes.get(view) == viewType) {
                return view;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + getInnerCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return typeOf(mHeaderViews.get(position));
        }
        if (isFooter(position)) {
            return typeOf(mFooterViews.get(position - mHeaderViews.size() - getInnerCount()));
        }
        // Inner rows keep the wrapped adapter's own type, asked for at its own position.
        return mAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewOfType(viewType);
        if (view != null) {
            // The holder wraps the stored view itself, so each header or footer view is shown as
            // it is.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            // Header and footer views need no binding.
            return;
        }
        mAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
    }

    /**
     * In a staggered grid, header and footer views take the whole row (GridLayoutManager gets the
     * same from PullRecycleView's SpanSizeLookup).
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The position from the last layout decides whether this holder shows a header or footer
        // view.
        int position = holder.getLayoutPosition();
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if ((isHeader(position) || isFooter(position)) && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
