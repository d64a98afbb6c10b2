/*
 * Robolectric tests of booking an expert through 预约大咖 and of cancelling a booking from 我的预约. Each
 * test makes a new seeker and logs in as that seeker. It opens the booking screen through
 * appointTomorrow, finds the expert's row by name and clicks a time slot. Both the result screen
 * and the server's getAppointList are checked, and the stored expertId 3 is the one asserted for
 * the evening expert.
 */
package com.oblevia.scggzp.ui.expert;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.personal.PersonalMainActivity;
import com.oblevia.scggzp.ui.personal.mine.ExpertServiceActivity;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppointActivityTest extends ExpertTestBase {

    /** Opens 预约大咖 from the expert-service home and picks tomorrow (张伟 is on duty every evening). */
    private static AppointActivity appointTomorrow() {
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class).setup().get();
        click(home.findViewById(R.id.iv_3_2));
        AppointActivity appoint = open(AppointActivity.class);
        TagFlowLayout dates = appoint.findViewById(R.id.tfl_duty);
        // The date strip fills asynchronously and must hold seven dates; child 1 is taken as the
        // date after today.
        waitFor(() -> dates.getChildCount() == 7);
        TagView tomorrow = (TagView) dates.getChildAt(1);
        if (!tomorrow.isChecked()) {
            click(tomorrow);
        }
        // Waits for the duty-list request that the chosen date starts before the list is read.
        waitForRequests();
        return appoint;
    }

    /** The row of the expert named {@code name} in the duty list. */
    private static int rowOf(RecyclerView list, String name) {
        // Scans every adapter position, skipping rows whose name view is null; if no row matches,
        // the test fails and names the missing expert.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View nameView = child(list, i, R.id.tv_name);
            if (nameView != null && name.equals(text(nameView))) {
                return i;
            }
        }
        throw new AssertionError(name + " is not on duty");
    }

    private static JsonArray appointments(String token) {
        // Reads the first page of up to 15 of the seeker's appointments.
        return post("/api/expert/getAppointList", token, "size", 15, "page", 0).getAsJsonArray("data");
    }

    /** A slot of an expert on duty on the picked date books an appointment and shows its result. */
    @Test
    public void bookAnAppointment() {
        String token = newSeeker("13700000021", "郑小军");
        logInAs("13700000021");
        AppointActivity appoint = appointTomorrow();
        RecyclerView list = appoint.findViewById(R.id.rv_expert_appoint_duty);
        // At least two experts must be listed before the search by name.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        int row = rowOf(list, "张伟");
        // The evening slot shows its label and its state on two lines, and the morning button is
        // hidden for this expert.
        assertEquals("晚上\n可预约", text(child(list, row, R.id.tv_appoint_btn_night)));
        assertEquals(View.GONE, child(list, row, R.id.tv_appoint_btn_morning).getVisibility());
        click(child(list, row, R.id.tv_appoint_btn_night));

        AppointResultActivity result = open(AppointResultActivity.class);
        waitFor(() -> "预约成功".equals(text(result, R.id.tv_appoint_result)));
        assertEquals("张伟", text(result, R.id.tv_appoint_name));
        assertEquals("创业指导", text(result, R.id.tv_appoint_category));
        // The shown time is the date from day(1) followed by two spaces and the slot.
        assertEquals(day(1) + "  晚上", text(result, R.id.tv_appoint_time));
        JsonObject stored = appointments(token).get(0).getAsJsonObject();
        // The stored record carries the same expert, date and slot as the screen.
        assertEquals(3, stored.get("expertId").getAsInt());
        assertEquals(day(1), stored.get("date").getAsString());
        assertEquals("晚上", stored.get("time").getAsString());
    }

    /** The same slot booked twice: the server's reason is shown, and the list counts the one booking. */
    @Test
    public void slotBookedTwiceIsRefused() {
        newSeeker("13700000022", "王小丽");
        logInAs("13700000022");
        AppointActivity appoint = appointTomorrow();
        RecyclerView list = appoint.findViewById(R.id.rv_expert_appoint_duty);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        click(child(list, rowOf(list, "张伟"), R.id.tv_appoint_btn_night));
        AppointResultActivity first = open(AppointResultActivity.class);
        waitFor(() -> "预约成功".equals(text(first, R.id.tv_appoint_result)));

        // Booking the same slot again still opens a result screen, which now shows the server's
        // refusal with rl_2 hidden.
        click(child(list, rowOf(list, "张伟"), R.id.tv_appoint_btn_night));
        AppointResultActivity second = open(AppointResultActivity.class);
        waitFor(() -> "预约失败".equals(text(second, R.id.tv_appoint_result)));
        assertEquals("您已预约过该时段", text(second, R.id.tv_appoint_result_desc));
        assertEquals(View.GONE, second.findViewById(R.id.rl_2).getVisibility());

        AppointActivity again = appointTomorrow();
        RecyclerView list2 = again.findViewById(R.id.rv_expert_appoint_duty);
        waitFor(() -> list2.getAdapter() != null && list2.getAdapter().getItemCount() >= 2);
        // A fresh booking screen counts a single booking, so the refused attempt left no record.
        assertEquals("已预约：1人", text(child(list2, rowOf(list2, "张伟"), R.id.tv_appointTotal)));
    }

    /** 我的 → 专家服务 → 我的预约 lists a booking not begun yet, and cancels it after confirming. */
    @Test
    public void myAppointmentsCancel() {
        String token = newSeeker("13700000023", "冯小刚");
        // The booking is seeded through the API for day(2), so the list shows it with a 取消 button.
        post("/api/expert/appoint", token, "expertId", 3, "date", day(2), "time", "晚上");
        logInAs("13700000023");
        PersonalMainActivity main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        // The entry on the mine screen may not exist at once, so the test waits for the view
        // before clicking it.
        waitFor(() -> main.findViewById(R.id.rl_expert_service) != null);
        click(main.findViewById(R.id.rl_expert_service));
        ExpertServiceActivity service = open(ExpertServiceActivity.class);
        click(service.findViewById(R.id.rl_expert_appoint));
        AppointExpertListActivity mine = open(AppointExpertListActivity.class);

        RecyclerView list = awaitRows(mine, R.id.rv_expert_appoint_expert_list, 1);
        assertEquals("张伟", text(child(list, 0, R.id.tv_name)));
        assertEquals("预约的日期：" + day(2) + " 晚上", text(child(list, 0, R.id.tv_desc)));
        assertEquals("取消", text(child(list, 0, R.id.tv_cancel_btn)));
        click(child(list, 0, R.id.tv_cancel_btn));
        // Dismissing the confirmation with 取消 must leave the booking stored; only 确定 removes it.
        press("取消");
        assertEquals(1, appointments(token).size());
        click(child(list, 0, R.id.tv_cancel_btn));
        press("确定");
        waitFor(() -> "取消预约成功".equals(toast()));
        assertEquals(0, appointments(token).size());
    }
}
