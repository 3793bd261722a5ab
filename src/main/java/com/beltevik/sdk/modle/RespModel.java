/*
 * The reply envelope of the httpsHost endpoints. data keeps the raw JSON text of the reply's
 * data value, to be bound again to its own model.
 */
package com.beltevik.sdk.modle;

public class RespModel {
	private int errno;
	private String data;

	public RespModel() {
	}

	public int getErrno() {
		return errno;
	}

	public void setErrno(int errno) {
		this.errno = errno;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
