/*
 * Builds a bottom sheet dialog that lists strings and reports which row was tapped. Builder
 * collects the title, the rows, the cancel-button flag and the listener. create() inflates the
 * layout, stretches it to the full screen width, pins the window to the bottom and wires up the
 * views. A row tap passes its position to the listener and then dismisses the dialog. Only the
 * setTitle methods return the builder for chaining; the other setters return nothing and must be
 * called as separate statements.
 */
package com.beltevik.sdk.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.adapter.BottomDialogAdapterCenter;
import com.beltevik.util.Logd;

import java.util.List;

public class BottomDialogLy extends Dialog {
    public BottomDialogLy(Context context) {
        super(context);
    }

    public BottomDialogLy(Context context, int theme) {
        super(context, theme);
    }

    /**
     * dialog List中的item的监听事件
     */
    public interface OnBottomDialogItemClickListener {
        /**
         * Receives the zero-based index of the tapped row.
         */
        void onItemClick(int position);
    }


    public static class Builder {
        private Context context;
        private String title;
        private List<String> itemLists;
        /**
         * False unless isHasCancelBtn(true) is called, so the cancel view is hidden by default.
         */
        private boolean isCancelBtn;
        /**
         * Must be set before any row is tapped, because the click handler calls it with no null
         * check.
         */
        private OnBottomDialogItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public BottomDialogLy create() {
            // instantiate the dialog with the custom Theme
            final BottomDialogLy dialog = new BottomDialogLy(context, R.style.BottomDialogLy);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_content_bottom_list_center, null);
            dialog.setContentView(layout);

            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            // Uses the display width in pixels so the sheet spans the whole screen, for example
            // 1080 px on a 1080 by 1920 screen.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
            layout.setLayoutParams(layoutParams);

            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            dialog.setCanceledOnTouchOutside(true);
            // A null title hides the title view completely instead of showing empty text.
            if (null != title) {
                ((TextView) layout.findViewById(R.id.tv_bottom_normal_dialog_title)).setText(title);
                layout.findViewById(R.id.tv_bottom_normal_dialog_title).setVisibility(View.VISIBLE);
            } else {
                layout.findViewById(R.id.tv_bottom_normal_dialog_title).setVisibility(View.GONE);
            }

            if (isCancelBtn) {
                layout.findViewById(R.id.tv_bottom_normal_dialog_cancel).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.tv_bottom_normal_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                layout.findViewById(R.id.tv_bottom_normal_dialog_cancel).setVisibility(View.GONE);
            }


            MaxListView mLv = (MaxListView) layout.findViewById(R.id.lv_bottom_normal_dialog_listview);
            // Caps the list at 40 percent of the display height so a long list scrolls inside the
            // sheet; on a display 1920 px tall that is 768 px.
            mLv.setListViewHeight(0.4f);
            // Passes whatever setItemLists last stored, which is null if it was never called.
            mLv.setAdapter(new BottomDialogAdapterCenter(context, itemLists));
            mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Logd.d("TAG", "111111111+" + position);
                    listener.onItemClick(position);
                    // The dismiss comes after the listener, so the listener runs while the dialog
                    // is still showing.
                    dialog.dismiss();
                }
            });

            return dialog;
        }

        public void isHasCancelBtn(boolean b) {
            isCancelBtn = b;
        }

        public Builder setTitle(int titleId) {
            // Resolves the string resource at once through the builder's context.
            this.title = (String) context.getText(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public void setItemLists(List<String> list) {
            this.itemLists = list;
        }

        public void setListener(OnBottomDialogItemClickListener listener) {
            this.listener = listener;
        }
    }
}
