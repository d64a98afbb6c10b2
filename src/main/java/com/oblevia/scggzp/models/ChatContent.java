/*
 * Maps one chat message through Gson and adds two static helpers for a conversation held as a
 * list, oldest first. lastFetchedId chooses the id to fetch newer messages from, skipping ids of
 * messages appended locally after sending. merge then folds the fetched page into the held list
 * without duplicating ids and re-sorts it by id. Both helpers work on the caller's lists in place.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One chat message. contentType 1 is text and 2 audio (with its length, time, and its path);
 * createTime is "yyyy-MM-dd HH:mm:ss".
 */
public class ChatContent {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("fromUserId")
    private int fromUserId;

    @Expose
    @SerializedName("toUserId")
    private int toUserId;

    @Expose
    @SerializedName("contentType")
    private int contentType;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("fromUserPhoto")
    private String fromUserPhoto;

    @Expose
    @SerializedName("createTime")
    private String createTime;

    @Expose
    @SerializedName("time")
    private int time;

    @Expose
    @SerializedName("path")
    private String path;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromUserPhoto() {
        return fromUserPhoto;
    }

    public void setFromUserPhoto(String fromUserPhoto) {
        this.fromUserPhoto = fromUserPhoto;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The id of the newest held message that was not appended locally after sending, or 0. A
     * newer-messages fetch from it also brings what the other side sent before ours.
     */
    public static long lastFetchedId(List<ChatContent> held, List<Long> sentIds) {
        // Walks from the newest end, so the first id not in sentIds wins. For example, held ids 5,
        // 7, 9 with sentIds [9] returns 7. If held is empty, or every held id is in sentIds, the
        // loop falls through to 0.
        for (int i = held.size() - 1; i >= 0; i--) {
            // contains boxes the long id to a Long, so sentIds must hold Long values. An Integer
            // entry never equals a Long.
            if (!sentIds.contains(held.get(i).getId())) {
                return held.get(i).getId();
            }
        }
        return 0;
    }

    /**
     * Adds the fetched messages not already held, then keeps the list ordered by id, oldest first.
     */
    public static void merge(List<ChatContent> held, List<ChatContent> fetched) {
        // Each fetched message is checked against every held one. An item added earlier in this
        // loop is already in held, so an id repeated within fetched is added only once.
        for (ChatContent item : fetched) {
            boolean known = false;
            for (ChatContent old : held) {
                // Keeps scanning after a match. The |= only records whether any held id matched.
                known |= old.getId() == item.getId();
            }
            if (!known) {
                held.add(item);
            }
        }
        // Sorting after the adds puts fetched messages older than some held ones into place. For
        // example, held 4, 9 plus fetched 6 ends as 4, 6, 9.
        Collections.sort(held, new Comparator<ChatContent>() {
            @Override
            public int compare(ChatContent a, ChatContent b) {
                // Long.compare avoids the overflow that subtracting two ids and casting to int
                // could give.
                return Long.compare(a.getId(), b.getId());
            }
        });
    }
}
