/*
 * Launch screen that records device metrics and launch time into CustomerApplication.appConfig,
 * starts a LocationHelper and schedules a redirect 2000 ms later. The redirect goes through a
 * Handler whose messages this activity handles itself: message 1 opens MainActivity and message 2
 * opens GuideActivity, the latter on first launch. Pressing back skips the wait by taking
 * whichever message is pending. The push SDK is started directly or after a storage and
 * phone-state permission request, and it is initialized whatever the user answers.
 */
package com.pelratec.customer.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.common.util.PhoneInfoUtil;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.util.LocationHelper;

public class SplashActivity extends BaseActivity implements Handler.Callback {

    private Handler handler;
    /**
     * Overwritten from appConfig.isFirstOpen in initData; goToMain reads it to clear the
     * first-open flag.
     */
    private Boolean isFirstLaunch = true;
    private LocationHelper locationHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationHelper is created by startLocation in initData, and stopping it here ends
        // location updates when the splash closes.
        locationHelper.stopLocation();
    }

    @Override
    protected boolean shouldTintStatusBar() {
        return false;
    }

    @Override
    protected void overrideEnterAnimation() {

    }

    @Override
    protected void initData() {
        super.initData();
        startLocation();

        // The handler must exist before scheduleRedirect queues messages on it and before
        // onBackPressed inspects them.
        handler = new Handler(this);

        //check whether it's first time to launch current app
        isFirstLaunch = CustomerApplication.appConfig.isFirstOpen();

        //obtain phone's width and height
        DisplayMetrics screenPix = PhoneInfoUtil.getScreenPix(this);
        CustomerApplication.appConfig.setDeviceWidth(screenPix.widthPixels);
        CustomerApplication.appConfig.setDeviceHeight(screenPix.heightPixels);

        String cTime = Long.toString(System.currentTimeMillis());
        // Stored as the decimal string of epoch milliseconds.
        CustomerApplication.appConfig.setLaunchTime(cTime);

        //after a delay, open the guide on first launch, else the main page
        if (isFirstLaunch) {
            scheduleRedirect(false);
        } else {
            scheduleRedirect(true);
        }

        //register with Geitui settings
        Log.d("GetuiSdkDemo", "initializing sdk...");
        PackageManager pkgManager = getPackageManager();
        boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;// 读写 sd card 权限
        boolean phoneSatePermission = pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;// 读取电话权限
        // && binds tighter than ||, so this reads (API 23 or later and no storage permission) or
        // no phone-state permission. A missing phone-state permission therefore triggers the
        // request on any API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !sdCardWritePermission || !phoneSatePermission) {
            requestPushPermissions();
        } else {
            PushManager.getInstance().initialize(this.getApplicationContext());
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean res = true;
        switch (message.what) {
            case 1:
                goToMain();
                break;
            case 2:
                goToGuide();
                break;
            default:
                res = false;
                break;
        }
        return res;
    }

    @Override
    protected void initOther() {
        super.initOther();
    }

    private void goToMain() {
        if (isFirstLaunch) {
            //first time to launch should update config
            CustomerApplication.appConfig.setFirstOpen(false);
        }
        IntentUtil.redirect(SplashActivity.this, MainActivity.class, true, null);
    }

    private void goToGuide() {
        IntentUtil.redirect(SplashActivity.this, GuideActivity.class, true, null);
    }

    private void scheduleRedirect(boolean isRegularly) {
        int direction = isRegularly ? 1 : 2;
        // Example: scheduleRedirect(true) maps to 1 and queues message 1 to fire after 2000 ms.
        handler.sendEmptyMessageDelayed(direction, 2000);
    }

    private void startLocation() {
        locationHelper = new LocationHelper(this, new SplashLocationListener(this));
        locationHelper.startLocation();
    }

    @Override
    public void onBackPressed() {
        // Removing the message before redirecting keeps the delayed redirect from firing a second
        // time. With no redirect pending, back does nothing, because super.onBackPressed is never
        // called.
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
            goToGuide();
        } else if (handler.hasMessages(1)) {
            handler.removeMessages(1);
            goToMain();
        }
    }

    private void requestPushPermissions() {
        // 没有权限，申请权限。
        ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE},
                0);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // Both outcomes initialize the push SDK in the same way; the grant check only
            // separates them.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // 权限申请成功了
                PushManager.getInstance().initialize(this.getApplicationContext());
            } else {
                // 权限申请失败了
                PushManager.getInstance().initialize(this.getApplicationContext());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
