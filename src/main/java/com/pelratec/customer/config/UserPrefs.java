/*
 * Stores the logged-in user's profile, session values, device size, location and version-check
 * state as key/value pairs in the shared PfUtil.getInstance() store. Each getter supplies its own
 * default when a key is absent. Setters and getters meet only through matching key strings, so a
 * key must be spelled identically on both sides. getUserInfo assembles a UserInfoData from several
 * stored values, and clearLoginInfo removes the login keys so that isLoggedIn turns false. The
 * first-open flag is keyed per app version code, which is read through the context kept at
 * construction.
 */
package com.pelratec.customer.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.pelratec.common.init.PfInitializer;
import com.pelratec.common.util.ManifestMetaDataUtil;
import com.pelratec.common.util.PfUtil;
import com.pelratec.customer.data.UserInfoData;

public class UserPrefs extends PfInitializer {
    /**
     * Holds the application context rather than the one passed in, so keeping it for the object's
     * lifetime does not hold an Activity. It is used to read the version code.
     */
    private Context appContext;

    public UserPrefs(@NonNull Context context) {
        super(context, "用户端文件");
        appContext=context.getApplicationContext();
    }

    /**
     * 保存登录用户id
     */
    public void setLoginUserId(int userId) {
        Log.e("userid", "" + userId);
        PfUtil.getInstance().putInt("login_user_id", userId);
    }
    /**
     * 百度地图定位，城市，地址信息保存到preferences
     */
    public void saveLocation(BDLocation location) {
        // Coordinates are stored as their Double.toString text, so 39.9 becomes "39.9". Address
        // and city may be null; the setters below replace null with "".
        Log.e("location", location.getLatitude() + "===" + location.getLongitude());
        String lat = Double.toString(location.getLatitude());
        String lng = Double.toString(location.getLongitude());
        String address = location.getAddrStr();
        String city = location.getCity();
        setLatitude(lat);
        setLongitude(lng);
        setAddress(address);
        setCity(city);
    }
    public Boolean isFirstOpen() {
        // The key embeds the version code, so version 12 reads "first_open_key12". After an update
        // to a new version code, the flag starts again at true until setFirstOpen stores false
        // under the new key.
        return PfUtil.getInstance().getBoolean("first_open_key" + ManifestMetaDataUtil.getVersionCode(appContext), true);
    }

    public void setFirstOpen(Boolean isFirst) {
        PfUtil.getInstance().putBoolean("first_open_key" + ManifestMetaDataUtil.getVersionCode(appContext), isFirst);
    }

    public void setLaunchTime(String launchTime) {
        PfUtil.getInstance().putString("launch_time", launchTime);
    }

    public void setLoginUserName(String userName) {
        // The key is written as "loing_user_name", and clearLoginInfo removes that same spelling,
        // so both must change together.
        PfUtil.getInstance().putString("loing_user_name", userName);
    }

    public synchronized void setDeviceId(String deviceId, int colIndex) {
        // Stores one id per column index, so colIndex 3 uses the key "3_device_id". getDeviceId
        // reads the same key and returns "" when nothing is stored.
        PfUtil.getInstance().putString(colIndex + "_device_id", deviceId);
    }

    public long getLastVersionCheckTime() {
        return PfUtil.getInstance().getLong("last_version_check_time", 0);
    }


    public void setLastVersionCheckTime(long lastVersionCheckTime) {
        PfUtil.getInstance().putLong("last_version_check_time", lastVersionCheckTime);
    }

    public void setDeviceWidth(int deviceWidth) {
        PfUtil.getInstance().putInt("device_width", deviceWidth);
    }

    public void setLoginUserGender(String gender) {
        PfUtil.getInstance().putString("login_user_gender", gender);
    }

    public void saveInt(String key, int count) {
        PfUtil.getInstance().putInt(key, count);
    }

    public String getLoginUserGender() {
        return PfUtil.getInstance().getString("login_user_gender", "");
    }

    public synchronized void setDeviceHeight(int deviceHeight) {
        PfUtil.getInstance().putInt("device_height", deviceHeight);
    }

    public void setLoginUserToken(String token) {
        PfUtil.getInstance().putString("login_user_token", token);
    }

    public Integer getLoginUserId() {
        // A missing id reads as 0, which isLoggedIn treats as logged out. The int is boxed into an
        // Integer, so the result is never null.
        return PfUtil.getInstance().getInt("login_user_id", 0);

    }

    @NonNull
    public synchronized String getDeviceId(int colIndex) {
        return PfUtil.getInstance().getString(colIndex + "_device_id", "");
    }

    public void setLoginUserNick(String nick) {
        PfUtil.getInstance().putString("login_user_nick", nick);
    }

    public String getLoginUserToken() {
        return PfUtil.getInstance().getString("login_user_token", "");
    }

    public void setLoginUserBirth(String birth) {
        PfUtil.getInstance().putString("login_user_birth", birth);
    }

    public String getLoginUserBirth() {
        return PfUtil.getInstance().getString("login_user_birth", "");
    }

    public void setLastLoginId(String lastLoginId) {
        PfUtil.getInstance().putString("login_last_id", lastLoginId);
    }

    @NonNull
    public String getLastLoginId() {
        return PfUtil.getInstance().getString("login_last_id", "");
    }

    public void setRuntimeSessionId(String sessionId) {
        PfUtil.getInstance().putString("runtime_session_id", sessionId);
    }

    @NonNull
    public String getRuntimeSessionId() {
        return PfUtil.getInstance().getString("runtime_session_id", "");
    }

    public void setUserAvatar(String avatar) {
        PfUtil.getInstance().putString("user_avatar", avatar);
    }

    public int getIntValue(String key) {
        return PfUtil.getInstance().getInt(key, 0);
    }

    public boolean isLoggedIn() {
        return getLoginUserId() != 0;
    }

    @NonNull
    public String getLoginUserNick() {
        return PfUtil.getInstance().getString("login_user_nick", "");
    }

    public void setLatitude(@Nullable String lat) {
        // A null latitude is stored as "0", the same text getLatitude returns when the key is
        // missing, so callers see "0" in both cases.
        PfUtil.getInstance().putString("lat", lat == null ? String.valueOf(0) : lat);
    }

    @NonNull
    public String getLoginSign() {
        return PfUtil.getInstance().getString("login_sign", "");
    }

    public void setLongitude(@Nullable String lng) {
        PfUtil.getInstance().putString("lng", lng == null ? String.valueOf(0) : lng);
    }

    @NonNull
    public String getUserAvatar() {
        return PfUtil.getInstance().getString("user_avatar", "");
    }

    public void setAddress(@Nullable String address) {
        PfUtil.getInstance().putString("addr", address == null ? "" : address);
    }

    public synchronized int getDeviceWidth() {
        // Returns 480 until setDeviceWidth has stored a value.
        return PfUtil.getInstance().getInt("device_width", 480);
    }

    public void setCity(@Nullable String city) {
        PfUtil.getInstance().putString("city", city == null ? "" : city);
    }

    @NonNull
    public String getLatitude() {
        return PfUtil.getInstance().getString("lat", String.valueOf(0));
    }

    @NonNull
    public String getLongitude() {
        return PfUtil.getInstance().getString("lng", String.valueOf(0));
    }

    @NonNull
    public String getCity() {
        return PfUtil.getInstance().getString("city", "");
    }

    /**
     * 从preference中获取user信息
     */
    @NonNull
    public UserInfoData getUserInfo() {
        // Builds a new object on each call from the stored values, with uid 0 and empty strings
        // for anything not yet saved.
        final UserInfoData data = new UserInfoData();
        data.setUid(getLoginUserId());
        data.setUser_name(getLoginUserNick());
        data.setBirthday(getLoginUserBirth());
        data.setGender(getLoginUserGender());
        data.setHead_img(getUserAvatar());
        return data;
    }

    public void clearLoginInfo() {
        // Removes only the id, nick, avatar, sign, token and user name keys; gender, birthday,
        // last login id, location and device values stay stored. Removing login_user_id makes
        // getLoginUserId fall back to 0, and that is what ends the logged-in state.
        PfUtil.getInstance().remove("login_user_id");
        PfUtil.getInstance().remove("login_user_nick");
        PfUtil.getInstance().remove("user_avatar");
        PfUtil.getInstance().remove("login_sign");
        PfUtil.getInstance().remove("login_user_token");
        PfUtil.getInstance().remove("loing_user_name");
    }


}
