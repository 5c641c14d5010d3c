/*
 * Fills the user settings screen from a parsed user-info reply and stops its loading indicator
 * when the request ends. The base callback delivers results as Object; onResponse and onAfter cast
 * them to UserInfoData and pass them to handleUserInfo and handleAfter. handleUserInfo loads the
 * avatar into a circular view, sets mobile, name, gender and birthday, and copies the same values
 * into the app config. A null result changes nothing.
 */
package com.pelratec.customer.activity;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.common.ui.gildeTransform.GlideCircleTransform;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.data.UserInfoData;
import com.pelratec.customer.request.GsonResponseCallback;

class UserInfoCallback extends GsonResponseCallback {
    final UserSettingActivity activity;

    /**
     * cls is passed to the base callback as the class to parse the reply into.
     */
    UserInfoCallback(UserSettingActivity activity, Context context, Class cls) {
        super(context, cls);
        this.activity = activity;
    }

    public void handleUserInfo(boolean isFromCache, UserInfoData r, okhttp3.Request request, @Nullable

            okhttp3.Response response) {
        if (r != null) {
            // The avatar is cached on disk and cropped to a circle before it reaches avatarView.
            Glide.with(activity)
                    .load(r.getHead_img())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleTransform(activity))
                    .into(activity.avatarView);
            // The mobile number is shown in nameLabel, while the user name goes into nameEdit.
            activity.nameLabel
                    .setText(r.getMobile());
            activity.nameEdit
                    .setText(r.getUser_name());
            activity.genderText
                    .setText(r.getGender());
            activity.birthdayText
                    .setText(r.getBirthday());
            // These values are stored in the app config, so other screens read the same data after
            // the views are filled.
            CustomerApplication.appConfig.setLoginUserNick(r.getUser_name());
            CustomerApplication.appConfig.setLoginUserName(r.getMobile());
            CustomerApplication.appConfig.setLoginUserGender(r.getGender());
            CustomerApplication.appConfig.setUserAvatar(r.getHead_img());
            CustomerApplication.appConfig.setLoginUserBirth(r.getBirthday());
        }
    }

    public void handleAfter(boolean isFromCache, @Nullable UserInfoData r, okhttp3.Call call, @Nullable
            okhttp3.Response response, @Nullable Exception exception) {
        // super.onAfter runs before the loading layout is stopped.
        super.onAfter(isFromCache, r, call, response, exception);
        activity.loadingLayout
                .stopLoading();
    }

    public void onAfter(boolean isFromCache, @Nullable Object r, okhttp3.Call call, @Nullable
            okhttp3.Response response, @Nullable Exception exception) {
        // A result of any type other than UserInfoData makes this cast throw; null passes through.
        handleAfter(isFromCache, (UserInfoData) r, call, response, exception);
    }


    public void onResponse(boolean isFromCache, Object r, okhttp3.Request request,

            @Nullable okhttp3.Response response) {
        // The cast result may be null, which handleUserInfo checks.
        handleUserInfo(isFromCache, (UserInfoData) r, request, response);
    }
}
