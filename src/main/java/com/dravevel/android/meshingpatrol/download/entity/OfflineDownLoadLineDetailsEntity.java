package com.dravevel.android.meshingpatrol.download.entity;

import com.dravevel.android.meshingpatrol.db.DaoSession;
import com.dravevel.android.meshingpatrol.db.PatrolPersonEntityDao;
import com.dravevel.android.meshingpatrol.db.StringConverter;
import com.dravevel.android.meshingpatrol.db.UserInfoEntityDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

import java.util.List;

/**
 * The details of one line task on one day: the server's answer and the stored offline package.
 * The persons are to-many relations on their lineId: a list the server sent is returned as it is,
 * otherwise it is loaded from the database once a DaoSession is attached.
 */
@Entity
public class OfflineDownLoadLineDetailsEntity {

    @Id(autoincrement = true)
    private Long id;
    private int taskId;
    private String patrolTime;
    private String lineName;
    private String areaName;
    @Convert(converter = StringConverter.class, columnType = String.class)
    private List<String> enterDetectionPictureUrl;
    @Convert(converter = StringConverter.class, columnType = String.class)
    private List<String> leaveDetectionPictureUrl;
    private Long userId;
    @ToMany(referencedJoinProperty = "lineId")
    private List<PatrolPersonEntity> patrolPersonInfo;
    @ToMany(referencedJoinProperty = "lineId")
    private List<UserInfoEntity> allJoinPersonInfo;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public OfflineDownLoadLineDetailsEntity(Long id, int taskId, String patrolTime, String lineName,
                                            String areaName, List<String> enterDetectionPictureUrl,
                                            List<String> leaveDetectionPictureUrl, Long userId) {
        this.id = id;
        this.taskId = taskId;
        this.patrolTime = patrolTime;
        this.lineName = lineName;
        this.areaName = areaName;
        this.enterDetectionPictureUrl = enterDetectionPictureUrl;
        this.leaveDetectionPictureUrl = leaveDetectionPictureUrl;
        this.userId = userId;
    }

    public OfflineDownLoadLineDetailsEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getPatrolTime() {
        return patrolTime;
    }

    public void setPatrolTime(String patrolTime) {
        this.patrolTime = patrolTime;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<String> getEnterDetectionPictureUrl() {
        return enterDetectionPictureUrl;
    }

    public void setEnterDetectionPictureUrl(List<String> enterDetectionPictureUrl) {
        this.enterDetectionPictureUrl = enterDetectionPictureUrl;
    }

    public List<String> getLeaveDetectionPictureUrl() {
        return leaveDetectionPictureUrl;
    }

    public void setLeaveDetectionPictureUrl(List<String> leaveDetectionPictureUrl) {
        this.leaveDetectionPictureUrl = leaveDetectionPictureUrl;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<PatrolPersonEntity> getPatrolPersonInfo() {
        if (patrolPersonInfo == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PatrolPersonEntityDao targetDao = daoSession.getPatrolPersonEntityDao();
            List<PatrolPersonEntity> patrolPersonInfoNew = targetDao._queryOfflineDownLoadLineDetailsEntity_PatrolPersonInfo(id);
            synchronized (this) {
                if (patrolPersonInfo == null) {
                    patrolPersonInfo = patrolPersonInfoNew;
                }
            }
        }
        return patrolPersonInfo;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<UserInfoEntity> getAllJoinPersonInfo() {
        if (allJoinPersonInfo == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserInfoEntityDao targetDao = daoSession.getUserInfoEntityDao();
            List<UserInfoEntity> allJoinPersonInfoNew = targetDao._queryOfflineDownLoadLineDetailsEntity_AllJoinPersonInfo(id);
            synchronized (this) {
                if (allJoinPersonInfo == null) {
                    allJoinPersonInfo = allJoinPersonInfoNew;
                }
            }
        }
        return allJoinPersonInfo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
