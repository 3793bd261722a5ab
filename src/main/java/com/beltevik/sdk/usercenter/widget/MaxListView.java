/*
 * A ListView whose measured height can be capped. A height set in pixels, or as a share of the
 * display height, replaces the parent's height spec with an AT_MOST limit in onMeasure.
 */
package com.beltevik.sdk.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ListView;

public class MaxListView extends ListView {
    private Context mContext;
    /**
     * Starts at -1; only a negative value leaves the parent's height spec unchanged.
     */
    private int listViewHeight = -1; //listview高度

    public MaxListView(Context context) {
        super(context);
        mContext = context;
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getListViewHeight() {
        return listViewHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        // Any value of zero or more becomes an upper bound, and the list can still measure shorter
        // when its rows need less room.
        if (listViewHeight > -1) {
            expandSpec = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }

    /**
     * 设置listview高度
     * @param r 低于1, 表示比例
     */
    public void setListViewHeight(float r) {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        // Example: r = 0.4 on a display 2000 px tall gives a cap of 800 px; the share is of the
        // whole display, not of the parent.
        this.listViewHeight = (int)(wm.getDefaultDisplay().getHeight() * r);
    }


}
