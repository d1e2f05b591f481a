/*
 * Contract for a class that can start and later stop its Xlocation work.
 */
package com.dravevel.android.meshingpatrol.Ixun;

public interface MyOperation {
	
	void startXlocation();
	
	void stopXlocation();
}
