/*
 * Binds a UserCenterModel entry to one row of the user-center home list. The integer view type
 * given at construction decides which child views are looked up, and the model's type decides
 * which of them are filled. The constructor must run with the same type the model later reports,
 * because refreshData writes only to the views its branch expects, and those fields stay null for
 * other types. Avatar taps on 3002 rows are passed to a listener set through setItemClickListener.
 */
package com.beltevik.sdk.usercenter.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.helper.GlideUtils;
import com.beltevik.sdk.usercenter.model.UserCenterModel;

public class CenterHomeItemHolder extends BaseHolder<UserCenterModel> {
    private Context mContext;
    private TextView tvName;
    private TextView tvInfo;
    private ImageView ivImg;
    /**
     * Callback for taps on the avatar image of a 3002 row. It is read at click time, so it can be
     * set before or after the row is bound.
     */
    public interface ItemClickListener{
        void clickAvatar();
    };
    private ItemClickListener clickListener;
    public void setItemClickListener(ItemClickListener clickListener){
        this.clickListener=clickListener;
    }
    public CenterHomeItemHolder(int layoutId, ViewGroup parent, int type) {
        super(layoutId, parent, type);
        mContext = itemView.getContext();
        // the view type decides which child views the item layout has
        if (type == 3001) {
            tvName = (TextView) itemView.findViewById(R.id.center_item_name);
        } else if (type == 3002) {
            tvName = (TextView) itemView.findViewById(R.id.center_item_name);
            tvInfo = (TextView) itemView.findViewById(R.id.center_item_info);
            ivImg = (ImageView) itemView.findViewById(R.id.center_item_img);
        } else if (type == 3003) {
            tvName = (TextView) itemView.findViewById(R.id.center_item_name);
        } else if (type == 3004) {
            tvName = (TextView) itemView.findViewById(R.id.center_item_name);
            tvInfo = (TextView) itemView.findViewById(R.id.center_item_info);
            ivImg = (ImageView) itemView.findViewById(R.id.center_item_img);
        }else if (type==3006){
            tvName = (TextView) itemView.findViewById(R.id.center_item_name);
            tvInfo = (TextView) itemView.findViewById(R.id.center_item_info);
            ivImg = (ImageView) itemView.findViewById(R.id.center_item_img);
        }else if (type==3007){
            tvName = (TextView) itemView.findViewById(R.id.center_item_name);
        }else if (type==3009){
            tvName = (TextView) itemView.findViewById(R.id.center_item_name);
            tvInfo = (TextView) itemView.findViewById(R.id.center_item_info);
        }
    }

    @Override
    public void refreshData(UserCenterModel data, int position) {
        super.refreshData(data, position);

        if (data.getInfo() == null) data.setInfo("");
        if (data.getName() == null) data.setName("");

        if (data.getType() == 3001) {
            tvName.setText(data.getName());

        } else if (data.getType() == 3002) {
            tvName.setText(data.getName());
            tvInfo.setText(data.getInfo());
            // Image paths starting with "http" are loaded as remote URLs. Anything else, including
            // null, goes to the local-image loader.
            if(data.getImgUrl()!=null&&data.getImgUrl().startsWith("http")) {
                GlideUtils.LoadDefaultOpinionCircleCornerImage(mContext, data.getImgUrl(), ivImg);
            }else {
                GlideUtils.LoadDefaultOpinionLocalCircleCornerImage(mContext,data.getImgUrl(),ivImg);
            }
            // A new click listener is attached on every bind, replacing the one from the holder's
            // previous row.
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.clickAvatar();
                }
            });

        } else if (data.getType() == 3003) {
            tvName.setText(data.getName());

        } else if (data.getType() == 3004) {
            tvName.setText(data.getName());
            tvInfo.setText(data.getInfo());
            // For 3004 and 3006 rows, the icon is a drawable resource id taken from the model
            // rather than a URL.
            ivImg.setImageResource(data.getIconId());
        }else if (data.getType()==3006){
                tvName.setText(data.getName());
                tvInfo.setText(data.getInfo());
                ivImg.setImageResource(data.getIconId());
        }else if (data.getType()==3007){
            tvName.setText(data.getName());
        }else if (data.getType()==3009){
            tvName.setText(data.getName());
            tvInfo.setText(data.getInfo());
        }
    }
}
