/*
 * Texts that the SDK builds in code (toasts, labels, error messages). Plain static fields, so a
 * host may replace them at run time.
 */
package com.beltevik.sdk.language;

public class TextInfo {
    public static String Login_Failed = "Login failed";
    public static String Request_Failed = "Request failed";
    public static String Net_Disconnect = "Network disconnected";
    public static String Net_Error = "Network error";
    public static String Common_Code_Error = "Invalid verification code";
    public static String Common_User_Logout = "Your session has expired, please log in again";
    public static String Code_Active = " Get activation code";
    public static String Text_Payment = " payment";
    public static String Dragonest_Coin = "Coins";
    public static String Text_Confirm = "Confirm";
    public static String Text_Cancel = "Cancel";
    public static String Text_Request = "Get code";
    public static String Error_Phone_Exist = "This phone number is already bound";
    public static String Error_Email_Exist = "This email address is already bound";
}
