package com.android.daqsoft.videocall.report.entity;

/**
 * Holds a contact's id, name, phone, ico, job, deptName, videoState and soundState as private
 * strings.
 */
public class LinkMan {

	private String id;
	private String name;
	private String phone;
	private String ico;
	private String job;
	private String deptName;

	// 视频状态
	private String videoState;
	// 音频状态
	private String soundState;
	
}
