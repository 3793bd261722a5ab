/*
 * Feeds the user-center money page RecyclerView, where each UserCenterModel row's type selects one
 * of three layouts and a CenterMoneyItemHolder draws the model in refreshData. Rows are appended
 * one at a time or put in front in batches, and clearData empties everything.
 */
package com.beltevik.sdk.usercenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.adapter.holder.BaseHolder;
import com.beltevik.sdk.usercenter.adapter.holder.CenterMoneyItemHolder;
import com.beltevik.sdk.usercenter.model.UserCenterModel;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.beltevik.util.Logd;

import java.util.ArrayList;

public class CenterMoneyAdapter extends RecyclerView.Adapter<BaseHolder> {
    private Context context;

    public CenterMoneyAdapter(Context context) {
        this.context = context;
    }

    private ArrayList<Object> datas = new ArrayList<>();

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logd.e("viewType=" + viewType);
        int layoutId = 0;
        if (viewType == 3005) {
            layoutId = R.layout.ilong_center_home_item_intervel;
        } else if (viewType == 3004) {
            layoutId = R.layout.ilong_center_home_item_normal;
        } else if (viewType == 3008) {
            layoutId = R.layout.ilong_center_home_item_line;
        }

        // Types other than 3004, 3005 and 3008 leave the layout id at zero, so null is returned.
        if (layoutId != 0) {
            CenterMoneyItemHolder holder = new CenterMoneyItemHolder(layoutId, parent, viewType);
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
            // This cast makes an argument that is not a UserCenterModel fail with
            // ClassCastException before it is added.
            UserCenterModel model = (UserCenterModel) data;
            datas.add(data);
            notifyItemInserted(datas.size() - 1);
        }
    }

    public void addDatas(ArrayList<Object> data) {
        if (data != null && datas != null && data.size() != 0) {
            // The batch goes in front of existing rows and the whole list is redrawn; null or
            // empty input is ignored.
            datas.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return ((UserCenterModel) datas.get(position)).getType();
    }
}
