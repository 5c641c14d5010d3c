/*
 * Acts as both a Runnable and an AsyncTask. When posted, run reads the layout's current adapter,
 * calls onPrepareLoad, registers itself as the layout's loadTask and executes. loadItems then runs
 * on a worker thread, and onPostExecute passes the page, or null, to the adapter's onResult.
 */
package com.pelratec.customer.widget;

import android.os.AsyncTask;

/**
 * Posted by requestLoad; when it runs it loads one page off the main thread and hands the result
 * to the adapter. Each request gets its own task, since a task runs once.
 */
class DelayedLoadTask extends AsyncTask<BaseListAdapter, Integer, DataListResults> implements Runnable {
    final DataListLayout layout;
    final boolean forceReset;
    private BaseListAdapter adapter;

    DelayedLoadTask(DataListLayout layout, boolean forceReset) {
        this.layout = layout;
        this.forceReset = forceReset;
    }

    @Override
    public void run() {
        // Read when the task runs, so an adapter set after posting is the one used.
        adapter = layout.adapter;
        adapter.onPrepareLoad(forceReset);
        layout.loadTask = this;
        // Uses the shared pool, so loads are not queued behind other AsyncTasks.
        executeOnExecutor(THREAD_POOL_EXECUTOR, adapter);
    }

    @Override
    protected DataListResults doInBackground(BaseListAdapter... adapters) {
        // needsFullReload is read on the worker thread at load time.
        return adapters[0].loadItems(forceReset, layout.needsFullReload());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(DataListResults results) {
        adapter.onResult(results, forceReset);
    }
}
