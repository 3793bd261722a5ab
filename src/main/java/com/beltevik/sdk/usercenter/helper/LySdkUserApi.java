/*
 * Wraps each user-center action (profile edits, phone and email binding, security questions,
 * password and pay-password changes, forgot-password checks, wallet and order queries, avatar
 * upload, support-account registration) in a static method that builds one request and hands it to
 * the shared HttpUtils instance. Every method follows the same path: pick a URL under
 * Constant.CenterhttpsHost or Constant.httpsHost, fill a fresh HashMap of parameters, then call
 * one HttpUtils send method with the caller's IHttpCallback, so results arrive only through that
 * callback. The class keeps no state of its own; it reads the login token IlongSDK.mToken, the app
 * id, getSid() and the current activity from IlongSDK when each call is made. Calls on
 * CenterhttpsHost send the token as "accessToken" through doPost, while most calls on httpsHost
 * use doPostJSON with snake_case keys such as "access_token" or "client_id".
 */
package com.beltevik.sdk.usercenter.helper;

import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.tools.http.Constant;
import com.beltevik.util.BaseUtil;
import com.beltevik.util.Logd;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 新版本个人中心接口
 */
public class LySdkUserApi
{

    /**
     * Selectors for bindEmail's type argument; any other int matches none of its branches.
     */
    public static final int VERIFYEMAILCODE = 0, BINDNEWEMAIL = 1, UPDATEMAIL = 2;

    /**
     * 关于修改（绑定/解绑）邮箱的接口
     *
     * @param type      修改邮箱的状态（VERIFYEMAILCODE==验证邮箱&验证码，BINDNEWEMAIL==绑定新邮箱，UPDATEMAIL==修改邮箱）
     * @param email     邮箱号
     * @param emailcode 邮箱校验码
     * @param callback  回调
     */
    public static void bindEmail(int type, String email, String emailcode, IHttpCallback callback)
    {
        // Starts empty and stays empty only when type matches none of the three constants below.
        String url = "";
        if (type == VERIFYEMAILCODE)
        {
            url = Constant.CenterhttpsHost + "/verificationController/verifyEmailCode.do";
        }
        else if (type == BINDNEWEMAIL)
        {
            url = Constant.CenterhttpsHost + "/security/bindEmail.do";
        }
        else if (type == UPDATEMAIL)
        {
            // BINDNEWEMAIL and UPDATEMAIL map to the same path and the parameters below do not
            // depend on type, so the request sent is identical for these two values.
            url = Constant.CenterhttpsHost + "/security/bindEmail.do";
        }

        // Capacity 0 only sets the starting table size; HashMap grows on the first put, so the
        // three entries below still fit.
        Map<String, Object> params = new HashMap<String, Object>(0);
        // mToken is a static field on IlongSDK; reading it through getInstance() or, as other
        // methods here do, through IlongSDK.mToken gives the same value.
        params.put("accessToken", IlongSDK.getInstance().mToken);
        params.put("email", email);
        params.put("emailCode", emailcode);
        // HttpUtils is reached through getInstance with the current activity from IlongSDK; the
        // callback is passed through unchanged and this method returns before any response.
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 关于修改（绑定/验证）手机的接口
     *
     * @param isbind    修改手机的状态（true==绑定手机，false==验证手机）
     * @param mobile    手机号
     * @param mobileCode 手机校验码
     * @param callback  回调
     */
    public static void bindPhone(boolean isbind, String mobile, String mobileCode, IHttpCallback callback)
    {
        String url = "";
        // true posts to the bind endpoint, false to the code check; both send the same three
        // parameters, so only the URL differs.
        if (isbind)
        {
            url = Constant.CenterhttpsHost + "/security/bindMobile.do";
        }
        else
        {
            url = Constant.CenterhttpsHost + "/verificationController/verifyMobileCode.do";
        }

        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        // The key is "phoneNum" here, while the httpsHost methods below use "mobile" or "phone"
        // for the same kind of value.
        params.put("phoneNum", mobile);
        params.put("mobileCode", mobileCode);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 绑定实名认证
     *
     * @param name
     * @param cardnum
     * @param callback
     */
    public static void bindUserCard(String name, String cardnum,
                                    IHttpCallback callback)
    {

        // Uses the httpsHost base with a versioned path, unlike the neighbouring CenterhttpsHost
        // calls, yet still sends through doPost rather than doPostJSON.
        String url = Constant.httpsHost + "/V201601/Profile/verified";

        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("realname", name);
        params.put("idcard", cardnum);
        // On this host the token travels as "access_token", not the "accessToken" key used by the
        // CenterhttpsHost methods.
        params.put("access_token", IlongSDK.getInstance().mToken);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 获取所有的问题
     *
     * @param callback
     */
    public static void getAllQuestions(IHttpCallback callback)
    {

        String url = Constant.CenterhttpsHost + "/security/getAllQuestions.do";

        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        // isOversea is "0" when BaseUtil.isZh returns true for the activity and "1" otherwise; for
        // example a Chinese-locale check of true sends "0".
        params.put("isOversea", BaseUtil.isZh(IlongSDK.getInstance().mActivity)
                ? "0"
                : "1");

        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 请求是否绑定过邮箱
     *
     * @param callback 回调（需处理）
     */
    public static void getBindEmail(IHttpCallback callback)
    {
        // Only the token is sent; the response tells whether an email is already bound and the
        // callback must parse it.
        String url = Constant.CenterhttpsHost + "/security/verifyEmail.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 请求是否绑定过手机号的绑定
     *
     * @param callback 回调（需处理）
     */
    public static void getBindPhone(IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost + "/security/verifyMobile.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 请求账户钱包（龙币和代充）home数据
     *
     * @param callback 回调（需处理）
     */
    public static void getMyMoneyHome(IHttpCallback callback)
    {
        // Wallet home data; like the other token-only queries, the server identifies the account
        // solely from accessToken.
        String url = Constant.CenterhttpsHost + "/account/payHome.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);

    }

    /**
     * 获取代充订单信息
     *
     * @param callback 回调（需处理）
     */
    public static void getOrder(IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost + "/account/getOrder.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }


    /**
     * 订单详情
     */
    public static void getOrderDetail(String orderId, IHttpCallback callback)
    {
        // The orderId is passed through as given; it would typically come from a getOrder
        // response, but nothing here checks it.
        String url = Constant.CenterhttpsHost + "/account/OrderInformation.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        params.put("orderId", orderId);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 获取账户的密保问题
     *
     * @param callback 回调（需处理）
     */
    public static void getQuestion(IHttpCallback callback)
    {

        String url = Constant.CenterhttpsHost + "/security/getQuestion.do";

        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);

        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }


    /**
     * 通过账户名获取账户密保问题
     *
     * @param username
     * @param callback
     */
    public static void getQuestionByUsername(String username, IHttpCallback callback)
    {
        // Looks up questions by username with no user token, so it can run where no login token is
        // held.
        String url = Constant.httpsHost + "/api/getQuestionByUsername";
        Map<String, Object> params = new HashMap<String, Object>(0);
        // The caller is identified by the app id and getSid() under the keys "client_id" and
        // "pack_key", the same pair used by every forgot-password method below.
        params.put("client_id", IlongSDK.getInstance().getAppId());
        params.put("pack_key", IlongSDK.getInstance().getSid());
        params.put("username", username);
        // Sent as JSON through doPostJSON, matching the other httpsHost calls that use client_id
        // and pack_key.
        HttpUtils.getInstance(IlongSDK.getActivity()).doPostJSON(url, params, callback);

    }

    /**
     * 请求账户实名或者身份证后四位
     *
     * @param callback 回调（需处理）
     */
    public static void getRealnameInfo(IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost + "/security/getRealnameInfo.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 获取账户安全首页的信息
     *
     * @param callback 回调（需处理）
     */
    public static void getSafeSettingHome(IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost + "/security/securityHome.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);

    }

    /**
     * 新版个人中心接口api 获取账户首页信息
     *
     * @param callback 回调（需处理）
     */
    public static void getUserCenterHome(IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost + "/account/accountHome.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 请求账户基本信息
     *
     * @param callback 回调（需处理）
     */
    public static void getUserInfoHome(IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost + "/account/getAccountInformation.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 添加问题
     *
     * @param question
     * @param answer
     * @param callback 回调（需处理）
     */
    public static void insertQuestion(String question, String answer,
                                      IHttpCallback callback)
    {

        String url = Constant.CenterhttpsHost + "/security/insertQuestion.do";

        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        params.put("question", question);
        params.put("answer", answer);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }


    /**
     * kf帐号验证注册
     */
    public static void registerKF(String userId, String playerId, String nickname,
                                  String gameId, String serverId,
                                  String sign, String channelUserId,
                                  String deviceCode,
                                  String ext, IHttpCallback callback)
    {
        // The support endpoint is a fixed full URL rather than one built from a Constant host, so
        // changing hosts in Constant does not move this call.
        final String url = "https://support.example/Auth/register";
        final Map<String, Object> params = new HashMap<String, Object>(0);

        // Only the appid comes from IlongSDK; every other value is supplied by the caller or fixed
        // below.
        params.put("appid", IlongSDK.getInstance().getAppId());
        params.put("channel", "ly");
        // The caller's userId argument is not put into params; playerid, nick, gameid and serverid
        // come from the other arguments.
        params.put("playerid", playerId);
        params.put("nick", nickname);
        params.put("gameid", gameId);
        params.put("serverid", serverId);
        // Milliseconds since the epoch as a Long, read when the map is built.
        params.put("timeStamp", System.currentTimeMillis());//当前时间戳
        // The sign is taken from the caller as is; this method does not compute or check it
        // against the other fields.
        params.put("sign", sign);
        params.put("language", "zh-c");
        params.put("channelUserId", channelUserId);
        params.put("device", deviceCode);
        params.put("version", "1.1.1.20170526_alpha");
        params.put("system", "android");
        params.put("extra", ext);
        // Posted through doPost rather than doPostJSON, so it goes through the same sender as the
        // CenterhttpsHost methods.
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 忘记密码-根据关联邮箱
     */
    public static void resetPasswordByEMail(String email, String emailCode, String password, IHttpCallback callback)
    {
        // Forgot-password reset by email: the code is normally the one checked earlier by
        // verifyEMailCode and sent by sendEMailCode, but this call sends it again and relies on
        // the server to accept it.
        String url = Constant.httpsHost + "/api/resetpwdByEmail";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("client_id", IlongSDK.getInstance().getAppId());
        params.put("pack_key", IlongSDK.getInstance().getSid());
        params.put("email", email);
        params.put("code", emailCode);
        params.put("password", password);

        HttpUtils.getInstance(IlongSDK.getActivity()).doPostJSON(url, params, callback);
    }

    /**
     * 忘记密码-根据关联手机号
     */
    public static void resetPasswordByPhone(String phone, String phoneCode, String password, IHttpCallback callback)
    {
        // Phone reset counterpart of resetPasswordByEMail; the code is the one sent by
        // sendPhoneCode(String, IHttpCallback) and checked by verifyPhoneCode.
        String url = Constant.httpsHost + "/V201601/User/resetpwd";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("client_id", IlongSDK.getInstance().getAppId());
        params.put("pack_key", IlongSDK.getInstance().getSid());
        params.put("mobile", phone);
        params.put("code", phoneCode);
        params.put("password", password);

        HttpUtils.getInstance(IlongSDK.getActivity()).doPostJSON(url, params, callback);
    }

    /**
     * 忘记密码-根据密保
     */
    public static void resetPasswordByQuestion(String username, String answer, String password, IHttpCallback callback)
    {
        // Question-based reset sends the answer again with the new password; verifyQuestionAnswer
        // is a separate check and its result is not carried over.
        String url = Constant.httpsHost + "/api/resetpwdByquestion";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("client_id", IlongSDK.getInstance().getAppId());
        params.put("pack_key", IlongSDK.getInstance().getSid());
        params.put("username", username);
        params.put("answer", answer);
        params.put("password", password);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPostJSON(url, params, callback);
    }


    /**
     * 保存昵称
     *
     * @param text
     * @param callback
     */
    public static void saveNickName(String text, IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost + "/account/updateNickname.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        params.put("nickname", text);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 保存用户地址
     *
     * @param province
     * @param city
     * @param callback
     */
    public static void saveUserAddress(String province, String city, IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost + "/account/updateAddress.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        params.put("province", province);
        params.put("city", city);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 保存生日
     *
     * @param text
     * @param callback
     */
    public static void saveUserBirthday(String text, IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost + "/account/updateBirthday.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        params.put("birthday", text);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 保存用户名
     */
    public static void saveUserName(String text, IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost + "/account/updateUserName.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        params.put("username", text);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 保存性别
     *
     * @param sex
     * @param callback
     */
    public static void saveUserSex(int sex, IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost + "/account/updateSex.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        // The int is boxed to an Integer in the map; its meaning is left to the server.
        params.put("sex", sex);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 绑定手机号
     */
    public static void sendBindPhone(String phone, String numCode, IHttpCallback callback)
    {
        // Shares the path "/account/phone" with unbindMobile; this method binds with POST, while
        // unbindMobile removes the binding with doDelete.
        String url = Constant.httpsHost + "/account/phone";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("phone", phone);
        params.put("code", numCode);
        // IlongSDK.mToken is read statically here; it is the same field the other methods reach
        // through getInstance().
        params.put("access_token", IlongSDK.mToken);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPostJSON(url, params, callback);
    }

    /**
     * 发送邮箱码
     */
    public static void sendEMailCode(String email, IHttpCallback callback)
    {
        // Sends an email code for the forgot-password flow; verifyEMailCode later checks the code
        // against the same email.
        String url = Constant.httpsHost + "/api/sendMailCode";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("client_id", IlongSDK.getInstance().getAppId());
        params.put("pack_key", IlongSDK.getInstance().getSid());
        params.put("email", email);
        // is_demo is always the Integer 0 in this method.
        params.put("is_demo", 0);
        // Same locale rule as getAllQuestions, but under the key "is_oversea" with an underscore
        // for the httpsHost API.
        params.put("is_oversea", BaseUtil.isZh(IlongSDK.getInstance().mActivity) ? "0" : "1");
        HttpUtils.getInstance(IlongSDK.getActivity()).doPostJSON(url, params, callback);
    }

    /**
     * 关于忘记设置支付密码发送短信验证码的接口  此时不带参数
     *
     * @param callback 回调（需处理）
     */
    public static void sendForgetPayCode(IHttpCallback callback)
    {
        // No phone number is sent; only accessToken identifies the account, so the server picks
        // the number.
        String url = Constant.CenterhttpsHost + "/security/smsPayCode.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 关于邮箱验证码的接口  关联邮件
     *
     * @param isbind   表示是否走绑定邮箱绑定那个接口
     * @param email    邮件号
     * @param callback 回调（需处理）
     */

    public static void sendMileCode(boolean isbind, String email, IHttpCallback callback)
    {

        // Starts null but both branches below assign it, so doPost always gets a URL.
        String url = null;

        if (isbind)
        {
            // Bind flow mails a code to a new address; the else branch mails to the address tied
            // to the account.
            url = Constant.CenterhttpsHost + "/security/sendBindEmail.do";
        }
        else
        {
            url = Constant.CenterhttpsHost + "/security/sendEmail.do";
        }

        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        params.put("email", email);
        // isOversea follows the same rule as getAllQuestions: "0" when BaseUtil.isZh is true, "1"
        // otherwise.
        params.put("isOversea", BaseUtil.isZh(IlongSDK.getInstance().mActivity) ? "0" : "1");
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 关于发送短信验证码的接口
     *
     * @param isbind   表示是否走绑定那个接口
     * @param phone    手机号
     * @param callback 回调（需处理）
     */

    public static void sendPhoneCode(boolean isbind, String phone, IHttpCallback callback)
    {


        // Both branches below assign url, so it is never null by the time doPost runs.
        String url = null;

        if (isbind)
        {
            url = Constant.CenterhttpsHost + "/security/bindSmsCode.do";
        }
        else
        {
            url = Constant.CenterhttpsHost + "/security/smsCode.do";
        }

        // This overload targets CenterhttpsHost and the token, whereas sendPhoneCode(String,
        // IHttpCallback) targets the forgot-password endpoint without one.
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        params.put("phoneNum", phone);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 按用途发送短信验证码
     */
    public static void sendPhoneCodeNew(String phone, Purpose purpose, IHttpCallback callback)
    {
        // The enum is concatenated through its default toString, which gives the constant name,
        // for example "API,sendPhoneCodeNewbind_phone".
        Logd.e("API,sendPhoneCodeNew" + purpose);
        String url = Constant.httpsHost + "/account/code/sms";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("phone", phone);
        // The server receives the mapped string, not the constant name; bind_phone is sent as
        // "BIND_PHONE".
        params.put("purpose", purpose.getPurposeType());
        params.put("is_demo", 0);
        params.put("access_token", IlongSDK.mToken);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPostJSON(url, params, callback);
    }

    /**
     * 解绑邮箱（关于绑定邮箱／修改／解绑）
     *
     * @param email     邮件号
     * @param emailcode 邮箱验证码
     * @param callback  回调（需处理）
     */

    public static void unbindEmail(String email, String emailcode, IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost + "/security/unbindEmail.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        params.put("email", email);
        params.put("emailCode", emailcode);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 解绑手机号
     */
    public static void unbindMobile(IHttpCallback callback)
    {
        Logd.e("API,unbindMobile");
        // Same URL as sendBindPhone; the HTTP method chosen below decides whether the phone is
        // bound or unbound.
        String url = Constant.httpsHost + "/account/phone";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("access_token", IlongSDK.mToken);
        // doDelete is used with only the token as its parameter; no phone number is needed.
        HttpUtils.getInstance(IlongSDK.getActivity()).doDelete(url, params, callback);
    }

    /**
     * 修改密码
     *
     * @param text
     * @param callback
     */
    public static void updatePassword(String text, IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost + "/account/updatePassword.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        // Only the new password is sent; a prior check such as verifyCationPassword is a separate
        // request and is not enforced here.
        params.put("password", text);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 修改支付密码
     *
     * @param text
     * @param callback
     */
    public static void updatePayPassword(String text, IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost + "/account/updatePayPassword.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        // Sent under the key "payPassword", the same key verifyPayPassword uses for the check.
        params.put("payPassword", text);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 上传头像
     *
     * @param file
     * @param callback
     */
    public static void uploadAvatar(File file, IHttpCallback callback)
    {

        String url = Constant.CenterhttpsHost + "/account/uploadAvatar.do";

        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        // The File object itself goes into the map; doPostFile is the only sender here that is
        // given a File.
        params.put("file", file);
        // Uses doPostFile instead of doPost so the file entry can be sent by that sender rather
        // than as a plain value.
        HttpUtils.getInstance(IlongSDK.getActivity()).doPostFile(url, params, callback);
    }

    /**
     * 验证密码
     *
     * @param password 登录密码
     * @param callback 回调（需处理）
     */
    public static void verifyCationPassword(String password, IHttpCallback callback)
    {

        String url = Constant.CenterhttpsHost
                + "/verificationController/verificationPassword.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        params.put("password", password);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 忘记密码-判断邮箱验证码
     */
    public static void verifyEMailCode(String email, String emailCode, IHttpCallback callback)
    {
        // Checks a code sent by sendEMailCode; resetPasswordByEMail sends the same email and code
        // again afterwards.
        String url = Constant.httpsHost + "/api/verifyMailCode";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("client_id", IlongSDK.getInstance().getAppId());
        params.put("pack_key", IlongSDK.getInstance().getSid());
        params.put("email", email);
        params.put("code", emailCode);
        // Same rule as sendEMailCode: "0" when BaseUtil.isZh is true, otherwise "1".
        params.put("is_oversea", BaseUtil.isZh(IlongSDK.getInstance().mActivity) ? "0" : "1");
        HttpUtils.getInstance(IlongSDK.getActivity()).doPostJSON(url, params, callback);
    }

    /**
     * 验证支付手机验证码的接口
     *
     * @param mobilCode 支付手机验证码
     * @param callback  回调（需处理）
     */

    public static void verifyPayMobileCode(String mobilCode, IHttpCallback callback)
    {
        // The code is the SMS sent by sendForgetPayCode; only the token and the code are sent.
        String url = Constant.CenterhttpsHost
                + "/verificationController/verifyPayMobileCode.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        params.put("mobileCode", mobilCode);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }


    /**
     * 验证支付密码
     *
     * @param text
     * @param callback
     */
    public static void verifyPayPassword(String text, IHttpCallback callback)
    {
        String url = Constant.CenterhttpsHost
                + "/verificationController/verifyPayPassword.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        params.put("payPassword", text);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 忘记密码-校验手机验证码
     */
    public static void verifyPhoneCode(String phone, String phoneCode, IHttpCallback callback)
    {
        // Forgot-password SMS check that pairs with sendPhoneCode(String, IHttpCallback) and the
        // reset in resetPasswordByPhone.
        String url = Constant.httpsHost + "/V201601/Sms/resetpwdCodeCheck";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("client_id", IlongSDK.getInstance().getAppId());
        params.put("pack_key", IlongSDK.getInstance().getSid());
        params.put("mobile", phone);
        params.put("code", phoneCode);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPostJSON(url, params, callback);
    }

    /**
     * Checks a code sent by sendPhoneCodeNew on the same URL and purpose; it sends no token, only
     * phone, purpose and code, and uses doDeletebyUrl instead of a JSON POST.
     */
    public static void verifyPhoneCodeNew(String phone, String phoneCode, Purpose purpose, IHttpCallback callback)
    {
        Logd.e("API,verifyPhoneCodeNew" + purpose);
        String url = Constant.httpsHost + "/account/code/sms";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("phone", phone);
        // The purpose must match the one used when the code was sent, for example change_phone
        // sends "CHANGE_PHONE" in both calls.
        params.put("purpose", purpose.getPurposeType());
        params.put("code", phoneCode);
        // doDeletebyUrl gets the same map as the other senders; how it places these values in the
        // request is left to HttpUtils.
        HttpUtils.getInstance(IlongSDK.getActivity()).doDeletebyUrl(url, params, callback);
    }

    /**
     * 验证问题
     *
     * @param question
     * @param answer
     * @param callback
     */
    public static void verifyQuestion(String question, String answer, IHttpCallback callback)
    {
        // Checks an answer for a logged-in account by token, unlike verifyQuestionAnswer, which
        // identifies the account by username.
        String url = Constant.CenterhttpsHost + "/security/verifyAnswer.do";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("accessToken", IlongSDK.getInstance().mToken);
        params.put("question", question);
        params.put("answer", answer);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPost(url, params, callback);
    }

    /**
     * 忘记密码-根据用户名密保
     */
    public static void verifyQuestionAnswer(String username, String answer, IHttpCallback callback)
    {
        // Forgot-password step: the question shown to the user comes from getQuestionByUsername,
        // and only username and answer are sent back.
        String url = Constant.httpsHost + "/api/verifyQuestionAnswer";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("client_id", IlongSDK.getInstance().getAppId());
        params.put("pack_key", IlongSDK.getInstance().getSid());
        params.put("username", username);
        params.put("answer", answer);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPostJSON(url, params, callback);
    }

    /**
     * 忘记密码-验证用户名
     */
    public static void verifyUserName(String username, IHttpCallback callback)
    {
        // First forgot-password step; it only checks the username and returns no token for later
        // calls.
        String url = Constant.httpsHost + "/api/verifyUsername";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("client_id", IlongSDK.getInstance().getAppId());
        params.put("pack_key", IlongSDK.getInstance().getSid());
        params.put("username", username);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPostJSON(url, params, callback);
    }

    /**
     * Overloads sendPhoneCode by argument list; this version is chosen when no isbind flag is
     * passed and serves the forgot-password flow.
     */
    public static void sendPhoneCode(String phone, IHttpCallback callback)
    {
        // Paired with verifyPhoneCode and resetPasswordByPhone under the same versioned path
        // prefix.
        String url = Constant.httpsHost + "/V201601/Sms/resetpwd";
        Map<String, Object> params = new HashMap<String, Object>(0);
        params.put("client_id", IlongSDK.getInstance().getAppId());
        params.put("pack_key", IlongSDK.getInstance().getSid());
        params.put("mobile", phone);
        params.put("is_demo", 0);
        HttpUtils.getInstance(IlongSDK.getActivity()).doPostJSON(url, params, callback);
    }


    /**
     * Maps each purpose to the string sent as "purpose" by sendPhoneCodeNew and
     * verifyPhoneCodeNew; the sending code uses only getPurposeType, so the constant names
     * themselves reach only the log lines.
     */
    public static enum Purpose
    {
        bind_phone("BIND_PHONE"),
        unbind_phone("UNBIND_PHONE"),
        change_phone("CHANGE_PHONE");
        /**
         * Set once in the constructor and never changed afterwards, so each constant always
         * returns its own string.
         */
        private String mPurposeType;

        Purpose(String purpose)
        {
            mPurposeType = purpose;
        }

        /**
         * Returns the server string, for example unbind_phone gives "UNBIND_PHONE".
         */
        public String getPurposeType()
        {
            return mPurposeType;
        }
    }
}
