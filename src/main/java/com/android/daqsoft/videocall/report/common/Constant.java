/*
 * Holds the server endpoints and app keys. Each endpoint is built once, at class load, as URL plus
 * a path ending in "?", so query parameters are appended directly; reassigning URL afterwards does
 * not change them.
 */
package com.android.daqsoft.videocall.report.common;

public class Constant {

    public static String URL = "http://meeting.example";
    public static String VERSION_URL = "http://app.example/appserives/Services.aspx"; //获取app最新版本号
    public static String CLIENT_CODE = "2";   //客户端唯一标认
    public static String APPID = "";   	 //客户端id

    public static String SpFileName = "videocallmetting";   //sp文件名

    public static String CHANNEl_URL = URL + "/agorainfo/channel?"; //通道密匙
    public static String MEETING_LIST_URL = URL + "/meetinginfo/listload?";// 会议列表数据

    public  static String USER_MESSAGE = URL + "/user/checkUser?";//登录查询后台账号

    public  static String LOGIN_URL = URL +"/user/webuxLogin?";//登录

    public  static String  IMAGE_URL="26723";//图片前缀

    public  static String SIGN_KEY_URL = URL + "/agorainfo/signaling?";//信令密匙


}
