/*
 * Shows a change-password screen in the user center. onCreateView inflates the layout, binds the
 * views and wires the listeners, and initView at once switches the form into new-password mode
 * through verifeSuccess. The confirm button goes to verifyPwd while the eye icon is hidden and to
 * setNewPwd otherwise. verifyPwd needs the slider dragged to its end, which disables it. setNewPwd
 * sends the new password to the server and, on success, rewrites the locally stored user record
 * and notifies the listener passed to the constructor.
 */
package com.beltevik.sdk.usercenter.fragment.safeSetting;

import android.annotation.SuppressLint;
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
import com.beltevik.util.NoDoubleClickListener;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 修改密码
 */
@SuppressLint("ValidFragment")
public class CenterModifyPassFragment2 extends BaseFragment {
	private TextView tvSeekBar;
	private VerificationSeekBar seekbar;
	private Context context;
	private TextView tvConfirm;
	/**
	 * Notified only after the new password is sent and saved locally. It is null when the
	 * no-argument constructor is used, and then nothing is notified.
	 */
	private OnModifyPassFragmentListener mModifyPassFragmentListener;
	private RelativeLayout rlVerify;
	private TextView tvNewPassTip;
	private TextView tvInputLeft;
	private EditText etPwd;
	private ImageView ivHide;

	public CenterModifyPassFragment2(){
	}

	@SuppressLint("ValidFragment")
	public CenterModifyPassFragment2(OnModifyPassFragmentListener fragmentListener){
		mModifyPassFragmentListener = fragmentListener;
	}
	
	private void initClick() {
		ivHide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The visible state is recognised only by an exact match with
				// TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, the value this listener sets. Any other
				// type, including the masked class-plus-variation value, switches the field to
				// visible.
				if(etPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
					etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ivHide.setSelected(false);
				}else{
					etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					ivHide.setSelected(true);
				}
				// Changing the input type moves the cursor, so it is put back at the end of the
				// text.
				etPwd.setSelection(etPwd.getText().length());
			}
		});
		tvConfirm.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// verifeSuccess makes ivHide visible during initView, so unless ivHide is hidden
				// again this button runs setNewPwd.
				if(ivHide.getVisibility() == View.GONE){
					verifyPwd();
				}else{
					setNewPwd();
				}
			}
		});
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Releasing the thumb anywhere short of the maximum counts as an incomplete slide
				// and snaps it back to the start.
				if(seekBar.getProgress() != seekBar.getMax()) {
					seekBar.setProgress(0);
					tvSeekBar.setVisibility(View.VISIBLE);
				}else {
					String pwd = etPwd.getText().toString().trim();
					if (TextUtils.isEmpty(pwd)) {
						Toast.makeText(mActivity, R.string.pwd_intput_original, Toast.LENGTH_SHORT).show();
						setSeekBarBack();
					}else{
						tvSeekBar.setVisibility(View.VISIBLE);
						tvSeekBar.setText(R.string.center_modify_passwork_slide_finish);
						tvSeekBar.setTextColor(getResources().getColor(R.color.cneter_slide_tip_finish));
						// Disabling the slider is what marks the slide as done. verifyPwd reads
						// isEnabled to decide whether the slide was completed.
						seekbar.setEnabled(false);
						seekBar.setThumb(context.getResources().getDrawable(R.drawable.slide_success));
						AttrRes.setBg(mActivity,tvConfirm, R.drawable.ilong_center_orange_btn_bg);
						// A fixed 96-pixel thumb offset and progress 100 hold the success icon at
						// the end of the track.
						seekBar.setThumbOffset(96);
						seekBar.setProgress(100);
					}
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Any progress change hides the tip, including the programmatic reset to 0. The
				// stop handler shows the tip again afterwards where needed.
				tvSeekBar.setVisibility(View.GONE);
			}
		});
	}
	private void initView(View view) {
		((UserCenterActivity)mActivity).setHomeTitle(R.string.center_modify_passwork_title_text);
		seekbar = (VerificationSeekBar) view.findViewById(R.id.center_modify_seekbar);
		tvSeekBar = (TextView) view.findViewById(R.id.center_modify_seekbar_tip);
		etPwd = (EditText) view.findViewById(R.id.center_modify_pass_et);
		tvConfirm = (TextView) view.findViewById(R.id.tv_center_modify_confirm);
		rlVerify = (RelativeLayout) view.findViewById(R.id.rl_center_modify_pass_verify);
		tvNewPassTip = (TextView) view.findViewById(R.id.tv_center_modify_pass_tip);
		tvInputLeft =(TextView) view.findViewById(R.id.center_modify_pass_title);
		ivHide =(ImageView) view.findViewById(R.id.center_modify_pass_hide);
		ivHide.setSelected(false);
		// Caps input at 16 characters with no blanks. verifeSuccess applies the same limit again.
		BaseUtil.setInputLenWithNoBlank(etPwd,16);
		verifeSuccess();
	}
	
	/**
	 * An empty or malformed password is rejected locally before any request. The loading dialog is
	 * stopped in both callbacks.
	 */
	private void setNewPwd() {
		final String newPwd = etPwd.getText().toString().trim();//密码
		if(TextUtils.isEmpty(newPwd)){
			ToastTool.showShortToast(mActivity, R.string.center_modify_passwork_input_tip);
		}else if(!BaseUtil.isRightPassword(newPwd)){
			ToastTool.showShortToast(mActivity, R.string.center_modify_passwork_input_tip2);
		} else {
			LoadingDialogHelper.startProgressDialog(mActivity);
			LySdkUserApi.updatePassword(newPwd, new IHttpCallback() {
				@Override
				public void onFail(IOException exception) {
					LoadingDialogHelper.stopProgressDialog();
					ToastTool.showShortToast(mActivity, R.string.center_tip_modify_fail);
				}
				@Override
				public void onResponse(String response) {
					LoadingDialogHelper.stopProgressDialog();
					// On a non-success response nothing else is done here.
					if(NetworkUtils.isReturnSuc(mActivity, response)){
						ToastTool.showShortToast(mActivity, R.string.center_tip_modify_suc);
						backPage();
						setUserCenterMainTitle();
						// The stored user map is read, its CONTENT and PWD entries are replaced
						// with the newly encoded info and the new password, and the map is written
						// back.
						HashMap<String, String> user = DeviceUtil.readUserFromFiles(mActivity);
						DeviceUtil.saveData(mActivity, "key_upwd", newPwd);
						String userInfo;
						try {
							userInfo = makeUserInfo( "USER_NORMAL", user.get("USERNAME"), newPwd);
						} catch (Exception e) {
							e.printStackTrace();
							// If encoding fails, the method returns before writing the file or
							// notifying the listener. By then key_upwd is already saved and the
							// page already closed.
							return;
						}
						user.remove("CONTENT");
						user.remove("PWD");
						user.put("CONTENT", userInfo);
						user.put("PWD", newPwd);
						DeviceUtil.writeUserToFile(user, mActivity);
						if(mModifyPassFragmentListener != null){
							mModifyPassFragmentListener.OnModifyPassFragment();
						}
					}
				}
			});
		}
	}

	/**
	 * 滑动条回原
	 */
	private void setSeekBarBack() {
		// Resource lookups need the fragment attached, so failures such as one after detaching are
		// only logged.
		try {
			seekbar.setThumb(context.getResources().getDrawable(R.drawable.slide_icon));
			seekbar.setProgress(0);
			// The thumb offset returns to 1 dp converted to pixels, replacing the fixed 96 set on
			// success.
			seekbar.setThumbOffset(DeviceUtil.dip2px(mActivity, 1.0F));
			seekbar.setEnabled(true);
			tvSeekBar.setVisibility(View.VISIBLE);
			tvSeekBar.setText(R.string.center_modify_passwork_slide_tip);
			tvSeekBar.setTextColor(getResources().getColor(R.color.cneter_slide_tip));
			AttrRes.setBg(mActivity, tvConfirm, R.drawable.ilong_center_gray_btn_bg);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 校验成功显示设置新密码
	 */
	private void verifeSuccess() {
		// Confirm turns orange here without any slide. Making ivHide visible is what later routes
		// confirm to setNewPwd.
		AttrRes.setBg(mActivity, tvConfirm, R.drawable.ilong_center_orange_btn_bg);
		rlVerify.setVisibility(View.GONE);
		tvNewPassTip.setVisibility(View.VISIBLE);
		tvInputLeft.setText(R.string.center_modify_password_title3);
		etPwd.setHint(R.string.center_modify_password_hint);
		ivHide.setVisibility(View.VISIBLE);
		// Clearing the field drops any earlier text before the new password is typed.
		etPwd.setText("");
		BaseUtil.setInputLenWithNoBlank(etPwd,16);
		// Sets a 70-pixel right padding and zero on the other sides, overriding any padding from
		// the layout.
		etPwd.setPadding(0, 0, 70, 0);
	}

	private void verifyPwd() {
		String pwd = etPwd.getText().toString().trim();
		// An enabled slider means the slide was not completed, so the request is refused.
		if(seekbar.isEnabled()){
			ToastTool.showShortToast(mActivity, R.string.center_modify_passwork_slide_tip2);
		}else if(TextUtils.isEmpty(pwd)){
			ToastTool.showShortToast(mActivity, R.string.center_modify_passwork_input_tip);
			setSeekBarBack();
		}else {
			LoadingDialogHelper.startProgressDialog(mActivity);
			LySdkUserApi.verifyCationPassword(pwd, new IHttpCallback() {
				@Override
				public void onFail(IOException exception) {
					LoadingDialogHelper.stopProgressDialog();
					ToastTool.showShortToast(mActivity, R.string.center_tip_verify_fail);
				}
				@Override
				public void onResponse(String response) {
					LoadingDialogHelper.stopProgressDialog();
					if(NetworkUtils.isReturnSuc(mActivity, response)){
						verifeSuccess();
					}else{
						// A rejected password resets the slider, so the user must slide again. A
						// network failure only shows a toast and leaves the slider completed.
						setSeekBarBack();
					}
				}
			});
		}
	}
	
	/**
	 * Builds the string stored under CONTENT. USER_NORMAL stores pwd as password, USER_NOTREGISTER
	 * stores it as pid, and any other type stores only username. The JSON text is then passed
	 * through DeviceUtil.encodeData. For example, ("USER_NORMAL", "a", "b") encodes an object with
	 * username a and password b.
	 */
	public  String makeUserInfo(String userType, String username, String pwd) throws Exception {
		JSONObject user = new JSONObject();
		user.put("username", username);
		if (userType.equals("USER_NORMAL")) {
			user.put("password", pwd);
		} else if (userType.equals("USER_NOTREGISTER")) {
			user.put("pid", pwd);
		}
		return DeviceUtil.encodeData(user.toString());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.ilong_user_center_modify_pass, container, false);
		// context must be set before initView and initClick, since the slider handlers and
		// setSeekBarBack read it. Views are bound before initClick attaches listeners to them.
		context = mActivity;
		initView(v);
		initData();
		initClick();
		return v;
	}

	private void initData() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// The back icon and title are restored on every resume, such as when returning from
		// another page.
		setBackIconVisiable(true);
		((UserCenterActivity)mActivity).setHomeTitle(R.string.center_modify_passwork_title_text);
		super.onResume();
	}

	/**
	 * 修改密码回调
	 *
	 */
	public interface OnModifyPassFragmentListener{
		void OnModifyPassFragment();
	}
	
}
