/*
 * Hosts a page's full-screen custom view for a WebView. onShowCustomView saves the requested
 * orientation, lays the view over the whole window and switches to landscape; onHideCustomView
 * removes the view, reports it hidden and posts OrientationRestoreRunnable. mCustomView records
 * whether a view is up, which keeps the show and hide calls paired.
 */
package com.pelratec.customer.browser;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.pelratec.common.interfaces.NoProguard;

/**
 * Shows a page's full-screen view (such as a video) over the Activity, in landscape, and restores
 * the earlier orientation when the page leaves it.
 */
public class RootWebChromeClient extends WebChromeClient implements NoProguard {

    final Context mContext;
    /**
     * Saved on each show and not changed on hide, so the restore step posted then can use it.
     */
    int mOriginalOrientation;
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;

    public RootWebChromeClient(Context context) {
        mContext = context;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only an Activity can hold the view, and only one is shown at a time.
        if (!(mContext instanceof Activity) || mCustomView != null) {
            // A refused view is reported as hidden right away, so the WebView does not stay in
            // full-screen mode.
            callback.onCustomViewHidden();
            return;
        }
        Activity activity = (Activity) mContext;
        mOriginalOrientation = activity.getRequestedOrientation();
        mCustomView = view;
        mCustomViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }
        ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
        mCustomView = null;
        mCustomViewCallback.onCustomViewHidden();
        // The Handler is bound to this thread's looper, so the restore runs after this callback
        // returns.
        new Handler().post(new OrientationRestoreRunnable(this));
    }
}
