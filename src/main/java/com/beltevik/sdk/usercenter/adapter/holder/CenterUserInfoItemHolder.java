/*
 * Binds a UserCenterModel to a user-info row. Only 3004 and 3006 rows get text, and the row whose
 * name matches the center_userinfo_screenshut string also has its name centered.
 */
package com.beltevik.sdk.usercenter.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.model.UserCenterModel;

public class CenterUserInfoItemHolder extends BaseHolder<UserCenterModel> {
    private Context mContext;
    private TextView tvName;
    private TextView tvInfo;
    private ImageView ivImg;

    public CenterUserInfoItemHolder(int layoutId, ViewGroup parent, int type) {
        super(layoutId, parent, type);
        mContext = itemView.getContext();
        // only the 3006 and 3004 item types carry name and info views
        if (type == 3006 || type == 3004) {
            tvName = (TextView) itemView.findViewById(R.id.center_item_name);
            tvInfo = (TextView) itemView.findViewById(R.id.center_item_info);
        }
    }

    @Override
    public void refreshData(UserCenterModel data, int position) {
        super.refreshData(data, position);
        if (data.getInfo() == null) data.setInfo("");
        if (data.getName() == null) data.setName("");
        if (data.getType() == 3004 | data.getType() == 3006) {
            tvName.setText(data.getName());
            tvInfo.setText(data.getInfo());
            // Both sides are trimmed, so surrounding spaces in the resource or in the model name
            // don't stop the match.
            if (mContext.getString(R.string.center_userinfo_screenshut).trim().equals(data.getName().trim())){
                // The cast requires tvName's parent to be a RelativeLayout. The CENTER_HORIZONTAL
                // rule is added here and removed again when the holder is bound to another row.
                RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) tvName.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tvName.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
                lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                tvName.setLayoutParams(lp);
            }
        }
    }
}
