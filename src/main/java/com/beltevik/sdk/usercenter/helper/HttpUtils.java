/*
 * Sends the SDK's HTTP requests with one shared OkHttp client. Each method builds the request
 * from a parameter map (null values are left out) and hands the reply body, or the transport
 * error, to the callback on the main looper, since callers touch views there. A reply with a
 * non-2xx status still goes to onResponse.
 */
package com.beltevik.sdk.usercenter.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final MediaType FILE_TYPE = MediaType.get("application/octet-stream");
    private static HttpUtils instance;

    /**
     * Also used by GlideUtils to fetch images.
     */
    final OkHttpClient client = new OkHttpClient();

    private HttpUtils() {
    }

    public static synchronized HttpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * Form-encoded POST.
     */
    public void doPost(String url, Map<String, ?> params, IHttpCallback callback) {
        send(new Request.Builder().url(url).post(formBody(params)).build(), callback);
    }

    /**
     * POST of the params as one JSON object.
     */
    public void doPostJSON(String url, Map<String, ?> params, IHttpCallback callback) {
        send(new Request.Builder().url(url).post(jsonBody(params)).build(), callback);
    }

    public void doPatchJSON(String url, Map<String, ?> params, IHttpCallback callback) {
        send(new Request.Builder().url(url).patch(jsonBody(params)).build(), callback);
    }

    /**
     * GET with the params in the query string.
     */
    public void doGet(String url, Map<String, ?> params, IHttpCallback callback) {
        send(new Request.Builder().url(queryUrl(url, params)).build(), callback);
    }

    /**
     * DELETE with a form-encoded body.
     */
    public void doDelete(String url, Map<String, ?> params, IHttpCallback callback) {
        send(new Request.Builder().url(url).delete(formBody(params)).build(), callback);
    }

    /**
     * DELETE with the params in the query string.
     */
    public void doDeletebyUrl(String url, Map<String, ?> params, IHttpCallback callback) {
        send(new Request.Builder().url(queryUrl(url, params)).delete().build(), callback);
    }

    /**
     * Multipart POST: a File value becomes a file part, any other value a form part.
     */
    public void doPostFile(String url, Map<String, ?> params, IHttpCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, FILE_TYPE));
            } else if (value != null) {
                body.addFormDataPart(entry.getKey(), String.valueOf(value));
            }
        }
        send(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private static RequestBody formBody(Map<String, ?> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return body.build();
    }

    /**
     * fastjson leaves null values out of the object.
     */
    private static RequestBody jsonBody(Map<String, ?> params) {
        return RequestBody.create(JSON.toJSONString(params), JSON_TYPE);
    }

    private static HttpUrl queryUrl(String url, Map<String, ?> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    private void send(Request request, final IHttpCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                postFail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    postFail(callback, e);
                    return;
                } finally {
                    response.close();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body);
                    }
                });
            }
        });
    }

    private static void postFail(final IHttpCallback callback, final IOException e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(e);
            }
        });
    }
}
