/*
 * Reports taps on the rows of a RecyclerView with the adapter position of the tapped row. It
 * gives each row, present and future, one click listener; a RecyclerView keeps a single instance.
 */
package com.beltevik.sdk.usercenter.widget;

import android.view.View;
import android.view.ViewGroup;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;

public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mOnItemClickListener.onItemClicked(mRecyclerView, v, mRecyclerView.getChildAdapterPosition(v));
        }
    };

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, View v, int position);
    }

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setTag(R.id.ucinfra_item_click_support, this);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(mOnClickListener);
        }
        recyclerView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                child.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.ucinfra_item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }
}
