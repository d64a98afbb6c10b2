package com.oblevia.scggzp.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 描述: 分享. Hands the link on to the platform's share sheet.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /**
     * 分享一个链接: the subject is the title; the text is the title, the content and the url, each
     * on its own line (an empty content is left out).
     */
    public static void showShare2(Activity activity, String title, String url, String content) {
        StringBuilder text = new StringBuilder();
        if (!StringUtils.isEmpty(title)) {
            text.append(title).append("\n");
        }
        if (!StringUtils.isEmpty(content)) {
            text.append(content).append("\n");
        }
        text.append(url);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, "分享到"));
    }
}
