/*
 * Turns the JSON text of a server reply into the code, data and msg held by NetReturnModel, then
 * decides what the caller gets: the data string, the bare code or a success flag. A code of 200
 * means success in every method. Other codes either show a short toast through ToastTool or, for
 * 303 in getReturnData, log the user out. Text that fails to parse is printed and treated as
 * having no data.
 */
package com.beltevik.sdk.usercenter.helper;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.language.MsgUserCenter;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.usercenter.model.NetReturnModel;
import com.beltevik.util.BaseUtil;
import com.beltevik.util.Logd;

import org.json.JSONObject;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";

    /**
     * Shows errMsg as a short toast through ToastTool, which drops it while another app's activity
     * is on top.
     */
    public static void ToastErrorCode(Context context, int errCode, String errMsg) {
        ToastTool.showShortToast(context, errMsg);
    }


    /**
     * 获取网络返回数据中的应用方data数据
     *
     * @param context 必传
     * @param sResult 网络请求返回的string. data == null ?
     * @return String
     */
    public static String getKeepOrderReturnData(Context context, String sResult) {
        Logd.e(TAG, sResult);
        NetReturnModel returnModel = new NetReturnModel();
        // The org.json getters throw when a key is missing, so a reply without data stops before
        // msg is read, and the model keeps only the fields set before the throw.
        try {
            //解析网络请求返回的json数据 转成对象
            JSONObject jsonObject = new JSONObject(sResult);
            returnModel.setCode(jsonObject.getInt("code"));
            returnModel.setData(jsonObject.getString("data"));
            returnModel.setMsg(jsonObject.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String dataInfo = null;
        // Example: {"code":500,"data":"","msg":"busy"} toasts busy and returns null; with code 200
        // the data string is returned and nothing is shown.
        if (returnModel.getCode() == 200) {
            dataInfo = returnModel.getData();
        } else {
            ToastErrorCode(context, returnModel.getCode(), returnModel.getMsg());
        }
        return dataInfo;
    }

    /**
     * 获取网络返回数据中的应用方data数据
     *
     * @param context 必传
     * @param sResult 网络请求返回的string. data == null ?
     * @return String
     */
    public static String getReturnData(Context context, String sResult) {
        Logd.e(TAG, sResult);
        // Stays null when fastjson throws on malformed text, and the method then returns null
        // without any toast.
        NetReturnModel returnModel = null;
        try {
            //解析网络请求返回的json数据 转成对象
            returnModel = JSON.parseObject(sResult, NetReturnModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String dataInfo = null;
        // Any code other than 200 and 303 returns null and shows the user nothing.
        if (returnModel != null) {
            if (returnModel.getCode() == 200) {//请求成功
                if (returnModel.getData() != null) {
                    dataInfo = returnModel.getData();//总参数字符串
                }
            } else if (returnModel.getCode() == 303) {//约定303为未登录
                // A 303 ends the session through IlongSDK before the user is told, and the method
                // still returns null.
                IlongSDK.getInstance().logout();
                BaseUtil.showToastNotSame(context, TextInfo.Common_User_Logout, Toast.LENGTH_SHORT);
            }
        }
        return dataInfo;
    }

    /**
     * 获取数据中的errCode错误码
     *
     * @param sResult 网络请求返回的string.
     * @return int
     */
    public static int getReturnDataErrorCode(String sResult) {
        // Returns the parsed code, or 0 when the text cannot be parsed, so a caller cannot tell a
        // parse failure from a reply whose code is 0.
        Logd.e(TAG, sResult);
        NetReturnModel returnModel = null;
        try {
            returnModel = JSON.parseObject(sResult, NetReturnModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (returnModel != null) {
            return returnModel.getCode();
        }
        return 0;
    }

    /**
     * Counts both 200 and 0 as success, while getReturnData and getKeepOrderReturnData accept only
     * 200.
     */
    public static Boolean isReturnSuc(Context context, String returnData) {
        Boolean isSuc = false;
        try {
            NetReturnModel returnModel = JSON.parseObject(returnData, NetReturnModel.class);

            // A null model from fastjson throws here, and the catch leaves the result false with
            // no toast.
            int errNo = returnModel.getCode();
            String msg = returnModel.getMsg();
            Logd.e(TAG, "errno: " + errNo + ", " + msg);
            if (errNo == 200 || errNo == 0)
                isSuc = true;
            else {
                // The server msg is mapped through MsgUserCenter.parse with errNo before it is
                // shown.
                msg = MsgUserCenter.parse(msg, errNo);
                ToastErrorCode(context, returnModel.getCode(), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuc;
    }
}
