package com.dravevel.android.meshingpatrol.check.entity;

/**
 * One person's attendance as sent in personAttendanceInfo: the field names are the JSON names.
 */
public class CheckUserEntity {

    private Long personId;
    private int state;

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public void setState(int state) {
        this.state = state;
    }
}
