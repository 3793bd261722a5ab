/*
 * Lets a user who forgot the payment password prove they own the bound phone with an SMS code
 * before setting a new password. On creation the view is built, then the bound mobile number is
 * fetched, and if one exists a code is sent at once. The send button re-sends the code on demand.
 * The custom keyboard reports the whole typed list on every key, and that list is mirrored into
 * six input slots. Once six digits are in, the code is checked with the server, and on success
 * CenterMoneyModifyPayPassFragment opens in set-new-password mode; phoneStr, filled by the phone
 * lookup, gates both sending and verifying.
 */
package com.beltevik.sdk.usercenter.fragment.money;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.tools.AttrRes;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.beltevik.sdk.usercenter.adapter.PayPassInputAdapter;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.sdk.usercenter.widget.FullyLinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.sdk.usercenter.widget.PassKeyBoardView;
import com.beltevik.sdk.usercenter.widget.v7.widget.LinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.beltevik.util.BaseUtil;
import com.beltevik.util.DeviceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * mActivity from BaseFragment must be a UserCenterActivity, because initView and onResume cast it
 * and would throw a ClassCastException otherwise.
 */
@SuppressLint("ValidFragment")
public class CenterMoneyForgotPayPassFragment extends BaseFragment implements PassKeyBoardView.OnClickPasskeyBoardListener, View.OnClickListener {
    
    private Context context;
    private PassKeyBoardView passKeyBoardView;
    private PayPassInputAdapter mAdapter;
    private TextView tvMobileNum;
    private TextView tvSendCode;
    private TextView tvNext;
    /**
     * Stays empty until the bound-phone lookup returns a mobile number; while it is empty, both
     * sending and verifying a code are refused with a toast.
     */
    private String phoneStr = "";
    /**
     * Holds the digits joined from the keyboard list; only a six-character value is sent for
     * verification, and it is reset when the input overflows.
     */
    private String mSmsCode = "";


    @SuppressLint("ValidFragment")
    public CenterMoneyForgotPayPassFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ilong_center_money_modify_pass_old2, container, false);
        context = mActivity;
        initView(view);
        initData();
        initClick();
        return view;
    }

    private void initClick() {

    }

    private void initData() {
        // The callback writes the number straight into tvMobileNum; a null result from
        // getReturnData leaves the label empty, and any parse error shows the request-failed text
        // instead.
        LySdkUserApi.getBindPhone(new IHttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    String returnData = NetworkUtils.getReturnData(mActivity, response);
                    if (returnData != null) {
                        JSONObject jsonObject = JSON.parseObject(returnData);
                        phoneStr = jsonObject.getString("mobile");
                        tvMobileNum.setText(phoneStr);
                        if (!TextUtils.isEmpty(phoneStr)) {
                            // Sends the code without waiting for a tap, so the user normally only
                            // has to type it in.
                            sendCode();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tvMobileNum.setText(TextInfo.Request_Failed);
                }
            }

            @Override
            public void onFail(IOException e) {
                tvMobileNum.setText(TextInfo.Net_Disconnect);
            }
        });
    }

    private void initView(View view) {
        UserCenterActivity activity = (UserCenterActivity) mActivity;

        passKeyBoardView = view.findViewById(R.id.ilong_modify_pay_pass_keyboard);
        passKeyBoardView.setOnClickPasskeyBoardListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.rv_modify_pay_pass);
        tvMobileNum = view.findViewById(R.id.tv_modify_mobile);
        tvSendCode = view.findViewById(R.id.tv_modify_mobile_send);
        tvNext = view.findViewById(R.id.center_money_next);
        ScrollView scrollView = view.findViewById(R.id.sv_modify_money_pass);

        tvMobileNum.setText("");
        tvSendCode.setText(R.string.pwd_forget_send_code);
        // The next button starts gray and turns orange only while exactly six digits are entered.
        AttrRes.setBg(mActivity, tvNext, R.drawable.ilong_center_gray_btn_bg);
        tvSendCode.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        FullyLinearLayoutManager layoutManager =
                new FullyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new PayPassInputAdapter(context,false);
        recyclerView.setAdapter(mAdapter);
        List inputLists = new ArrayList();
        // Six empty entries draw six blank slots before any key is pressed; six is also the code
        // length checked in onClick(List).
        for (int i = 0; i < 6; i++) {
            inputLists.add("");
        }
        mAdapter.addInputDatas(inputLists);
        activity.setHomeTitle(R.string.center_money_pass_forget_title);

        ViewGroup.LayoutParams params = passKeyBoardView.getLayoutParams();
        // In landscape the keyboard is forced to 120dp tall across the full width, and the scroll
        // view gets a matching 120dp bottom margin so the keyboard does not cover the input.
        if (!DeviceUtil.isScreenOriatationPortrait(mActivity)) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DeviceUtil.dip2px(mActivity, 120);
            passKeyBoardView.setLayoutParams(params);
            RelativeLayout.LayoutParams scroLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            scroLp.setMargins(0, 0, 0, DeviceUtil.dip2px(mActivity, 120));
            scrollView.setLayoutParams(scroLp);
        }
    }

    private void sendCode() {
        // The progress dialog is stopped in both callbacks, so it does not stay up after the
        // request ends.
        LoadingDialogHelper.startProgressDialog(mActivity);
        LySdkUserApi.sendForgetPayCode(new IHttpCallback() {
            @Override
            public void onResponse(String response) {
                LoadingDialogHelper.stopProgressDialog();
                if (NetworkUtils.isReturnSuc(mActivity, response)) {
                    ToastTool.showShortToast(mActivity, R.string.center_tip_send_code_suc);
                    // Passes a 60000 ms span and a 1000 ms step, together with the send button, to
                    // BaseUtil; this only happens after the server confirms the send.
                    BaseUtil.startCaptureTimeCount(mActivity.getApplicationContext(), 60 * 1000, 1000, tvSendCode);
                } else
                    ToastTool.showShortToast(mActivity, R.string.center_tip_send_code_fail);
            }

            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, R.string.center_tip_send_code_fail);
                LoadingDialogHelper.stopProgressDialog();
            }
        });
    }

    public void onResume() {
        super.onResume();
        UserCenterActivity activity = (UserCenterActivity) mActivity;
        activity.setTitleVisable(true);
        activity.setChangeCloseBtnColor(false);
    }

    @Override
    public void onClick(View v) {
        // The next button runs the keyboard's current digits through the same check as a key.
        if (v.getId() == R.id.tv_modify_mobile_send) {
            if (!TextUtils.isEmpty(phoneStr)) {
                sendCode();
            } else {
                Toast.makeText(mActivity, R.string.frag_forgot_pwd, Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.center_money_next) {
            onClick(passKeyBoardView.getList());
        }

    }

    @Override
    public void onClick(List list) {
        mAdapter.clearData();
        mAdapter.addInputDatas(list);
        mSmsCode = getPwdString(list).trim();
        // Example: after the sixth key the list is [1,2,3,4,5,6] and mSmsCode becomes "123456"; if
        // a phone is known, verifyCode runs immediately, without a tap on the next button.
        if (list.size() == 6) {
            AttrRes.setBg(mActivity, tvNext, R.drawable.ilong_center_orange_btn_bg);
            if (TextUtils.isEmpty(phoneStr)) {
                Toast.makeText(mActivity, R.string.frag_forgot_pwd, Toast.LENGTH_SHORT).show();
            } else if (mSmsCode == null | mSmsCode.length() < 6) {
                ToastTool.showShortToast(mActivity, R.string.center_tip_input_phone_code);
            } else {
                verifyCode();
            }

        } else if (list.size() > 6) {
            // keep only the latest digit and start the input over
            String code = list.get(list.size() - 1).toString();
            // Example: a seventh key gives [1,2,3,4,5,6,7]; the keyboard's list is rebuilt as [7]
            // and the slots are redrawn from it, so the adapter and the keyboard stay in step.
            passKeyBoardView.clearInputLists();
            passKeyBoardView.AddInput(code);
            mAdapter.clearData();
            mAdapter.addInputDatas(passKeyBoardView.getList());
            AttrRes.setBg(mActivity, tvNext, R.drawable.ilong_center_gray_btn_bg);
            mSmsCode = "";
        } else {
            // With fewer than six digits the button stays gray and nothing is sent.
            AttrRes.setBg(mActivity, tvNext, R.drawable.ilong_center_gray_btn_bg);
        }
    }

    private void verifyCode() {
        LoadingDialogHelper.startProgressDialog(mActivity);
        LySdkUserApi.verifyPayMobileCode(mSmsCode, new IHttpCallback() {
            @Override
            public void onResponse(String response) {
                LoadingDialogHelper.stopProgressDialog();
                if (NetworkUtils.isReturnSuc(mActivity, response)) {
                    // Payment password 0 opens the next screen in set-new-password mode, skipping
                    // the old-password check that this SMS code replaces.
                    CenterMoneyModifyPayPassFragment  mCenterMoneyModifyPayPassFragment = new CenterMoneyModifyPayPassFragment(0, new CenterMoneyModifyPayPassFragment.OnDestroyListenerListener() {
                        @Override
                        public void OnDestroyListener() {
                            // When the next screen reports it is done, this fragment is popped
                            // along with everything above it.
                            mActivity.getFragmentManager().popBackStackImmediate(CenterMoneyForgotPayPassFragment.class.getName(),
                                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    });
                    jumpNextFragment(mCenterMoneyModifyPayPassFragment, CenterMoneyModifyPayPassFragment.class.getName());
                } else {
                    // A rejected code wipes the entry so the user can type it again; the SMS is
                    // not re-sent.
                    clearInput();
                }
            }

            @Override
            public void onFail(IOException e) {
                clearInput();
                ToastTool.showShortToast(mActivity, R.string.center_tip_net_error);
                LoadingDialogHelper.stopProgressDialog();
            }
        });
    }

    /**
     * Clears both the keyboard's own list and the displayed slots; clearing only one of them would
     * leave the two out of step on the next key.
     */
    private void clearInput() {
        passKeyBoardView.clearInputLists();
        mAdapter.clearData();
        mAdapter.addInputDatas(new ArrayList<>());
    }
    /**
     * Joins the entries in order and trims surrounding whitespace, e.g. ["4","0","9"] gives "409".
     */
    private String getPwdString(List lists) {
        StringBuilder pwd = new StringBuilder();
        for (int i = 0; i < lists.size(); i++) {
            pwd.append(lists.get(i));
        }
        return pwd.toString().trim();
    }

}
