/*
 * Stands in for the support library's LinearLayoutManager: tells the RecyclerView to stack its
 * rows vertically (the default) or horizontally.
 */
package com.beltevik.sdk.usercenter.widget.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int mOrientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }
}
