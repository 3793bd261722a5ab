/*
 * Lists order records in a RecyclerView, drawing every row with the same order item layout through
 * a CenterOrderItemHolder. getItemViewType is not overridden, so every row has view type 0 and
 * that is the viewType the holder always receives.
 */
package com.beltevik.sdk.usercenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.adapter.holder.BaseHolder;
import com.beltevik.sdk.usercenter.adapter.holder.CenterOrderItemHolder;
import com.beltevik.sdk.usercenter.model.CenterOrderModel;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.beltevik.util.Logd;

import java.util.ArrayList;

public class CenterOrderAdapter extends RecyclerView.Adapter<BaseHolder> {
    private Context context;

    public CenterOrderAdapter(Context context) {
        this.context = context;
    }

    private ArrayList<Object> datas = new ArrayList<>();

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logd.e("viewType=" + viewType);
        // The layout id is fixed and nonzero, so the null return below is never reached.
        int layoutId = R.layout.ilong_center_order_item;

        if (layoutId != 0) {
            CenterOrderItemHolder holder = new CenterOrderItemHolder(layoutId, parent, viewType);
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.refreshData(datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addData(Object data) {
        if (data != null && datas != null) {
            // The cast rejects anything that is not a CenterOrderModel with ClassCastException
            // before it is stored.
            CenterOrderModel model = (CenterOrderModel) data;
            datas.add(data);
            notifyItemInserted(datas.size() - 1);
        }
    }

    public void addDatas(ArrayList<Object> data) {
        if (data != null && datas != null && data.size() != 0) {
            // New batches are placed before existing rows; null or empty lists are ignored.
            datas.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

}
