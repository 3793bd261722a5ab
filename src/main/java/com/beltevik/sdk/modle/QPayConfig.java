/*
 * Holds an app id string and an integer switch; the no-argument constructor leaves the id null and
 * the switch 0 until setters run.
 */
package com.beltevik.sdk.modle;

public class QPayConfig {
	private String qpay_appid ;
	private int qpay_pay ;
	public QPayConfig() {
		
	}
	public String getQpay_appid() {
		return qpay_appid;
	}
	public int getQpay_pay() {
		return qpay_pay;
	}
	public void setQpay_appid(String qpay_appid) {
		this.qpay_appid = qpay_appid;
	}
	public void setQpay_pay(int qpay_pay) {
		this.qpay_pay = qpay_pay;
	}
	public QPayConfig(String qpay_appid, int qpay_pay) {
		this.qpay_appid = qpay_appid;
		this.qpay_pay = qpay_pay;
	}

}
