/*
 * Runs the SDK's network start-up and quick-login flows and shows the update prompts that follow
 * from them. getConfig fetches the pack configuration, stores it on the SDK singleton and reports
 * init success, retrying once through callFailed before reporting init failure. getUserFromNet
 * asks the server for a quick-registration account: a registered account opens the login activity,
 * while a guest account is passed to login, which exchanges an encoded sign for a token and
 * reports it to the login callback. showUserUpNotice and showUpdateCancle read the PackInfoModel
 * that getConfig stored, so a successful getConfig must come first.
 */
package com.beltevik.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.ac.ActivityUpdateAccount;
import com.beltevik.sdk.ac.SdkLoginActivity;
import com.beltevik.sdk.event.GameEvent;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.modle.PackInfoModel;
import com.beltevik.sdk.modle.RespModel;
import com.beltevik.sdk.modle.ResponseData;
import com.beltevik.sdk.tools.Json;
import com.beltevik.sdk.tools.ToastUtils;
import com.beltevik.sdk.tools.UpdateUtil;
import com.beltevik.sdk.tools.http.Constant;
import com.beltevik.sdk.tools.http.HttpUtil;
import com.beltevik.sdk.tools.http.NetException;
import com.beltevik.sdk.tools.http.SdkJsonReqHandler;
import com.beltevik.util.DeviceUtil;
import com.beltevik.util.Logd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*******************************************************************
 * 登录帮助类
 * 
 */
public class LoginHelper {
	private Activity mActivity;
	/**
	 * Config attempts left. getConfig decrements it before each request and callFailed reads it,
	 * so the starting value of 2 allows two requests in total before init fails.
	 */
	private int initCount = 2;

	public LoginHelper(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * Decides between retry and failure after a failed config request. Trace: the first getConfig
	 * sets the count to 1 and fails, so 1 > 0 and getConfig runs again. That sets it to 0 and
	 * fails, so the count is reset to 2 and the init callback gets onFailed. The reset gives a
	 * later getConfig call two tries again.
	 */
	private void callFailed() {
		Logd.e("tag", "initCount:" + initCount);
		if (initCount > 0) {
			getConfig();
		} else {
			initCount = 2;
			IlongSDK.getInstance().callbackInit.onFailed();
		}
	}

	/**
	 * Posts the app id, pack key and device unique code to the quick-registration endpoint.
	 * Network errors, a non-200 errno and any JSON or parse exception all end in
	 * callbackLogin.onFailed.
	 */
	public void getUserFromNet() {

		String url_create = Constant.httpsHost + "/api/user/newquickReg";
		HashMap<String, String> pp = new HashMap<String, String>(0);
		pp.put("client_id", IlongSDK.getInstance().getAppId());
		pp.put("pack_key", IlongSDK.getInstance().getSid());
		pp.put("pid", DeviceUtil.getUniqueCode(mActivity));
		pp.put("version", "201512");
		if (IlongSDK.getInstance().getDebugMode())
			DeviceUtil.appendToDebug("getUserFromNet params: " + pp.toString());
		HttpUtil.newHttpsIntance(mActivity).httpsPost(mActivity, url_create, pp,
				new SdkJsonReqHandler(pp) {

					@Override
					public void ReqNo(Object object, NetException exception) {
						IlongSDK.getInstance().callbackLogin.onFailed(TextInfo.Login_Failed);
					}

					@Override
					public void ReqYes(Object object, String result) {

						try {

							JSONObject jsonResult = new JSONObject(result);

							if (jsonResult.getInt("errno") == 200) {
								HashMap<String, String> map = new HashMap<String, String>();
								String user = jsonResult.getJSONObject("data").getString("username");
								// is_visitor 0 means a registered account. Its username is saved
								// with an empty CONTENT and the user is sent to the login screen
								// instead of being logged in here.
								if (jsonResult.getJSONObject("data").getInt("is_visitor") == 0) {
									map.put("TYPE", "USER_NORMAL");
									map.put("USERNAME", user);
									map.put("CONTENT", "");
									DeviceUtil.writeUserToFile(map, mActivity);
									showLoginView();
									ToastUtils.show(mActivity, R.string.login_helper_1);
								} else {

									// Guest account: the sign is built from the returned username
									// plus this device's unique code, so the guest login is tied
									// to the device.
									String pid = DeviceUtil.getUniqueCode(mActivity);
									String content = makeUserInfo("USER_NOTREGISTER", user,
											pid);
									map.put("TYPE", "USER_NOTREGISTER");
									map.put("USERNAME", user);
									map.put("CONTENT", content);
									if (IlongSDK.getInstance().getDebugMode())
										DeviceUtil.appendToDebug("getUpdate  map: " + map.toString());
									login(map);
								}
							} else {
								IlongSDK.getInstance().callbackLogin.onFailed(TextInfo.Login_Failed);
							}
						} catch (Exception e) {
							e.printStackTrace();
							IlongSDK.getInstance().callbackLogin.onFailed(TextInfo.Login_Failed);
						}
					}
				});
	}

	/*****************************************************************************************
	 * urlPath /Api/Oauth/quickLogin
	 * 
	 */
	private void login(HashMap<String, String> map) {
		// Exchanges the encoded sign in map CONTENT for an access token. The map's TYPE decides
		// how IlongSDK.TYPE_USER is set and whether the map is written to the user file.
		String url_login = Constant.httpsHost + "/Api/Oauth/quickLogin";

		Map<String, String> pams = new HashMap<String, String>(0);
		pams.put("client_id", IlongSDK.getInstance().getAppId());
		pams.put("sign", map.get("CONTENT"));
		pams.put("pack_key", IlongSDK.getInstance().getSid());

		pams.put("os", "android");
		pams.put("os_version", DeviceUtil.getVersionCode(mActivity));
		pams.put("manufacturer", DeviceUtil.getPhoneManufacturer());
		pams.put("brand", DeviceUtil.getPhoneBrand());
		pams.put("imei", DeviceUtil.getIMEI(mActivity));
		pams.put("sdk_version_code", "4.5.7.4a");

		HttpUtil.newHttpsIntance(mActivity).httpsPost(mActivity, url_login, pams,
				new SdkJsonReqHandler(pams) {

					@Override
					public void ReqNo(Object object, NetException exception) {
						ToastUtils.show(mActivity, TextInfo.Login_Failed + ", " + exception.getMessage());
						IlongSDK.getInstance().callbackLogin.onFailed(TextInfo.Login_Failed);
					}

					@Override
					public void ReqYes(Object object, String result) {
						RespModel respModel = Json.StringToObj(result, RespModel.class);

						if (respModel != null) {
							if (respModel.getErrno() == 200) {
								// TYPE_USER is set before the token check so that
								// showUserUpNotice, called below, sees the current account type.
								if (map.get("TYPE").equals("USER_NORMAL")) {
									IlongSDK.TYPE_USER = "USER_NORMAL";
									DeviceUtil.writeUserToFile(map, mActivity);
								} else {
									IlongSDK.TYPE_USER = "USER_NOTREGISTER";
								}
								ResponseData responseData = Json.StringToObj(respModel.getData(),
										ResponseData.class);

								// The token is the code field of the nested data. A null or empty
								// code counts as a failed login even when errno is 200.
								String token = responseData.getCode();
								if (token != null && !token.equals("")) {
									// Guest logins may open the account-upgrade screen before the
									// game receives the token through onSuccess.
									if (IlongSDK.TYPE_USER.equals("USER_NOTREGISTER")) {
										showUserUpNotice(mActivity);
									}
									IlongSDK.getInstance().callbackLogin.onSuccess(token);
								} else {
									IlongSDK.getInstance().callbackLogin.onFailed(TextInfo.Login_Failed);
								}
							} else {
								// A server-side rejection marks the device as logged out, then
								// fails the login callback and shows a toast.
								DeviceUtil.setLogout(mActivity, true);
								IlongSDK.getInstance().callbackLogin.onFailed(TextInfo.Login_Failed);
								DeviceUtil.showToast(mActivity, TextInfo.Login_Failed);
							}
						} else {
							DeviceUtil.showToast(mActivity, TextInfo.Login_Failed);
							IlongSDK.getInstance().callbackLogin.onFailed(TextInfo.Login_Failed);
						}
					}
				});
	}

	/*****************************************************************************************
	 * 组装用户信息：username 加 password（普通用户）或 pid（未注册用户），加密后返回
	 * 
	 * @param type
	 *            类型 变量
	 * @param username
	 *            用户名 变量
	 * @param content
	 *            内容 变量
	 * @return 组装好的字符串
	 * @throws Exception
	 */
	private String makeUserInfo(String type, String username, String content) throws Exception {

		// Any type other than the two handled leaves only the username in the JSON. The JSON text
		// is then passed through DeviceUtil.encodeData.
		JSONObject jsonbj = new JSONObject();
		jsonbj.put("username", username);
		if (type.equals("USER_NORMAL"))
			jsonbj.put("password", content);
		else if (type.equals("USER_NOTREGISTER"))
			jsonbj.put("pid", content);
		return DeviceUtil.encodeData(jsonbj.toString());
	}

	private void showLoginView() {
		// Marks the session as logged out and sets the SDK's login-view flag before starting
		// SdkLoginActivity, so that activity opens in that state.
		DeviceUtil.setLogout(mActivity, true);
		IlongSDK.getInstance().setShowLoginView(true);
		Intent intent = new Intent(mActivity, SdkLoginActivity.class);
		mActivity.startActivity(intent);
		Logd.e("TAG", "LoginHelper showLoginView calling..");
	}

	/*****************************************************************************************
	 * 弹出更新界面方法(可取消)
	 * */
	public static void showUpdateCancle(final Activity activity, final PackInfoModel pInfo) {
		final Dialog dialogUpdate = new Dialog(activity, R.style.ilongyuanAppUpdataCanCancle);
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogview = inflater.inflate(R.layout.ilong_app_updata_can_cancle_dialog, null);
		Button appUpdataCancle = (Button) dialogview.findViewById(R.id.appUpdataCancle);
		Button appUpdataOk = (Button) dialogview.findViewById(R.id.appUpdataOk);
		View fatherRelativeLayout = dialogview.findViewById(R.id.CancleBtnfatherReleLayout);

		TextView textView = (TextView) dialogview.findViewById(R.id.ilong_update_content);
		textView.setText(pInfo.getUpdate_msg());
		// A forced update (force == 1) hides both the cancel button and its container, so only the
		// update button stays usable.
		if (pInfo.getForce() == 1) {
			appUpdataCancle.setVisibility(View.GONE);
			fatherRelativeLayout.setVisibility(View.GONE);
		}
		appUpdataCancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialogUpdate.cancel();
				GameEvent.buttonClick(DeviceUtil.getRunningActivityName(activity) + ".ShowUpdateCancleCancle");
			}
		});
		appUpdataOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialogUpdate.cancel();
				GameEvent.buttonClick(DeviceUtil.getRunningActivityName(activity) + ".ShowUpdateCancleUpdateOK");
				// Opens the update URI in an external viewer as a new task, then finishes the
				// calling activity.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pInfo.getUri()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				activity.finish();
			}
		});
		// With the back key and outside touches disabled, the dialog closes only through one of
		// its buttons.
		dialogUpdate.setCancelable(false);
		dialogUpdate.setCanceledOnTouchOutside(false);
		dialogUpdate.setContentView(dialogview);
		dialogUpdate.show();
	}

	public static void showUpdateDialog(Context context) {
		Intent i = new Intent(context, ActivityUpdateAccount.class);
		// The fromGuestLogin extra tells ActivityUpdateAccount that it was opened from the guest
		// upgrade reminder.
		i.putExtra("fromGuestLogin", true);
		context.startActivity(i);
	}

	private void showUpdatePackage(PackInfoModel model) {
		int update = model.getUpdate();
		String uri = model.getUri();
		// The dialog is shown only when update is positive and the URI starts with http: or
		// https:. For example, update 1 with an https URI shows it, while update 0 or a market:
		// URI shows nothing.
		if ((update > 0) && (uri != null) && (uri.startsWith("http:") || uri.startsWith("https:"))) {
			showUpdateCancle(mActivity, model);
		}
	}

	public static void showUserUpNotice(Context mContext) {
		// 开启手机配置时，仅未注册（游客）用户进行升级提醒
		if (IlongSDK.getPhoneConfig() > 0 && !IlongSDK.TYPE_USER.equals("USER_NOTREGISTER")) {
			return;
		}

		// Reads the guest upgrade interval from the stored pack config, so getConfig must have
		// succeeded before this runs.
		int update_day = IlongSDK.getInstance().packInfoModel.getCommon_config().getGuest_upgrade_day();
		// On the first call the key_update_not_first flag is only set, so no reminder appears
		// until a later login.
		if (!DeviceUtil.getData(mContext, "key_update_not_first", false)) {
			DeviceUtil.saveData(mContext, "key_update_not_first", true);
			return; // 第一次不弹提示框
		}
		if (update_day > 0) {
			long now = System.currentTimeMillis();
			long last = DeviceUtil.getData(mContext, "key_update_last", 0l);
			// The reminder repeats after update_day days. With update_day 3 and the last reminder
			// shown 4 days ago, 4 days exceeds 3 × DAY_IN_MILLIS, so the dialog opens and now is
			// saved. Since last defaults to 0, the first eligible call always shows it.
			if (now - last > update_day * DateUtils.DAY_IN_MILLIS) {
				showUpdateDialog(mContext);
				DeviceUtil.saveData(mContext, "key_update_last", now);
			}
		} else {
			// A non-positive interval shows the dialog on every eligible call and saves no
			// timestamp.
			showUpdateDialog(mContext);
		}
	}

	public void getConfig() {
		// The decrement happens before the request, so callFailed sees the attempts already used.
		initCount--;
		String url = Constant.httpsHost + "/Oauth/Pack/detail";
		Map<String, String> ps = new HashMap<String, String>(0);
		ps.put("version", UpdateUtil.getVersion(IlongSDK.getActivity()));
		ps.put("client_id", IlongSDK.getInstance().getAppId());
		ps.put("pack_key", IlongSDK.getInstance().getSid());
		ps.put("os", "android");
		HttpUtil.newHttpsIntance(mActivity).httpsPost(mActivity, url, ps, new SdkJsonReqHandler(ps) {

			@Override
			public void ReqNo(Object object, NetException exception) {
				Logd.e("TAG", "getConfig error !");
				DeviceUtil.showToast(mActivity, exception.getMessage());
				callFailed();
			}

			@Override
			public void ReqYes(Object object, String result) {
				try {
					RespModel respModel = Json.StringToObj(result, RespModel.class);
					if ((respModel != null) && (respModel.getErrno() == 200)) {
						PackInfoModel packInfoModel = Json.StringToObj(respModel.getData(),
								PackInfoModel.class);
						IlongSDK.URL_BBS = packInfoModel.getBbs();
						// The config is stored before isInited is set and before the init callback
						// runs, so code triggered by onSuccess can read packInfoModel.
						IlongSDK.getInstance().packInfoModel = packInfoModel;
						showUpdatePackage(packInfoModel);

						IlongSDK.getInstance().isInited = true;
						IlongSDK.getInstance().callbackInit.onSuccess();
					} else {
						// A null response or a non-200 errno goes through the same retry path as a
						// network error. A parse exception in the catch below does too.
						callFailed();
					}
				} catch (Exception e) {
					e.printStackTrace();
					callFailed();
				}
			}
		});
	}
}
