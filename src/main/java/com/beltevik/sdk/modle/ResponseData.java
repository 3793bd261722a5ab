/*
 * The data of a login reply: code is the access token.
 */
package com.beltevik.sdk.modle;

public class ResponseData {
	private String code;

	public ResponseData() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
