/*
 * Clears the app's caches for SettingsFragment on a background thread and reports the outcome on
 * the main thread. doInBackground empties Glide's disk cache, then the external and internal cache
 * directories, and turns any exception into a false result. onPostExecute hands the result to
 * handleResult, which closes the supplied progress dialog, shows a confirmation with a
 * DismissClickListener on success, and releases the owner's task reference.
 */
package com.pelratec.customer.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.pelratec.common.util.FileUtil;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.util.DialogUtil;
import com.pelratec.customer.util.DialogUtil.CommonDialog;

class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {

    final SettingsFragment owner;
    final ProgressDialog progressDialog;

    ClearCacheTask(SettingsFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean successful = false;
        try {
            // Glide's disk cache clearing must run off the main thread, which is why it sits in
            // doInBackground; if it throws, the two directory clears below are skipped.
            Glide.get(owner.getActivity()).clearDiskCache();
            FileUtil.clearDir(CustomerApplication.getInstance().getExternalCacheDir());
            FileUtil.clearDir(CustomerApplication.getInstance().getCacheDir());
            successful = true;
        } catch (Exception e) {
            successful = false;
        }
        return successful;
    }

    /**
     * Runs on the main thread; the progress goes in both outcomes, and the dialog appears only when
     * the result is true.
     */
    protected void handleResult(Boolean result) {
        progressDialog.dismiss();
        if (result) {
            CommonDialog commonDialog = DialogUtil.createCommonOneButtonDialog(owner.getActivity(), R.string.prompt, owner.getString(R.string.clear_cache_successful), R.string.confirm);
            commonDialog.setOkClickListener(new DismissClickListener(this, commonDialog));
            commonDialog.show();
        }
        // The reference is cleared on both outcomes, so the settings screen can start another task
        // later.
        owner.clearCacheTask = null;
    }

    @Override
    protected void onPostExecute(final Boolean successful) {
        handleResult(successful);
    }
}
