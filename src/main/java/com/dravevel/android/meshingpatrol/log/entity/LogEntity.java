/*
 * Holds one patrol log as a greenDAO row: add and patrol times, a month filter, name, content,
 * user, status and one string of photo locations, each behind a plain getter and setter.
 */
package com.dravevel.android.meshingpatrol.log.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A patrol log: a row of the server's log list, or one kept on the device (status -1).
 * patrolUrl is one string of comma-joined paths or urls; dateFilter is the "yyyy-MM" month.
 */
@Entity
public class LogEntity {

    /**
     * greenDAO assigns the key on insert when id is null and otherwise keeps the given value.
     */
    @Id(autoincrement = true)
    private Long id;
    private String addTime;
    private String patrolTime;
    private String dateFilter;
    private String name;
    private String patrolContent;
    private Long userId;
    /**
     * Primitive, so the column is NOT NULL and a log made with the empty constructor has status 0
     * until setStatus is called.
     */
    private int status;
    /**
     * A single String column with no converter, so splitting it into separate paths or URLs is
     * left to whoever reads it.
     */
    private String patrolUrl;

    /**
     * The constructor takes the key first and then the columns in declaration order; pass null as
     * id for a new row.
     */
    public LogEntity(Long id, String addTime, String patrolTime, String dateFilter, String name,
                     String patrolContent, Long userId, int status, String patrolUrl) {
        this.id = id;
        this.addTime = addTime;
        this.patrolTime = patrolTime;
        this.dateFilter = dateFilter;
        this.name = name;
        this.patrolContent = patrolContent;
        this.userId = userId;
        this.status = status;
        this.patrolUrl = patrolUrl;
    }

    public LogEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getPatrolTime() {
        return patrolTime;
    }

    public void setPatrolTime(String patrolTime) {
        this.patrolTime = patrolTime;
    }

    public String getDateFilter() {
        return dateFilter;
    }

    public void setDateFilter(String dateFilter) {
        this.dateFilter = dateFilter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPatrolContent() {
        return patrolContent;
    }

    public void setPatrolContent(String patrolContent) {
        this.patrolContent = patrolContent;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPatrolUrl() {
        return patrolUrl;
    }

    public void setPatrolUrl(String patrolUrl) {
        this.patrolUrl = patrolUrl;
    }
}
