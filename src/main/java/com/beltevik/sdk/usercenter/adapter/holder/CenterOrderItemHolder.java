/*
 * Shows one purchase order in the user-center order list: game icon, game name, product name, a
 * payment-state label and the amount in yuan. All child views are found once in the constructor.
 * refreshData then fills them from a CenterOrderModel each time the row is bound.
 */
package com.beltevik.sdk.usercenter.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.helper.GlideUtils;
import com.beltevik.sdk.usercenter.model.CenterOrderModel;
import com.beltevik.util.BaseUtil;
import com.beltevik.util.Logd;

public class CenterOrderItemHolder extends BaseHolder<CenterOrderModel> {
    private Context mContext;
    private ImageView ivImg;
    private TextView tvName;
    private TextView tvInfo;
    private TextView tvPlatform;
    private TextView tvStatus;
    private TextView tvMoney;
    private ImageView ivLine;
    public CenterOrderItemHolder(int layoutId, ViewGroup parent, int type) {
        super(layoutId, parent, type);
        mContext = itemView.getContext();
        ivImg = (ImageView) itemView.findViewById(R.id.center_item_order_img);
        tvName = (TextView) itemView.findViewById(R.id.center_item_order_name);
        tvInfo = (TextView) itemView.findViewById(R.id.center_item_order_game_tool);
        tvPlatform = (TextView) itemView.findViewById(R.id.center_item_order_platform);
        tvStatus = (TextView) itemView.findViewById(R.id.center_item_order_status);
        tvMoney = (TextView) itemView.findViewById(R.id.center_item_order_money);
        ivLine= (ImageView) itemView.findViewById(R.id.center_item_order_line);
    }

    @Override
    public void refreshData(CenterOrderModel data, int position) {
        super.refreshData(data, position);
      GlideUtils.LoadDefaultOpinionCircleCornerImage(mContext, data.getGameIcon(), ivImg);
        tvName.setText(data.getGameName());
        tvInfo.setText(data.getProductName());
        // Status 200 or 2 counts as paid and gets the success text and color. Every other value,
        // such as 1 or 0, is logged and shown as still in payment.
        if (data.getStatus() == 200||data.getStatus()==2) {
            tvStatus.setText(R.string.payment_success);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.center_order_pay_success));
        } else {
            Logd.e("TAG","status: "+data.getStatus());
            tvStatus.setText(R.string.order_in_payment);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.center_order_pay_fail));
        }

        // The amount is kept in hundredths, so dividing by 100d turns 1999 into 19.99.
        // BaseUtil.ForceSetDoubleRoundTwo then formats that value behind the ¥ sign.
        tvMoney.setText("¥" + BaseUtil.ForceSetDoubleRoundTwo(data.getAmount() / 100d));
    }
}
