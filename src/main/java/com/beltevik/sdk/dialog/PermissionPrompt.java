/*
 * Shows a non-cancelable prompt at most once: show() displays it only if no marker is stored and
 * the permission is missing, otherwise it calls authorityPermission() directly. The button
 * dismisses it, stores the marker, then calls authorityPermission(), which does nothing in this
 * class.
 */
package com.beltevik.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.gamedata.tool.DeviceUtil;
import com.ilongyuan.androidm.permission.MPerMissionTool;
import com.ilongyuan.sdk.common.R;

public class PermissionPrompt extends Dialog implements View.OnClickListener {

    private View mainView;
    private Button btn_next;
    private String ISFRIST = "ISFRIST";
    private Context context;

    public PermissionPrompt(Context cont) {
        super(cont, R.style.dialogStyle);
        context = cont;
        // Must run first, since it creates mainView and btn_next used just below.
        initView(cont);
        setContentView(mainView);
        btn_next.setOnClickListener(this);
        setCancelable(false);
    }

    private void initView(Context cont) {
        LayoutInflater inflater = LayoutInflater.from(cont);
        mainView = inflater.inflate(R.layout.ilong_dialog_permission_prompt, null);
        btn_next = (Button) mainView.findViewById(R.id.ilong_dialog_permission_next);

    }

    /**
     * 是否是第一次显示
     */
    public boolean isFristShow() {
        // Any non-empty stored value means the prompt was already acknowledged.
        if (DeviceUtil.getData(getContext(), ISFRIST).equals(""))
            return true;
        return false;
    }


    @Override
    public void onClick(View v) {
        dismiss();
        // Saving the marker makes later show() calls skip the dialog.
        DeviceUtil.saveData(getContext(), ISFRIST, ISFRIST);

        authorityPermission();
    }

    @Override
    public void show() {

        if (isFristShow() && !MPerMissionTool.hadPermission(context)) {
            super.show();
        } else {
            authorityPermission();
        }
    }


    public void authorityPermission() {
    }

}
