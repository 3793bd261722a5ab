/*
 * Presents the profile rows of the user center, where each UserCenterModel's type chooses one of
 * four layouts and a CenterUserInfoItemHolder binds it. refreshAllData walks the rows and, keyed
 * on each row's id, copies nickname, user name, sex, birthday, location, uid and level from a
 * CenterUserInfoModel into the row's info text. It then redraws everything.
 */
package com.beltevik.sdk.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.adapter.holder.BaseHolder;
import com.beltevik.sdk.usercenter.adapter.holder.CenterUserInfoItemHolder;
import com.beltevik.sdk.usercenter.fragment.userInfo.UserInfoFragment;
import com.beltevik.sdk.usercenter.model.CenterUserInfoModel;
import com.beltevik.sdk.usercenter.model.UserCenterModel;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.beltevik.util.Logd;

import java.util.ArrayList;

public class CenterUserInfoAdapter extends RecyclerView.Adapter<BaseHolder> {
    private Context context;

    public CenterUserInfoAdapter(Context context) {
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
            layoutId = R.layout.ilong_center_userinfo_item_normal;
        } else if (viewType == 3008) {
            layoutId = R.layout.ilong_center_home_item_line;
        } else if (viewType == 3006) {
            layoutId = R.layout.ilong_center_userinfo_item_text_normal;
        }

        // Types outside 3004, 3005, 3006 and 3008 get no layout, and the method returns null.
        if (layoutId != 0) {
            CenterUserInfoItemHolder holder = new CenterUserInfoItemHolder(layoutId, parent, viewType);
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
            UserCenterModel model = (UserCenterModel) data;
            datas.add(data);
            notifyItemInserted(datas.size() - 1);
        }
    }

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
     * Ids not handled by the switch keep their current info text.
     */
    public void refreshAllData(CenterUserInfoModel infoModel) {
        try {
            for (Object o : datas) {
                int id = ((UserCenterModel) o).getId();
                switch (id) {
                    case UserInfoFragment.TYPE_NICK:
                        ((UserCenterModel) o).setInfo(infoModel.getNickName());
                        break;

                    case UserInfoFragment.TYPE_USERNAME:
                        ((UserCenterModel) o).setInfo(infoModel.getUserName());
                        break;
                    // The sex string is parsed up to three times. "1" gives the male label, and a
                    // number outside 0 to 2 gives an empty string. A non-numeric or empty value
                    // throws NumberFormatException, caught here so the rows after it still update.
                    case UserInfoFragment.TYPE_SEX:
                        // 0: secret, 1: male, 2: female
                        try {
                            ((UserCenterModel) o).setInfo((Integer.parseInt(infoModel.getSex()) == 0 ? context.getString(R.string.set_secret) : (Integer.parseInt(infoModel.getSex()) == 1 ? context.getString(R.string.sex_male) : (Integer.parseInt(infoModel.getSex()) == 2 ? context.getString(R.string.sex_female) : ""))));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    case UserInfoFragment.TYPE_AGE:
                        // isEmpty is checked first, so trim is only reached on a non-null string;
                        // an empty or literal "null" birthday shows the secret label.
                        if (TextUtils.isEmpty(infoModel.getBirthday()) || "null".equals(infoModel.getBirthday().trim())) {
                            ((UserCenterModel) o).setInfo(context.getString(R.string.set_secret));
                            break;
                        }
                        ((UserCenterModel) o).setInfo(infoModel.getBirthday());
                        break;
                    case UserInfoFragment.TYPE_LOCATION:
                        // The single | evaluates both sides, which still works because
                        // "null".equals(null) is false. A missing or literal "null" city shows the
                        // secret label; otherwise province and city are joined with a space.
                        if (TextUtils.isEmpty(infoModel.getCity()) | "null".equals(infoModel.getCity())) {
                            ((UserCenterModel) o).setInfo(context.getString(R.string.set_secret));
                            break;
                        }
                        ((UserCenterModel) o).setInfo(infoModel.getProvince() + " " + infoModel.getCity());
                        break;
                    case UserInfoFragment.TYPE_UID:
                        ((UserCenterModel) o).setInfo(infoModel.getUid());
                        break;
                    case UserInfoFragment.TYPE_LEVEL:
                        ((UserCenterModel) o).setInfo(infoModel.getLevel() + "");
                        break;
                    default:
                        break;
                }
            }
        } catch (NumberFormatException e) {
            // The sex row catches its own bad value, so nothing in the loop is expected to reach
            // this; the list is still redrawn below.
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

}
