/*
 * Runs the change-password screen on a single layout that can be in two stages. In the first
 * stage, the user types the current password and must drag VerificationSeekBar to its end. The
 * confirm button then sends that password to LySdkUserApi.verifyCationPassword and, on success,
 * opens CenterModifyPassFragment2. When ivHide is visible, confirm instead validates the typed
 * text as a new password, sends it through updatePassword and rewrites the locally saved
 * credentials. The listeners share the slider's state: a disabled seekbar means the slide was
 * completed, and setSeekBarBack returns it to the start.
 */
package com.beltevik.sdk.usercenter.fragment.safeSetting;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.tools.AttrRes;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.sdk.usercenter.widget.VerificationSeekBar;
import com.beltevik.util.BaseUtil;
import com.beltevik.util.DeviceUtil;
import com.beltevik.util.Logd;
import com.beltevik.util.NoDoubleClickListener;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 修改密码验证原密码
 */

public class CenterModifyPassFragment extends BaseFragment {

    /**
     * Show/hide toggle for the password text; its visibility also decides which stage the confirm
     * button runs.
     */
    private ImageView ivHide;
    private TextView tvInputLeft;
    private EditText etPwd;
    private TextView tvNewPassTip;
    private RelativeLayout rlVerify;
    private TextView tvConfirm;
    private VerificationSeekBar seekbar;
    private TextView tvSeekBar;
    private Context context;

    private void initClick() {
        ivHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visible state is exactly TYPE_TEXT_VARIATION_VISIBLE_PASSWORD as set below,
                // so this test only matches after this handler has revealed the text; the hidden
                // state combines the text class with the password variation.
                if (etPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivHide.setSelected(false);
                } else {
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivHide.setSelected(true);
                }
                // Changing the input type can move the cursor, so it is placed back at the end of
                // the text.
                etPwd.setSelection(etPwd.getText().length());
            }
        });
        tvConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // While ivHide is GONE, the text is checked as the current password; otherwise it
                // is sent as the new password.
                if (ivHide.getVisibility() == View.GONE) {
                    //验证旧密码
                    verifyPwd();
                } else {
                    //设置新密码
                    setNewPwd();
                }

            }
        });


        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Any movement hides the hint until the slide ends.
                tvSeekBar.setVisibility(View.GONE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {   //滑动结束后判断是否到达预定位置
                // Releasing short of the end resets the slider: with max 100, a release at 80
                // returns the thumb to 0 and shows the hint again.
                if (seekBar.getProgress() != seekBar.getMax()) {
                    seekBar.setProgress(0);
                    tvSeekBar.setVisibility(View.VISIBLE);
                } else {
                    String pwd = etPwd.getText().toString().trim();
                    // Reaching the end with an empty field does not count; the slider is reset, so
                    // the user must slide again after typing.
                    if (TextUtils.isEmpty(pwd)) {
                        Toast.makeText(mActivity, R.string.pwd_intput_original, Toast.LENGTH_SHORT).show();
                        setSeekBarBack();
                    } else {
                        // 验证成功
                        tvSeekBar.setVisibility(View.VISIBLE);
                        tvSeekBar.setText(R.string.center_modify_passwork_slide_finish);
                        tvSeekBar.setTextColor(getResources().getColor(R.color.cneter_slide_tip_finish));//滑动文字由灰色变橙色
                        // Disabling the seekbar marks the slide as done; verifyPwd refuses to send
                        // while the seekbar is still enabled.
                        seekbar.setEnabled(false);
                        //滑块icon 由滑动icon 变成显支变icon
                        seekBar.setThumb(context.getResources().getDrawable(R.drawable.slide_success));
                        //按钮由不可点颜色变为可点颜色
                        AttrRes.setBg(mActivity, tvConfirm, R.drawable.ilong_center_orange_btn_bg);
                        seekBar.setThumbOffset(96);//中间滑块距离最左边距离,单位px
                        seekBar.setProgress(100);
                    }
                }
            }
        });
    }

    /**
     * 初始化view
     *
     * @param view
     */
    private void initView(View view) {
        ((UserCenterActivity) mActivity).setHomeTitle(R.string.center_modify_passwork_title_text);//设置大标题
        seekbar = (VerificationSeekBar) view.findViewById(R.id.center_modify_seekbar);
        tvSeekBar = (TextView) view.findViewById(R.id.center_modify_seekbar_tip);
        etPwd = (EditText) view.findViewById(R.id.center_modify_pass_et);
        tvConfirm = (TextView) view.findViewById(R.id.tv_center_modify_confirm);
        rlVerify = (RelativeLayout) view.findViewById(R.id.rl_center_modify_pass_verify);
        tvNewPassTip = (TextView) view.findViewById(R.id.tv_center_modify_pass_tip);
        tvInputLeft = (TextView) view.findViewById(R.id.center_modify_pass_title);
        ivHide = (ImageView) view.findViewById(R.id.center_modify_pass_hide);
        ivHide.setSelected(false);
        BaseUtil.setInputLenWithNoBlank(etPwd, 16);
    }

    private void initData() {

    }

    /**
     * 设置新密码
     */
    private void setNewPwd() {
        // Empty input and input rejected by BaseUtil.isRightPassword each get their own toast;
        // only text that passes both checks is sent.
        final String newPwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            ToastTool.showShortToast(mActivity, R.string.center_modify_passwork_input_tip);
        } else if (!BaseUtil.isRightPassword(newPwd)) {
            ToastTool.showShortToast(mActivity, R.string.center_modify_passwork_input_tip2);
        } else {
            LoadingDialogHelper.startProgressDialog(mActivity);
            LySdkUserApi.updatePassword(newPwd, new IHttpCallback() {
                @Override
                public void onFail(IOException e) {
                    LoadingDialogHelper.stopProgressDialog();
                    ToastTool.showShortToast(mActivity, R.string.center_tip_modify_fail);
                }

                @Override
                public void onResponse(String res) {
                    // The dialog is closed before the result is checked, so it closes on both
                    // success and error replies.
                    LoadingDialogHelper.stopProgressDialog();
                    if (NetworkUtils.isReturnSuc(mActivity, res)) {
                        ToastTool.showShortToast(mActivity, R.string.center_tip_modify_suc);
                        // The page is left first; the rest of this callback still uses mActivity
                        // to update the stored user.
                        backPage();//退出本页
                        setUserCenterMainTitle();
                        //修改本地数据
                        HashMap<String, String> map = DeviceUtil.readUserFromFiles(mActivity);//读取用户
                        DeviceUtil.saveData(mActivity, "key_upwd", newPwd);//保存密码到共享配置
                        String content = "";
                        try {
                            // CONTENT is rebuilt from the stored USERNAME and the new password; if
                            // makeUserInfo throws, the method returns and the user file is not
                            // written, though key_upwd has already been saved.
                            content = makeUserInfo("USER_NORMAL", map.get("USERNAME"), newPwd);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        map.remove("CONTENT");
                        map.remove("PWD");

                        map.put("CONTENT", content);
                        map.put("PWD", newPwd);

                        //写到用户文件
                        DeviceUtil.writeUserToFile(map, mActivity);
                    }
                }
            });
        }
    }

    /**
     * 设置seekBar回到位原样
     */
    private void setSeekBarBack() {
        // Returns the slider to its untouched state: start thumb, progress 0, a 1 dp offset
        // converted to pixels, and enabled again. It also restores the original hint and color and
        // the grey confirm background. Any exception is printed and swallowed, so callers carry
        // on.
        try {
            seekbar.setThumb(context.getResources().getDrawable(R.drawable.slide_icon));//中间滑块
            seekbar.setProgress(0);
            seekbar.setThumbOffset(DeviceUtil.dip2px(mActivity, 1));//中间滑块距离最左边距离,单位dp
            seekbar.setEnabled(true);
            tvSeekBar.setVisibility(View.VISIBLE);
            tvSeekBar.setText(R.string.center_modify_passwork_slide_tip);
            tvSeekBar.setTextColor(getResources().getColor(R.color.cneter_slide_tip));//恢复滑动文字颜色
            AttrRes.setBg(mActivity, tvConfirm, R.drawable.ilong_center_gray_btn_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证成功
     */
    private void verifeSuccess() {
        // Switches the layout to the new-password stage; making ivHide visible here is what routes
        // later confirm taps to setNewPwd, and the field is cleared with the same 16-character
        // limit applied again.
        rlVerify.setVisibility(View.GONE);//验证框消失
        tvNewPassTip.setVisibility(View.VISIBLE);//提示修改成功密码正确可修改
        tvInputLeft.setText(R.string.center_modify_password_title3);//输入框左
        etPwd.setHint(R.string.center_modify_password_hint);//纯数字或...
        ivHide.setVisibility(View.VISIBLE);//显支icon显支
        etPwd.setText("");
        BaseUtil.setInputLenWithNoBlank(etPwd, 16);
        // setPadding takes pixels, so the right padding of 70 is in raw pixels.
        etPwd.setPadding(0, 0, 70, 0);
    }

    /**
     * 验证旧密码
     */
    private void verifyPwd() {
        String pwd = etPwd.getText().toString().trim();
        // An enabled seekbar means the slide has not been completed, so nothing is sent.
        if (seekbar.isEnabled()) {
            ToastTool.showShortToast(mActivity, R.string.center_modify_passwork_slide_tip2);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastTool.showShortToast(mActivity, R.string.center_modify_passwork_input_tip);
            // An empty password also resets the slider, so the slide has to be done again.
            setSeekBarBack();
        } else {
            LoadingDialogHelper.startProgressDialog(mActivity);
            LySdkUserApi.verifyCationPassword(pwd, new IHttpCallback() {
                @Override
                public void onFail(IOException e) {
                    LoadingDialogHelper.stopProgressDialog();
                    ToastTool.showShortToast(mActivity, R.string.center_tip_verify_fail);

                }

                @Override
                public void onResponse(String res) {
                    Logd.e("TAG", res);
                    LoadingDialogHelper.stopProgressDialog();
                    // On success, the next fragment gets a listener that calls backPage on this
                    // fragment, so the second page can close this one too; the slider is reset
                    // either way, so returning here starts over.
                    if (NetworkUtils.isReturnSuc(mActivity, res)) {
                        //跳转到第二页修改密码
                        jumpNextFragment(new CenterModifyPassFragment2(new CenterModifyPassFragment2.OnModifyPassFragmentListener() {
                                                 @Override
                                                 public void OnModifyPassFragment() {
                                                     backPage();//退出本页
                                                 }
                                             }
                        ), CenterModifyPassFragment2.class.getName());
                        setSeekBarBack();

                    } else {
                        setSeekBarBack();
                    }
                }
            });
        }
    }


    /**
     * Builds a JSON object with username plus either password for USER_NORMAL or pid for
     * USER_NOTREGISTER, then passes its text through DeviceUtil.encodeData. Any other type gives
     * an object with the username alone. For example, ("USER_NORMAL", "user1", "abc123") gives an
     * object holding username user1 and password abc123 before encoding. A null userType throws at
     * equals.
     */
    public String makeUserInfo(String userType, String name, String contentValue) throws Exception {
        String content = null;
        JSONObject obj_cnt = new JSONObject();

        obj_cnt.put("username", name);

        if (userType.equals("USER_NORMAL")) // 普通用户
        {
            obj_cnt.put("password", contentValue);

        } else if (userType.equals("USER_NOTREGISTER")) // 未注册用户
        {
            obj_cnt.put("pid", contentValue);
        }

        content = obj_cnt.toString();

        content = DeviceUtil.encodeData(content);

        return content;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ilong_user_center_modify_pass, container, false);
        // context is assigned before initClick, whose slider listener loads drawables through it.
        context = mActivity;
        initView(view);
        initData();
        initClick();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Leaving restores the main title and hides the back icon; onResume shows them again when
        // this page returns to the top.
        setUserCenterMainTitle();//设置大标题
        setBackIconVisiable(false);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        setBackIconVisiable(true);
        ((UserCenterActivity) mActivity).setHomeTitle(R.string.center_modify_passwork_title_text);
        super.onResume();
    }
}
