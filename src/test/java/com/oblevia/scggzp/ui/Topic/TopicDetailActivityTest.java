/*
 * Drives the employer's topic tab, the topic detail and the reply screen, then reads the server
 * back through post to check what each tap stored. The return value of employer is used as the
 * session token for those read-back calls, and topicTab logs in with the same phone through the
 * UI. Row 2 of the list is the topic with id 1, which serverCount and the reply-list calls always
 * query, so both sides of each assertion look at the same topic. The server is reset before each
 * test, so reply counts start from what the test itself adds.
 */
package com.oblevia.scggzp.ui.Topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.company.CompanyMainActivity;
import com.oblevia.scggzp.ui.company.fragment.CompanyTopicFragment;
import com.oblevia.scggzp.ui.jobfair.FairTestBase;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TopicDetailActivityTest extends FairTestBase {

    /** The topic tab's list of the logged-in employer's main screen. */
    private static RecyclerView topicTab(String phone) {
        logIn(phone, "123456");
        CompanyMainActivity main = open(CompanyMainActivity.class);
        // The main screen holds several fragments, so the topic tab is found by type; when none
        // matches, the helper fails with an AssertionError instead of returning null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CompanyTopicFragment) {
                return ((PullRecycleView) f.getView().findViewById(R.id.company_home_recycle_view)).getRecyclerView();
            }
        }
        throw new AssertionError("no topic tab");
    }

    /** Opens the topic of the list row, as a tap on it does. */
    private static TopicDetailActivity openTopic(RecyclerView topics, int position) {
        click(row(topics, position));
        return open(TopicDetailActivity.class);
    }

    private static RecyclerView replies(TopicDetailActivity detail) {
        return ((PullRecycleView) detail.findViewById(R.id.topic_detail_recycle_view)).getRecyclerView();
    }

    /**
     * Always asks for topic id 1 and returns the named count as an int, for example clickTimes or
     * praise.
     */
    private static int serverCount(String token, String key) {
        return post("/api/theme/getDetail", token, "id", 1).get(key).getAsInt();
    }

    @Test
    public void topicListDetailRepliesPraiseShareAndClickCount() {
        // A second employer replies first, so the row shows one comment and the only reply shown
        // in the detail belongs to that company.
        String other = employer("13700000003", "天府物流有限公司");
        post("/api/theme/addReply", other, "themeId", 1, "picture", "", "content", "弹性工作制很有用。", "quoteContent", "");
        String token = employer("13700000004", "青羊建筑工程有限公司");
        RecyclerView topics = topicTab("13700000004");

        // The newest topic comes first; the first one seeded is the third row.
        View row = row(topics, 2);
        assertEquals("如何留住优秀员工？", text(row, R.id.item_topic_txt_title));
        assertEquals("1", text(row, R.id.item_topic_txt_comment));
        TopicDetailActivity detail = openTopic(topics, 2);
        // The click count is sent on its own request after the detail opens, so the server is
        // polled until it reads 41 rather than checked once.
        waitFor(() -> serverCount(token, "clickTimes") == 41);

        // The header holds the topic, the rows its replies.
        View header = detail.getWindow().getDecorView();
        assertEquals("欢迎各位企业主分享留住人才的经验。", text(header, R.id.topic_detail_txt_content));
        View reply = row(replies(detail), 1);
        assertEquals("弹性工作制很有用。", text(reply, R.id.item_topic_txt_content));
        assertEquals("天府物流有限公司", text(reply, R.id.item_topic_txt_org_name));

        // Liking the topic must show 7 in the header and leave 7 as the server's praise count.
        click(detail.findViewById(R.id.topic_detail_btn_like));
        waitFor(() -> "7".equals(text(header, R.id.topic_detail_txt_like)));
        assertEquals(7, serverCount(token, "praise"));
        click(reply.findViewById(R.id.item_topic_txt_like));
        // The row is looked up again inside the condition, so the check sees the view as bound
        // after the list refreshes, not the one fetched before the tap.
        waitFor(() -> "1".equals(text(row(replies(detail), 1), R.id.item_topic_txt_like)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The only reply stored for topic 1 is the other employer's, so element 0 is the one just
        // praised.
        assertEquals(1, post("/api/theme/getReplyList", token, "themeId", 1).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("praise").getAsInt());

        // Sharing starts a chooser whose EXTRA_INTENT carries the text; only its end is compared,
        // which ties the link to topic id 1.
        click(detail.findViewById(R.id.topic_detail_btn_share));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/theme/detail.do?id=1"));
    }

    @Test
    public void replyFromTheDetailIsStored() {
        String token = employer("13700000005", "武侯软件有限公司");
        TopicDetailActivity detail = openTopic(topicTab("13700000005"), 2);
        click(detail.findViewById(R.id.topic_detail_btn_comment));
        TopicReplyActivity reply = open(TopicReplyActivity.class);
        ((EditText) reply.findViewById(R.id.topic_reply_edit)).setText("建立清晰的晋升通道。");
        click(reply.findViewById(R.id.topic_reply_submit));
        // The reply screen finishes only once the server has answered, so the test waits for that
        // before reading the toast.
        waitFor(reply::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // No other reply exists in this test, so element 0 is the one just sent; its unit field
        // holds the company name given at registration.
        JsonObject stored = post("/api/theme/getReplyList", token, "themeId", 1).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("建立清晰的晋升通道。", stored.get("content").getAsString());
        assertEquals("武侯软件有限公司", stored.get("unit").getAsString());
    }

    @Test
    public void endedTopicAndEmptyReplyAreRefused() {
        String token = employer("13700000006", "高新电子有限公司");
        RecyclerView topics = topicTab("13700000006");
        // The first row is the topic that ended ten days ago: no reply screen.
        TopicDetailActivity ended = openTopic(topics, 0);
        click(ended.findViewById(R.id.topic_detail_btn_comment));
        assertEquals("话题已结束", ShadowToast.getTextOfLatestToast());
        // A null next intent proves no reply screen was requested.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An empty reply is not sent.
        TopicDetailActivity open = openTopic(topics, 2);
        click(open.findViewById(R.id.topic_detail_btn_comment));
        TopicReplyActivity reply = open(TopicReplyActivity.class);
        // Submitting with the field left empty must show a dialog and keep the screen open.
        click(reply.findViewById(R.id.topic_reply_submit));
        assertNotNull(inDialog("请输入回复内容"));
        assertFalse(reply.isFinishing());
        // Zero stored replies proves the empty reply never reached the server.
        assertEquals(0, post("/api/theme/getReplyList", token, "themeId", 1).getAsJsonArray("data").size());
    }
}
