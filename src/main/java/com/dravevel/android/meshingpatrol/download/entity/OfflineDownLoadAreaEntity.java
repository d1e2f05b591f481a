/*
 * Holds one responsible area for a user as a greenDAO row, with its work days stored as a list in
 * one column and a boundary-point list that exists only in memory.
 */
package com.dravevel.android.meshingpatrol.download.entity;

import com.dravevel.android.meshingpatrol.db.StringConverter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * The user's responsible area with its work days ("yyyy-MM-dd"). longLat is filled only from the
 * server's answer and is not a column: the points are stored as their own LongLatEntity rows.
 */
@Entity
public class OfflineDownLoadAreaEntity {

    @Id(autoincrement = true)
    private Long id;
    private Long responsibleAreaId;
    /**
     * Converted to a single String column by StringConverter.
     */
    @Convert(converter = StringConverter.class, columnType = String.class)
    private List<String> workDays;
    @Transient
    private List<LongLatEntity> longLat;
    private Long userId;

    public OfflineDownLoadAreaEntity(Long id, Long responsibleAreaId, List<String> workDays,
                                     Long userId) {
        this.id = id;
        this.responsibleAreaId = responsibleAreaId;
        this.workDays = workDays;
        this.userId = userId;
    }

    public OfflineDownLoadAreaEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getResponsibleAreaId() {
        return responsibleAreaId;
    }

    public void setResponsibleAreaId(Long responsibleAreaId) {
        this.responsibleAreaId = responsibleAreaId;
    }

    public List<String> getWorkDays() {
        return workDays;
    }

    public void setWorkDays(List<String> workDays) {
        this.workDays = workDays;
    }

    public List<LongLatEntity> getLongLat() {
        return longLat;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
