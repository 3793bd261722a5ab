/*
 * Shows the cells of a payment password entry in a RecyclerView, one CenterPayPassInputHolder per
 * entry, each given the secret flag when it is created. addInputDatas pads the input to six cells
 * so a full set is always drawn, and the last cell is bound with -1 instead of its position.
 */
package com.beltevik.sdk.usercenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.adapter.holder.BaseHolder;
import com.beltevik.sdk.usercenter.adapter.holder.CenterPayPassInputHolder;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.beltevik.util.Logd;

import java.util.ArrayList;
import java.util.List;

public class PayPassInputAdapter extends RecyclerView.Adapter<BaseHolder> {
    private ArrayList<Object> datas = new ArrayList<>();

    public PayPassInputAdapter(Context context, boolean secret) {
        // secret is handed to every holder created later.
        this.secret = secret;
    }

    private boolean secret;

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logd.e("tag", "create holder...");
        int layoutId = R.layout.ilong_center_pay_pass_item;
        CenterPayPassInputHolder holder = new CenterPayPassInputHolder(layoutId, parent, viewType, secret);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The last row receives -1 in place of its position, which lets the holder tell the final
        // cell apart.
        holder.refreshData(datas.get(position), position == datas.size() - 1 ? -1 : position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addDatas(List<Object> data) {
        if (data != null && datas != null && data.size() != 0) {
            ArrayList<Object> models = new ArrayList<>();
            models.addAll(data);
            datas.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    public void addInputDatas(List<Object> data) {
        if (data != null && datas != null) {
            ArrayList<Object> models = new ArrayList<>();
            models.addAll(data);

            // pad with empty entries up to six digits
            if (data.size() < 6) {
                // data.size() stays fixed while models grows, so 2 entries add 6 - 2 = 4 empty
                // strings for 6 cells in total; 6 or more entries add none.
                for (int i = 0; i < 6 - data.size(); i++) {
                    models.add("");
                }
            }

            // The cells go before any existing ones, so clearData must be called first for only
            // the new input to show.
            datas.addAll(0, models);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }
}
