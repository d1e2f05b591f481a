/*
 * A greenDAO entity holding the logged-in user. greenDAO's generated DAO maps each field to a
 * column, builds rows through the full constructor and reads values through the getters. The same
 * object comes in as the data of the login answer. LoginActivity copies its fields into
 * preferences and then stores the row with insertOrReplace.
 */
package com.dravevel.android.meshingpatrol.login;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The logged-in user, as the login answer sends it and as stored on the device. The key is the
 * server's user id (the same value kept under "id"), not a local number. token is the session
 * value later requests carry.
 */
@Entity
public class UserEntity {

    /**
     * No autoincrement, so the id is never assigned locally. A new login by the same user replaces
     * that user's existing row.
     */
    @Id
    private Long id;
    private String name;
    private String dutyName;
    /**
     * A primitive int, so it reads 0 when nothing sets it.
     */
    private int slevel;
    private String headerImg;
    private String departmentName;
    private String vcode;
    /**
     * Holds whatever the login answer carries. The account the user typed is stored separately, in
     * preferences under Common.ACCOUNT.
     */
    private String account;
    private String responsibleAreaId;
    private String job;
    /**
     * Besides being stored in the row, it is placed in HttpApiService.REQUESTMAP on login.
     */
    private String token;

    /**
     * The parameters follow the field order. Changing a field means changing this constructor to
     * match.
     */
    public UserEntity(Long id, String name, String dutyName, int slevel, String headerImg,
                      String departmentName, String vcode, String account, String responsibleAreaId,
                      String job, String token) {
        this.id = id;
        this.name = name;
        this.dutyName = dutyName;
        this.slevel = slevel;
        this.headerImg = headerImg;
        this.departmentName = departmentName;
        this.vcode = vcode;
        this.account = account;
        this.responsibleAreaId = responsibleAreaId;
        this.job = job;
        this.token = token;
    }

    /**
     * An empty instance whose values are filled in later through the setters.
     */
    public UserEntity() {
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

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public int getSlevel() {
        return slevel;
    }

    public void setSlevel(int slevel) {
        this.slevel = slevel;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getResponsibleAreaId() {
        return responsibleAreaId;
    }

    public void setResponsibleAreaId(String responsibleAreaId) {
        this.responsibleAreaId = responsibleAreaId;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
