package com.dravevel.android.meshingpatrol.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A monitoring table report kept on the device until it is uploaded. lineType is "panda",
 * "animal" or "habitat"; data is the report as the text of one JSON object.
 */
@Entity
public class TableEntity {

    @Id(autoincrement = true)
    private Long id;
    private Long userId;
    private String lineType;
    private String data;

    public TableEntity(Long id, Long userId, String lineType, String data) {
        this.id = id;
        this.userId = userId;
        this.lineType = lineType;
        this.data = data;
    }

    public TableEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
