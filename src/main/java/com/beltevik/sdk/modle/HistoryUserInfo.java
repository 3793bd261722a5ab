/*
 * Keeps one past login record and turns it into maps and a readable time. The type field drives
 * both toMap methods, and only the exact string USER_NORMAL counts as normal. setType is the only
 * path that maps a raw value to that string; the constructor stores type as given.
 */
package com.beltevik.sdk.modle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.beltevik.util.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HistoryUserInfo {
	private String username = "";
	private String type = "";
	private String userLoginInfo = "";
	private String userPassword = "";
	private long datetime = 0;
	private String pid = "";

	public HistoryUserInfo() {

	}

	public HistoryUserInfo(String username, String type, String userLoginInfo,
			String userPassword, long datetime, String pid) {
		this.username = username;
		this.type = type;
		this.userLoginInfo = userLoginInfo;
		this.userPassword = userPassword;
		this.datetime = datetime;
		this.pid = pid;
	}

	public long getDatetime() {
		return datetime;
	}

	public String getPid() {
		return pid;
	}

	public String getType() {
		return type;
	}

	public String getUserLoginInfo() {
		return userLoginInfo;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Parses the string as a long; non-numeric or null input throws NumberFormatException.
	 */
	public void setDatetime(String time) {
		this.datetime = Long.parseLong(time);
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * Only "0" becomes USER_NORMAL and anything else becomes USER_NOTREGISTER; a null argument
	 * throws NullPointerException.
	 */
	public void setType(String type) {
		this.type = type.equals("0") ? "USER_NORMAL" : "USER_NOTREGISTER";
	}

	public void setUserLoginInfo(String userLoginInfo) {
		this.userLoginInfo = userLoginInfo;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * A non-normal record yields only TYPE; a normal one adds USERNAME and CONTENT. The password
	 * never goes into the map.
	 */
	public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        if (!this.type.equals("USER_NORMAL")) {
            map.put("TYPE", "USER_NOTREGISTER");
            return map;
        }
        map.put("TYPE", this.type);
        map.put("USERNAME", this.username);
        map.put("CONTENT", this.userLoginInfo);
        return map;
    }

	@Override
	public String toString() {
		return "username=" + username + "\n";
	}

	@SuppressLint("SimpleDateFormat")
	public String translateTime() {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/M/d  H:mm:ss");
		Date date = new Date(datetime);
		String createdAt = dateFormat.format(date);

		return createdAt;
	}

	public Map<String, Object> toMap(Context context) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (!this.type.equals("USER_NORMAL")) {
			map.put("type", "1");
			// The cast requires the context to be an Activity in this branch; any other Context
			// type throws ClassCastException.
			map.put("pid", DeviceUtil.getUniqueCode((Activity) context));
		}else {
			map.put("type", "0");
		}
		map.put("mac", DeviceUtil.getIMEI(context));
		map.put("username", this.username);
		return map;
		
	}
}
