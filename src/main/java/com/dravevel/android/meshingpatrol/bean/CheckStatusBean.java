package com.dravevel.android.meshingpatrol.bean;

/**
 * One option of the check status filter: status is the value sent, statusre the label.
 */
public class CheckStatusBean {

    private int status;
    private String statusre;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusre() {
        return statusre;
    }

    public void setStatusre(String statusre) {
        this.statusre = statusre;
    }

    /**
     * The options picker shows an item by its text, so an option shows as its label.
     */
    @Override
    public String toString() {
        return statusre;
    }
}
