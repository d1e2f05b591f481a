/*
 * Holds one date string, read back through a plain getter.
 */
package com.dravevel.android.meshingpatrol.download.entity;

public class LastSubsidyDateEntity {

    String date;

    public String getDate() {
        return date;
    }
}
