/*
 * Carries two integer counts, exposed through getters only; nothing here ever sets them.
 */
package com.dravevel.android.meshingpatrol.money.entity;

public class CurrMoneyCountEntity {
    int isAccounting;
    int isNotAccounting;

    public int getIsAccounting() {
        return isAccounting;
    }

    public int getIsNotAccounting() {
        return isNotAccounting;
    }
}
