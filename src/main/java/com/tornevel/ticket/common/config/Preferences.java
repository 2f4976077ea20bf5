/*
 * Static helpers over one SharedPreferences instance obtained from TornevelContext. Under fixed
 * keys they store the first-run flag, the logged-in user as a JSON string, the saved user name and
 * password, and the RY_TOKEN value. Writes go through saveString and saveBoolean, which commit
 * synchronously on the calling thread. The named getters return "" when a key is absent.
 */
package com.tornevel.ticket.common.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.my.bean.User;

/**
 * info:首选项工具类
 *
 */

public class Preferences {
    private static final String KEY_FIRST_ENTER = "first_enter";
    private static final String LONGIN_USER = "LONGIN_USER";
    private static final String USERNAME = "USERNAME";
    private static final String PASSWORD = "PASSWORD";
    private static final String RY_TOKEN = "RY_TOKEN";

    public static void saveFirstEnter(boolean flag) {
        saveBoolean(KEY_FIRST_ENTER, flag);
    }

    public static boolean getFirstEnter(boolean defaultValue) {
        return getBoolean(KEY_FIRST_ENTER, defaultValue);
    }

    /**
     * commit() writes to storage before returning, unlike apply(), so calling this on the main
     * thread blocks it for the disk write.
     */
    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }


    public static String getString(String key) {
        // Returns null, not "", when the key is absent, unlike the named getters below.
        return getSharedPreferences().getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    static SharedPreferences getSharedPreferences() {
        return TornevelContext.getInstance().getmPreferences();
    }

    public static User getCurrentUser() {
        User user = null;
        // The "" default lets one isEmpty check cover both a missing and an empty value, returning
        // null instead of giving Gson nothing to parse; malformed JSON still throws from fromJson.
        String loginUser = getString(LONGIN_USER, "");
        if (!TextUtils.isEmpty(loginUser)) {
            Gson gson = new Gson();
            user = gson.fromJson(loginUser, User.class);
        }
        return user;
    }

    public static void setCurrentUser(String userString) {
        Preferences.saveString(LONGIN_USER, userString);
    }

    public static void setUserNameAndPwd( String userName, String pwd) {
        Preferences.saveString(USERNAME, userName);
        Preferences.saveString(PASSWORD, pwd);
    }

    public static String getUsername() {
        return Preferences.getString(USERNAME, "");
    }

    public static String getPassword() {
        return Preferences.getString(PASSWORD, "");
    }

    /**
     * The chat service token of the signed-in user; empty until one has been fetched.
     */
    public static String getRyToken() {
        return Preferences.getString(RY_TOKEN, "");
    }

    public static void setRyToken(String ryToken) {
        Preferences.saveString(RY_TOKEN, ryToken);
    }
}
