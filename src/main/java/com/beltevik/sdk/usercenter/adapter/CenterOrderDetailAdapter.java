/*
 * Shows order detail lines in a RecyclerView, with one detail item layout for every row and a
 * CenterOrderDetailItemHolder binding each stored model. Items enter one at a time at the end or
 * in batches at the front, and clearData empties the list.
 */
package com.beltevik.sdk.usercenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.adapter.holder.BaseHolder;
import com.beltevik.sdk.usercenter.adapter.holder.CenterOrderDetailItemHolder;
import com.beltevik.sdk.usercenter.model.UserCenterModel;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.beltevik.util.Logd;

import java.util.ArrayList;

public class CenterOrderDetailAdapter extends RecyclerView.Adapter<BaseHolder> {
    private Context context;

    public CenterOrderDetailAdapter(Context context) {
        this.context = context;
    }

    private ArrayList<Object> datas = new ArrayList<>();

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logd.e("viewType=" + viewType);
        // All rows share one layout, and since getItemViewType is not overridden the view type is
        // always 0; the null branch below is never reached.
        int layoutId = R.layout.ilong_center_order_detail_item;

        if (layoutId != 0) {
            CenterOrderDetailItemHolder holder = new CenterOrderDetailItemHolder(layoutId, parent, viewType);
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
            // Items must be UserCenterModel; any other type throws ClassCastException before it is
            // stored.
            UserCenterModel model = (UserCenterModel) data;
            datas.add(data);
            // Only the new final position is notified, as an insertion.
            notifyItemInserted(datas.size() - 1);
        }
    }

    public void addDatas(ArrayList<Object> data) {
        if (data != null && datas != null && data.size() != 0) {
            ArrayList<UserCenterModel> models = new ArrayList<>();
            models.addAll((ArrayList) data);
            datas.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }
}
