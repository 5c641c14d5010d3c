/*
 * Application object that fills a shared URL template with app, version, channel, device and OS
 * values at startup, then builds API URLs from it with the current session id. The user
 * preferences are loaded in every process. Only the main process sets up the activity list, the
 * HTTP client defaults and the image picker. Screens add and remove themselves through addActivity
 * and removeActivity, and selectPage unwinds that list back to MainActivity.
 */
package com.pelratec.customer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelratec.common.BaseApplication;
import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.HeaderParams;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.imagepicker.ImagePicker;
import com.pelratec.common.ui.imagepicker.loader.GlideImageLoader;
import com.pelratec.common.ui.imagepicker.view.CropImageView;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.common.util.ManifestMetaDataUtil;
import com.pelratec.common.util.PhoneInfoUtil;
import com.pelratec.customer.activity.MainActivity;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.config.UserPrefs;
import com.pelratec.customer.fragment.HomeFragment;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class CustomerApplication extends BaseApplication {

  private static StringBuffer queryTemplate =
      new StringBuffer("?app_id={app_name}&app_version={app_version}&format=json&sessionid" +
          "={sessionid}&device_id={device_id}&source={sourcekey}&os_version={os_version}");
  /**
   * Base URL plus query string; onCreate fills its placeholders in place and leaves {sessionid}
   * for buildUrl.
   */
  private static StringBuffer urlTemplate =
      new StringBuffer("https://api.service.example/" + queryTemplate.toString());

  public static UserPrefs appConfig;
  private ArrayList<Activity> activityStack;
  /**
   * Null unless installed in onCreate on Lollipop MR1 or lower.
   */
  @Nullable private RefWatcher refWatcher;

  private Tencent tencentInstance;

  public CustomerApplication() {
  }

  @Nullable public static RefWatcher getRefWatcher(Context context) {
    CustomerApplication app = (CustomerApplication) context.getApplicationContext();
    return app.refWatcher;
  }

  /**
   * Puts the method path between the base URL and the query, then fills the session id from
   * appConfig at call time. Example: buildUrl("user/info") gives the base URL followed by
   * "user/info?app_id=", and so on, ending with the current session id. It needs appConfig, which
   * onCreate sets.
   */
  public static String buildUrl(String method) {
    String url = "https://api.service.example/" + method;
    return urlTemplate.toString().replace("https://api.service.example/", url)
        .replace("{sessionid}", CustomerApplication.appConfig.getRuntimeSessionId())
        .replace("{method}", method);
  }

  /**
   * Replaces only the first occurrence, in place. If the label is absent it returns false and
   * leaves sb unchanged.
   */
  public static boolean replaceParam(StringBuffer sb, String paramLabel, String paramValue) {
    int index = sb.indexOf(paramLabel);
    if (index != -1) {
      sb.replace(index, index + paramLabel.length(), paramValue);
      return true;
    }
    return false;
  }

  public void addActivity(Activity context) {
    // Activities created outside the main process, where there is no stack, are not tracked.
    if (activityStack != null) {
      activityStack.add(context);
    }
  }

  /**
   * Walks the list from the top down, finishing and removing each activity until the nearest
   * MainActivity, which then shows the page. With [Main, A, B], B and then A are finished and Main
   * shows the page. Without a MainActivity every entry is removed and MainActivity is started with
   * the page ordinal as "selectFragment".
   */
  public void selectPage(HomeFragment.Page page) {
    boolean mainFound = false;
    for (int i = activityStack.size() - 1; i >= 0; i--) {
      Activity activity = activityStack.get(i);

      if (activity instanceof MainActivity) {
        mainFound = true;
        ((MainActivity) activity).showPage(page);
        break;
      }
      // Activities already finishing are not finished again, but they are still removed.
      if (!activity.isFinishing()) {
        activity.finish();
      }
      activityStack.remove(i);
    }
    if (!mainFound) {
      Bundle data = new Bundle();
      data.putInt("selectFragment", page.ordinal());
      IntentUtil.redirect(this, MainActivity.class, false, data);
    }
  }

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

  /**
   * 获取当前进程的进程名
   *
   * @param context 上下文
   * @return 进程名
   */
  public String getProcessName(Context context) {
    // Matches this process's pid in the running-process list; returns null when the pid is not
    // listed.
    int pid = android.os.Process.myPid();

    for (ActivityManager.RunningAppProcessInfo processInfo : ((ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
      if (processInfo.pid == pid) {
        return processInfo.processName;
      }
    }
    return null;
  }

  public void initImagePicker() {
    ImagePicker imagePicker = ImagePicker.getInstance();
    imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
    imagePicker.setShowCamera(true);                      //显示拍照按钮
    imagePicker.setCrop(false);                           //是否允许裁剪
    imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
    imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
    imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
    imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
    imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
    imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
  }

  public void removeActivity(Activity context) {
    // Ignores null, a list that does not exist outside the main process, and activities that are
    // not in the list.
    if ((context != null) && (activityStack != null) && (activityStack.indexOf(context) != -1)) {
      activityStack.remove(context);
    }
  }

  public String getAppName() {
    return ApiUrls.getClientType();
  }

  /**
   * Synchronized so that concurrent first calls create a single instance.
   */
  public synchronized Tencent getTencent() {
    if (tencentInstance == null) {
      tencentInstance = Tencent.createInstance("YOUR_TENCENT_APP_ID", getApplicationContext());
    }
    return tencentInstance;
  }

  public int getActivityCount() {
    return activityStack.size();
  }

  @Override @TargetApi(Build.VERSION_CODES.GINGERBREAD) public void onCreate() {
    super.onCreate();
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
      this.refWatcher = LeakCanary.install(this);
    }
    final Context mContext = getApplicationContext();
    String deviceId = PhoneInfoUtil.getDeviceId(mContext);
    String versionCode = "" + ManifestMetaDataUtil.getVersionCode(mContext);
    String versionName = ManifestMetaDataUtil.getVersionName(mContext);
    // Appending an empty string turns a null channel into the text "null".
    String umengChannel = ManifestMetaDataUtil.getString(mContext, "UMENG_CHANNEL") + "";
    String mac = PhoneInfoUtil.md5Uuid(getApplicationContext());
    String osVersion = Build.VERSION.RELEASE;

    // Each call fills one placeholder of the static template. A later run would find the
    // placeholders already replaced and change nothing.
    replaceParam(urlTemplate, "{app_name}", getAppName());
    replaceParam(urlTemplate, "{app_version}", versionName);
    replaceParam(urlTemplate, "{android}", getAppName());
    replaceParam(urlTemplate, "{sourcekey}", umengChannel);
    replaceParam(urlTemplate, "{device_id}", deviceId);
    replaceParam(urlTemplate, "{os_version}", osVersion);

    appConfig = new UserPrefs(mContext);
    appConfig.setDeviceId(deviceId, appConfig.getLoginUserId());

    // 只在主进程进行早期初始化
    if (!TextUtils.equals(getProcessName(getApplicationContext()), getApplicationInfo().processName)) {
      return;
    }

    activityStack = new ArrayList<>();
    // 初始化okhttp
    HeaderParams commonHeaders = new HeaderParams();
    commonHeaders.put("Charset", "UTF-8");
    commonHeaders.put("Accept-Encoding", "gzip, deflate");
    commonHeaders.put("User-Agent", PhoneInfoUtil.getUserAgent());
    RequestParams commonParams = new RequestParams();
    commonParams.put("uuid", PhoneInfoUtil.md5Uuid(getApplicationContext()));
    OkHttpUtils.setApplication(this);
    // Values are in milliseconds, giving 10 seconds each for connect, read and write.
    OkHttpUtils.getInstance()
        .setConnectTimeout(10000)
        .setReadTimeout(10000)
        .setWriteTimeout(10000)
        .addCommonParams(commonHeaders)
        .addGlobalParams(commonParams);
    // 初始化图片选择器
    initImagePicker();
 }

  @Override public void onLowMemory() {
    super.onLowMemory();
  }
}
