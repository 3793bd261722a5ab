/*
 * Receives the outcome of an HttpUtil request: ReqYes with the reply text, or ReqNo with the
 * failure. HttpUtil hands both the params the request was sent with.
 */
package com.beltevik.sdk.tools.http;

public abstract class SdkJsonReqHandler {

	/**
	 * Takes the request's params (any map type) as the call sites pass them; HttpUtil hands the
	 * same map back to ReqYes and ReqNo, so nothing is kept here.
	 */
	public SdkJsonReqHandler(Object params) {
	}

	public abstract void ReqYes(Object params, String result);

	public abstract void ReqNo(Object params, NetException e);
}
