/*
 * Renders one cell of a pay-password input row, showing either the typed character or a mask, plus
 * a separator image between cells.
 */
package com.beltevik.sdk.usercenter.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.util.Logd;

public class CenterPayPassInputHolder extends BaseHolder<String> {
    private Context mContext;
    private TextView tvName;
    /**
     * When true, non-blank cell text is masked. Changing it through setSecret takes effect only on
     * the next refreshData.
     */
    private boolean secret;
    private ImageView ivIntervel;

    public CenterPayPassInputHolder(int layoutId, ViewGroup parent, int type, boolean secret) {
        super(layoutId, parent, type);
        mContext = itemView.getContext();
        tvName = (TextView) itemView.findViewById(R.id.ilong_center_tv_pass_input);
        ivIntervel= (ImageView) itemView.findViewById(R.id.ilong_center_tv_pass_intervel);
        this.secret = secret;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    @Override
    public void refreshData(String data, int position) {
        super.refreshData(data, position);
        Logd.e("TAG","refreshData: "+position);
        if (data == null) data = "";
        String result=data;
        // Masking applies only to non-blank text. With secret set, "7" shows as "*", while "" or "
        // " is shown unchanged so empty cells stay empty.
        if (data.trim().length()>0){
            if (secret)
                result="*";
        }
        tvName.setText(result);
        // Position -1 hides the separator image; any other position shows it.
        if (position==-1){
            ivIntervel.setVisibility(View.GONE);
        }else {
            ivIntervel.setVisibility(View.VISIBLE);
        }
    }
}
