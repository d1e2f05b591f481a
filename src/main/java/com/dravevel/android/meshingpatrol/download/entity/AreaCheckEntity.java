/*
 * Holds one area check-in as a greenDAO table row: two photo lists, two times, the day and save
 * time, and the area, user and kind it belongs to. Every field has a plain getter and setter, so
 * callers change the row directly and persist it through the generated DAO.
 */
package com.dravevel.android.meshingpatrol.download.entity;

import com.dravevel.android.meshingpatrol.db.StringConverter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

import java.util.List;

/**
 * An area check-in kept on the device: a draft (type -1) or one whose upload failed (type 0).
 * outImg and inImg hold local photo paths; date is the work day, checkTime the save time.
 */
@Entity
public class AreaCheckEntity {

    /**
     * greenDAO fills the key on insert when it is null; with autoincrement, SQLite does not hand
     * out the key of a deleted row again.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Each photo list is kept in a single String column through StringConverter, so order and
     * contents come back only as that converter writes and reads them.
     */
    @Convert(converter = StringConverter.class, columnType = String.class)
    private List<String> outImg;
    @Convert(converter = StringConverter.class, columnType = String.class)
    private List<String> inImg;
    private String outTime;
    private String inTime;
    /**
     * date, checkTime, areaId and userId are NOT NULL columns, so a row needs all four set before
     * it is inserted.
     */
    @NotNull
    private String date;
    @NotNull
    private String checkTime;
    @NotNull
    private Long areaId;
    @NotNull
    private Long userId;
    /**
     * A primitive int, stored as a NOT NULL column, that reads 0 on an entity built with the empty
     * constructor until setType is called.
     */
    private int type;

    /**
     * Takes every column, key included; pass a null id to have one assigned on insert.
     */
    public AreaCheckEntity(Long id, List<String> outImg, List<String> inImg, String outTime,
                           String inTime, @NotNull String date, @NotNull String checkTime,
                           @NotNull Long areaId, @NotNull Long userId, int type) {
        this.id = id;
        this.outImg = outImg;
        this.inImg = inImg;
        this.outTime = outTime;
        this.inTime = inTime;
        this.date = date;
        this.checkTime = checkTime;
        this.areaId = areaId;
        this.userId = userId;
        this.type = type;
    }

    public AreaCheckEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<String> getOutImg() {
        return outImg;
    }

    public void setOutImg(List<String> outImg) {
        this.outImg = outImg;
    }

    public List<String> getInImg() {
        return inImg;
    }

    public void setInImg(List<String> inImg) {
        this.inImg = inImg;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
