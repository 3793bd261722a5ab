/*
 * The whole reply of /account/getOrder.do; only its order list is read.
 */
package com.beltevik.sdk.usercenter.model;

import java.util.List;

public class OrderListModel {
    private List<CenterOrderModel> data;

    public List<CenterOrderModel> getData() {
        return data;
    }

    public void setData(List<CenterOrderModel> data) {
        this.data = data;
    }
}
