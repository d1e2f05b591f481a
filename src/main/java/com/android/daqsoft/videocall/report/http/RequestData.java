/*
 * Builds and sends the app's xUtils HTTP requests. Most methods first run initData, which replaces
 * the shared static params with a fresh RequestParams for the target URL plus the client and
 * syscode fields. They then add their own body parameters and hand params to x.http() as a GET or
 * POST with the caller's callback. Because params is one static field, all of a request's
 * parameters must be added before another initData call replaces it.
 */
package com.android.daqsoft.videocall.report.http;

import com.android.daqsoft.videocall.report.common.Common;
import com.android.daqsoft.videocall.report.common.Constant;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RequestData {

	public static RequestParams params;

	public static void initData(String requestUrl) {
		// A new RequestParams per call drops every parameter left from the previous request.
		params = new RequestParams(requestUrl);
		params.addBodyParameter("client", Constant.CLIENT_CODE);
		params.addBodyParameter("syscode", "yy");
	}

	/**
	 * 版本更新检测接口
	 * 
	 * @param versionCode
	 * @param callback
	 */
	public static void checkVersion(String versionCode,
			Callback.CacheCallback<String> callback) {
		initData(Constant.VERSION_URL);
		params.addBodyParameter("AppId", Constant.APPID);
		params.addBodyParameter("Method", "AppVersion");
		params.addBodyParameter("token", "YOUR_VERSION_TOKEN");
		params.addBodyParameter("AppType", "1");
		params.addBodyParameter("VersionCode", versionCode);
		x.http().get(params, callback);
	}

	/**
	 * 登录接口
	 * 
	 * @param username
	 *            登录账号
	 * @param password
	 *            登录密码
	 * @param callback
	 */
	public static void login(String username, String password,
			Callback.CacheCallback<String> callback) {
		initData(Constant.LOGIN_URL);
		params.addBodyParameter("username", username);
		params.addBodyParameter("password", password);
		x.http().post(params, callback);

	}

	/**
	 * getUserMessage, channel and signKey follow the same pattern: reset params, add the ids, then
	 * POST.
	 */
	public static void getUserMessage(String userId,
			Callback.CacheCallback<String> callback) {
		initData(Constant.USER_MESSAGE);
		params.addBodyParameter("userid", userId);
		x.http().post(params, callback);
	}

	public static void channel(String meetingId, String id,
			Callback.CacheCallback<String> callback) {
		initData(Constant.CHANNEl_URL);
		params.addBodyParameter("meetingid", meetingId);
		// The caller's id is sent under the field name account.
		params.addBodyParameter("account", id);
		x.http().post(params, callback);
	}

	public static void signKey(String meetingId, String id,
			Callback.CacheCallback<String> callback) {
		initData(Constant.SIGN_KEY_URL);
		params.addBodyParameter("meetingid", meetingId);
		params.addBodyParameter("account", id);
		x.http().post(params, callback);

	}

	/**
	 * 会议列表获取接口
	 * 
	 * @param meetingId
	 *            会议id 不为空时才作为参数提交
	 * @param callback
	 */
	public static void findMeetingList(String userId, String meetingId,
			Callback.CacheCallback<String> callback) {
		initData(Constant.MEETING_LIST_URL);
		params.addBodyParameter("userid", userId);
		// meetingid is added only when Common.isNotNull accepts it, so the list is narrowed to one
		// meeting only when a value is given.
		if (Common.isNotNull(meetingId)) {
			params.addBodyParameter("meetingid", meetingId);
		}
		LogUtil.e(params.toString());
		x.http().get(params, callback);
	}

	/**
	 * 修改密码接口
	 * 
	 * @param username
	 *            用户名 注意！不是用户id
	 * @param oldPassword
	 *            原密码
	 * @param userKey
	 * @param newPassword
	 *            新密码
	 * @param callback
	 */
	public static void editPwd(String username, String oldPassword,
			String userKey, String newPassword,
			Callback.CacheCallback<String> callback) {
		params.addBodyParameter("username", username);
		params.addBodyParameter("oldPassword", oldPassword);
		params.addBodyParameter("userKey", userKey);
		params.addBodyParameter("newPassword", newPassword);
		x.http().post(params, callback);
	}

}
