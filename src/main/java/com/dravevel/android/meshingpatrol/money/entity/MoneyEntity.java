/*
 * Holds three subsidy figures as strings (last month's reissue, the total and this month's), each
 * read and written through a plain getter and setter.
 */
package com.dravevel.android.meshingpatrol.money.entity;

public class MoneyEntity {

    /**
     * Being strings, these figures need parsing by any caller that does arithmetic on them.
     */
    private String lastMonthReissueSubsidy;
    private String totalSubsidy;
    private String thisMonthSubsidy;

    public String getLastMonthReissueSubsidy() {
        return lastMonthReissueSubsidy;
    }

    public void setLastMonthReissueSubsidy(String lastMonthReissueSubsidy) {
        this.lastMonthReissueSubsidy = lastMonthReissueSubsidy;
    }

    public String getTotalSubsidy() {
        return totalSubsidy;
    }

    public void setTotalSubsidy(String totalSubsidy) {
        this.totalSubsidy = totalSubsidy;
    }

    public String getThisMonthSubsidy() {
        return thisMonthSubsidy;
    }

    public void setThisMonthSubsidy(String thisMonthSubsidy) {
        this.thisMonthSubsidy = thisMonthSubsidy;
    }
}
