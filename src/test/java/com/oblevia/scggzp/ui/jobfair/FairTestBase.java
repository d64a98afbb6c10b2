package com.oblevia.scggzp.ui.jobfair;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oblevia.scggzp.AppTestBase;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.views.PullRecycleView.HeaderAdapter;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/**
 * Set-up and screen helpers for the tests of the job fair and topic screens.
 */
public abstract class FairTestBase extends AppTestBase {

    /** An employer with its company info filled in, as the company screens need; returns a token. */
    protected static String employer(String phone, String name) {
        register(phone, "123456", 2);
        String token = token(phone, "123456");
        post("/api/company/updateCompanyInfo", token, "name", name, "contacts", "周经理",
                "contactNumber", "13800001111", "registeredCapital", "500万",
                "logo", ApiUrl.Host + "/img/ad2.png", "businessLicense", ApiUrl.Host + "/img/ad2.png");
        return token;
    }

    /** The view of the data row at the adapter position, once the list holds it. */
    protected static View row(RecyclerView rv, int position) {
        waitFor(() -> rv.getAdapter() instanceof HeaderAdapter && rv.getAdapter().getItemCount() > position
                && !((HeaderAdapter) rv.getAdapter()).isHeader(position) && !((HeaderAdapter) rv.getAdapter()).isFooter(position));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The number of data rows the list shows (without its header and footer views). */
    protected static int rows(RecyclerView rv) {
        HeaderAdapter adapter = (HeaderAdapter) rv.getAdapter();
        int rows = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows += adapter.isHeader(i) || adapter.isFooter(i) ? 0 : 1;
        }
        return rows;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks once the app's guard against fast double clicks (OtherUtils) has passed. */
    protected static void tap(View view) {
        later();
        click(view);
    }

    /** Lets a second pass on the clock, past the app's guards against fast double clicks. */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The view showing the text in the open dialog, or null. */
    protected static TextView inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    /** Picks the item of the open action sheet. */
    protected static void pick(int position) {
        ListView list = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, position, position);
        idle();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
