/*
 * Hosts the user center. onCreate picks the first page from the jumpType extra and puts it in
 * user_center_view. The pages then navigate on the fragment back stack and call back here to
 * change the title bar, back icon and close icon. The back button pops one page, or closes the
 * activity when none remain. Payment results from onActivityResult are shown as toasts and
 * reported to a static listener, and the living instance is stored in the static field instance.
 */
package com.beltevik.sdk.usercenter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.tools.ToastUtils;
import com.beltevik.sdk.usercenter.fragment.money.CenterMoneyModifyPayPassFragment;
import com.beltevik.sdk.usercenter.fragment.safeSetting.CenterSafePhoneFragment;
import com.beltevik.sdk.usercenter.fragment.userInfo.CenterInfoChangeUserNameFragment;
import com.beltevik.util.Logd;

public class UserCenterActivity extends Activity {

	/**
	 * Assigned on every onCreate and cleared in onDestroy while it still holds this activity.
	 */
	public static UserCenterActivity instance;
	private FrameLayout view;
	private TextView tvTitle;
	private ImageView ivback;
	private ImageView ivClose;
	private RelativeLayout rlCenterMain;
	private RelativeLayout rlTitle;

	/**
	 * Read from the "enterType" extra, defaulting to 0, and only passed on as an argument to
	 * UserCenterFragment.
	 */
	private int enterType;

	private int mJumpType;

	/**
	 * Static, so it outlives this activity. It is called only when the payment result is
	 * "success".
	 */
	public static OnUnionPaySuccessListener mUnionPaySuccessListener;

	public static void setOnUnionPaySuccessListener(
			OnUnionPaySuccessListener listener) {
		mUnionPaySuccessListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ilong_sdk_user_center_main);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		view = (FrameLayout) findViewById(R.id.user_center_view);
		instance = this;

		init();
		Logd.e("UserCenterActivity", "onCreate");
		enterType = getIntent().getIntExtra("enterType", 0);
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		mJumpType = getIntent().getIntExtra("jumpType", 0);
		// 1001: modify pay password, 1002: safe phone
		if (mJumpType == 1001) {
			CenterMoneyModifyPayPassFragment fragment = new CenterMoneyModifyPayPassFragment(
					0, mJumpType);
			// The first page replaces whatever is in the container and is not put on the back
			// stack. A back press while it shows therefore sees a count of 0 and finishes the
			// activity.
			ft.replace(R.id.user_center_view, fragment,
					CenterMoneyModifyPayPassFragment.class.getName());
			ft.commit();
		} else if (mJumpType == 1002) {
			CenterSafePhoneFragment fragment = new CenterSafePhoneFragment(
					false, mJumpType);
			ft.replace(R.id.user_center_view, fragment,
					CenterSafePhoneFragment.class.getName());
			ft.commit();
		} else {
			Fragment fragment = new UserCenterFragment();
			Bundle args = new Bundle();
			args.putInt("enterType", enterType);
			fragment.setArguments(args);
			ft.replace(R.id.user_center_view, fragment,
					UserCenterFragment.class.getName());
			ft.commit();
		}
	}

	private void init() {
		rlCenterMain = (RelativeLayout) findViewById(R.id.rl_center_main);
		tvTitle = (TextView) findViewById(R.id.tv_center_home_title);
		ivback = (ImageView) findViewById(R.id.iv_center_home_back);
		rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		ivClose = (ImageView) findViewById(R.id.user_center_iv_close);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 支付页面返回处理
		 */
		Bundle bundle = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
		/**
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String payResult = bundle.getString("pay_result", "");
		// Matched ignoring case. Any value other than success, fail or cancel, or none at all,
		// leaves the title and listener untouched and shows no toast.
		if (payResult.equalsIgnoreCase("success")) {
			// 添加充值成功
			this.setHomeTitle(R.string.center_recharge_title);
			ToastUtils.show(this.getApplicationContext(),
					R.string.user_center_pay_success);
			// The listener is optional, so nothing is reported when none was set.
			if (mUnionPaySuccessListener != null) {
				mUnionPaySuccessListener.OnUnionPaySuccess();
			}
		} else if (payResult.equalsIgnoreCase("fail")) {
			this.setHomeTitle(R.string.center_recharge_title);
			ToastUtils.show(this.getApplicationContext(),
					R.string.payment_failed);
		} else if (payResult.equalsIgnoreCase("cancel")) {
			ToastUtils.show(this.getApplicationContext(),
					R.string.payment_cancel);
			this.setHomeTitle(R.string.center_recharge_title);
		}
	}

	public void clickBackBtn(View v) {
		int count = getFragmentManager().getBackStackEntryCount();
		Logd.i("before：" + count);
		// A count of 0 means the first page is showing, so back closes the activity.
		if (count == 0) {
			finish();
		} else {
			// Popping the last entry (count 1 to 0) returns to the first page, so the title bar is
			// shown again and the close icon reset before the pop.
			if (count == 1) {
				setTitleVisable(true);
				setChangeCloseBtnColor(false);
			}
			getFragmentManager().popBackStackImmediate(null, 0);
		}

		Logd.i("end：" + getFragmentManager().getBackStackEntryCount());
	}

	public void clickCloseBtn(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		Logd.e("UserCenterActivity", "UonDestroy");
		// Clears that fragment's static listener so it is not called after this activity is gone.
		CenterInfoChangeUserNameFragment.mUserNameChangeListener = null;
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logd.e("UserCenterActivity", "onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logd.e("UserCenterActivity", "onResume");
	}

	public void setHomeTitle(int res) {
		tvTitle.setText(res);
	}

	public void setHomeTitle(String msg) {
		tvTitle.setText(msg);
	}

	public void setBackIconVisiable(boolean isVisiable) {
		Logd.e("UserCenterActivity", "visible=" + isVisiable);
		// GONE also removes the icon's space from the title layout, unlike INVISIBLE.
		if (isVisiable)
			ivback.setVisibility(View.VISIBLE);
		else
			ivback.setVisibility(View.GONE);
	}

	public void setTitleVisable(boolean isVisiable) {
		if (isVisiable) {
			rlTitle.setVisibility(View.VISIBLE);
		} else {
			rlTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * true selects the orange close drawable and false the plain one. clickBackBtn resets it to
	 * false when returning to the first page.
	 */
	public void setChangeCloseBtnColor(boolean change) {
		if (change) {
			ivClose.setImageResource(R.drawable.home_close_orange);
		} else {
			ivClose.setImageResource(R.drawable.home_close);
		}
	}

	public interface OnUnionPaySuccessListener {
		void OnUnionPaySuccess();
	}

}
