/*
 * Holds an app id string and an integer switch, filled either by the two-argument constructor or
 * by setters with no checks.
 */
package com.beltevik.sdk.modle;

public class WxPayConfig {
	
	
	
	private String wx_appid ;
	private int wx_pay ;
	
	public WxPayConfig() {
		super();
	}
	public WxPayConfig(String wx_appid, int wx_pay) {
		super();
		this.wx_appid = wx_appid;
		this.wx_pay = wx_pay;
	}
	public String getWx_appid() {
		return wx_appid;
	}
	public int getWx_pay() {
		return wx_pay;
	}
	public void setWx_appid(String wx_appid) {
		this.wx_appid = wx_appid;
	}
	public void setWx_pay(int wx_pay) {
		this.wx_pay = wx_pay;
	}
	

}
