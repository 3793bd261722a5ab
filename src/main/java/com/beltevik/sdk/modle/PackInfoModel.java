/*
 * The game pack's configuration from /Oauth/Pack/detail: update offer, forum URL, switches,
 * game notice and WeChat pay settings.
 */
package com.beltevik.sdk.modle;

/**
 * For fastjson binding, the snake_case getter and setter names are the JSON keys, so update_msg
 * matches the key "update_msg" and common_config matches "common_config".
 */
public class PackInfoModel {
	private String update_msg;
	/**
	 * force and update are plain ints, so a reply without these keys leaves them at 0.
	 */
	private int force;
	private String uri;
	private int update;
	private String bbs;
	private CommonConfig common_config;
	/**
	 * Null when the reply has no active object; only a Notice that is present starts with "" in
	 * both fields.
	 */
	private Notice active;
	private WxPayConfig wx_config;

	public PackInfoModel() {
	}

	public String getUpdate_msg() {
		return update_msg;
	}

	public void setUpdate_msg(String update_msg) {
		this.update_msg = update_msg;
	}

	public int getForce() {
		return force;
	}

	public void setForce(int force) {
		this.force = force;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public int getUpdate() {
		return update;
	}

	public void setUpdate(int update) {
		this.update = update;
	}

	public String getBbs() {
		return bbs;
	}

	public void setBbs(String bbs) {
		this.bbs = bbs;
	}

	public CommonConfig getCommon_config() {
		return common_config;
	}

	public void setCommon_config(CommonConfig common_config) {
		this.common_config = common_config;
	}

	public Notice getActive() {
		return active;
	}

	public void setActive(Notice active) {
		this.active = active;
	}

	public WxPayConfig getWx_config() {
		return wx_config;
	}

	public void setWx_config(WxPayConfig wx_config) {
		this.wx_config = wx_config;
	}
}
