/*
 * The logged-in user's details from /Oauth/User/detail. verify is "1" once the real name is
 * verified, "0" before.
 */
package com.beltevik.sdk.modle;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID, so a stored or passed copy stays readable by builds
 * whose fields remain compatible, instead of depending on a UID computed from the class shape.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * id is a number while uid is text; an id missing from the reply stays 0, and the String
	 * fields stay null.
	 */
	private int id;
	private String uid;
	private String phone;
	private String pay_password;
	/**
	 * verify is held as a String, so compare it with "1" rather than as a number or boolean.
	 */
	private String verify;
	private String realname;
	private String idcard;

	public UserInfo() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPay_password() {
		return pay_password;
	}

	public void setPay_password(String pay_password) {
		this.pay_password = pay_password;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
}
