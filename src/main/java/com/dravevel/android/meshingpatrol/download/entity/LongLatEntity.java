package com.dravevel.android.meshingpatrol.download.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One boundary point of a responsible area, as the server sends it in "longLat". Stored rows are
 * tied to their area only by responsibleAreaId.
 */
@Entity
public class LongLatEntity {

    @Id(autoincrement = true)
    private Long id;
    private String lat;
    private String lng;
    private Long responsibleAreaId;

    public LongLatEntity(Long id, String lat, String lng, Long responsibleAreaId) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.responsibleAreaId = responsibleAreaId;
    }

    public LongLatEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public Long getResponsibleAreaId() {
        return responsibleAreaId;
    }

    public void setResponsibleAreaId(Long responsibleAreaId) {
        this.responsibleAreaId = responsibleAreaId;
    }
}
