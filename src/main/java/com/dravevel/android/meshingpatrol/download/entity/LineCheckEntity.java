/*
 * Holds one line check-in as a greenDAO row keyed by an autoincrement id and tied to a task and a
 * user, with two photo lists, two times, the day, the save time and the attendance text. Every
 * field has a plain getter and setter, and the row is read and written through the generated DAO.
 */
package com.dravevel.android.meshingpatrol.download.entity;

import com.dravevel.android.meshingpatrol.db.StringConverter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

import java.util.List;

/**
 * A line check-in kept on the device until it is uploaded. personAttendanceInfo is stored already
 * URL-encoded, exactly as it is sent. type is never set by the app, so it stays 0.
 */
@Entity
public class LineCheckEntity {

    /**
     * A null id lets greenDAO assign the key on insert; with autoincrement, keys of deleted rows
     * are not reused.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * taskId, date, userId and checkTime are NOT NULL columns, so leaving any of them null makes
     * the row unfit to insert.
     */
    @NotNull
    private Long taskId;
    @NotNull
    private String date;
    /**
     * Both photo lists are flattened into one String column each by StringConverter; the list
     * order survives only as far as that converter keeps it.
     */
    @Convert(converter = StringConverter.class, columnType = String.class)
    private List<String> inImg;
    @Convert(converter = StringConverter.class, columnType = String.class)
    private List<String> outImg;
    private String inTime;
    private String outTime;
    @NotNull
    private Long userId;
    @NotNull
    private String checkTime;
    /**
     * A nullable String handed back unchanged; nothing in this class encodes or decodes it.
     */
    private String personAttendanceInfo;
    /**
     * Primitive, so the column is NOT NULL and an entity from the empty constructor carries 0
     * until setType runs.
     */
    private int type;

    /**
     * The arguments are not in the same order as in AreaCheckEntity: inImg comes before outImg
     * here, and taskId and date follow the id. When copying between the two, match arguments by
     * name rather than by position.
     */
    public LineCheckEntity(Long id, @NotNull Long taskId, @NotNull String date, List<String> inImg,
                           List<String> outImg, String inTime, String outTime, @NotNull Long userId,
                           @NotNull String checkTime, String personAttendanceInfo, int type) {
        this.id = id;
        this.taskId = taskId;
        this.date = date;
        this.inImg = inImg;
        this.outImg = outImg;
        this.inTime = inTime;
        this.outTime = outTime;
        this.userId = userId;
        this.checkTime = checkTime;
        this.personAttendanceInfo = personAttendanceInfo;
        this.type = type;
    }

    public LineCheckEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getInImg() {
        return inImg;
    }

    public void setInImg(List<String> inImg) {
        this.inImg = inImg;
    }

    public List<String> getOutImg() {
        return outImg;
    }

    public void setOutImg(List<String> outImg) {
        this.outImg = outImg;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getPersonAttendanceInfo() {
        return personAttendanceInfo;
    }

    public void setPersonAttendanceInfo(String personAttendanceInfo) {
        this.personAttendanceInfo = personAttendanceInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
