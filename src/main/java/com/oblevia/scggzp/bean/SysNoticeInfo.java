package com.oblevia.scggzp.bean;

import com.oblevia.scggzp.models.NewsDetail;

/**
 * One system notice. Notices are the news items of their own class, read from the same news
 * list, so this is a NewsDetail.
 */
public class SysNoticeInfo extends NewsDetail {
}
