/*
 * Shows the wallet screen: a balance text and a RecyclerView menu with recharge and set/modify
 * pay-password rows, plus a forgot-password row when a pay password exists. onCreateView builds
 * the menu once with no data, then getData requests the wallet; its response stores moneyModel,
 * and initData rebuilds the balance and menu from it. Row taps map through the shared mLists into
 * clickItem, which opens the next fragment with callbacks that call getData again, so the screen
 * refreshes after a recharge or password change. Lifecycle hooks hide UserCenterActivity's title
 * and switch the close-button color while here, and undo both when leaving or hidden.
 */
package com.beltevik.sdk.usercenter.fragment.money;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.beltevik.sdk.usercenter.adapter.CenterMoneyAdapter;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.model.MyMoneyModel;
import com.beltevik.sdk.usercenter.model.UserCenterModel;
import com.beltevik.sdk.usercenter.widget.FullyLinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.ItemClickSupport;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.sdk.usercenter.widget.v7.widget.LinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 我的钱包
 * 
 */
@SuppressLint("ValidFragment")
public class CenterMyMoneyFragment extends BaseFragment {

	/**
	 * Ids put on the menu rows in initData and matched in clickItem's switch.
	 */
	private static final int TYPE_PAY = 1001;
	private static final int TYPE_MODIFY_PASS = 1002;
	private static final int TYPE_FORGET_PASS = 1003;

	private TextView tvMoney;

	private RecyclerView rvMoneyView;

	private ImageView ivBack;

	private Context context;

	private LinearLayoutManager centerViewManager;
	private CenterMoneyAdapter mAdapter;
	private ArrayList<Object> mLists;

	/**
	 * Null until a getData response parses; clickItem treats null as data not loaded.
	 */
	private MyMoneyModel moneyModel;

	public OnMyMoneyBackListener mMyMoneyBackListener;

	public interface OnMyMoneyBackListener {
		void OnMyMoneyBack();
	}

	public CenterMyMoneyFragment() {
	}

	@SuppressLint("ValidFragment")
	public CenterMyMoneyFragment(OnMyMoneyBackListener myMoneyBackListener) {
		this.mMyMoneyBackListener = myMoneyBackListener;
	}

	private void clickItem(UserCenterModel model) {
		switch (model.getId()) {
		case TYPE_PAY:
			// After a recharge, the wallet is refetched so the balance updates, and the parent is
			// notified through OnMyMoneyBackListener.
			jumpNextFragment(new CenterMoneyRechargeFragment(new CenterMoneyRechargeFragment.OnRechargeBackListener() {

				@Override
				public void OnRechargeBack() {
					getData();
					if (mMyMoneyBackListener != null) {
						mMyMoneyBackListener.OnMyMoneyBack();
					}
				}
			}), CenterMoneyRechargeFragment.class.getName());
			break;
		case TYPE_MODIFY_PASS:
			// Without loaded data, the tap does not navigate; it refetches and shows the
			// network-disconnect toast.
			if(moneyModel!=null){
				jumpNextFragment(new CenterMoneyModifyPayPassFragment(moneyModel.getPayPassword(), new CenterMoneyModifyPayPassFragment.OnSetPayPassListener() {

					@Override
					public void OnSetPayPass() {
						getData();
					}
				}), CenterMoneyModifyPayPassFragment.class.getName());
			}else{
				getData();
				Toast.makeText(mActivity, TextInfo.Net_Disconnect, Toast.LENGTH_SHORT).show();
			}
			break;

		case TYPE_FORGET_PASS:
			if(moneyModel==null){
				getData();
				Toast.makeText(mActivity, TextInfo.Net_Disconnect, Toast.LENGTH_SHORT).show();
			}else if(moneyModel.getPayPassword()==0){
				Toast.makeText(mActivity, R.string.pay_pwd_required, Toast.LENGTH_SHORT).show();
			}else{
				jumpNextFragment(new CenterMoneyForgotPayPassFragment(), CenterMoneyForgotPayPassFragment.class.getName());
			}
			break;
		default:
			break;
		}
	}

	private void getData() {
		//获取钱包数据
		LoadingDialogHelper.startProgressDialog(mActivity);

		LySdkUserApi.getMyMoneyHome(new IHttpCallback() {
			
			@Override
			public void onResponse(String result) {
				try {
					String data = NetworkUtils.getReturnData(mActivity,result);
					// Any exception from parsing or from initData is only printed, leaving the
					// previous screen state, and the dialog is stopped in every outcome.
					moneyModel = JSON.parseObject(data, MyMoneyModel.class);
					initData();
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
		ItemClickSupport.addTo(rvMoneyView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

			@Override
			public void onItemClicked(RecyclerView recyclerView, View view, int position) {
				// The position indexes mLists directly because the adapter is filled from the same
				// list in the same order.
				UserCenterModel model = (UserCenterModel) mLists.get(position);
				clickItem(model);
			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Besides popping the page, it restores the main title, back icon, title bar and
				// close-button color that this screen changed.
				backPage();
				setUserCenterMainTitle();
				setBackIconVisiable(false);
				UserCenterActivity activity = (UserCenterActivity) mActivity;
				activity.setTitleVisable(true);
				activity.setChangeCloseBtnColor(false);
				Log.e("CenterMyMoneyFragment", "ivBack click");
			}
		});
	}

	private void initData() {
		if (moneyModel != null && moneyModel.getMoney() != null) {
			// The balance is the money string parsed as int and divided by 100 with integer
			// division, so 12345 shows 123. A non-numeric string throws here, which getData's
			// catch absorbs.
			tvMoney.setText(""+Integer.parseInt(moneyModel.getMoney())/100);
		}

		if (mLists == null) {
			mLists = new ArrayList<>();
		}
		// The list is reused and cleared first, so repeated calls after each getData do not append
		// duplicate rows.
		mLists.clear();

		// Type codes are passed through to CenterMoneyAdapter; each clickable 3004 row is followed
		// by a 3008 entry.
		UserCenterModel model = new UserCenterModel();
		model.setType(3005);
		mLists.add(model);

		model = new UserCenterModel();
		model.setId(TYPE_PAY);
		model.setName(getString(R.string.center_money_item_pay));
		model.setIconId(R.drawable.ilong_money_item_pay);
		model.setType(3004);
		mLists.add(model);

		model = new UserCenterModel();
		model.setType(3008);
		mLists.add(model);

		model = new UserCenterModel();
		model.setId(TYPE_MODIFY_PASS);
		// Only a loaded model with payPassword 0 gets the set label; a null model or any other
		// value gets the modify label.
		if (moneyModel != null && moneyModel.getPayPassword() == 0) {
			model.setName(getString(R.string.center_money_item_setting_pass));
		} else {
			model.setName(getString(R.string.center_money_item_modify_pass));
		}
		model.setIconId(R.drawable.ilong_money_item_modify_pass);
		model.setType(3004);
		mLists.add(model);

		model = new UserCenterModel();
		model.setType(3008);
		mLists.add(model);

		// The forgot-password row and its trailing entry are added only when payPassword is 1, so
		// before data arrives the menu has just two rows.
		if (moneyModel != null && moneyModel.getPayPassword() == 1) {
			model = new UserCenterModel();
			model.setId(TYPE_FORGET_PASS);
			model.setName(getString(R.string.center_money_item_forget_pass));
			model.setIconId(R.drawable.ilong_money_item_forget_pass);
			model.setType(3004);
			mLists.add(model);

			model = new UserCenterModel();
			model.setType(3008);
			mLists.add(model);
		}
		// The adapter's contents are replaced wholesale with the rebuilt list.
		mAdapter.clearData();
		mAdapter.addDatas(mLists);
	}

	private void initView(View view) {
		UserCenterActivity activity = (UserCenterActivity) mActivity;
		activity.setTitleVisable(false);
		activity.setChangeCloseBtnColor(true);
		
		this.rvMoneyView = (RecyclerView) view.findViewById(R.id.center_mymoney_recycleview);
		this.tvMoney = (TextView) view.findViewById(R.id.center_money_tv);
		this.ivBack = (ImageView) view.findViewById(R.id.iv_center_home_back);

		// Uses context, which onCreateView assigns before calling initView.
		centerViewManager = new FullyLinearLayoutManager(context);
		rvMoneyView.setLayoutManager(centerViewManager);

		mAdapter = new CenterMoneyAdapter(context);
		rvMoneyView.setAdapter(mAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.ilong_user_center_mymoney, container, false);

		this.context = mActivity;

		initView(view);
		// initData runs before getData so the menu appears before the wallet response arrives; the
		// response then rebuilds it.
		initData();
		getData();
		initClick();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Undoes the title, back-icon and close-button changes so the previous screen shows its
		// normal bar.
		setUserCenterMainTitle();
		setBackIconVisiable(false);
		((UserCenterActivity)mActivity).setTitleVisable(true);
		((UserCenterActivity)mActivity).setChangeCloseBtnColor(false);
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden){
			((UserCenterActivity)mActivity).setTitleVisable(true);
			((UserCenterActivity)mActivity).setChangeCloseBtnColor(false);
		}else{
			((UserCenterActivity)mActivity).setTitleVisable(false);
			((UserCenterActivity)mActivity).setChangeCloseBtnColor(true);
		}
	}

	@Override
	public void onResume(){
		// Reapplies this screen's bar state on every resume, since a child fragment such as the
		// recharge screen restores the title in its own onResume.
		setBackIconVisiable(true);

		((UserCenterActivity)mActivity).setTitleVisable(false);
		((UserCenterActivity)mActivity).setChangeCloseBtnColor(true);
		super.onResume();
	}
}
