/*
 * Base screen that hosts a WebView for the URL passed in the intent extras under "url". Subclasses
 * pick the layout through getLayoutId or getLayoutView and react through the protected hooks for
 * page start, finish, error and activity results. bindListeners wraps the root web and chrome
 * clients: each page start resets the pageFinished and hasLoadError flags, a progress bar follows
 * loading, and titles feed updateTitle. It also exposes this activity to page scripts as
 * RecipeClientApi. When payTaskEnabled is set, link navigation goes to the Alipay SDK instead of
 * the normal client.
 */
package com.pelratec.customer.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alipay.sdk.app.PayTask;
import com.pelratec.common.util.L;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.browser.RootWebChromeClient;
import com.pelratec.customer.browser.RootWebViewClient;
import com.pelratec.customer.util.CookieUtil;

/**
 * WebView 基类Activity
 */

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 加载的URL
     */
    protected String url;
    /**
     * 页面标题
     */
    protected String title;
    /**
     * Looked up in initView by the ids pb_progress and webview, so any layout a subclass supplies
     * must contain both.
     */
    ProgressBar progressBar;
    WebView webView;
    private RootWebChromeClient chromeClient;
    /**
     * 是否已经返回页面加载完毕
     */
    private boolean pageFinished;
    /**
     * 是否页面加载有错误
     */
    private boolean hasLoadError;
    /**
     * Unregistered in onDestroy when non-null, so a receiver stored here is released with the
     * activity.
     */
    private BroadcastReceiver receiver;
    /**
     * 错误码字段名
     */
    private final String errorCodeKey = "errcode";
    /**
     * 标识是否是支付任务
     */
    boolean payTaskEnabled = false;
    /**
     * 检查加载状态的task，200ms触发一次
     */
    private Runnable checkLoadingRunnable = new LoadingCheckRunnable(this);
    /**
     * 隐藏progressBar
     */
    Runnable hideProgressRunnable = new WebViewHideTask(this);

    /**
     * Empty hook called from onActivityResult after the superclass handling; subclasses override
     * it to see results.
     */
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 页面加载错误处理
     *
     * @param view
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    @SuppressWarnings("deprecation")
    protected void onPageError(WebView view, int errorCode, String description, String failingUrl) {
        // Marks the current page as failed. updateTitle then ignores titles until the next page
        // start clears the flag.
        hasLoadError = true;
    }

    /**
     * 页面加载完毕
     *
     * @param view
     * @param url
     */
    protected void onPageFinishedHook(WebView view, String url) {
        // The web title is only a fallback: updateTitle keeps an existing title when the call does
        // not come from the chrome client.
        pageFinished = true;

        // 更新title
        String webTitle = view.getTitle();
        if (webTitle != null) {
            updateTitle(webTitle, false);
        }
    }

    /**
     * 页面开始
     *
     * @param view
     * @param url
     * @param favicon
     */
    protected void onPageStartedHook(WebView view, String url, Bitmap favicon) {
        // Both flags reset together at each page start, so state from a previous page never
        // carries over.
        pageFinished = hasLoadError = false;
    }

    protected void updateTitle(String newTitle, boolean isFromChromeClient) {
        // Titles are dropped while the page has an error, and also when they are empty.
        if (hasLoadError || TextUtils.isEmpty(newTitle)) {
            return;
        }

        // 来自title
        if (isFromChromeClient) {
            // Chrome-client titles always win; other titles fill in only when none is set.
            // Example: with title "A", a finished page titled "B" keeps "A", while
            // onReceivedTitle("B") makes it "B".
            title = newTitle;
        } else if (TextUtils.isEmpty(title)) {
            title = newTitle;
        }
    }

    /**
     * 初始化参数信息
     */
    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Without extras the activity closes; extras without "url" leave url null.
        if (bundle == null) {
            finish();
        } else {
            url = bundle.getString("url");
        }
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        super.initView();

        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        webView = (WebView) findViewById(R.id.webview);
    }

    /**
     * 绑定监听器
     */
    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void bindListeners() {
        super.bindListeners();

        // Cookies are synced before the clients are attached.
        CookieUtil.syncWebviewCookie(this);

        // 加载webview
        webView.setWebViewClient(new RootWebViewClient(this) {
            @Override
            public void onPageFinished(WebView web, String url) {
                // The root client's behaviour runs first, then the subclass hook.
                super.onPageFinished(web, url);
                onPageFinishedHook(web, url);
            }

            @Override
            public void onPageStarted(WebView web, String url, Bitmap favicon) {
                super.onPageStarted(web, url, favicon);
                onPageStartedHook(web, url, favicon);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the deprecated error callback is overridden. It skips the root client's
                // handling and calls the hook directly.
                onPageError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, String url) {
                // 支付任务
                if (payTaskEnabled) {
                    // In pay mode every URL is consumed. http links go to PayTask, and anything
                    // else returns true without loading.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        // alipay sdk提供的PayTask类
                        PayTask alipay = new PayTask(WebViewActivity.this);

                        // 从H5支付链接中获取订单信息
                        String orderInfo = alipay.fetchOrderInfoFromH5PayUrl(url);

                        // A non-empty order string means an H5 payment link, and AlipayTask runs
                        // it on a new thread off the main thread. Otherwise the WebView loads the
                        // URL itself.
                        if (!TextUtils.isEmpty(orderInfo)) {
                            L.e("paytask:::::" + url);
                            new Thread(new AlipayTask(WebViewActivity.this, orderInfo, alipay, view)).start();
                            return true;
                        } else {
                            view.loadUrl(url);
                            return true;
                        }
                    }
                    return true;
                }

                // Outside pay mode the root client decides.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // 进度条处理
        chromeClient = new RootWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // The bar never shows below 10: newProgress 3 shows 10, and 60 shows 60.
                int progress = newProgress > 10 ? newProgress : 10;
                progressBar.setProgress(progress);
                // A pending hide is cancelled first, so a new load that starts within 200ms keeps
                // the bar visible.
                progressBar.removeCallbacks(hideProgressRunnable);

                // 小于100，显示
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else if (!isDestroyedFlag()) {
                    // At 100 the bar hides 200ms later, unless the activity is already destroyed.
                    progressBar.postDelayed(hideProgressRunnable, 200);
                }
            }

            /**
             * 更新title
             * @param view
             * @param title
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // 更新特定标题，不进行前后缀操作
                updateTitle(title, true);
            }

        };

        // 将WebChromeClient类与WebView组件关联，让它来处理与浏览器的交互。
        webView.setWebChromeClient(chromeClient);

        // 增加 JS 交互
        webView.addJavascriptInterface(this, "RecipeClientApi");

        // Queues the first load-state check 200ms out.
        scheduleLoadingCheck();
    }

    @Override
    protected void initOther() {
        super.initOther();

        webView.setOnKeyListener(new WebViewBackKeyListener(this));
    }

    /**
     * 伪抽象方法，提供布局资源ID，0表示不使用
     *
     * @return
     */
    protected int getLayoutId() {
        // Zero means no layout id. onCreate then tries getLayoutView and finally the default
        // activity_web_view layout.
        return 0;
    }

    /**
     * 伪抽象方法，提供自定义布局视图
     *
     * @return
     */
    protected View getLayoutView() {
        return null;
    }

    /**
     * 定时检查加载状态
     */
    protected void scheduleLoadingCheck() {
        // Removing first keeps at most one check queued, however often this is called; nothing is
        // posted after destruction.
        webView.removeCallbacks(checkLoadingRunnable);
        if (!isDestroyedFlag()) {
            webView.postDelayed(checkLoadingRunnable, 200);
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Superclass handling runs before the subclass hook.
        handleActivityResult(request, result, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = getLayoutId();
        // A non-zero layout id comes first, then a custom view, then the default layout. Each
        // branch returns, so only one content view is set.
        if (layoutId != 0) {
            super.setContentView(layoutId);
            return;
        }

        // 优先级：先使用系统布局，最后默认webview布局
        View layoutView = getLayoutView();
        if (layoutView != null) {
            super.setContentView(layoutView);
            return;
        }

        super.setContentView(R.layout.activity_web_view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Queued checks and hides are removed so that none runs after the WebView is destroyed.
        super.onDestroy();

        // 删除加载定时检查
        webView.removeCallbacks(checkLoadingRunnable);
        // 销毁webView
        webView.destroy();
        // 取消隐藏进度条
        progressBar.removeCallbacks(hideProgressRunnable);

        //取消广播接收器
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onStart() {
        super.onStart();
        // The WebView is resumed and paused with the activity's visibility. These WebView methods
        // need API 11, hence the target annotation.
        webView.onResume();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onStop() {
        super.onStop();
        webView.onPause();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }
}
