/*
 * The envelope of a server reply. The user-center host reports its result as "code", the SDK host
 * as "errno"; both land in code. data keeps a nested object or array as its JSON text.
 */
package com.beltevik.sdk.usercenter.model;

public class NetReturnModel {
    private int code;
    private String data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Binds the "errno" of the SDK host's replies to code.
     */
    public void setErrno(int errno) {
        this.code = errno;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
