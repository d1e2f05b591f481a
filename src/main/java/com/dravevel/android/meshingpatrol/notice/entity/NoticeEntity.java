package com.dravevel.android.meshingpatrol.notice.entity;

/**
 * One message or notice of the list. addTime is "yyyy-MM-dd HH:mm[:ss]", content is HTML and
 * status "1" means read.
 */
public class NoticeEntity {

    private String messageId;
    private String title;
    private String introduce;
    private String content;
    private String addTime;
    private String status;

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getStatus() {
        return status;
    }
}
