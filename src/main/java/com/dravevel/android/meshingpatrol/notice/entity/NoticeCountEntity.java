/*
 * Plain data holder for three int counts (messageNum, noticeNum, messageTotal), each 0 until its
 * setter is called and read back through the matching getter.
 */
package com.dravevel.android.meshingpatrol.notice.entity;

public class NoticeCountEntity{

    private int messageNum;
    private int noticeNum;
    private int messageTotal;

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }

    public int getMessageTotal() {
        return messageTotal;
    }

    public void setMessageTotal(int messageTotal) {
        this.messageTotal = messageTotal;
    }
}
