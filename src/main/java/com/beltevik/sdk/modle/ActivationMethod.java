/*
 * How to get an activation code: a title and a notice. msg holds the text, a second part and the
 * link URL, separated by "&"; "***" in it stands for the user name.
 */
package com.beltevik.sdk.modle;

public class ActivationMethod {
	private String title;
	private String msg;

	public ActivationMethod() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
