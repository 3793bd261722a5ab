/*
 * Shows the wallet recharge screen, where the user picks one of four preset amounts (10, 25, 50,
 * 100) or types one, then picks Alipay, WeChat or UnionPay and confirms. onCreateView binds the
 * views in initView and then installs the listeners in initClick. The chosen amount lives in
 * payAmount. The chosen method is kept only as which check image is visible, so onClick reads both
 * back at confirm time. The header avatar and name come from UserCenterFragment's static fields
 * when they are set, otherwise from a user-info request. A UnionPay success reported through
 * UserCenterActivity's static listener runs the caller's OnRechargeBackListener and leaves the
 * page.
 */
package com.beltevik.sdk.usercenter.fragment.money;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.modle.WxPayConfig;
import com.beltevik.sdk.tools.SPUtils;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.beltevik.sdk.usercenter.UserCenterFragment;
import com.beltevik.sdk.usercenter.helper.GlideUtils;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.sdk.usercenter.model.CenterUserInfoModel;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.util.BaseUtil;
import com.billing.BillingActivity;

import java.io.IOException;

/**
 * "个人中心-充值"
 * 
 */
@SuppressLint("ValidFragment")
public class CenterMoneyRechargeFragment extends BaseFragment implements View.OnClickListener {

	private TextView tvMoney1;
	private TextView tvMoney2;
	private TextView tvMoney3;
	private TextView tvMoney4;
	private TextView tvBelteVikMoney;
	private TextView tvUserName;
	private TextView tvConfirm;

	private EditText etInputMoney;

	private ImageView imgHead;
	private ImageView imgAliPay;
	private ImageView imgWechatPay;
	private ImageView imgUnionPay;// 银联支付

	private RelativeLayout rlAliPay;
	private RelativeLayout rlWechatPay;
	private RelativeLayout rlUnionPay;// 银联支付

	private Context context;

	private String textCoin;// 配置的龙源币名称

	/**
	 * Whole-coin amount used at confirm time. A preset click sets it, typing resets it to 0 so the
	 * typed text wins, and a value of 0 at confirm shows the empty-amount tip.
	 */
	private int payAmount;
	private LinearLayout llWechatPay;

	/**
	 * Supplied through the constructor and run after a UnionPay success, before the page is
	 * popped.
	 */
	public OnRechargeBackListener mRechargeBackListener;

	public interface OnRechargeBackListener {
		void OnRechargeBack();// 充值成功后回调
	}

	public CenterMoneyRechargeFragment() {
	}

	@SuppressLint("ValidFragment")
	public CenterMoneyRechargeFragment(OnRechargeBackListener rechargeBackListener) {
		this.mRechargeBackListener = rechargeBackListener;
	}

	/**
	 * Parses the profile into CenterUserInfoModel only when NetworkUtils.getReturnData gives
	 * non-null, fills the header, and caches the name under key_center_username. Parse errors are
	 * only printed, and the loading dialog is stopped on success, error and network failure alike.
	 */
	private void getUserName() {
		// 获取个人信息
		LySdkUserApi.getUserInfoHome(new IHttpCallback() {
			
			@Override
			public void onResponse(String result) {
				try {
					String data = NetworkUtils.getReturnData(mActivity,result);
					if(data!=null){
						CenterUserInfoModel userInfoModle = JSON.parseObject(data, CenterUserInfoModel.class);  
						//个人中心首页的内容			
						setHeadAndName(userInfoModle.getAvatarPath(), userInfoModle.getUserName());
						// 存储用户信息
						SPUtils.putString(mActivity, "key_center_username", userInfoModle.getUserName());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				LoadingDialogHelper.stopProgressDialog();
			}
			
			@Override
			public void onFail(IOException exception) {
				LoadingDialogHelper.stopProgressDialog();
			}
		});
		
	}

	private void initClick() {
		
		// The listener is a single static slot on UserCenterActivity, so registering here replaces
		// any earlier one; onDestroyView clears it again.
		UserCenterActivity.setOnUnionPaySuccessListener(new UserCenterActivity.OnUnionPaySuccessListener() {

			@Override
			public void OnUnionPaySuccess() {
				if (mRechargeBackListener != null) {
					mRechargeBackListener.OnRechargeBack();
				}
				backPage();
			}

		});

		etInputMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String amonutData = etInputMoney.getText().toString().trim();
				// A leading zero empties the field, so input such as 05 or a lone 0 cannot stay
				// typed.
				if (amonutData.indexOf('0') == 0) {
					etInputMoney.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String amonutData = etInputMoney.getText().toString().trim();
				if (!TextUtils.isEmpty(amonutData)) {
					// Typing deselects every preset and zeroes payAmount so confirm uses the typed
					// value. If the field is then cleared, payAmount stays 0 and confirm shows the
					// empty-amount tip until a preset is tapped.
					reBackAllPayBtn();
					payAmount = 0;
					tvBelteVikMoney.setText(textCoin + amonutData);
				} else {
					tvBelteVikMoney.setText(textCoin + "0");
				}
			}
		});
	}

	private void initView(View view) {
		
		// Prefix for the coin label; later updates render it as textCoin followed by the amount,
		// e.g. 25.
		textCoin = getString(R.string.ilong_userinfo_longyuanbi);
		
		((UserCenterActivity) mActivity).setHomeTitle(R.string.center_recharge_title);
		this.tvMoney1 = (TextView) view.findViewById(R.id.ilong_center_recharge_selectmoney1);
		this.tvMoney2 = (TextView) view.findViewById(R.id.ilong_center_recharge_selectmoney2);
		this.tvMoney3 = (TextView) view.findViewById(R.id.ilong_center_recharge_selectmoney3);
		this.tvMoney4 = (TextView) view.findViewById(R.id.ilong_center_recharge_selectmoney4);
		this.tvBelteVikMoney = (TextView) view.findViewById(R.id.ilong_center_recharge_finish_getmoney);
		this.tvUserName = (TextView) view.findViewById(R.id.ilong_center_recharge_username);
		this.tvConfirm = (TextView) view.findViewById(R.id.center_money_recharge_btn);

		this.etInputMoney = (EditText) view.findViewById(R.id.ilong_center_recharge_input_money);

		this.imgHead = (ImageView) view.findViewById(R.id.ilong_center_recharge_img);
		this.imgAliPay = (ImageView) view.findViewById(R.id.iv_center_recharge_alipay);
		this.imgWechatPay = (ImageView) view.findViewById(R.id.iv_center_recharge_wechat_pay);
		this.imgUnionPay = (ImageView) view.findViewById(R.id.iv_center_recharge_union_pay);

		this.rlAliPay = (RelativeLayout) view.findViewById(R.id.rl_center_recharge_alipay);
		this.rlWechatPay = (RelativeLayout) view.findViewById(R.id.rl_center_recharge_wechat_pay);
		this.rlUnionPay = (RelativeLayout) view.findViewById(R.id.rl_center_recharge_union_pay);
		this.llWechatPay = (LinearLayout) view.findViewById(R.id.ll_center_recharge_wechat_pay);
		tvMoney1.setOnClickListener(this);
		tvMoney2.setOnClickListener(this);
		tvMoney3.setOnClickListener(this);
		tvMoney4.setOnClickListener(this);
		rlAliPay.setOnClickListener(this);
		rlWechatPay.setOnClickListener(this);
		rlUnionPay.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
		BaseUtil.setInputLenWithNoBlank(etInputMoney, 5);
		// Start state is all presets and method checks cleared, then preset 10 selected and the
		// Alipay check shown, so confirm works with no tap.
		reBackAllPayBtn();
		reBackPayMethod();
		payAmount = 10;
		this.tvMoney1.setSelected(true);

		this.tvMoney1.setTextColor(mActivity.getResources().getColor(R.color.white));

		// 初始化显示充值的龙源币个数
		this.tvBelteVikMoney.setText(TextInfo.Dragonest_Coin + "：" + payAmount);
		this.imgAliPay.setVisibility(View.VISIBLE);

		// 如果有更新头像，使用更新后的头像，否则请求
		if (!TextUtils.isEmpty(UserCenterFragment.mAvatarPath)) {
			setHeadAndName(UserCenterFragment.mAvatarPath, UserCenterFragment.mUserName);
		} else {
			// 请求用户名和头像
			getUserName();
		}
		
		//判断是否显示微信充值按钮
		WxPayConfig wx_config =IlongSDK.packInfoModel.getWx_config();
		// The WeChat row is hidden when WeChat is not installed, IlongSDK.ISLONG is false, there
		// is no wx_config, or its wx_pay flag is 0.
		if(!BaseUtil.isInstallWx(getActivity())||!IlongSDK.ISLONG  || wx_config==null ||wx_config.getWx_pay()==0){
			llWechatPay.setVisibility(View.GONE);
		}
	}

	private void pay(int payWay) {
		// The trade number is the user id, the current milliseconds and a suffix, e.g. id 42 at
		// 123456 ms gives 42_123456_recharge. Without user info, a random double takes the id's
		// place.
		String tradeNo = "";
		if (IlongSDK.mUserInfo != null) {
			tradeNo = IlongSDK.mUserInfo.getId() + "_" + System.currentTimeMillis() + "_recharge";
		} else {
			tradeNo = Math.random() + "_" + System.currentTimeMillis() + "_recharge";
		}
		String title = getString(R.string.center_recharge_title);
		// Encodes the amount, e.g. payAmount 25 gives recharge_25.
		String notice = "recharge_" + payAmount;
		String userId = IlongSDK.mUserInfo != null ? IlongSDK.mUserInfo.getId() + "" : "";
		// Started on the host activity, so UserCenterActivity.onActivityResult reports the answer.
		Intent intent = new Intent(getActivity(), BillingActivity.class);
		intent.putExtra("trade_no", tradeNo);
		intent.putExtra("title", title);
		intent.putExtra("notice", notice);
		intent.putExtra("amount", String.valueOf(payAmount));
		intent.putExtra("user_id", userId);
		intent.putExtra("pay_way", String.valueOf(payWay));
		getActivity().startActivityForResult(intent, BillingActivity.REQUEST_CODE);
	}

	/**
	 * Clears the selected state and white text of all four presets; it is called before any single
	 * preset is highlighted.
	 */
	private void reBackAllPayBtn() {
		tvMoney1.setSelected(false);
		tvMoney2.setSelected(false);
		tvMoney3.setSelected(false);
		tvMoney4.setSelected(false);

		tvMoney1.setTextColor(mActivity.getResources().getColor(R.color.TextColorBlack));
		tvMoney2.setTextColor(mActivity.getResources().getColor(R.color.TextColorBlack));
		tvMoney3.setTextColor(mActivity.getResources().getColor(R.color.TextColorBlack));
		tvMoney4.setTextColor(mActivity.getResources().getColor(R.color.TextColorBlack));
	}

	/**
	 * Hides every method check image, so at most one is visible after a method click.
	 */
	private void reBackPayMethod() {
		imgAliPay.setVisibility(View.GONE);
		imgWechatPay.setVisibility(View.GONE);
		imgUnionPay.setVisibility(View.GONE);
	}

	private void setHeadAndName(String headUrl, String name) {
		GlideUtils.LoadDefaultOpinionCircleCornerImage(mActivity, headUrl, imgHead);
		tvUserName.setText(name);
	}

	@Override
	public void onClick(View v) {
		// etInputMoney.setText("") fires afterTextChanged's empty branch, which sets the label to
		// zero coins. The format call below runs afterwards and overwrites that label with the
		// preset amount.
		if (v.getId() == R.id.ilong_center_recharge_selectmoney1) {
			reBackAllPayBtn();
			etInputMoney.setText("");
			payAmount = 10;
			tvMoney1.setSelected(true);
			tvMoney1.setTextColor(mActivity.getResources().getColor(R.color.white));
			tvBelteVikMoney.setText(String.format("%s%d", textCoin, payAmount));
		} else if (v.getId() == R.id.ilong_center_recharge_selectmoney2) {
			reBackAllPayBtn();
			etInputMoney.setText("");
			payAmount = 25;
			tvMoney2.setSelected(true);
			tvMoney2.setTextColor(mActivity.getResources().getColor(R.color.white));
			tvBelteVikMoney.setText(String.format("%s%d", textCoin, payAmount));
		} else if (v.getId() == R.id.ilong_center_recharge_selectmoney3) {
			reBackAllPayBtn();
			etInputMoney.setText("");
			payAmount = 50;
			tvMoney3.setSelected(true);
			tvMoney3.setTextColor(mActivity.getResources().getColor(R.color.white));
			tvBelteVikMoney.setText(String.format("%s%d", textCoin, payAmount));
		} else if (v.getId() == R.id.ilong_center_recharge_selectmoney4) {
			reBackAllPayBtn();
			etInputMoney.setText("");
			payAmount = 100;
			tvMoney4.setSelected(true);
			tvMoney4.setTextColor(mActivity.getResources().getColor(R.color.white));
			tvBelteVikMoney.setText(String.format("%s%d", textCoin, payAmount));
		} else if (v.getId() == R.id.rl_center_recharge_alipay) {
			reBackPayMethod();
			imgAliPay.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.rl_center_recharge_wechat_pay) {
			reBackPayMethod();
			imgWechatPay.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.rl_center_recharge_union_pay) {
			reBackPayMethod();
			imgUnionPay.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.center_money_recharge_btn) {
			// A non-empty field replaces the preset amount through Integer.parseInt; an empty one
			// leaves payAmount as the preset or 0.
			String payAmountStr = etInputMoney.getText().toString().trim();
			if (!TextUtils.isEmpty(payAmountStr)) {
				payAmount = Integer.parseInt(payAmountStr);
			}
			if (payAmount == 0) {
				ToastTool.showShortToast(mActivity, R.string.center_money_item_empty_amount_tip);
			} else if (imgAliPay.getVisibility() == View.VISIBLE) {
				hideInputWindow();
				pay(0);// 支付宝
			} else if (imgWechatPay.getVisibility() == View.VISIBLE) {
				hideInputWindow();
				pay(1);// 微信
			} else if (imgUnionPay.getVisibility() == View.VISIBLE) {
				hideInputWindow();
				pay(2);// 银联支付
			} else {
				ToastTool.showShortToast(mActivity, R.string.center_money_item_empty_way_tip);
			}
		}
	}

	private void initData() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.ilong_center_money_recharge, container, false);

		this.context = mActivity;

		// initClick must run after initView because its watcher and listener use etInputMoney and
		// tvBelteVikMoney, which initView binds.
		initView(view);
		initData();
		initClick();

		return view;
	}

	@Override
	public void onDestroyView() {
		// Empties the static slot so a later UnionPay success does not call into this fragment's
		// destroyed views.
		UserCenterActivity.mUnionPaySuccessListener = null;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// Shows the activity title and restores the close-button color that CenterMyMoneyFragment
		// switches while it is on screen.
		super.onResume();
		((UserCenterActivity)mActivity).setTitleVisable(true);
		((UserCenterActivity)mActivity).setChangeCloseBtnColor(false);
	}

	
}
