/*
 * Device information, the SDK's preference store and a few input checks. The current-user record
 * and all other values live in one SharedPreferences file.
 */
package com.beltevik.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/**
 * Every value is kept in the one private preferences file named by PREFS. getUniqueCode, setLogout
 * and the user record go through the getData and saveData overloads under their KEY_ names.
 */
public class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    private static final String PREFS = "beltevik_sdk";
    private static final String KEY_UNIQUE = "key_unique_code";
    private static final String KEY_USER = "key_user_record";
    private static final String KEY_LOGOUT = "key_logout";
    /**
     * One weight per leading digit of the 17; the weighted sum of those digits, mod 11, picks the
     * check character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by that sum mod 11, so its 11 characters cover every remainder 0 to 10.
     */
    private static final String ID_CHECK_CODES = "10X98765432";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * ANDROID_ID, or a random id made once and kept in the preferences.
     */
    public static String getUniqueCode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID wins whenever the system returns one. The stored id serves only while it is
        // empty.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = getData(context, KEY_UNIQUE);
        if (id.isEmpty()) {
            // Made at most once per install while the preferences survive: 32 hex characters with
            // the dashes removed.
            id = UUID.randomUUID().toString().replace("-", "");
            saveData(context, KEY_UNIQUE, id);
        }
        return id;
    }

    /**
     * The IMEI when the system gives it (it needs READ_PHONE_STATE), otherwise the unique code.
     */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            // Any failure here, such as a missing permission, is only logged. A null or empty
            // result falls back to the unique code.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            Logd.e(TAG, "no imei: " + e);
        }
        return TextUtils.isEmpty(imei) ? getUniqueCode(context) : imei;
    }

    /**
     * The Android OS version (sent as os_version).
     */
    public static String getVersionCode(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static void appendToDebug(String msg) {
        Logd.d(TAG, msg);
    }

    /**
     * Saves the current-user record (TYPE, USERNAME, CONTENT and maybe PWD).
     */
    public static void writeUserToFile(HashMap<String, String> user, Activity activity) {
        // Saved as one JSON object under KEY_USER, replacing any earlier record.
        saveData(activity, KEY_USER, new JSONObject(user).toString());
    }

    /**
     * The saved current-user record; empty when none is saved.
     */
    public static HashMap<String, String> readUserFromFiles(Activity activity) {
        HashMap<String, String> user = new HashMap<String, String>();
        try {
            // With no record saved the stored text is empty and does not parse. The catch then
            // returns the empty map, as it also does for unreadable text.
            JSONObject json = new JSONObject(getData(activity, KEY_USER));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                user.put(key, json.getString(key));
            }
        } catch (Exception e) {
            Logd.e(TAG, "no user record");
        }
        return user;
    }

    public static void setLogout(Context context, boolean logout) {
        saveData(context, KEY_LOGOUT, logout);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The login sign: Base64 of the UTF-8 text.
     */
    public static String encodeData(String data) throws Exception {
        // NO_WRAP keeps the result on one line without line breaks; for example "ab" gives "YWI=".
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String getRunningActivityName(Activity activity) {
        return activity.getClass().getName();
    }

    public static String getData(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static boolean getData(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static long getData(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void saveData(Context context, String key, boolean value) {
        // apply writes to disk in the background, but a later getData in this process already sees
        // the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveData(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void saveData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * A Chinese legal name: 2 to 20 Chinese characters, parts may be joined by a middle dot.
     */
    public static boolean isValidateAllUserName(String name) {
        // The length counts the middle dots too. The pattern allows a dot only between runs of
        // characters, never at either end or twice in a row.
        return name != null && name.length() >= 2 && name.length() <= 20
                && name.matches("[\\u4e00-\\u9fa5]+(\\u00b7[\\u4e00-\\u9fa5]+)*");
    }

    /**
     * An 18-character resident ID number: 17 digits and a check character (digit or X).
     */
    public static boolean isValidatedAllIdcard(String id) {
        // The pattern guarantees 17 digits, so each charAt minus '0' below is 0 to 9. A lower-case
        // x is accepted at the end.
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The 18th character is upper-cased and must equal the code at sum % 11; for example, a
        // remainder of 2 requires X.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
