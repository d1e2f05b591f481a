/*
 * Plain data holder for one meeting: every field is a string, filled one by one through setters,
 * and toString prints all of them.
 */
package com.android.daqsoft.videocall.report.entity;

/**
 * One meeting of the meeting list, with the user's permission in it.
 */
public class Meeting {

    /**
     * Each field stays null until its setter is called.
     */
    private String id;
    private String name;
    // 发起者
    private String hostName;
    // 开始时间
    private String beginTime;
    // 结束时间
    private String lastTime;
    /**
     * type and state have setters but no getters; only toString reads them.
     */
    private String type;
    // 会议状态
    private String state;
    // 会议类型
    private String agoraType;
    // 操作权限
    private String operation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAgoraType() {
        return agoraType;
    }

    public void setAgoraType(String agoraType) {
        this.agoraType = agoraType;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    @Override
    public String toString() {
        // Each value sits between single quotes, so a null field prints as 'null' and an empty one
        // as ''.
        return "Meeting{id='" + id + "', name='" + name + "', hostName='" + hostName
                + "', beginTime='" + beginTime + "', lastTime='" + lastTime + "', type='" + type
                + "', state='" + state + "', agoraType='" + agoraType + "', operation='" + operation + "'}";
    }
}
