/*
 * Binds a UserCenterModel to a row of the wallet list. Rows of type 3004 show the name, the info
 * and the icon; spacer (3005) and line (3008) rows show nothing.
 */
package com.beltevik.sdk.usercenter.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.model.UserCenterModel;

public class CenterMoneyItemHolder extends BaseHolder<UserCenterModel> {
    private TextView tvName;
    private TextView tvInfo;
    private ImageView ivImg;

    public CenterMoneyItemHolder(int layoutId, ViewGroup parent, int type) {
        super(layoutId, parent, type);
        if (type == 3004) {
            tvName = (TextView) itemView.findViewById(R.id.center_item_name);
            tvInfo = (TextView) itemView.findViewById(R.id.center_item_info);
            ivImg = (ImageView) itemView.findViewById(R.id.center_item_img);
        }
    }

    @Override
    public void refreshData(UserCenterModel data, int position) {
        super.refreshData(data, position);
        if (data.getType() == 3004) {
            tvName.setText(data.getName() == null ? "" : data.getName());
            tvInfo.setText(data.getInfo() == null ? "" : data.getInfo());
            ivImg.setImageResource(data.getIconId());
        }
    }
}
