/*
 * The data of /account/accountHome.do: the wallet balance in hundredths of a coin.
 */
package com.beltevik.sdk.usercenter.model;

public class CenterHomeData {
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
