/*
 * Shows the list of payment methods in a RecyclerView, one row per PayModeInfo with its name and
 * icon. Row clicks are passed by adapter position to the OnItemclickListener given at
 * construction. Clicking does not change selectedIndex, so the owner updates it through
 * setSelectedIndex. Each row writes its measured height into the shared itemHeight field before
 * drawing, so getItemHeight returns 0 until a row has been laid out.
 */
package com.beltevik.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.modle.PayModeInfo;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.beltevik.util.Logd;

import java.util.ArrayList;

public class PayModeListAdapter extends RecyclerView.Adapter<PayModeListAdapter.PayModeHolder> {
    public StateChange stateChange;
    private ArrayList<PayModeInfo> payModeInfos;
    private Context context;
    private OnItemclickListener itemListener;
    private boolean isLand = true;
    private int itemHeight;
    /**
     * Starts at 0; setting -1 leaves every row unmarked on bind.
     */
    private int selectedIndex = 0;

    public PayModeListAdapter(ArrayList<PayModeInfo> data, Context context, boolean isLand, OnItemclickListener itemListener) {
        this.payModeInfos = data;
        this.context = context;
        this.itemListener = itemListener;
        this.isLand = isLand;
    }

    @Override
    public int getItemCount() {
        return payModeInfos.size();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onBindViewHolder(PayModeHolder holder, int position) {
        Logd.e("Tag", "index: " + position);
        holder.modeName.setText(payModeInfos.get(position).getPayModeName());
        holder.payModeIcon.setBackgroundResource(payModeInfos.get(position).getPayModeIcon());
        holder.paySelectedIv.setBackgroundResource(R.drawable.ic_pay_check_status);
        // Only the row at selectedIndex is marked selected.
        holder.itemView.setSelected(position == selectedIndex);
    }

    @Override
    public PayModeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ilong_pay_type_item_new, null);
        return new PayModeHolder(view);
    }

    public interface OnItemclickListener {
        void onItemClick(int position);
    }

    class PayModeHolder extends RecyclerView.ViewHolder {
        private ImageView payModeIcon, paySelectedIv;
        private TextView modeName;

        public PayModeHolder(View itemView) {
            super(itemView);
            payModeIcon = (ImageView) itemView.findViewById(R.id.pay_type_item_icon_iv);
            modeName = (TextView) itemView.findViewById(R.id.pay_type_item_name_tv);
            paySelectedIv = (ImageView) itemView.findViewById(R.id.pay_type_item_selected_iv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition gives the holder's current adapter position, and that index is
                    // what the listener receives.
                    itemListener.onItemClick(getPosition());
                }
            });

            // On the row's first pre-draw the listener writes the row's height into itemHeight and
            // removes itself; it returns true so drawing goes ahead.
            itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    itemHeight = itemView.getMeasuredHeight();
                    itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }

    public interface StateChange {
        void onStateChange();
    }
}
