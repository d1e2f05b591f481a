package com.dravevel.android.meshingpatrol.download.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A joined person of one stored line task, whose attendance state is edited on the check-in.
 * id is the server's person id; the row key is the separate localId, because one person belongs
 * to many tasks. lineId is the key of the OfflineDownLoadLineDetailsEntity row.
 */
@Entity
public class UserInfoEntity {

    @Id(autoincrement = true)
    private Long localId;
    private Long id;
    private String name;
    private int state;
    private String stateName;
    private Long lineId;

    public UserInfoEntity(Long localId, Long id, String name, int state, String stateName, Long lineId) {
        this.localId = localId;
        this.id = id;
        this.name = name;
        this.state = state;
        this.stateName = stateName;
        this.lineId = lineId;
    }

    public UserInfoEntity() {
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public Long getLineId() {
        return lineId;
    }

    public void setLineId(Long lineId) {
        this.lineId = lineId;
    }
}
