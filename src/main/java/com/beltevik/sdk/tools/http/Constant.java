/*
 * The two backend base URLs (no trailing slash) and the first check of every reply. The hosts
 * are plain static fields so that a host app or a test can point the SDK at its backend.
 */
package com.beltevik.sdk.tools.http;

import com.alibaba.fastjson.JSON;

public class Constant {
	/** Endpoints answering {"errno":N,"code":N,"msg":..,"data":..}. */
	public static String httpsHost = "https://api.beltevik.example";
	/** User-center endpoints answering {"code":N,"msg":..,"data":..}. */
	public static String CenterhttpsHost = "https://center.beltevik.example";

	/**
	 * Throws when the reply is not a JSON object; any well-formed reply, whatever its errno,
	 * passes on to its handler.
	 */
	public static void paseError(String response) {
		if (JSON.parseObject(response) == null) {
			throw new IllegalArgumentException("empty reply");
		}
	}
}
