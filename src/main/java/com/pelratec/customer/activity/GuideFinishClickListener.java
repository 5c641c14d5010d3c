/*
 * Click listener for the last guide page; it reaches GuideActivity through the pager adapter and
 * calls enterMain.
 */
package com.pelratec.customer.activity;

import android.view.View;

class GuideFinishClickListener implements View.OnClickListener {
    final GuidePagerAdapter pagerAdapter;

    GuideFinishClickListener(GuidePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {
        pagerAdapter.activity.enterMain();
    }
}
