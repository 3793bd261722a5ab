/*
 * Lets the user set a username. A save click trims the input, requires it to start with a letter
 * and be 6 to 15 characters long, and posts it through LySdkUserApi.saveUserName. On success it
 * notifies the constructor's callback and the static listener, shows a toast and leaves the page.
 * It then rewrites the locally stored user record with the new name and re-encoded credentials. If
 * phone permission is held, it also posts a device record to the server. mIsFromBindPhone chooses
 * the tip text and the title that is restored on exit.
 */
package com.beltevik.sdk.usercenter.fragment.userInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ilongyuan.androidm.permission.MPerMissionTool;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.i.ILongNomalCallback;
import com.beltevik.sdk.tools.http.Constant;
import com.beltevik.sdk.tools.http.HttpUtil;
import com.beltevik.sdk.tools.http.NetException;
import com.beltevik.sdk.tools.http.SdkJsonReqHandler;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.util.BaseUtil;
import com.beltevik.util.DeviceUtil;
import com.beltevik.util.Logd;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改用户名页面
 *
 */
@SuppressLint("ValidFragment")
public class CenterInfoChangeUserNameFragment extends BaseFragment {

	private TextView topTip;
	private EditText etName;
	private TextView tvBtnSava;
	private Context context;
	/**
	 * Overwritten with the trimmed field text on every save click; saveName and the local-file
	 * update read it from here.
	 */
	private String strName;
	/**
	 * Only the two-argument constructor sets it; otherwise it stays false.
	 */
	private boolean mIsFromBindPhone;
	private ILongNomalCallback mILongNomalCallback;

    public interface OnUserNameChangeListener{	void OnUserNameChange();}
    /**
     * Static, so one listener is shared by every instance until setOnUserNameChangeListener
     * replaces it.
     */
    public static OnUserNameChangeListener mUserNameChangeListener;
	
	public CenterInfoChangeUserNameFragment() {
	}

	@SuppressLint("ValidFragment")
    public CenterInfoChangeUserNameFragment(ILongNomalCallback mILongNomalCallback) {
		super();
		this.mILongNomalCallback = mILongNomalCallback;
	}
	public CenterInfoChangeUserNameFragment(boolean isFromBindPhone,
            ILongNomalCallback mILongNomalCallback) {
        this.mILongNomalCallback = mILongNomalCallback;
		this.mIsFromBindPhone = isFromBindPhone;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(
				R.layout.ilong_center_info_change_name, container, false);
		context = mActivity;
		// 初始化试图控件
		initView(rootView);
		// 初始化数据
		initData();
		// 初始化点击事件
		initClick();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The restored title depends on the caller: the bind-phone flow returns to the
		// phone-change title.
		if(mIsFromBindPhone){
			setUserCenterTitle(R.string.center_safe_setting_phone_change);
		}else{
			setUserCenterTitle(R.string.center_userinfo_title);
		}
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		((UserCenterActivity) mActivity).setHomeTitle(R.string.center_userinfo_username_title_set);
		super.onResume();
	}
	private void initClick() {
		// 监听保存按钮
		tvBtnSava.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				strName = etName.getText().toString().trim();
				
				// All three limits must pass: "a12345" is accepted, "abc12" fails at 5 characters,
				// and "1abcdef" fails because it does not start with a letter.
				if (!BaseUtil.isLetterBegin(strName) | strName.length() < 6
						| strName.length() > 15) {
					ToastTool
							.showShortToast(
									mActivity,
									R.string.center_tip_intput_err);
				} else {
					
					saveName();
				}
			}
		});
	}

	private void initData() {

	}

	private void initView(View rootView) {
	    UserCenterActivity activity = (UserCenterActivity) mActivity;

		// 设置用户名
		etName = (EditText) rootView.findViewById(R.id.center_changename_et);
		tvBtnSava = (TextView) rootView
				.findViewById(R.id.center_changename_save_btn);
		topTip = (TextView) rootView.findViewById(R.id.center_changename_tip);
		
	// The bind-phone flow shows a second tip text above the field.
	if (mIsFromBindPhone) {
		topTip.setText(R.string.center_userinfo_username_tip2);
		activity.setHomeTitle(R.string.center_userinfo_username_title_set);
	} else {
		activity.setHomeTitle(R.string.center_userinfo_username_title_set);
	}
	// The field blocks blanks and caps input at 15, the same upper bound the click checks; the
	// lower bound of 6 is checked only on click.
	BaseUtil.setInputLenWithNoBlank(etName, 15);
	}

	/**
	 * 更新用户名
	 *
	 */
	private void saveName() {
		LySdkUserApi.saveUserName(strName, new IHttpCallback() {
			@Override
			public void onFail(IOException e) {
				ToastTool.showShortToast(mActivity,
						R.string.center_tip_modify_fail);
			}

			@Override
			public void onResponse(String content) {
				if (NetworkUtils.isReturnSuc(mActivity, content)) {
					if (mILongNomalCallback != null) {
						mILongNomalCallback.onBack();
					}
					if (mUserNameChangeListener != null) {
						mUserNameChangeListener.OnUserNameChange();
					}
					ToastTool.showShortToast(mActivity, R.string.center_tip_modify_suc);
					
					// backPage runs before the local update, so the remaining steps still use
					// mActivity after the page is left.
					backPage();
					
					// 更新本地保存的用户信息
					HashMap<String, String> map = DeviceUtil.readUserFromFiles(mActivity);
					String pwdEncrypted = null;
					try {
						// Packs the new name with the stored "PWD" value into the encoded string
						// that becomes "CONTENT".
						pwdEncrypted = makeUserInfo("USER_NORMAL",strName,map.get("PWD"));
					} catch (Exception e) {
						e.printStackTrace();
						// If encoding fails, neither the stored file nor the server record is
						// updated.
						return;
					}
					// "PWD" is dropped, so the written file holds the password only inside the
					// encoded "CONTENT", next to the new "USERNAME".
					map.remove("CONTENT");
					map.remove("PWD");
					map.put("CONTENT", pwdEncrypted);
					map.put("USERNAME", strName);
					DeviceUtil.writeUserToFile(map, mActivity);

					sendRecord(map);
				}
			}
		});
	}

	// 上传相关信息到服务器
	private void sendRecord(HashMap<String, String> map){
		// No record is sent without phone permission, because the payload includes the IMEI.
		if(!MPerMissionTool.hasPhonePermision(mActivity)){
			return;
		}

		String interfaceName = "/V201601/record/set";
		String url = Constant.httpsHost + interfaceName;

		Map<String, Object> conMap = new HashMap<String, Object>(0);

		conMap.put("mac", DeviceUtil.getIMEI(mActivity));
		conMap.put("datetime", System.currentTimeMillis());

		// A stored type of "USER_NORMAL" sends 0; any other stored type, or none, sends 1.
		if("USER_NORMAL".equals(map.get("TYPE"))){
			conMap.put("type", 0);
		}else{
			conMap.put("type", 1);
		}
		conMap.put("pid",DeviceUtil.getUniqueCode(mActivity));
		conMap.put("username", map.get("USERNAME"));

		// Both outcomes are only logged, so this upload never affects the UI.
		HttpUtil.newHttpsIntance(mActivity).httpsPostJSON(mActivity, url,conMap,new SdkJsonReqHandler(conMap){

			@Override
			public void ReqYes(Object params, String response) {
			Logd.d("SdkJsonReqHandler", "sendrecord：" + response);
			}

			@Override
			public void ReqNo(Object params, NetException e) {
				Logd.d("SdkJsonReqHandler", "sendrecord：" + e);
			}
		});
	}
	public static void setOnUserNameChangeListener(OnUserNameChangeListener l){
		CenterInfoChangeUserNameFragment.mUserNameChangeListener = l;
	}

    /**
     * 生成加密后的用户信息
     *
     * @param type
     * @param user
     * @param password
     * @return
     * @throws Exception
     */
	public String makeUserInfo(String type, String user, String password) throws Exception {
		// Builds {"username","password"} for USER_NORMAL or {"username","pid"} for
		// USER_NOTREGISTER; other types get only the name. The result is then passed through
		// DeviceUtil.encodeData.
		JSONObject userObj = new JSONObject();
		userObj.put("username", user);

		if (type.equals("USER_NORMAL")) {
			userObj.put("password", password);
		} else if (type.equals("USER_NOTREGISTER")) {
			userObj.put("pid", password);
		}
		return DeviceUtil.encodeData(userObj.toString());
	}

	@Override
	public void sendData(Object object) {
		// initView never puts this value into the field, and the next save click replaces it with
		// the field text.
		this.strName = object.toString();
		Logd.e("object=" + object + "strName=" + strName);
	}

}
