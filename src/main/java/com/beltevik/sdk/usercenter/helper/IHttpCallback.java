/*
 * Receives the outcome of one HttpUtils request, always on the main thread: the reply body, or the
 * transport error.
 */
package com.beltevik.sdk.usercenter.helper;

import java.io.IOException;

public interface IHttpCallback {
    /**
     * The reply body, whatever the HTTP status.
     */
    void onResponse(String response);

    void onFail(IOException e);
}
