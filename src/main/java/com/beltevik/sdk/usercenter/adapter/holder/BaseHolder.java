/*
 * The holder every user-center list row extends: it inflates its row layout into the list, and
 * subclasses fill the row in refreshData.
 */
package com.beltevik.sdk.usercenter.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;

public class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(int layoutId, ViewGroup parent, int type) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * Shows data in the row; subclasses call it first.
     */
    public void refreshData(T data, int position) {
    }
}
