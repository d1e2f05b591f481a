/*
 * Holds three count values as strings behind plain accessors, with no parsing or checking, so
 * callers must convert them to numbers and handle null themselves.
 */
package com.dravevel.android.meshingpatrol.check.entity;

public class ZRQEntity {

    private String surplusCount;
    private String realDayCount;
    private String totalDayCount;

    public String getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(String surplusCount) {
        this.surplusCount = surplusCount;
    }

    public String getRealDayCount() {
        return realDayCount;
    }

    public void setRealDayCount(String realDayCount) {
        this.realDayCount = realDayCount;
    }

    public String getTotalDayCount() {
        return totalDayCount;
    }

    public void setTotalDayCount(String totalDayCount) {
        this.totalDayCount = totalDayCount;
    }
}
