/*
 * Binds a UserCenterModel to a safe-setting row by always filling the name, info and icon views
 * found once in the constructor.
 */
package com.beltevik.sdk.usercenter.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.model.UserCenterModel;

public class CenterSafeSettingItemHolder extends BaseHolder<UserCenterModel> {
    private Context mContext;
    private TextView tvName;
    private TextView tvInfo;
    private ImageView ivImg;

    public CenterSafeSettingItemHolder(int layoutId, ViewGroup parent, int type) {
        super(layoutId, parent, type);
        mContext = itemView.getContext();
        tvName = (TextView) itemView.findViewById(R.id.center_item_name);
        tvInfo = (TextView) itemView.findViewById(R.id.center_item_info);
        ivImg = (ImageView) itemView.findViewById(R.id.center_item_img);
    }

    @Override
    public void refreshData(UserCenterModel data, int position) {
        super.refreshData(data, position);
        // A null name or info is replaced by "" on the shared model before binding, so setText
        // never receives null here.
        if (data.getInfo() == null) data.setInfo("");
        if (data.getName() == null) data.setName("");
        tvName.setText(data.getName());
        tvInfo.setText(data.getInfo());
        // getIconId() is used directly as a drawable resource id, so it must name an existing
        // drawable.
        ivImg.setImageResource(data.getIconId());
    }
}
