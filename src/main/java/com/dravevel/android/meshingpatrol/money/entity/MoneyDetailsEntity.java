/*
 * Pairs an integer value with a work-date string; both are read through getters, with no setters.
 */
package com.dravevel.android.meshingpatrol.money.entity;

public class MoneyDetailsEntity {
    int accounting;
    String workDate;


    public int getAccounting() {
        return accounting;
    }

    public String getWorkDate() {
        return workDate;
    }
}
