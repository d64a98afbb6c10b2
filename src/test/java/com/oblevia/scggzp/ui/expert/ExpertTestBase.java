package com.oblevia.scggzp.ui.expert;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblevia.scggzp.AppTestBase;
import com.oblevia.scggzp.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Set-up and look-ups shared by the tests of the expert services: job seekers made on the
 * stand-in server, the seeded experts 13900000001-3 (user ids 1-3), rows of the screens' lists.
 */
abstract class ExpertTestBase extends AppTestBase {

    static final String PWD = "123456";
    /** The seeded experts: 王建国 (id 1, Mon/Wed/Fri), 李芳 (id 2, Tue/Thu/Sat), 张伟 (id 3, every evening). */
    static final String EXPERT_1 = "13900000001";
    static final String EXPERT_3 = "13900000003";

    /** A job seeker named {@code name} with a registered account; returns a token for set-up calls. */
    static String newSeeker(String phone, String name) {
        register(phone, PWD, 1);
        String token = token(phone, PWD);
        post("/api/personal/updatePersonalInfo", token, "name", name);
        return token;
    }

    /** Logs the user in through the app's login screen and waits until it has moved on. */
    static void logInAs(String phone) {
        logIn(phone, PWD);
        nextStarted();
        idleFor(1000); // the app ignores a second click within its double-click interval
    }

    /** A message sent through the server as the user of the token; returns {id, consultId}. */
    static JsonObject say(String token, int toUserId, String content) {
        return post("/api/expert/add", token, "toUserId", toUserId, "consultId", 0, "appointId", 0, "type", 1, "content", content);
    }

    /** Lets the list lay out what the last answer gave it. */
    static void settle() {
        waitForRequests();
        idleFor(100);
    }

    /** Waits until the list has {@code count} items (rows, headers, footers) and lays them out. */
    static RecyclerView awaitRows(Activity activity, int recyclerId, int count) {
        RecyclerView list = activity.findViewById(recyclerId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        settle();
        return list;
    }

    /** The item view at adapter position {@code position}, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }

    /** The view {@code id} in the list's item at adapter position {@code position}. */
    static View child(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The message at {@code position} of a chat list as shown: "我:" or "对方:" and its text. */
    static String said(RecyclerView list, int position) {
        View mine = child(list, position, R.id.item_chat_msg_ll_me);
        return mine.getVisibility() == View.VISIBLE
                ? "我:" + text(child(list, position, R.id.item_chat_msg_txt_me_msg))
                : "对方:" + text(child(list, position, R.id.item_chat_msg_txt_other_msg));
    }

    /** Presses the button labelled {@code label} (取消 / 确定) of the dialog on screen. */
    static void press(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog");
        }
        View button = find(dialog.getWindow().getDecorView(), label);
        if (button == null) {
            throw new AssertionError("no button " + label);
        }
        click(button);
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The date {@code days} from today, as the server writes dates. */
    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
