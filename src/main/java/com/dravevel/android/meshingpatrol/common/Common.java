/*
 * Gathers shared string keys for user and session values in one class of constants, so readers and
 * writers of a value can use the same key.
 */
package com.dravevel.android.meshingpatrol.common;

/**
 * 常量
 */

public class Common {

    public static final String USER_ID = "id";
    public static final String USER_NAME = "name";
    public static final String DUTY_NAME = "dutyName";
    public static final String SLEVEL = "slevel";
    public static final String DICT_TYPE = "dictType";
    public static final String HEADER_IMG = "headerImg";
    public static final String DEPARTMENT_NAME = "departmentName";
    public static final String VCODE = "vcode";
    public static final String ACCOUNT = "account";
    public static final String PWD = "pwd";
    /**
     * Unlike its neighbours, this name is in lower camel case; its value is the same as its name.
     */
    public static final String responsibleAreaId = "responsibleAreaId";
    public static final String STATION = "station";
    public static final String JOB = "job";
}
