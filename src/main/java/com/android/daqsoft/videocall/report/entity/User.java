/*
 * Participant record whose id, name and job are fixed by the constructor and only read afterwards;
 * other code compares participants by the id string.
 */
package com.android.daqsoft.videocall.report.entity;

/**
 * One participant of the meeting.
 */
public class User {

    private String id;
    private String name;
    // 职务
    private String job;

    public User(String id, String name, String job) {
        this.id = id;
        this.name = name;
        this.job = job;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getJob() {
        return job;
    }

    @Override
    public String toString() {
        return "User{id='" + id + "', name='" + name + "', job='" + job + "'}";
    }
}
