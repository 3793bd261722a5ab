/*
 * Builds a themed modal dialog from collected settings. The Builder stores the title, message,
 * button labels, listeners, cancel flag and an optional custom view, and create() turns them into
 * a CustomDialogLy. When no custom view is given, create() inflates dialog_custom_layout_center.
 * It then looks up title, message, positiveButton and negativeButton by id, so a custom view must
 * carry those ids for every part that is set. Button clicks call the given listener first and then
 * dismiss the dialog. Settings are read only in create(), so every setter must be called before
 * it.
 */
package com.beltevik.sdk.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;

public class CustomDialogLy extends Dialog {

    /**
     * Constructor taking a theme resource; create() uses it with R.style.CustomDialogLy.
     */
    public CustomDialogLy(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialogLy(Context context) {
        super(context);
    }

    /**
     * Fluent builder: each setter stores one value and returns the same Builder, so calls can be
     * chained.
     */
    public static class  Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * Drives both setCanceledOnTouchOutside and setCancelable in create(), so false also
         * blocks cancelling with the back key.
         */
        private boolean isCanceledOnTouchOutside;
        private View contentView;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        private boolean isHasColseBtn;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param isCanceledOnTouchOutside 设置点击外部是否取消弹窗
         */
        public Builder setCancel(boolean isCanceledOnTouchOutside) {
            this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // Resource ids are resolved to text when this setter is called, using the Builder's
            // context, not when the dialog is created.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * @Description:设置是否有关闭按钮
         */
        public Builder setHasColseBtn(boolean isHas) {
            this.isHasColseBtn = isHas;
            return this;
        }

        /**
         * Builds a new dialog with the CustomDialogLy style on each call. It does not show the
         * dialog, so the caller must call show() on the result.
         */
        public CustomDialogLy create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialogLy dialog = new CustomDialogLy(context,
                    R.style.CustomDialogLy);
            // The default layout is inflated afresh on each create(), so a second create() on the
            // same Builder gets a view of its own.
            View layout = contentView;
            if (layout == null) {
                layout = inflater.inflate(
                        R.layout.dialog_custom_layout_center, null);
            }
            // add a contentView to the Dialog
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            dialog.setCancelable(isCanceledOnTouchOutside);

            // A null or empty title leaves whatever text the layout already has in its title view.
            if (title != null && !title.isEmpty()) {
                TextView txtTitle = (TextView) layout.findViewById(R.id.title);
                txtTitle.setText(title);
            }
            // set the confirm button
            if (positiveButtonText != null) {
                // An empty label keeps the layout's own button text, but the listener below is
                // still attached.
                if (!positiveButtonText.isEmpty()) {
                    Button buttonConfirm = (Button) layout
                            .findViewById(R.id.positiveButton);
                    buttonConfirm.setText(positiveButtonText);
                }
                // Without a listener, this code gives the button no click handler, so tapping it
                // does not dismiss the dialog.
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.positiveButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                    // Dismissal comes after the callback, so the listener runs
                                    // while the dialog is still showing.
                                    dialog.dismiss();
                                }
                            });
                }
            }
            // set the cancel button
            if (negativeButtonText != null) {
                if (!negativeButtonText.isEmpty()) {
                    Button buttonCancel = (Button) layout
                            .findViewById(R.id.negativeButton);
                    buttonCancel.setText(negativeButtonText);
                }
                // The same rules as for the positive button apply: the label is optional, and
                // dismissal happens only when a listener is given.
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.negativeButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    dialog.dismiss();
                                }
                            });
                }
            }
            // set the content message
            if (message != null) {
                TextView txtMsg = (TextView) layout.findViewById(R.id.message);
                txtMsg.setText(message);
            }
            // setContentView replaces the window's content with the same layout added above,
            // leaving it as the dialog's only content view.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
