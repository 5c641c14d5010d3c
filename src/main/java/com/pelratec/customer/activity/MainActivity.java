/*
 * Hosts the home screen. onCreate passes any deep-link URI to WebSchemeRedirect before inflating
 * the layout, registers a receiver for the update action, and starts UpdateService unless a
 * subclass opts out. bindListeners starts location lookup and posts a stop task 6 seconds later on
 * the activity's Handler. onDestroy undoes the receiver, the service, the location lookup and the
 * pending posts. Back must be pressed twice to leave, and onStart switches the HomeFragment page
 * when the intent carries a "selectFragment" index.
 */
package com.pelratec.customer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Toast;

import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.fragment.HomeFragment;
import com.pelratec.customer.push.WebSchemeRedirect;
import com.pelratec.customer.services.UpdateService;
import com.pelratec.customer.util.DeviceUtil;
import com.pelratec.customer.util.LocationHelper;

public class MainActivity extends BaseActivity{
    /**
     * Held only for other code: this class sets it through setCurrentFragment and returns it from
     * getCurrentFragment, and never assigns it itself.
     */
    private Fragment currentFragment;

    @Override
    protected boolean shouldTintStatusBar() {
        return true;
    }

    @Override
    protected void overrideEnterAnimation() {
        overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation replaces the default close transition.
        overridePendingTransition(R.anim.push_down_out, R.anim.push_up_out);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // onDestroy calls locationHelper.stopLocation, so location must have been started here
        // before the activity is destroyed.
        initLocation();
    }


    @Override
    protected void initOther() {
        super.initOther();
        DeviceUtil.addUUID(this, false);
    }


    public Fragment getCurrentFragment() {
        return currentFragment;
    }




    private UpdateBroadcastReceiver updateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Uri uri = getIntent().getData();
        if (uri != null) {
            // The deep link is handled before setContentView, so the redirect starts while the
            // layout is still being created.
            WebSchemeRedirect.handleWebClick(this, uri, null, true);
        }

        setContentView(R.layout.activity_main);

        // Registered here and unregistered in onDestroy. The two calls must stay paired, or the
        // receiver leaks with the activity.
        updateReceiver = new UpdateBroadcastReceiver(this);
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("com.jiashi.update");
        registerReceiver(updateReceiver, updateFilter);

        if (!shouldSkipUpdateService()) {
            startService(new Intent(this, UpdateService.class));
        }
    }

    /**
     * Hook for subclasses: returning true keeps onCreate from starting UpdateService. The default
     * starts it.
     */
    protected boolean shouldSkipUpdateService() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(updateReceiver);
        stopService(new Intent(this, UpdateService.class));
        locationHelper.stopLocation();
        // Passing null removes every pending post, including the delayed location stop task, so
        // none of them runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, so the timestamp is shared by every MainActivity instance in the process and
     * survives the activity being recreated.
     */
    private static long lastBackPressTime;

    // Back must be pressed twice within 3 seconds to leave; the first press is consumed.
    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            // Example: a press at t=0 stores 0+now and shows the hint. A press 2000 ms later is
            // within 3000 ms, so it resets the timestamp and passes the key to super.
            if (lastBackPressTime == 0L) {
                lastBackPressTime = now;
                Toast.makeText(this,R.string.hint_again_to_exit,Toast.LENGTH_SHORT).show();
            } else {
                // A late press shows the hint again and starts a new 3 s window from now.
                if ((now - lastBackPressTime) > 3000L) {
                    lastBackPressTime = now;
                    Toast.makeText(this,R.string.hint_again_to_exit,Toast.LENGTH_SHORT).show();
                } else {
                    // Resetting to 0 means the next back press on a new MainActivity shows the
                    // hint first, even though the field is static.
                    lastBackPressTime = 0L;
                    result = super.onKeyDown(keyCode, event);
                }
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent=getIntent();
        // The page asked for is chosen once; a later onStart keeps the page the user went to.
        if(intent!=null&&intent.hasExtra("selectFragment")){
            // The index defaults to 0 and must be a valid index into HomeFragment.Page.values(),
            // or the array lookup throws.
            int pageIndex=   intent.getIntExtra("selectFragment", 0);
            intent.removeExtra("selectFragment");
            showPage(HomeFragment.Page.values()[pageIndex]);
        }
    }

    /**
     * Expects a HomeFragment in R.id.layout_home. Any other fragment fails the cast, and no
     * fragment there leaves fragment null.
     */
    public void showPage(HomeFragment.Page page) {
        HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.layout_home);
        fragment.switchPage(page);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    LocationHelper locationHelper;
    private void initLocation() {
        locationHelper = new LocationHelper(this, new MainLocationListener(this));
        locationHelper.startLocation();
        // After 6000 ms, MainLocationStopRunnable runs on this Handler. onDestroy removes it if it
        // is still pending.
        handler.postDelayed(new MainLocationStopRunnable(this), 6000L);
    }
    /**
     * new Handler() binds to the Looper of the thread that builds the activity, so posted tasks
     * run on that thread.
     */
    private Handler handler = new Handler();

    static final Object lock = new Object();

    boolean locationDone;


}
