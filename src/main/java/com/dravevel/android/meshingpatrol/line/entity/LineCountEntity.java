/*
 * Holds four patrol task counts as plain int fields with getters and setters; any count that is
 * never set reads 0.
 */
package com.dravevel.android.meshingpatrol.line.entity;

public class LineCountEntity {

    /**
     * Number of patrolled tasks; the other three fields follow the same pattern for omitted,
     * today's and future tasks.
     */
    private int patrolNum;
    private int omissionNum;
    private int todayNum;
    private int futureNum;


    public int getPatrolNum() {
        return patrolNum;
    }

    public void setPatrolNum(int patrolNum) {
        this.patrolNum = patrolNum;
    }

    public int getOmissionNum() {
        return omissionNum;
    }

    public void setOmissionNum(int omissionNum) {
        this.omissionNum = omissionNum;
    }

    public int getTodayNum() {
        return todayNum;
    }

    public void setTodayNum(int todayNum) {
        this.todayNum = todayNum;
    }

    public int getFutureNum() {
        return futureNum;
    }

    public void setFutureNum(int futureNum) {
        this.futureNum = futureNum;
    }
}
