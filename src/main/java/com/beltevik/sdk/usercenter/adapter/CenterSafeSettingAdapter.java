/*
 * Backs the security-settings list, where every row uses one layout and a
 * CenterSafeSettingItemHolder. refreshAllData rewrites each row's info text from a SafeHomeModel
 * and the shared IlongSDK.mUserInfo. Rows are matched by id (2001 to 2004), not by position, so
 * their order in the list does not matter. The info ends up as a value, an empty string, or the
 * cached unset label.
 */
package com.beltevik.sdk.usercenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.usercenter.adapter.holder.BaseHolder;
import com.beltevik.sdk.usercenter.adapter.holder.CenterSafeSettingItemHolder;
import com.beltevik.sdk.usercenter.model.SafeHomeModel;
import com.beltevik.sdk.usercenter.model.UserCenterModel;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.beltevik.util.Logd;

import java.util.ArrayList;

public class CenterSafeSettingAdapter extends RecyclerView.Adapter<BaseHolder> {
    private Context context;

    public CenterSafeSettingAdapter(Context context) {
        this.context = context;
        // The unset label is read from resources once, so refreshAllData can reuse it for every
        // unbound row.
        textSetTitle = context.getString(R.string.text_unsetting);
    }

    private ArrayList<Object> datas = new ArrayList<>();

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logd.e("viewType=" + viewType);
        // The layout is fixed, so the type from getItemViewType is only passed to the holder and
        // never picks a different layout.
        int layoutId = R.layout.ilong_center_safe_setting_item;

        if (layoutId != 0) {
            CenterSafeSettingItemHolder holder = new CenterSafeSettingItemHolder(layoutId, parent, viewType);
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

    private String textSetTitle;

    /**
     * Changes the models in place and then redraws the whole list, so rows must already have been
     * added with addData or addDatas for anything to change.
     */
    public void refreshAllData(SafeHomeModel safeHomeModel) {
        try {
            for (Object o : datas) {
                int id = ((UserCenterModel) o).getId();
                switch (id) {
                    // The mobile row shows the phone number from the shared user info when bound,
                    // and the unset label otherwise.
                    case 2001:
                        if (safeHomeModel.isBindMobile()) {
                            ((UserCenterModel) o).setInfo(IlongSDK.mUserInfo.getPhone());
                        } else {
                            ((UserCenterModel) o).setInfo(textSetTitle);
                        }
                        break;
                    case 2002:
                        // A verify value of "1" clears the text; any other value shows the unset
                        // label.
                        if (IlongSDK.mUserInfo.getVerify().equals("1")) {
                            ((UserCenterModel) o).setInfo("");
                        } else {
                            ((UserCenterModel) o).setInfo(textSetTitle);
                        }
                        break;

                    // The email and question rows work the same way: an empty string when bound,
                    // the unset label when not.
                    case 2003:
                        if (safeHomeModel.isBindEmail()) {
                            ((UserCenterModel) o).setInfo("");
                        } else {
                            ((UserCenterModel) o).setInfo(textSetTitle);
                        }
                        break;
                    case 2004:
                        if (safeHomeModel.isBindQuestion()) {
                            ((UserCenterModel) o).setInfo("");
                        } else {
                            ((UserCenterModel) o).setInfo(textSetTitle);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught. A failure ends the loop early, but
            // notifyDataSetChanged still runs.
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
}
