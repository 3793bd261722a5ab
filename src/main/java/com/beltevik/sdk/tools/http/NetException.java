/*
 * Exception for failed SDK requests; its message comes from its cause, or is Net_Disconnect when
 * there is none.
 */
package com.beltevik.sdk.tools.http;

import com.beltevik.sdk.language.TextInfo;

public class NetException extends Exception {

	private static final long serialVersionUID = 1L;

	@Override
	public String getMessage() {
		Throwable throwable = getCause();
		// A detail message given alone is never returned here, because with no cause the result is
		// Net_Disconnect.
		return (throwable == null) ? TextInfo.Net_Disconnect : throwable
				.getMessage();
	}

	public NetException() {
	}

	public NetException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NetException(String detailMessage) {
		super(detailMessage);
	}

	public NetException(Throwable throwable) {
		super(throwable);
	}
}
