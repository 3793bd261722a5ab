/*
 * Stands in for the support library's RecyclerView with a plain list: one view holder per adapter
 * item, no recycling. Rows are stacked vertically, or horizontally when a LinearLayoutManager says
 * so, each measured in full, so wrap_content (also inside a ScrollView) shows every row. A list
 * longer than its view can be dragged along. The adapter's notify calls rebuild or rebind the rows.
 */
package com.beltevik.sdk.usercenter.widget.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Holders live in mHolders by adapter position; their views are the children, in the same order.
 * mContentSize from onMeasure feeds maxScroll, which bounds both the layout clamp and drag
 * scrolling.
 */
public class RecyclerView extends ViewGroup {
    private Adapter mAdapter;
    /**
     * Only a LinearLayoutManager's orientation is read; any other manager, or none, means
     * vertical.
     */
    private LayoutManager mLayout;
    /**
     * One entry per adapter position; null where the adapter made no holder.
     */
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    /**
     * Length of all rows plus padding along the list, from the last measure.
     */
    private int mContentSize;
    /**
     * A move must go further than this many pixels before it counts as a drag and starts
     * scrolling.
     */
    private final int mTouchSlop;
    private float mLastTouch;
    private boolean mDragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        // The orientation changes measuring and placing but not the rows, so a new layout is
        // enough and nothing is rebuilt.
        mLayout = layout;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        // The old adapter is unlinked so that its notify calls no longer reach this view.
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        rebuild();
    }

    /**
     * The adapter position of the row whose view is child, or -1.
     */
    public int getChildAdapterPosition(View child) {
        // When the adapter returns a null holder, child indexes and adapter positions drift apart.
        // So the holders are searched, not the children.
        for (int i = 0; i < mHolders.size(); i++) {
            if (mHolders.get(i) != null && mHolders.get(i).itemView == child) {
                return i;
            }
        }
        return -1;
    }

    private boolean isVertical() {
        return !(mLayout instanceof LinearLayoutManager)
                || ((LinearLayoutManager) mLayout).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    /**
     * Drops every row and creates and binds a holder for each adapter item.
     */
    private void rebuild() {
        // Every row is created afresh; nothing is reused from the previous set.
        removeAllViews();
        mHolders.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            int viewType = mAdapter.getItemViewType(i);
            ViewHolder holder = mAdapter.onCreateViewHolder(this, viewType);
            mHolders.add(holder);
            if (holder != null) {
                // The view type is stored so that rebind can tell whether a row's type has since
                // changed.
                holder.mItemViewType = viewType;
                bind(holder, i);
                addView(holder.itemView);
            }
        }
    }

    /**
     * Binds the row at position again, or rebuilds all rows when the items no longer match them.
     */
    private void rebind(int position) {
        // rebind is reached only through the adapter currently set, so mAdapter is not null here.
        // A position out of range yields a null holder, which leads to a full rebuild before
        // getItemViewType is called with it.
        ViewHolder holder = position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
        if (holder == null || mHolders.size() != mAdapter.getItemCount()
                || holder.mItemViewType != mAdapter.getItemViewType(position)) {
            rebuild();
        } else {
            bind(holder, position);
        }
    }

    private void bind(ViewHolder holder, int position) {
        // The position is set before onBindViewHolder, so getPosition already answers inside the
        // bind call.
        holder.mPosition = position;
        mAdapter.onBindViewHolder(holder, position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean vertical = isVertical();
        // Rows are measured unbounded along the list, so each gets its full length. Only the cross
        // axis is limited by the parent's spec, padding and margins.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int along = vertical ? paddingV : paddingH;
        int across = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The cast holds because checkLayoutParams turns every child's params into
            // MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int marginsH = lp.leftMargin + lp.rightMargin;
            int marginsV = lp.topMargin + lp.bottomMargin;
            if (vertical) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, paddingH + marginsH, lp.width),
                        getChildMeasureSpec(unspecified, marginsV, lp.height));
                along += child.getMeasuredHeight() + marginsV;
                across = Math.max(across, child.getMeasuredWidth() + marginsH);
            } else {
                child.measure(getChildMeasureSpec(unspecified, marginsH, lp.width),
                        getChildMeasureSpec(heightMeasureSpec, paddingV + marginsV, lp.height));
                along += child.getMeasuredWidth() + marginsH;
                across = Math.max(across, child.getMeasuredHeight() + marginsV);
            }
        }
        // Example: vertical padding 8 and 8 and two rows 40 and 60 high without margins give 116.
        // resolveSize then gives 116 when unspecified, 100 under an AT_MOST of 100, and the spec
        // size when exact. 116 is kept for maxScroll either way.
        mContentSize = along;
        if (vertical) {
            setMeasuredDimension(resolveSize(across + paddingH, widthMeasureSpec), resolveSize(along, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(along, widthMeasureSpec), resolveSize(across + paddingV, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Each row starts right after the previous row's far margin along the list. Across the
            // list it sits at padding plus its own margin, with no centring.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            if (vertical) {
                y = top + child.getMeasuredHeight() + lp.bottomMargin;
            } else {
                x = left + child.getMeasuredWidth() + lp.rightMargin;
            }
        }
        // keep the scroll offset inside the rows after they changed
        scrollToOffset(vertical ? getScrollY() : getScrollX());
    }

    private int maxScroll() {
        // The scroll range is what the rows overhang the view. With 116 of content in a 100-high
        // view it is 16; it is 0 when everything fits.
        return Math.max(0, mContentSize - (isVertical() ? getHeight() : getWidth()));
    }

    private void scrollToOffset(int offset) {
        // Offsets are clamped to 0 through maxScroll(), so neither a layout nor a drag can scroll
        // past either end.
        offset = Math.max(0, Math.min(offset, maxScroll()));
        if (isVertical()) {
            scrollTo(0, offset);
        } else {
            scrollTo(offset, 0);
        }
    }

    /**
     * Follows a drag along the list once it passes the touch slop; answers whether one is on.
     */
    private boolean drag(MotionEvent ev) {
        float pos = isVertical() ? ev.getY() : ev.getX();
        // Only DOWN and MOVE change the state, and the dragging flag is cleared at the next DOWN.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastTouch = pos;
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!mDragging && maxScroll() > 0 && Math.abs(pos - mLastTouch) > mTouchSlop) {
                mDragging = true;
                // Resetting the last position here means the distance covered by the slop does not
                // jump the list.
                mLastTouch = pos;
            }
            if (mDragging) {
                int delta = (int) (mLastTouch - pos);
                // Only the whole-pixel part is consumed, so fractions add up across moves. From
                // 100.0 to 97.6 the list scrolls 2 and 98.0 is kept, leaving the 0.4. Moving the
                // finger toward the start scrolls the content forward.
                mLastTouch -= delta;
                scrollToOffset((isVertical() ? getScrollY() : getScrollX()) + delta);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag is on, true takes the rest of the gesture from the row under the finger;
        // until then the rows get the touches.
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag(ev);
        // Touches that no row took are claimed whenever the list can scroll, so the following MOVE
        // events arrive here and can start a drag.
        return maxScroll() > 0;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Rows fill the cross axis and wrap along the list by default.
        return isVertical()
                ? new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // This runs only for params that are not MarginLayoutParams, so margins start at zero.
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        /**
         * Set by setAdapter while this adapter is the one shown, null otherwise; the notify calls
         * do nothing while it is null.
         */
        private RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.rebuild();
            }
        }

        public final void notifyItemInserted(int position) {
            // Any insert rebuilds every row, whatever the position.
            notifyDataSetChanged();
        }

        public final void notifyItemChanged(int position) {
            // Only this row is bound again, unless the item count or its view type has changed;
            // then every row is rebuilt.
            if (mRecyclerView != null) {
                mRecyclerView.rebind(position);
            }
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        /**
         * -1 until the holder is first bound.
         */
        private int mPosition = -1;
        private int mItemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * The adapter position this holder was last bound to.
         */
        public final int getPosition() {
            return mPosition;
        }
    }

    public static abstract class LayoutManager {
    }
}
