/*
 * Declares a class whose only member is an empty public constructor.
 */
package com.dravevel.android.meshingpatrol.table;

public class OfflineTableUtils {

    public OfflineTableUtils() {

    }

}
