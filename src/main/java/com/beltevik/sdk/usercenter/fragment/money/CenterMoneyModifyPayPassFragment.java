/*
 * Sets a new payment password, or changes an existing one after checking the old one, using a
 * six-digit keyboard. mPayPassword chooses the starting step: 0 begins with entering a new
 * password, and anything else first asks for the current one. The server must accept that current
 * password before isfirstSetPwd switches to new-password mode. The new password is then typed
 * twice; a matching pair is sent to the server, a local flag is stored, and the fragment either
 * finishes the activity or goes back and notifies the listener supplied at construction.
 */
package com.beltevik.sdk.usercenter.fragment.money;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.beltevik.sdk.usercenter.adapter.PayPassInputAdapter;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.sdk.usercenter.widget.FullyLinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.PassKeyBoardView;
import com.beltevik.sdk.usercenter.widget.v7.widget.LinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.beltevik.util.DeviceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CenterMoneyModifyPayPassFragment extends BaseFragment implements PassKeyBoardView.OnClickPasskeyBoardListener {
    /**
     * Also picks the success toast: 0 shows the set message, and any other value shows the modify
     * message.
     */
    private int mPayPassword = 0; // 是否设置过支付密码
    private int mJumpType; // 1001: finish the activity after saving
    private Context context;
    private PassKeyBoardView passKeyBoardView;
    private RecyclerView recyclerView;
    private LinearLayoutManager centerViewManager;
    private PayPassInputAdapter mAdapter;
    private List inputLists;
    private TextView tvModifyTip;
    private ScrollView svModify;
    /**
     * True while the next six digits are a new password rather than the old one; it starts true
     * only when mPayPassword is 0, and is set true once the old password is verified.
     */
    private boolean isfirstSetPwd;

    /**
     * Holds the first entry of the new password; once it is set, the next six digits must equal
     * it, and it is kept after a mismatch, so only the confirmation is retried.
     */
    private String mNewPwd = "";
    /**
     * Holds the old password after the server accepts it, so that an identical new password can be
     * refused; it is cleared on any failed verification.
     */
    private String mMyOldPwd = "";
    /**
     * Each constructor fills at most one of these two listeners, so both are null-checked before
     * use.
     */
    public OnDestroyListenerListener mDestroyListenerListener;
    public OnSetPayPassListener mSetPayPassListener;

    public CenterMoneyModifyPayPassFragment() {
    }

    @SuppressLint("ValidFragment")
    public CenterMoneyModifyPayPassFragment(int payPassword, OnDestroyListenerListener destroyListenerListener) {
        mPayPassword = payPassword;
        mDestroyListenerListener = destroyListenerListener;
    }
    @SuppressLint("ValidFragment")
    public CenterMoneyModifyPayPassFragment(int payPassword, OnSetPayPassListener payPassListener) {
        mPayPassword = payPassword;
        mSetPayPassListener = payPassListener;
    }

    @SuppressLint("ValidFragment")
    public CenterMoneyModifyPayPassFragment(int payPassword) {
        mPayPassword = payPassword;
    }

    /**
     * Type 1001 makes a successful save finish the host activity instead of returning to the
     * previous page.
     */
    public CenterMoneyModifyPayPassFragment(int payPassword, int type) {
        mPayPassword = payPassword;
        mJumpType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ilong_center_money_modify_pass_old, container, false);
        context = mActivity;
        initView(view);
        initData();
        initClick();
        return view;

    }

    private void initClick() {

    }

    private void initData() {

    }

    private void initView(View view) {
        UserCenterActivity activity = (UserCenterActivity) mActivity;

        passKeyBoardView = view.findViewById(R.id.ilong_modify_pay_pass_keyboard);
        passKeyBoardView.setOnClickPasskeyBoardListener(this);

        recyclerView = view.findViewById(R.id.rv_modify_pay_pass);
        tvModifyTip = view.findViewById(R.id.tv_modify_old_tip);
        svModify = view.findViewById(R.id.sv_modify_money_pass);

        centerViewManager = new FullyLinearLayoutManager(context);
        centerViewManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(centerViewManager);
        mAdapter = new PayPassInputAdapter(context,true);
        recyclerView.setAdapter(mAdapter);
        inputLists = new ArrayList();
        for (int i = 0; i < 6; i++) {
            inputLists.add("");
        }
        mAdapter.addInputDatas(inputLists);

        // Chooses the starting step and the title: 0 means no pay password exists yet, so the
        // old-password step is skipped.
        if (mPayPassword == 0) {
            tvModifyTip.setText(getString(R.string.center_money_pass_modify_new));
            isfirstSetPwd = true;
            activity.setHomeTitle(R.string.center_money_item_setting_pass);
        } else {
            tvModifyTip.setText(getString(R.string.center_money_pass_modify_old));
            activity.setHomeTitle(R.string.center_money_item_modify_pass);
        }

        ViewGroup.LayoutParams params = passKeyBoardView.getLayoutParams();
        // In landscape the keyboard gets a fixed 120dp height, and the scroll view a 140dp bottom
        // margin, 20dp more than the keyboard.
        if (!DeviceUtil.isScreenOriatationPortrait(mActivity)) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DeviceUtil.dip2px(mActivity, 120);
            passKeyBoardView.setLayoutParams(params);
            RelativeLayout.LayoutParams scroLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            scroLp.setMargins(0, 0, 0, DeviceUtil.dip2px(mActivity, 140));
            svModify.setLayoutParams(scroLp);
        }

    }

    public void onResume() {
        super.onResume();
        UserCenterActivity activity = (UserCenterActivity) mActivity;
        activity.setTitleVisable(true);
        activity.setChangeCloseBtnColor(false);
    }

    @Override
    public void onClick(List list) {
        mAdapter.clearData();
        mAdapter.addInputDatas(list);
        // Only a complete six-digit entry is acted on; shorter input just redraws the slots.
        if (list.size() == 6) {
            String pwd = getPwdString(list);
            if (!isfirstSetPwd) {
                verifyPayPassword(pwd);
            } else {
                if (TextUtils.isEmpty(mNewPwd)) {
                    // This check only rejects something after an old password was verified, e.g.
                    // old "111111" retyped as the new password is refused, and the typed digits
                    // stay shown until the next key.
                    if (pwd.equals(mMyOldPwd)) {
                        Toast.makeText(mActivity, R.string.pwd_set_different_required, Toast.LENGTH_SHORT).show();
                    } else {
                        // Example: typing "246810" stores it and the prompt asks for confirmation;
                        // the next six digits must also be "246810".
                        mNewPwd = pwd;
                        clearInput();
                        tvModifyTip.setText(getString(R.string.center_money_pass_modify_confirm));
                    }
                } else if (!pwd.equals(mNewPwd)) {
                    clearInput();
                    ToastTool.showShortToast(mActivity,R.string.center_money_pass_modify_not_same);
                } else {
                    // Only a success response has an effect: the flag is saved, the listeners run
                    // and the page leaves; an I/O failure shows the modify-failed toast whichever
                    // mode is active.
                    LySdkUserApi.updatePayPassword(pwd, new IHttpCallback() {
                        @Override
                        public void onResponse(String response) {
                            if (NetworkUtils.isReturnSuc(mActivity, response)) {
                                // The key is the user id followed by "haspay_pwd", e.g. user 42
                                // gets "42haspay_pwd" set to "1".
                                DeviceUtil.saveData(mActivity, IlongSDK.mUserInfo.getId() + "haspay_pwd", "1");
                                if (mSetPayPassListener != null)
                                    mSetPayPassListener.OnSetPayPass();
                                if (mPayPassword == 0)
                                    ToastTool.showShortToast(mActivity, R.string.center_tip_set_suc);
                                else
                                    ToastTool.showShortToast(mActivity, R.string.center_tip_modify_suc);
                                if(mJumpType==1001)
                                    mActivity.finish();
                                else {
                                    backPage();
                                    // Runs after backPage, which lets the forgot-password screen
                                    // pop itself once this screen is done.
                                    if (mDestroyListenerListener != null)
                                        mDestroyListenerListener.OnDestroyListener();
                                }
                            }
                        }

                        @Override
                        public void onFail(IOException e) {
                            ToastTool.showShortToast(mActivity,R.string.center_tip_modify_fail);
                        }
                    });
                }
            }

            // Runs right after every six-digit entry, before any server reply, so the next key
            // starts a new list; the displayed slots catch up on that key or through clearInput.
            passKeyBoardView.clearInputLists();
        }
    }


    private void verifyPayPassword(final String pwd) {

        LySdkUserApi.verifyPayPassword(pwd, new IHttpCallback() {
            @Override
            public void onResponse(String response) {
                if (NetworkUtils.isReturnSuc(mActivity, response)) {
                    //跳转设置密码
                    clearInput();
                    tvModifyTip.setText(getString(R.string.center_money_pass_modify_new));
                    // Success switches this screen into new-password mode and keeps the verified
                    // value for the same-as-old check.
                    isfirstSetPwd = true;
                    mMyOldPwd = pwd;
                } else {
                    clearInput();
                    ToastTool.showShortToast(mActivity,R.string.center_tip_verify_error);
                    mMyOldPwd = "";
                }
            }

            @Override
            public void onFail(IOException e) {
                clearInput();
                ToastTool.showShortToast(mActivity,R.string.center_tip_verify_fail);
                mMyOldPwd = "";
            }
        });

    }


    /**
     * Empties both the keyboard's list and the adapter, so the displayed slots and the next key
     * start from the same empty state.
     */
    private void clearInput() {
        passKeyBoardView.clearInputLists();
        mAdapter.clearData();
        mAdapter.addInputDatas(new ArrayList<>());
    }

    /**
     * Concatenates the entries in order and trims, e.g. ["1","2","3","4","5","6"] becomes
     * "123456".
     */
    private String getPwdString(List lists) {
        String pwd = "";
        for (int i = 0; i < lists.size(); i++) {
            pwd = pwd + lists.get(i);
        }
        return pwd.trim();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called after a successful save and before the success toast, whatever the jump type.
     */
    public interface OnSetPayPassListener {
        void OnSetPayPass();
    }

    /**
     * Called after a successful save and backPage, but not when jump type 1001 finishes the
     * activity.
     */
    public interface OnDestroyListenerListener {
        void OnDestroyListener();
    }
}
