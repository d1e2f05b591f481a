/*
 * Holds one line-patrol task for a user as a greenDAO row: its task number, line and area names,
 * patrol time and status as plain fields behind getters and setters.
 */
package com.dravevel.android.meshingpatrol.download.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One line-patrol task on one day, from the task list or the offline download. status "1" means
 * the task can still be checked, "-1" that it was checked offline.
 */
@Entity
public class OfflineDownLoadLineEntity {

    /**
     * This is the local row key. The task's own number is the separate taskId, and nothing in this
     * class keeps taskId unique across rows.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * A primitive int, stored NOT NULL and 0 when never set; unlike id it is not boxed, so it
     * cannot express "absent".
     */
    private int taskId;
    private String lineName;
    private String areaName;
    private String patrolTime;
    /**
     * The status is held as text, so compare it with equals rather than ==.
     */
    private String status;
    private Long userId;

    public OfflineDownLoadLineEntity(Long id, int taskId, String lineName, String areaName,
                                     String patrolTime, String status, Long userId) {
        this.id = id;
        this.taskId = taskId;
        this.lineName = lineName;
        this.areaName = areaName;
        this.patrolTime = patrolTime;
        this.status = status;
        this.userId = userId;
    }

    public OfflineDownLoadLineEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPatrolTime() {
        return patrolTime;
    }

    public void setPatrolTime(String patrolTime) {
        this.patrolTime = patrolTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
