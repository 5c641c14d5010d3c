/*
 * Base screen class that adds itself to the application's activity list on create and removes
 * itself on destroy. It also tints the status bar, reports pause and resume to the analytics agent
 * and slides screens in and out. Any setContentView call runs the subclass hooks initData,
 * initView, bindListeners and initOther in that order. Activity results that are not canceled are
 * offered to views in the content tree, through listeners stored as view tags, before the default
 * handling. requestWithDialog posts a request whose progress dialog and callbacks are driven by
 * DialogRequestCallback.
 */
package com.pelratec.customer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.imagepicker.view.SystemBarTintManager;
import com.pelratec.common.util.TaskUtil;
import com.pelratec.common.util.Utility;
import com.pelratec.customer.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity {

  /**
   * Read from the boolean extra "fromOutSide"; decides whether onDestroy starts MainActivity.
   */
  private boolean openedFromOutside;
  private Bundle savedInstanceState;
  private CustomerApplication app;
  private boolean destroyed;
  private List<WebView> webViews;
  private float originalBrightness;

  public BaseActivity() {
  }

  /**
   * Searches depth-first over root's children in index order and skips WebView subtrees. A child
   * whose tag_handle_activity_result tag holds a listener is tried first; if it returns false and
   * the child is a ViewGroup, its descendants are tried. The first true ends the walk. False means
   * nothing claimed the result, which is also the answer for an empty root.
   */
  public static boolean dispatchActivityResult(ViewGroup root, int requestCode, int resultCode, Intent data) {
    for (int i = 0,  l = root.getChildCount(); i < l; i++) {
      View child = root.getChildAt(i);
      if (child != null && !(child instanceof WebView)) {
        ActivityResultListener listener = (ActivityResultListener) Utility.getViewTag(child, R.id.tag_handle_activity_result);

        if ((listener != null) && listener.handleActivityResult(requestCode, resultCode, data)) {
          return true;
        } else if (child instanceof ViewGroup) {
          if (dispatchActivityResult((ViewGroup) child, requestCode, resultCode, data)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Data comes before views and views before listeners, so each hook can use what the one before
   * it set up.
   */
  private void initAll() {
    initData();
    initView();
    bindListeners();
    initOther();
  }

  public void requestWithDialog(String path, RequestParams params, final Activity activity, final boolean showDialog, final RequestCallback requestCallback) {
    requestWithDialog(path, params, requestCallback, activity, showDialog);
  }

  /**
   * The dialog is always built but shown only when showDialog is true, at request start. The
   * request is tagged with the given activity, and onDestroy cancels requests tagged with this
   * screen.
   */
  public void requestWithDialog(String path, RequestParams params, final RequestCallback requestCallback, final Activity activity, final boolean showDialog) {
    final ProgressDialog dialog = new ProgressDialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    dialog.setMessage("请求网络中...");

    OkHttpUtils.post(path).params(params)
        .tag(activity)
        .execute(new DialogRequestCallback(this, this, requestCallback, showDialog, dialog));
  }

  public void onPageResumed() {

  }

  protected boolean shouldTintStatusBar() {
    return true;
  }

  protected void overrideEnterAnimation() {
    overridePendingTransition(R.anim.anim_activity_move_enter, R.anim.anim_activity_move_exit);
  }

  public boolean isDestroyedFlag() {
    return destroyed;
  }

  @CallSuper protected void initData() {

  }

  @TargetApi(Build.VERSION_CODES.KITKAT) protected void setTranslucentStatusBar() {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
  }

  /**
   * overridePendingTransition applies to the transition that finish starts, so it must come after
   * it.
   */
  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.anim_activity_move_exit, R.anim.anim_activity_move_show);
  }

  @CallSuper protected void initView() {

  }

  @CallSuper protected void bindListeners() {

  }

  @CallSuper protected void initOther() {

  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    ViewGroup content = (ViewGroup) findViewById(android.R.id.content);

    // Canceled results skip the view walk. Results that no listener claims fall through to super,
    // which passes them on to fragments.
    if ((resultCode != RESULT_CANCELED) && dispatchActivityResult(content, requestCode, resultCode, data)) {
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.savedInstanceState = savedInstanceState;

    if (shouldTintStatusBar()) {
      // The translucent flag needs KitKat, while the tint manager runs on every version.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        setTranslucentStatusBar();
      }
      SystemBarTintManager tintManager = new SystemBarTintManager(this);
      tintManager.setStatusBarTintEnabled(true);
      tintManager.setStatusBarTintResource(R.color.color_title);//通知栏所需颜色
    }
    overrideEnterAnimation();
    // 友盟统计设置
    MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    MobclickAgent.setDebugMode(false);
    // A return within 1000 ms of leaving counts as the same analytics session.
    MobclickAgent.setSessionContinueMillis(1000L);

    this.app = (CustomerApplication) getApplication();
    app.addActivity(this);

    webViews = new ArrayList<>();

    // 获取启动来源
    openedFromOutside = getIntent().getBooleanExtra("fromOutSide", false);
    originalBrightness = getWindow().getAttributes().screenBrightness;
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    // Set before the rest of teardown so isDestroyedFlag already reports true.
    destroyed = true;
    TaskUtil.stopTask(this);
    app.removeActivity(this);
    OkHttpUtils.getInstance().cancelTag(this);

    // The count is taken after this screen is removed, so zero means it was the last tracked
    // screen. In that case a screen opened from outside hands control back to MainActivity.
    if (openedFromOutside && (app.getActivityCount() == 0)) {
      Intent mainIntent = new Intent();
      // 从外部打开且已无其他页面时回到主页
      mainIntent.setClass(this, MainActivity.class);
      mainIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
      startActivity(mainIntent);
    }

    for (WebView v : webViews) {
      v.destroy();
    }
  }

  @Override public void onLowMemory() {
    super.onLowMemory();
  }

  @CallSuper @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  /**
   * The home button closes the screen and reports the item as handled; other items go to super.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;

    switch (item.getItemId()) {
      case android.R.id.home: {
        finish();
        break;
      }
      default: {
        result = super.onOptionsItemSelected(item);
        break;
      }
    }
    return result;
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    onPageResumed();
  }

  @Override protected void onStart() {
    super.onStart();
  }

  @Override protected void onStop() {
    super.onStop();
  }

  /**
   * Each overload runs initAll right after the layout is attached, so initView can find views.
   * Calling setContentView a second time runs every hook again.
   */
  @Override public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    initAll();
  }

  @Override public void setContentView(View view) {
    super.setContentView(view);
    initAll();
  }

  @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    initAll();
  }
}
