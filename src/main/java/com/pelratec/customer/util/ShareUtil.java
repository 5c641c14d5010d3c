/*
 * Shares one ShareItem. Calling share with ALL opens a grid of every other SiteType, and its tap
 * listener calls share again with the chosen one. Any other SiteType sends the title, description
 * and link as plain text through the system chooser.
 */
package com.pelratec.customer.util;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.pelratec.customer.R;
import com.pelratec.customer.adapter.SiteTypeAdapter;
import com.pelratec.customer.config.SiteType;
import com.pelratec.customer.data.ShareItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分享工具类：ALL 先弹出平台选择框，选中的平台通过系统分享发出标题、描述和链接
 */
public class ShareUtil {
    final Activity activity;
    final ShareItem item;
    /**
     * Set only on the ALL path, and read by ShareSiteClickListener to close the picker.
     */
    DialogUtil.CommonDialog dialog;

    public ShareUtil(Activity activity, ShareItem item) {
        this.activity = activity;
        this.item = item;
    }

    public void share(SiteType site) {
        if (site == SiteType.ALL) {
            // Copied into an ArrayList because the list from Arrays.asList cannot shrink, so
            // remove would fail on it.
            List<SiteType> sites = new ArrayList<SiteType>(Arrays.asList(SiteType.values()));
            sites.remove(SiteType.ALL);
            dialog = DialogUtil.createGridViewDialog(activity, R.string.lists_share_chooser,
                    new SiteTypeAdapter(activity, sites), 0, Gravity.BOTTOM);
            dialog.setGvItemClickListener(new ShareSiteClickListener(this));
            dialog.show();
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, item.getTitle() + "\n" + item.getDescription() + "\n" + item.getShareUrl());
            // The chooser lists every app that accepts plain text; the chosen site only supplies
            // its title.
            activity.startActivity(Intent.createChooser(intent, activity.getString(site.nameRes)));
        }
    }
}
