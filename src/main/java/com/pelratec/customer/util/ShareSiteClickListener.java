/*
 * Handles a tap in ShareUtil's platform grid: it closes the picker and shares the tapped entry, a
 * SiteType.
 */
package com.pelratec.customer.util;

import android.view.View;
import android.widget.AdapterView;

import com.pelratec.customer.config.SiteType;

/**
 * Closes the platform picker and shares to the platform tapped.
 */
class ShareSiteClickListener implements AdapterView.OnItemClickListener {
    final ShareUtil shareUtil;

    ShareSiteClickListener(ShareUtil shareUtil) {
        this.shareUtil = shareUtil;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ShareUtil.share assigns dialog before it attaches this listener, so the field is set
        // here.
        shareUtil.dialog.dismiss();
        shareUtil.share((SiteType) parent.getItemAtPosition(position));
    }
}
