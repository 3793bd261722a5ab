/*
 * Asks the user for an activation code and posts it, with the user name and app id, to the
 * whitelist endpoint. The owner calls setNameAndNotice to fill in the title and the linked notice.
 * It must also call setOnStatusListener before either button is pressed, because both button paths
 * call the listener. A reply with errno 200 calls onComplete, dismisses the dialog and toasts the
 * reply data; cancel calls onCancel and dismisses. On content change the window is resized to two
 * thirds of the screen width in landscape, or to full width in portrait.
 */
package com.beltevik.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.ac.SdkLoginActivity;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.modle.ActivationMethod;
import com.beltevik.sdk.modle.RespModel;
import com.beltevik.sdk.tools.CustomURLSpan;
import com.beltevik.sdk.tools.Json;
import com.beltevik.sdk.tools.ToastUtils;
import com.beltevik.sdk.tools.http.Constant;
import com.beltevik.sdk.tools.http.HttpUtil;
import com.beltevik.sdk.tools.http.NetException;
import com.beltevik.sdk.tools.http.SdkJsonReqHandler;

import java.util.HashMap;
import java.util.Map;

public class ActivationDialog extends Dialog {
    private Context context;
    private View contentView;

    private TextView titleTv;
    private TextView noticeTv;
    private EditText inputEt;

    private OnActivationStatusListener onStatusListener;
    private String userName;
    private String activationCode;

    public ActivationDialog(Context context) {
        super(context, R.style.security_dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_activation_code, null);
        initView();
        // setContentView triggers onContentChanged below, which sizes the window, so the context
        // passed in must be a SdkLoginActivity.
        setContentView(contentView);
    }

    private void httpActivationCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("username", userName);
        params.put("appId", IlongSDK.getInstance().getAppId());
        params.put("activationCode", activationCode);
        String url = Constant.httpsHost + "/account/whitelist";
        HttpUtil httpUtil = HttpUtil.newHttpsIntance(context);
        // A failed request shows the exception message as a toast and leaves the dialog open for
        // another try.
        httpUtil.httpsPostJSON(context, url, params, new SdkJsonReqHandler(params) {
            @Override
            public void ReqNo(Object params, NetException exception) {
                ToastUtils.show(context, exception.getMessage());
            }

            @Override
            public void ReqYes(Object params, String resultStr) {
                RespModel respModel = Json.StringToObj(resultStr, RespModel.class);
                if (respModel != null) {
                    // Only errno 200 acts; a parsed reply with any other errno shows nothing and
                    // leaves the dialog open.
                    if (respModel.getErrno() == 200) {
                        onStatusListener.onComplete();
                        dismiss();
                        ToastUtils.show(context, respModel.getData());
                    }
                } else {
                    // A null model from Json.StringToObj gives the generic request-failed toast.
                    ToastUtils.show(context, TextInfo.Request_Failed);
                }
            }
        });
    }

    private void initView() {
        titleTv = (TextView) contentView.findViewById(R.id.activation_title_tv);
        noticeTv = (TextView) contentView.findViewById(R.id.activation_notice_tv);
        inputEt = (EditText) contentView.findViewById(R.id.activation_code_input_et);
        contentView.findViewById(R.id.activation_code_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStatusListener.onCancel();
                dismiss();
            }
        });
        contentView.findViewById(R.id.activation_code_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so a code of only spaces counts as empty and no
                // request is sent.
                activationCode = inputEt.getText().toString().trim();
                if (TextUtils.isEmpty(activationCode)) {
                    ToastUtils.show(context, R.string.text_input_code);
                } else {
                    httpActivationCode();
                }
            }
        });
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The cast throws ClassCastException unless the dialog was built with a SdkLoginActivity
        // as its context.
        SdkLoginActivity activity = (SdkLoginActivity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int ori = activity.getResources().getConfiguration().orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // Division happens before multiplying, e.g. a width of 1000 gives 333 * 2 = 666;
            // orientations other than these two keep the default width.
            lp.width = display.getWidth() / 3 * 2; //设置宽度
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = display.getWidth(); //设置宽度
        }
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
    }

    public void setNameAndNotice(String username, ActivationMethod method) {
        // A null method returns before userName is stored, leaving the title and notice unchanged.
        if (method == null) {
            return;
        }
        this.userName = username;
        titleTv.setText(method.getTitle());
        String notice = method.getMsg();
        // The *** marker is replaced by the user name, e.g. msg "Hi ***&x&y" for bob becomes "Hi
        // bob&x&y".
        notice = notice.contains("***") ? notice.replace("***", username) : notice;
        // msg must hold at least two & separators: arr[0] is the shown text and arr[2] the link
        // target, here ["Hi bob", "x", "y"].
        String[] arr = notice.split("&");
        SpannableString spannableString = new SpannableString(arr[0] + TextInfo.Code_Active);
        // The span covers only the appended Code_Active text, from the end of arr[0] to the end of
        // the string.
        spannableString.setSpan(new CustomURLSpan(arr[2]),
                arr[0].length(), spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the span respond to taps inside the TextView.
        noticeTv.setMovementMethod(LinkMovementMethod.getInstance());
        noticeTv.setText(spannableString);
    }

    public void setOnStatusListener(OnActivationStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public interface OnActivationStatusListener {

        void onComplete();

        void onCancel();
    }
}
