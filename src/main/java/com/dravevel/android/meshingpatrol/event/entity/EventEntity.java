/*
 * Holds one event report as a greenDAO row: place and coordinates, a photo list kept in one
 * column, name and content, type and station codes, add time, state, user, name and a month
 * filter. Every field has a plain getter and setter, and each getter hands out the held reference
 * rather than a copy.
 */
package com.dravevel.android.meshingpatrol.event.entity;

import com.dravevel.android.meshingpatrol.db.StringConverter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.List;

/**
 * An event report: a row of the server's event list, or a draft kept on the device (state -1)
 * whose eventPictureUrl holds local photo paths. dateFilter is the "yyyy-MM" month of a draft.
 */
@Entity
public class EventEntity {

    /**
     * A null id lets greenDAO assign the key on insert; a row inserted with an id of its own keeps
     * that id as its key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String eventHappenPlace;
    /**
     * The coordinates are Strings, so they must be parsed before any arithmetic; an empty or
     * malformed value fails at that parse, not here.
     */
    private String lat;
    private String lng;
    /**
     * StringConverter stores this list in a single String column; the entity keeps the very list
     * reference passed to the constructor or setter.
     */
    @Convert(converter = StringConverter.class, columnType = String.class)
    private List<String> eventPictureUrl;
    private String eventName;
    private String eventContent;
    /**
     * type is text while state is a primitive int; state is NOT NULL in the table and reads 0 when
     * never set.
     */
    private String type;
    private String stationId;
    private String addTime;
    private int state;
    private Long userId;
    private String name;
    /**
     * Plain text with no format check here; a month filter matches only if every writer uses the
     * same format.
     */
    private String dateFilter;

    /**
     * The full constructor covers all fourteen columns in declaration order, key first; pass null
     * as id for a new row.
     */
    public EventEntity(Long id, String eventHappenPlace, String lat, String lng,
                       List<String> eventPictureUrl, String eventName, String eventContent,
                       String type, String stationId, String addTime, int state, Long userId,
                       String name, String dateFilter) {
        this.id = id;
        this.eventHappenPlace = eventHappenPlace;
        this.lat = lat;
        this.lng = lng;
        this.eventPictureUrl = eventPictureUrl;
        this.eventName = eventName;
        this.eventContent = eventContent;
        this.type = type;
        this.stationId = stationId;
        this.addTime = addTime;
        this.state = state;
        this.userId = userId;
        this.name = name;
        this.dateFilter = dateFilter;
    }

    public EventEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventHappenPlace() {
        return eventHappenPlace;
    }

    public void setEventHappenPlace(String eventHappenPlace) {
        this.eventHappenPlace = eventHappenPlace;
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

    /**
     * Returns the stored list itself, so changing it changes the entity.
     */
    public List<String> getEventPictureUrl() {
        return eventPictureUrl;
    }

    public void setEventPictureUrl(List<String> eventPictureUrl) {
        this.eventPictureUrl = eventPictureUrl;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateFilter() {
        return dateFilter;
    }

    public void setDateFilter(String dateFilter) {
        this.dateFilter = dateFilter;
    }
}
