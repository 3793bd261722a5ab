/*
 * Supplies a ListView-style list of plain strings for a bottom dialog, one centered text row per
 * string, and reuses recycled row views through a holder kept in the view tag.
 */
package com.beltevik.sdk.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;

import java.util.ArrayList;
import java.util.List;

public class BottomDialogAdapterCenter extends BaseAdapter {
    private static final String TAG = "BottomDialogAdapterCenter";
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this with the caller's list, so the adapter reads that list
     * directly and any change the caller makes to it shows after the caller notifies the adapter.
     */
    private List<String> lists = new ArrayList<>();
    private Context context;

    /**
     * 构造器
     *
     * @param context
     * @param list
     */
    public BottomDialogAdapterCenter(Context context, List<String> list) {
        this.context = context;
        this.lists = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item across insertions or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // TextView is stored in a tagged holder. Otherwise the holder is read back from the tag,
        // which skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater
                    .inflate(R.layout.item_bottom_dialog_center, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_item_bottom_dialog);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(lists.get(position));
        return convertView;
    }

    public static class ViewHolder {
        public TextView tv;
    }
}
