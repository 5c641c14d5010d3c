/*
 * Shows the first-run guide pages in a pager with a page indicator. If the stored position is
 * still "0", it also starts a location lookup that reports to GuideLocationListener. enterMain
 * closes the guide, clears the first-open flag and opens MainActivity. The back key leads there
 * only from the last page, and onDestroy stops the lookup if one was started.
 */
package com.pelratec.customer.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelratec.common.ui.viewpagerindicator.CirclePageIndicator;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.util.LocationHelper;

/**
 * 欢迎页, 读取当前位置
 */
public class GuideActivity extends BaseActivity {
    private ViewPager guidePager;

    int[] guideImages = new int[]{R.drawable.guide_img_1, R.drawable.guide_img_2, R.drawable.guide_img_3};

    private LocationHelper locationHelper;

    @Override
    protected boolean shouldTintStatusBar() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        //获取位置信息
        if ("0".equals(CustomerApplication.appConfig.getLatitude()) || "0".equals(CustomerApplication.appConfig.getLongitude())) {
            startLocation();
        }
    }
    @Override
    protected void initView() {
        super.initView();
        guidePager = (ViewPager)findViewById(R.id.banner_view);
        GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        guidePager.setAdapter(adapter);

        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.banner_indicator);
        indicator.setViewPager(guidePager);
        // The indicator is hidden when the pager has one page or none.
        indicator.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The pager keeps its adapter and page when the screen returns; only an unbound one is bound.
        if (guidePager.getAdapter() == null) {
            initView();
        }
    }
    //开始定位
    private void startLocation(){
        // Kept in a field so onDestroy can stop it; it stays null when no lookup was needed.
        locationHelper = new LocationHelper(this, new GuideLocationListener(this));
        locationHelper.startLocation();
    }

    /**
     * Finishes the guide and calls setFirstOpen(false) before opening MainActivity.
     */
    final void enterMain() {
        finish();
        CustomerApplication.appConfig.setFirstOpen(false);
        IntentUtil.redirect(this, MainActivity.class, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void onBackPressed() {
        // With three pages only index 2 reaches enterMain; on earlier pages back is swallowed,
        // because super is never called.
        if (guidePager.getCurrentItem() == guidePager.getAdapter().getCount()-1)
            enterMain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }
}
