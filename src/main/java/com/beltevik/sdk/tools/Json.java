/*
 * Binds JSON text to a model class; null when the text cannot be bound.
 */
package com.beltevik.sdk.tools;

import com.alibaba.fastjson.JSON;

public class Json {
	public static <T> T StringToObj(String json, Class<T> clazz) {
		try {
			return JSON.parseObject(json, clazz);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
