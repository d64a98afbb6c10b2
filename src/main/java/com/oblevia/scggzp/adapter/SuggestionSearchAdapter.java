/*
 * The AutoCompleteTextView asks getFilter for one Filter, which is created on the first call and
 * reused. Its performFiltering builds a new list of matches off the UI thread, and publishResults
 * then swaps that list into mShown on the UI thread. getCount, getItem and getView read only
 * mShown, so the dropdown shows the last published result.
 */
package com.oblevia.scggzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.oblevia.scggzp.models.CommonDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for an AutoCompleteTextView: the entries whose name contains what was typed, at
 * most maxShown of them, in list order. The list is read when filtering, so entries loaded later
 * are found too. Picking one puts its name into the field.
 */
public class SuggestionSearchAdapter<T extends CommonDetail> extends BaseAdapter implements Filterable {

    private Context mContext;
    private int mResource;
    private ArrayList<T> mData;
    private int mMaxShown;
    /**
     * Empty until the first filtering, so nothing shows before the user types.
     */
    private List<T> mShown = new ArrayList<>();
    private Filter mFilter;

    /**
     * @param resource a layout whose root is a TextView, e.g. android.R.layout.simple_dropdown_item_1line
     * @param data     may be null: nothing is suggested then
     */
    public SuggestionSearchAdapter(Context context, int resource, ArrayList<T> data, int maxShown) {
        mContext = context;
        mResource = resource;
        mData = data;
        mMaxShown = maxShown;
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public T getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        }
        ((TextView) view).setText(getItem(position).getName());
        return view;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> found = new ArrayList<>();
                    // Null or empty typed text yields an empty result and no dropdown rows.
                    if (constraint != null && constraint.length() > 0 && mData != null) {
                        // Matching is a case-sensitive substring test on the trimmed text: typed "
                        // ab " becomes "ab", which matches "Lab" but not "AB".
                        String typed = constraint.toString().trim();
                        // Walks a copy taken at this moment; entries added to mData later are seen
                        // at the next filtering.
                        for (T item : new ArrayList<>(mData)) {
                            // The cap is checked before each entry, so with maxShown 3 the loop
                            // stops once three matches are found, and a maxShown of 0 or less
                            // returns nothing.
                            if (found.size() >= mMaxShown) {
                                break;
                            }
                            if (item != null && item.getName() != null && item.getName().contains(typed)) {
                                found.add(item);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    mShown = results.values == null ? new ArrayList<T>() : (List<T>) results.values;
                    // An empty result reports the data as invalid rather than changed.
                    if (mShown.size() > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // This text is what the field receives when a suggestion is picked.
                    return ((CommonDetail) resultValue).getName();
                }
            };
        }
        return mFilter;
    }
}
