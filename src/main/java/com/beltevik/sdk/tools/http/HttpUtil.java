/*
 * Wraps the shared HttpUtils helper so SDK callers can send GET, PATCH-JSON, form POST and JSON
 * POST requests and get results through an SdkJsonReqHandler. Each method passes the URL and
 * params to the helper with an IHttpCallback. A response goes first to Constant.paseError and then
 * to ReqYes. A thrown exception or an IOException becomes ReqNo carrying a NetException whose
 * message is a TextInfo text. The same params map is handed back in both outcomes.
 */
package com.beltevik.sdk.tools.http;

import android.content.Context;

import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.usercenter.helper.HttpUtils;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;

import java.io.IOException;
import java.util.Map;

public class HttpUtil {
	public static final String TAG = "HttpUtil";
	/**
	 * Created on the first newHttpsIntance call and reused afterwards.
	 */
	private static HttpUtil httpsInstance;

	private HttpUtil() {
	}

	/**
	 * 生成网络请求工具对象
	 */
	public static HttpUtil newHttpsIntance(final Context context) {
		// The context argument is not used; only the first call creates an instance.
		if (httpsInstance == null) {
			httpsInstance = new HttpUtil();
		}
		return httpsInstance;
	}

	/**
	 * get 请求
	 */
	public void httpsGet(Context context, String url,
			final Map<String, ?> params,
			final SdkJsonReqHandler responseHandler) {
		// The helper is fetched with the activity held by IlongSDK, not with the context argument.
		HttpUtils.getInstance(IlongSDK.getActivity()).doGet(url, params, new IHttpCallback() {
			@Override
			public void onResponse(String response) {
				try {
					// If paseError throws, ReqYes is skipped and the catch reports Request_Failed.
					Constant.paseError(response);
					responseHandler.ReqYes(params, response);
				} catch (Exception e) {
					e.printStackTrace();
					// This catch also covers exceptions thrown by ReqYes itself, so a handler can
					// get ReqYes and then ReqNo for one response.
					responseHandler.ReqNo(
							params,
							new NetException(new Throwable(
									TextInfo.Request_Failed)));
				}
			}

			@Override
			public void onFail(IOException e) {
				// A transport failure reports Net_Disconnect, which callers can tell apart from
				// the Request_Failed sent when a response arrived but was rejected.
				responseHandler.ReqNo(
						params,
						new NetException(new Throwable(
								TextInfo.Net_Disconnect)));
				e.printStackTrace();
			}
		});
	}
	public void httpsPatchJSON(Context context, String url,
			final Map<String, ?> params,
			final SdkJsonReqHandler responseHandler) {
		HttpUtils.getInstance(IlongSDK.getActivity()).doPatchJSON(url, params, new IHttpCallback() {
			@Override
			public void onResponse(String response) {
				try {
					Constant.paseError(response);
					responseHandler.ReqYes(params, response);
				} catch (Exception e) {
					e.printStackTrace();
					responseHandler.ReqNo(
							params,
							new NetException(new Throwable(
									TextInfo.Request_Failed)));
				}
			}

			@Override
			public void onFail(IOException e) {
				responseHandler.ReqNo(
						params,
						new NetException(new Throwable(
								TextInfo.Net_Disconnect)));
				e.printStackTrace();
			}
		});
	}
	/**
	 * 网络请求
	 */
	public void httpsPost(Context context, String url,
			final Map<String, ?> params,
			final SdkJsonReqHandler responseHandler) {

		HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, new IHttpCallback() {
			@Override
			public void onResponse(String response) {
				try {
					Constant.paseError(response);
					responseHandler.ReqYes(params, response);
				} catch (Exception e) {
					e.printStackTrace();
					responseHandler.ReqNo(
							params,
							new NetException(new Throwable(
									TextInfo.Request_Failed)));
				}
			}

			@Override
			public void onFail(IOException e) {
				responseHandler.ReqNo(
						params,
						new NetException(new Throwable(
								TextInfo.Net_Disconnect)));
				e.printStackTrace();
			}
		});
	}

	/**
	 * 以json 方式请求
	 */
	public void httpsPostJSON(Context context, String url,
			final Map<String, ?> params,
			final SdkJsonReqHandler responseHandler) {

		// The callback handling matches httpsPost; only the helper method called differs.
		HttpUtils.getInstance(IlongSDK.getActivity()).doPostJSON(url, params, new IHttpCallback() {
			@Override
			public void onResponse(String response) {
				try {
					Constant.paseError(response);
					responseHandler.ReqYes(params, response);
				} catch (Exception e) {
					e.printStackTrace();
					responseHandler.ReqNo(
							params,
							new NetException(new Throwable(
									TextInfo.Request_Failed)));
				}
			}

			@Override
			public void onFail(IOException e) {
				responseHandler.ReqNo(
						params,
						new NetException(new Throwable(
								TextInfo.Net_Disconnect)));
				e.printStackTrace();
			}
		});
	}

}
