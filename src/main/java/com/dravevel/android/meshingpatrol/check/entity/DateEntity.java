package com.dravevel.android.meshingpatrol.check.entity;

import java.util.List;

/**
 * One month of attendance: date is the month label, datas the days with their state
 * (dutyStatus 0 not done, 1 done, 2 no mark).
 */
public class DateEntity {

    private String date;
    private List<DatasBean> datas;

    public String getDate() {
        return date;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String workDate;
        private int dutyStatus;

        public String getWorkDate() {
            return workDate;
        }

        public int getDutyStatus() {
            return dutyStatus;
        }
    }
}
