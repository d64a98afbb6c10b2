package com.oblevia.scggzp.ui.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.R;

import java.util.List;


/** What the news and picker tests read off a screen. */
public final class Screen {

    private Screen() {
    }

    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.base_title_bar_txt_title)).getText().toString();
    }

    /** The rows of the list's adapter. */
    public static List<?> rows(Activity activity, int listId) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(listId)).getAdapter()).getData();
    }

    /** Lays the list out and taps its row (rows are counted after any header). */
    public static void clickRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        int headers = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        list.findViewHolderForAdapterPosition(headers + position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
