/*
 * The SDK object a game calls (IlongGame): init keeps the game's Activity, id and callbacks and
 * fetches the pack config; login, the user center, pay, the floating button, exit and logout
 * follow. Also holds the session state the screens share (token, user, pack config).
 */
package com.beltevik.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.ac.SdkLoginActivity;
import com.beltevik.sdk.ac.SdkPayActivity;
import com.beltevik.sdk.ac.login.Pay;
import com.beltevik.sdk.dialog.PermissionPrompt;
import com.beltevik.sdk.enums.LocationType;
import com.beltevik.sdk.enums.LoginType;
import com.beltevik.sdk.i.ILongExitCallback;
import com.beltevik.sdk.i.ILongInitCallback;
import com.beltevik.sdk.i.ILongPayCallback;
import com.beltevik.sdk.i.IlongGame;
import com.beltevik.sdk.i.IlongLoginCallBack;
import com.beltevik.sdk.i.TokenCallback;
import com.beltevik.sdk.modle.FloatLocation;
import com.beltevik.sdk.modle.PackInfoModel;
import com.beltevik.sdk.modle.UserInfo;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.beltevik.sdk.usercenter.model.SafeHomeModel;
import com.beltevik.util.DeviceUtil;

/**
 * The single SDK object the game talks to. Its static fields hold the session that the login, pay
 * and user-center screens read directly: token, user, safe-home model and pack config. Its
 * instance fields keep the Activity and callbacks from the latest init.
 */
public class IlongSDK implements IlongGame {
    /**
     * Request code sent with the phone-state and storage permission request that the init prompt
     * makes.
     */
    private static final int PERMISSION_REQUEST = 100;
    /**
     * Created by the first getInstance call and kept in this static field from then on.
     */
    private static IlongSDK instance;

    // "USER_NORMAL" or "USER_NOTREGISTER" (guest) once a login has run
    public static String TYPE_USER = "";
    public static String URL_BBS;
    public static boolean ISLONG = true;
    public static String AccountId;
    /**
     * Cleared to null by logout. pay hands it to Pay.verifyParam together with the order.
     */
    public static String mToken;
    /**
     * UserCardDialog writes the verify flag, real name and ID number into this shared object.
     * hasPhone and getRealNameState read it, and logout clears it.
     */
    public static UserInfo mUserInfo;
    public static SafeHomeModel mSafehodel;
    public static PackInfoModel packInfoModel;

    public ILongInitCallback callbackInit;
    public IlongLoginCallBack callbackLogin;
    public TokenCallback mTokenCallback;
    public Activity mActivity;
    public boolean isInited;
    public boolean closeVerify;
    public boolean isAskPermission = true;

    private String gameId;
    /**
     * The manifest pack_key that init reads. It stays "" until init runs or when the key is
     * absent.
     */
    private String sid = "";
    private boolean debugMode = false;
    private boolean showLoginView;
    private ILongPayCallback payCallback;
    private ILongExitCallback exitCallback;
    /**
     * Non-null only while a floating button is on screen. showFloatView and hideFloatView use it
     * as the shown flag, so at most one button is added at a time.
     */
    private ImageView floatView;

    private IlongSDK() {
    }

    public static IlongSDK getInstance() {
        if (instance == null) {
            instance = new IlongSDK();
        }
        return instance;
    }

    public static Activity getActivity() {
        return getInstance().mActivity;
    }

    /**
     * Returns need_bind_phone from the pack config's common part, or 0 while the config or its
     * common part has not been set.
     */
    public static int getPhoneConfig() {
        if (packInfoModel == null || packInfoModel.getCommon_config() == null) {
            return 0;
        }
        return packInfoModel.getCommon_config().need_bind_phone;
    }

    /**
     * Toasts on the Activity from the latest init, so it needs init to have run first.
     */
    public static void showToast(String msg) {
        Toast.makeText(getInstance().mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void init(final Activity context, String gameId, ILongInitCallback listener, final IlongLoginCallBack loginCallBack, ILongPayCallback payCallback, ILongExitCallback exitCallback) {
        // A button left on an earlier Activity would keep showFloatView from adding one here.
        hideFloatView();
        // Replaced on each init. Every screen and request the SDK starts later is built from this
        // Activity.
        mActivity = context;
        this.gameId = gameId;
        this.callbackInit = listener;
        this.payCallback = payCallback;
        this.exitCallback = exitCallback;
        this.sid = readPackKey(context);
        // Every login success first fetches the user (real-name check, bind phone, notice,
        // floating button); the game hears onSuccess only after that.
        this.callbackLogin = new IlongLoginCallBack() {
            @Override
            public void onSuccess(final String token) {
                new UserToken().setUserToken(token, new TokenCallback() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        loginCallBack.onSuccess(token);
                    }

                    @Override
                    public void onFailed(String msg) {
                        loginCallBack.onFailed(msg);
                    }
                }, true);
            }

            @Override
            public void onFailed(String msg) {
                loginCallBack.onFailed(msg);
            }

            @Override
            public void onSwitchAccount(String msg) {
                loginCallBack.onSwitchAccount(msg);
            }
        };
        // The prompt is shown and init goes on at once. On consent, authorityPermission asks for
        // both permissions with request code 100, and Android delivers the answer to the host
        // Activity.
        new PermissionPrompt(context) {
            @Override
            public void authorityPermission() {
                context.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
            }
        }.show();
        // The pack-config fetch starts right after the prompt is shown, without waiting for the
        // user's answer to it.
        new LoginHelper(context).getConfig();
    }

    // The host app's manifest meta-data "pack_key", "" when absent.
    private static String readPackKey(Activity activity) {
        try {
            Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application has no meta-data at all. toString turns a
            // value that Android parsed as a number back into text.
            if (meta != null && meta.get("pack_key") != null) {
                return meta.get("pack_key").toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void login(LoginType loginType) {
        // QUICK goes through LoginHelper.getUserFromNet with no page of its own. Any other type
        // opens the account login page.
        if (loginType == LoginType.QUICK) {
            new LoginHelper(mActivity).getUserFromNet();
        } else {
            mActivity.startActivity(new Intent(mActivity, SdkLoginActivity.class));
        }
    }

    @Override
    public void showUserCenter() {
        mActivity.startActivity(new Intent(mActivity, UserCenterActivity.class));
    }

    @Override
    public void pay(Bundle pay) {
        // The order and current token are checked first. If the check fails, the game hears "fail"
        // and no page opens.
        if (!Pay.verifyParam(pay, mActivity, mToken)) {
            payCallback.onFailed("fail");
            return;
        }
        // The callback is handed over through a static field because an Intent cannot carry it.
        // SdkPayActivity reads it when billing answers or the user presses back.
        SdkPayActivity.payCallback = payCallback;
        Intent intent = new Intent(mActivity, SdkPayActivity.class);
        // The game's bundle becomes the page's extras. SdkPayActivity reads app_order_id,
        // product_name, product_id and amount from it.
        intent.putExtras(pay);
        mActivity.startActivity(intent);
    }

    @Override
    public void showFloatView() {
        if (floatView != null) {
            return;
        }
        // The button is added to the Activity's content frame, so it draws above the game's own
        // views.
        FrameLayout content = (FrameLayout) mActivity.findViewById(android.R.id.content);
        int size = DeviceUtil.dip2px(mActivity, 48);
        // Left edge, 30% of the way down; LocationType.RIGHT would give width - size.
        FloatLocation location = new FloatLocation();
        location.setX(mActivity.getResources().getDisplayMetrics().widthPixels - size, LocationType.LEFT);
        location.setY(mActivity.getResources().getDisplayMetrics().heightPixels, 0.3f);
        // With TOP|LEFT gravity, the margins below are offsets from the frame's top-left corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
        params.leftMargin = location.getX();
        params.topMargin = location.getY();
        floatView = new ImageView(mActivity);
        floatView.setImageResource(R.drawable.ilong_float_button);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserCenter();
            }
        });
        content.addView(floatView, params);
    }

    @Override
    public void hideFloatView() {
        // Removing the view and nulling the field lets a later showFloatView add a fresh button,
        // also on a different Activity.
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }

    @Override
    public void exitSDK() {
        // The button is removed before the game is told that the SDK exited.
        hideFloatView();
        exitCallback.onExit();
    }

    @Override
    public void logout() {
        // Only the in-memory session and the stored logout flag change here. No login callback is
        // called.
        mToken = null;
        mUserInfo = null;
        hideFloatView();
        // Marks the stored state as logged out. SdkLoginActivity sets this flag back to false
        // after a successful login.
        DeviceUtil.setLogout(mActivity, true);
    }

    public String getAppId() {
        return gameId;
    }

    public String getSid() {
        return sid;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public void setShowLoginView(boolean showLoginView) {
        this.showLoginView = showLoginView;
    }

    public boolean hasPhone() {
        // A phone counts as bound only when it is longer than 10 characters. An 11-digit number
        // gives true, while "" or null gives false.
        return mUserInfo.getPhone() != null && mUserInfo.getPhone().length() > 10;
    }

    // True while the user still needs the real-name check (verify is not "1").
    public boolean getRealNameState(int stage) {
        return !"1".equals(mUserInfo.getVerify());
    }
}
