/*
 * Plain holder for eight int counters, paired as a total and a new count for four groups:
 * look-resume-company, look-job-personal, notice and chat. Each field has only a getter and a
 * setter with no checks, so every counter starts at 0 and stores any int it is given.
 */
package com.oblevia.scggzp.bean;

public class MsgAmountInfo {

    /**
     * No rule ties a new count to its total here, so a new count may exceed its total if a caller
     * sets it so.
     */
    private int lookResumeCompanyTotal;
    private int newLookResumeCompanyTotal;
    private int lookJobPersonalTotal;
    private int newLookJobPersonalTotal;
    private int noticeTotal;
    private int newNoticeTotal;
    /**
     * Its new-count partner is newChatTotal, whose name drops the User part.
     */
    private int chatUserTotal;
    private int newChatTotal;

    public int getLookResumeCompanyTotal() {
        return lookResumeCompanyTotal;
    }

    public void setLookResumeCompanyTotal(int lookResumeCompanyTotal) {
        this.lookResumeCompanyTotal = lookResumeCompanyTotal;
    }

    public int getNewLookResumeCompanyTotal() {
        return newLookResumeCompanyTotal;
    }

    public void setNewLookResumeCompanyTotal(int newLookResumeCompanyTotal) {
        this.newLookResumeCompanyTotal = newLookResumeCompanyTotal;
    }

    public int getLookJobPersonalTotal() {
        return lookJobPersonalTotal;
    }

    public void setLookJobPersonalTotal(int lookJobPersonalTotal) {
        this.lookJobPersonalTotal = lookJobPersonalTotal;
    }

    public int getNewLookJobPersonalTotal() {
        return newLookJobPersonalTotal;
    }

    public void setNewLookJobPersonalTotal(int newLookJobPersonalTotal) {
        this.newLookJobPersonalTotal = newLookJobPersonalTotal;
    }

    public int getNoticeTotal() {
        return noticeTotal;
    }

    public void setNoticeTotal(int noticeTotal) {
        this.noticeTotal = noticeTotal;
    }

    public int getNewNoticeTotal() {
        return newNoticeTotal;
    }

    public void setNewNoticeTotal(int newNoticeTotal) {
        this.newNoticeTotal = newNoticeTotal;
    }

    public int getChatUserTotal() {
        return chatUserTotal;
    }

    public void setChatUserTotal(int chatUserTotal) {
        this.chatUserTotal = chatUserTotal;
    }

    public int getNewChatTotal() {
        return newChatTotal;
    }

    /**
     * Like every setter here, stores the value unchanged, so negative counts are kept as they are.
     */
    public void setNewChatTotal(int newChatTotal) {
        this.newChatTotal = newChatTotal;
    }
}
