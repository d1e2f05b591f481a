/*
 * Writes debug-only logs under one tag, enabled by AGApplication.isDebug as read at class load.
 */
package com.android.daqsoft.videocall.report.common;

import com.android.daqsoft.videocall.openvcall.AGApplication;

public class Log  {
	private static boolean isDebug = AGApplication.isDebug;
	private static String TAG ="VideoMeeting";
	
	
	public static void e(String msg) {
		if (isDebug) {
			android.util.Log.e(TAG, buildMessage(msg));
		} 
	}

	public static void i(String msg) {
		if (isDebug) {
			android.util.Log.i(TAG, buildMessage(msg));

		}
	}



	/**
	 * Index 2 skips this method and e or i, so it names their caller, as "MainActivity:42==>msg";
	 * call it only from those two.
	 */
	protected static String buildMessage(String msg) {
		//调用者所在的栈帧
		StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];

		String clazz = caller.getClassName();
		clazz = clazz.substring(clazz.lastIndexOf(".") + 1);

		return clazz +":"+caller.getLineNumber() + "==>" + msg;
	}
}
