/*
 * One order of the list that /account/getOrder.do answers. amount is in hundredths; status 200 or
 * 2 means paid.
 */
package com.beltevik.sdk.usercenter.model;

/**
 * Holds one order in plain private fields, each with a getter and a setter. Nothing is checked or
 * converted, so a field never set keeps its Java default: 0 for the numbers, null for the texts.
 */
public class CenterOrderModel {
    private int id;
    /**
     * Stays null when not set, because nothing here defaults it to "" as Notice does.
     */
    private String gameIcon;
    private String gameName;
    private String productName;
    private int status;
    /**
     * A long, so totals above 2,147,483,647 hundredths (21,474,836.47 coins) still fit; for
     * example, 150 stands for 1.50.
     */
    private long amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
