/*
 * Drives the user-center home RecyclerView, where each row is a UserCenterModel whose getType
 * picks one of nine layouts, wrapped in a CenterHomeItemHolder that draws the model in
 * refreshData. Callers fill the list with addData or addDatas. Later they patch single rows by
 * model id (4001, 4003, 4007) through the update methods, which change the models in place and
 * then notify the view. The click listener must be set before rows of type 3002 are created,
 * because it reaches holders only at creation.
 */
package com.beltevik.sdk.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.usercenter.adapter.holder.BaseHolder;
import com.beltevik.sdk.usercenter.adapter.holder.CenterHomeItemHolder;
import com.beltevik.sdk.usercenter.model.CenterHomeData;
import com.beltevik.sdk.usercenter.model.SafeHomeModel;
import com.beltevik.sdk.usercenter.model.UserCenterModel;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.beltevik.util.Logd;

import java.util.ArrayList;

public class CenterMainAdapter extends RecyclerView.Adapter<BaseHolder> {
    private Context context;
    /**
     * Only holders of view type 3002 get this, and only when they are created, so replacing it
     * later leaves existing holders with the old listener.
     */
    private CenterHomeItemHolder.ItemClickListener clickListener;

    public interface OnUpdateNameBackListener {
        void OnUpdateNameBack(int number);
    }

    public CenterMainAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every element must be a UserCenterModel, because getItemViewType and all update methods cast
     * each one.
     */
    private ArrayList<Object> datas = new ArrayList<>();

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logd.e("viewType=" + viewType);
        int layoutId = 0;
        if (viewType == 3001) {
            layoutId = R.layout.ilong_center_home_item_tip;
        } else if (viewType == 3002) {
            layoutId = R.layout.ilong_center_home_item_image;
        } else if (viewType == 3003) {
            layoutId = R.layout.ilong_center_home_item_title;
        } else if (viewType == 3005) {
            layoutId = R.layout.ilong_center_home_item_intervel;
        } else if (viewType == 3004) {
            layoutId = R.layout.ilong_center_home_item_normal;
        } else if (viewType == 3008) {
            layoutId = R.layout.ilong_center_home_item_line;
        } else if (viewType == 3006) {
            layoutId = R.layout.ilong_center_home_item_normal_text;
        } else if (viewType == 3007) {
            layoutId = R.layout.ilong_center_home_item_back;
        } else if (viewType == 3009) {
            layoutId = R.layout.ilong_center_home_item_title_tip;
        }

        // A view type not mapped above leaves the layout id at zero, and the method then returns
        // null instead of a holder.
        if (layoutId != 0) {
            CenterHomeItemHolder holder = new CenterHomeItemHolder(layoutId, parent, viewType);
            if (viewType == 3002) {
                holder.setItemClickListener(clickListener);
            }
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

    /**
     * Appends at the end and notifies that last position as inserted; null input is ignored.
     */
    public void addData(Object data) {
        if (data != null && datas != null) {
            datas.add(data);
            notifyItemInserted(datas.size() - 1);
        }
    }

    /**
     * The batch is inserted ahead of existing rows, so a second call puts its batch first; null or
     * empty input does nothing.
     */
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

    @Override
    public int getItemViewType(int position) {
        return ((UserCenterModel) datas.get(position)).getType();
    }

    /**
     * Finds the row with id 4003 and writes the balance. The money string is parsed as an integer
     * and divided by 100 with truncation, so "1250" shows as 12 followed by the coin label. A
     * non-numeric string throws NumberFormatException, which nothing here catches. If no row
     * matches, position 0 is notified.
     */
    public void updateBelteVikBi(CenterHomeData centerHomeData) {
        int index = 0;
        for (int i = 0; i < datas.size(); i++) {
            UserCenterModel model = (UserCenterModel) datas.get(i);
            if (model.getId() == 4003) {
                index = i;
                if (centerHomeData != null && !TextUtils.isEmpty(centerHomeData.getMoney())) {
                    model.setInfo(Integer.parseInt(centerHomeData.getMoney()) / 100 + "  " + (TextInfo.Dragonest_Coin));
                }
            }
        }
        notifyItemChanged(index);
    }

    /**
     * For the row with id 4001, when both names are present the name and the nickname line are
     * set. Otherwise the listener is called with number plus one, so the listener must be non-null
     * in that case, and the caller's count of tries grows with each call.
     */
    public void updateUserName(String userName, String nickName, int number, OnUpdateNameBackListener listener) {
        int index = 0;
        for (int i = 0; i < datas.size(); i++) {
            UserCenterModel model = (UserCenterModel) datas.get(i);
            if (model.getId() == 4001) {
                index = i;
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(nickName)) {
                    model.setName(userName);
                    model.setInfo(context.getString(R.string.text_nickname) + "：" + nickName);
                } else {
                    number++;
                    listener.OnUpdateNameBack(number);
                }
            }
        }
        notifyItemChanged(index);
    }

    public void uplateAvatar(String avatarUrl) {
        int index = 0;
        for (int i = 0; i < datas.size(); i++) {
            UserCenterModel model = (UserCenterModel) datas.get(i);
            if (model.getId() == 4001) {
                index = i;
                model.setImgUrl(avatarUrl);
            }
        }
        notifyItemChanged(index);

    }

    /**
     * Row 4007 shows the unset label only when question, email and mobile are all unbound and the
     * shared user info's verify flag is not "1". Any single binding clears its text. The whole
     * list is then redrawn.
     */
    public void refreshIfAllSetData(SafeHomeModel homeModel) {
        try {
            for (Object data : datas) {
                int id = ((UserCenterModel) data).getId();
                switch (id) {
                    case 4007:
                        if (!homeModel.isBindQuestion()
                                && !homeModel.isBindEmail()
                                && !homeModel.isBindMobile()
                                && !IlongSDK.mUserInfo.getVerify().equals("1")
                                ) {
                            ((UserCenterModel) data).setInfo(context.getString(R.string.text_unsetting));
                        } else {
                            ((UserCenterModel) data).setInfo("");
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(CenterHomeItemHolder.ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
