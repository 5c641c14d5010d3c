/*
 * Keeps the signed-in user's cached info in mUserInfoData and a DataSetObservable that tells
 * registered observers when it changes. parseMeInfoJson turns a server JSON object into
 * UserInfoData, and createGeneralParams builds a map of device id, user id and sign taken from the
 * app config.
 */
package com.pelratec.customer.util;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelratec.common.util.JsonUtil;
import com.pelratec.common.util.PhoneInfoUtil;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.data.UserInfoData;

import java.util.HashMap;

import org.json.JSONObject;

public class UserUtil {

    private UserUtil() {}

    private static final String DATA_FROM_STRING = "from";

    public static final DataSetObservable USER_INFO_OBSERVABLE = new DataSetObservable();

    @Nullable
    public static UserInfoData mUserInfoData;

    @NonNull
    private static HashMap<String, String> createGeneralParams(@NonNull Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uuid", PhoneInfoUtil.md5Uuid(context));
        params.put("uid", String.valueOf(CustomerApplication.appConfig.getLoginUserId()));
        params.put("sign", CustomerApplication.appConfig.getLoginSign());
        return params;
    }

    @Nullable
    public static UserInfoData parseMeInfoJson(@NonNull JSONObject jsonObj) {
        UserInfoData userInfo = JsonUtil.jsonStringToObject(jsonObj.toString(), UserInfoData.class);
        if (userInfo == null) {
            userInfo = CustomerApplication.appConfig.getUserInfo();
        }
        return userInfo;
    }

    /**
     * Notifies right after registering, so the new observer gets onChanged at once, as do all
     * observers already registered.
     */
    public static void registerUserInfoObserver(DataSetObserver observer) {
        USER_INFO_OBSERVABLE.registerObserver(observer);
        USER_INFO_OBSERVABLE.notifyChanged();
    }

    /**
     * The cache is nulled before the notification, so observers see it empty.
     */
    public static void resetUserInfoData() {
        mUserInfoData = null;
        USER_INFO_OBSERVABLE.notifyChanged();
    }

    public static void unRegisterUserInfoObserver(DataSetObserver observer) {
        USER_INFO_OBSERVABLE.unregisterObserver(observer);
    }

    public static void updateUserInfoData() {
        USER_INFO_OBSERVABLE.notifyChanged();
    }
}
