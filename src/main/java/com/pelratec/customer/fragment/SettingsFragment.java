/*
 * Base for settings pages that offers two actions, each run under a blocking progress dialog:
 * clearing the cache through ClearCacheTask, and posting the installed version code to the
 * update-check address, with UpdateCheckCallback handling the reply. Both helpers receive this
 * fragment and the dialog they run under.
 */
package com.pelratec.customer.fragment;

import android.app.ProgressDialog;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.util.ManifestMetaDataUtil;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;

/**
 * The settings a page offers: clearing the cache and checking for a new version.
 */
public abstract class SettingsFragment extends ContentFragment {

	/**
	 * The running clear, if any; ClearCacheTask sets it back to null when it ends.
	 */
	ClearCacheTask clearCacheTask;

	protected void clearCache() {
		// A clear already running is not started twice.
		if (clearCacheTask != null) {
			return;
		}
		// The field is set before execute runs, so a second tap during the clear reaches the guard
		// above.
		ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.clean_cache));
		clearCacheTask = new ClearCacheTask(this, progressDialog);
		clearCacheTask.execute();
	}

	protected void checkUpdate() {
		// Unlike clearCache there is no guard, so each call opens another dialog and sends another
		// request.
		ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.check_update));
		RequestParams params = new RequestParams();
		// The version code goes out as its decimal string, e.g. code 12 is sent as "12".
		params.put("version", String.valueOf(ManifestMetaDataUtil.getVersionCode(getActivity())));
		OkHttpUtils.post(ApiUrls.getCheckUpdateUrl()).params(params)
				.execute(new UpdateCheckCallback(this, progressDialog));
	}
}
