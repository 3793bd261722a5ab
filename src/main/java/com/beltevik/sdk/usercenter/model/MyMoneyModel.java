/*
 * The data of /account/payHome.do: the balance in hundredths of a coin and whether a payment
 * password is set (1) or not (0).
 */
package com.beltevik.sdk.usercenter.model;

public class MyMoneyModel {
    private String money;
    private int payPassword;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(int payPassword) {
        this.payPassword = payPassword;
    }
}
