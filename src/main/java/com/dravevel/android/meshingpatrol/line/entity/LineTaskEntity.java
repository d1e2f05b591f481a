/*
 * Holds one patrol line task as the list screen reads it: five text fields fill a row, and latLon
 * is passed on when the row's map button is pressed. Fields are plain values with getters and
 * setters, and taskId reads 0 when it is never set.
 */
package com.dravevel.android.meshingpatrol.line.entity;

public class LineTaskEntity {

    private String areaName;
    /**
     * Passed unchanged in the "latlon" extra to LineTaskActivity; nothing here parses its format.
     */
    private String latLon;
    private String patrolTime;
    private String lineName;
    private String pesponsibleName;
    /**
     * Shown as-is in the row's people field, so it holds one string and not a list.
     */
    private String users;
    private int taskId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getLatLon() {
        return latLon;
    }

    public void setLatLon(String latLon) {
        this.latLon = latLon;
    }

    public String getPatrolTime() {
        return patrolTime;
    }

    public void setPatrolTime(String patrolTime) {
        this.patrolTime = patrolTime;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getPesponsibleName() {
        return pesponsibleName;
    }

    public void setPesponsibleName(String pesponsibleName) {
        this.pesponsibleName = pesponsibleName;
    }



    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

}
