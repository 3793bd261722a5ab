/*
 * A linear layout manager whose list shows all of its rows when it wraps its content, even inside
 * a ScrollView. The RecyclerView here always measures every row, so this adds nothing to its
 * parent.
 */
package com.beltevik.sdk.usercenter.widget;

import android.content.Context;

import com.beltevik.sdk.usercenter.widget.v7.widget.LinearLayoutManager;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
