/*
 * The data of /security/securityHome.do: which safety settings the account has bound.
 */
package com.beltevik.sdk.usercenter.model;

public class SafeHomeModel {
    private boolean bindMobile;
    private boolean bindEmail;
    private boolean bindQuestion;

    public boolean isBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    public boolean isBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(boolean bindEmail) {
        this.bindEmail = bindEmail;
    }

    public boolean isBindQuestion() {
        return bindQuestion;
    }

    public void setBindQuestion(boolean bindQuestion) {
        this.bindQuestion = bindQuestion;
    }
}
