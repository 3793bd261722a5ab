/*
 * Binds a UserCenterModel to one line of the order detail list: the label from its name, the
 * value from its info.
 */
package com.beltevik.sdk.usercenter.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.model.UserCenterModel;

public class CenterOrderDetailItemHolder extends BaseHolder<UserCenterModel> {
    private TextView tvName;
    private TextView tvInfo;

    public CenterOrderDetailItemHolder(int layoutId, ViewGroup parent, int type) {
        super(layoutId, parent, type);
        tvName = (TextView) itemView.findViewById(R.id.center_item_name);
        tvInfo = (TextView) itemView.findViewById(R.id.center_item_info);
    }

    @Override
    public void refreshData(UserCenterModel data, int position) {
        super.refreshData(data, position);
        tvName.setText(data.getName() == null ? "" : data.getName());
        tvInfo.setText(data.getInfo() == null ? "" : data.getInfo());
    }
}
