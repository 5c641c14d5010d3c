/*
 * Hosts a paged list inside a swipe-refresh container, together with a loading/failure layer, an
 * empty-view holder and a section-title holder, all found by id in onFinishInflate. requestLoad
 * marks a load as running and posts a DelayedLoadTask 500 ms later; results are handed to
 * addResults on success or updateView otherwise, which reset the load state and pick the visible
 * layer. When a scroll settles with the loader row (view type ITEM_VIEW_TYPE_IGNORE) last on
 * screen, requestLoad(false) asks for the next page.
 */
package com.pelratec.customer.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.widget.LoadingLayout;
import com.pelratec.common.util.Utility;
import com.pelratec.customer.R;

import java.util.ArrayList;
import java.util.List;

public class DataListLayout extends RelativeLayout implements View.OnClickListener, AbsListView.OnScrollListener, RefreshListener {
    @NonNull
    private final Handler handler = new Handler();
    @NonNull
    private final Handler delayHandler = new Handler();
    /**
     * Posted on delayHandler 1000 ms after each resetLoadState; a pending earlier post is removed
     * first, so only the latest one runs.
     */
    private final Runnable resetRunnable = new ResetStateTask(this);
    AbsListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    boolean scrolling;
    /**
     * Set by requestLoad and cleared by setAdapter; while true, requestLoad drops new requests and
     * clears forceRefresh.
     */
    boolean loading;
    BaseListAdapter adapter;
    @Nullable
    AsyncTask<BaseListAdapter, Integer, DataListResults> loadTask;
    private ViewGroup emptyViewParent;
    private ViewGroup sectionTitleViewParent;
    private RefreshListener refreshListener;
    private OnScrollListener scrollListener;
    private LoadingLayout loadingLayout;
    /**
     * Position and pixel top of the first visible row, recorded by onScroll.
     */
    private int firstVisibleItem;
    private int firstVisibleTop;
    @NonNull
    private AdapterDataListener adapterDataListener = new AdapterDataObserver(this);
    /**
     * Set by refreshAll so the next load counts as a full reload; requestLoad clears it when it
     * declines to start.
     */
    private boolean forceRefresh;
    private boolean swipeRefreshing;
    private boolean fullRefresh;
    /**
     * Persistent form of forceRefresh, set through setRefreshAllCurrentItemWhenReload.
     */
    private boolean refreshAllCurrentItemWhenReload;
    @NonNull
    private Runnable scrollRunnable = new ScrollStateTask(this);
    AdapterView.OnItemClickListener itemClickListener;
    AdapterView.OnItemLongClickListener itemLongClickListener;
    AdapterView.OnItemSelectedListener itemSelectedListener;

    public DataListLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Handles a load without usable results. The error layer is shown only for a reset load that
     * is not a full reload and got null results, and only if the adapter, once cleared, says it
     * can show a load failure; otherwise the list stays visible and a non-empty errorMsg is
     * toasted.
     */
    final void updateView(@Nullable DataListResults<?> results, boolean forceReset) {
        resetLoadState();
        boolean hasError = forceReset && !needsFullReload() && (results == null);
        if (hasError) {
            adapter.clear();
            if (!adapter.canShowLoadingFailed()) {
                hasError = false;
            }
        }
        if (hasError) {
            loadingLayout.failedLoading();
        } else if (results != null) {
            if (!TextUtils.isEmpty(results.errorMsg)) {
                Toast.makeText(getContext(), results.errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
        loadingLayout.setVisibility(hasError ? View.VISIBLE : View.INVISIBLE);
        swipeRefreshLayout.setVisibility(hasError ? View.INVISIBLE : View.VISIBLE);
        emptyViewParent.setVisibility(hasError ? View.INVISIBLE : View.VISIBLE);
        sectionTitleViewParent.setVisibility(hasError ? View.INVISIBLE : View.VISIBLE);
        adapter.notifyDataSetChanged();
        // After a page load the loader row may still show: loaderTop is how much of it is on
        // screen, e.g. list height 800 and loader top 740 give 60, which lies within the loader's
        // height, so the list scrolls back by 60 px; outside that range the adapter is marked as
        // having no more items.
        if (!forceReset) {
            int nextIndex = listView.getLastVisiblePosition();
            if (listView.getAdapter().getItemViewType(nextIndex) == AdapterView.ITEM_VIEW_TYPE_IGNORE) {
                View child = listView.getChildAt(listView.getChildCount() - 1);
                int loaderTop = listView.getHeight() - child.getTop();
                if (loaderTop <= 0 || loaderTop > child.getHeight()) {
                    adapter.setNoMoreItem(true);
                    adapter.notifyDataSetChanged();
                } else {
                    listView.smoothScrollBy(-loaderTop, 0);
                }
            }
        }
        adapter.onLoadFailed(results, forceReset);
    }

    /**
     * Cached results leave the load state alone, so the live load still counts as running.
     */
    final void addResults(@NonNull DataListResults<?> results, boolean resetList, boolean fromCache) {
        if (!fromCache) {
            resetLoadState();
        }
        loadingLayout.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        emptyViewParent.setVisibility(View.VISIBLE);
        sectionTitleViewParent.setVisibility(View.VISIBLE);

        // Copies into a fresh list, so null values simply add nothing.
        List<Object> values = new ArrayList<Object>();
        if (results.values != null) {
            values.addAll(results.values);
        }
        if (resetList) {
            adapter.clear();
        }
        adapter.setNoMoreItem(results.noMoreItem);
        adapter.addItems(values);
        adapter.notifyDataSetChanged();
        // A reset jumps to the top only for a normal reload; full reloads and fullRefresh keep the
        // scroll position.
        if (resetList && !needsFullReload() && !fullRefresh) {
            listView.setSelection(0);
        }
        adapter.onLoadSucceeded(results, resetList);
    }

    /**
     * Copies the launching Activity's "appqs" intent extra into the adapter's request params when
     * params, intent and extra are all present.
     */
    private void handleIntentArgs(LimitOffsetListAdapter adapter) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            RequestParams params = adapter.params;
            Intent intent = activity.getIntent();

            if (params != null && intent != null && intent.hasExtra("appqs")) {
                params.put("appqs", intent.getStringExtra("appqs"));
            }
        }
    }

    /**
     * No adapter, or a load or swipe refresh already under way, drops the request and clears
     * forceRefresh; otherwise the load is marked running and DelayedLoadTask posted 500 ms later.
     * The swipe spinner shows only for a visible, enabled swipe layout on a reset that is not a
     * full reload.
     */
    final void requestLoad(boolean forceReset) {
        if (adapter == null) {
            clearForceRefresh();
        } else if (!loading && !isSwipeRefreshing()) {
            loading = true;
            if (swipeRefreshLayout.getVisibility() == VISIBLE && swipeRefreshLayout.isEnabled() && forceReset && !needsFullReload()) {
                showSwipeRefresh();
            }
            handler.postDelayed(new DelayedLoadTask(this, forceReset), 500);
        } else {
            clearForceRefresh();
        }
    }

    final void clearForceRefresh() {
        forceRefresh = false;
    }

    /**
     * A full reload skips the swipe spinner, the error layer in updateView and the jump to the top
     * in addResults.
     */
    final boolean needsFullReload() {
        return refreshAllCurrentItemWhenReload || forceRefresh;
    }

    private boolean isSwipeRefreshing() {
        return swipeRefreshing;
    }

    private void showSwipeRefresh() {
        swipeRefreshing = true;
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Drops the swipe flag and task reference and restarts the 1000 ms resetRunnable delay.
     */
    private void resetLoadState() {
        swipeRefreshing = false;
        loadTask = null;

        delayHandler.removeCallbacks(resetRunnable);
        delayHandler.postDelayed(resetRunnable, 1000);
    }


    /**
     * Replaces any earlier empty view, since the holder is emptied first; it starts GONE and the
     * list's setEmptyView shows it while the adapter is empty.
     */
    public final View addEmptyView(final @LayoutRes int layout) {
        final ViewGroup emptyViewParent = getEmptyViewParent();
        emptyViewParent.removeAllViews();

        View emptyView = LayoutInflater.from(getContext()).inflate(layout, emptyViewParent, false);
        emptyViewParent.addView(emptyView);
        getListView().setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);

        return emptyView;
    }

    /**
     * A resource id of 0 hides the matching image or text instead of setting it.
     */
    public final View inflateEmptyView(@DrawableRes int imgId, @StringRes int stringId) {
        View empty = addEmptyView(R.layout.view_empty_data);
        TextView textView = (TextView) empty.findViewById(R.id.empty_text);
        ImageView imageView = (ImageView) empty.findViewById(R.id.empty_image);
        if (imgId != 0) {
            imageView.setImageResource(imgId);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
        if (stringId != 0) {
            textView.setText(stringId);
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }
        return empty;
    }

    /**
     * 显示加载层
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        emptyViewParent.setVisibility(View.INVISIBLE);
        sectionTitleViewParent.setVisibility(View.INVISIBLE);
    }

    /**
     * 重新加载数据；fullRefresh 为 true 时不回到列表顶部
     */
    public void setFullRefresh(boolean fullRefresh) {
        // Always requests a reset load; the flag persists and applies to every later addResults
        // until changed.
        this.fullRefresh = fullRefresh;
        requestLoad(true);
    }

    /**
     * 无数据时重新加载，否则显示内容
     */
    public void showContent() {
        if (adapter != null && adapter.getItems().size() == 0) {
            reload();
        } else {
            loadingLayout.setVisibility(View.INVISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            emptyViewParent.setVisibility(View.VISIBLE);
            sectionTitleViewParent.setVisibility(View.VISIBLE);
        }
    }


    public void reload() {
        setFullRefresh(false);
    }

    public void refreshAll() {
        // Set before reload so that load runs as a full reload: no spinner, no jump to the top.
        forceRefresh = true;
        reload();
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture; the outside listener hears first, then a normal reload
        // runs.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        reload();
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    public final ViewGroup getEmptyViewParent() {
        return emptyViewParent;
    }

    public final AbsListView getListView() {
        return listView;
    }

    public final ViewGroup getListViewParent() {
        return swipeRefreshLayout;
    }

    public LoadingLayout getLoadingLayout() {
        return loadingLayout;
    }

    public final ViewGroup getSectionTitleViewParent() {
        return sectionTitleViewParent;
    }

    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.loading_layout_reload_bt:
                loadingLayout.startLoading();
                reload();
                break;
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onFinishInflate() {
        super.onFinishInflate();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Everything else is wired only when a swipe_refresh_layout child exists; otherwise the
        // other view fields stay null. The layout starts on the loading layer.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_top, R.color.swipe_refresh_bottom);

            listView = (AbsListView) findViewById(R.id.list_view);
            listView.setOnScrollListener(this);

            loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
            loadingLayout.getReloadButton().setOnClickListener(this);

            emptyViewParent = (ViewGroup) findViewById(R.id.empty_view_parent);
            sectionTitleViewParent = (ViewGroup) findViewById(R.id.section_title_view_parent);
            swipeRefreshLayout.setOnRefreshListener(this);

            showLoading();
        }
    }

    @Override
    public void onScroll(@NonNull AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // With no visible rows there is no first child to read.
        if (visibleItemCount != 0) {
            int top = view.getChildAt(0).getTop();

            this.firstVisibleItem = firstVisibleItem;
            this.firstVisibleTop = top;

            // Before Ice Cream Sandwich, scrollRunnable is rescheduled on each scroll event so it
            // runs 500 ms after the last one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                removeCallbacks(scrollRunnable);
                postDelayed(scrollRunnable, 500);
            }
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

        removeCallbacks(scrollRunnable);
        boolean newScrolling;
        // From Ice Cream Sandwich on only a fling counts as scrolling; earlier, any non-idle state
        // does. The tag holds true while scrolling and is removed otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            newScrolling = (scrollState == OnScrollListener.SCROLL_STATE_FLING);
        } else {
            newScrolling = (scrollState != OnScrollListener.SCROLL_STATE_IDLE);
        }
        view.setTag(R.id.scrolling_tag, newScrolling ? true : null);

        if (adapter != null) {
            // This local is the list's own adapter; the field is reached through this.adapter.
            // Rows are refreshed once when scrolling stops.
            ListAdapter adapter = view.getAdapter();

            if (scrolling && !newScrolling) {
                this.adapter.notifyDataSetChanged();
            }

            // Settling with the loader row last on screen asks for the next page without a reset.
            if (!newScrolling && adapter.getCount() > 0 && view.getLastVisiblePosition() != AdapterView.INVALID_POSITION && adapter.getItemViewType(view.getLastVisiblePosition()) == AdapterView.ITEM_VIEW_TYPE_IGNORE) {
                requestLoad(false);
            }
        }

        scrolling = newScrolling;
    }

    /**
     * Switching adapters cancels the running task, clears loading, drops pending delayed loads and
     * hooks up the data listener. The list's adapter is set on every call, even for the same
     * adapter, by Utility.invokeHideMethod calling setAdapter by name with the adapter's
     * ListAdapter or null.
     */
    public void setAdapter(BaseListAdapter adapter) {
        if (this.adapter != adapter) {
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loading = false;

            handler.removeCallbacksAndMessages(null);
            resetLoadState();

            this.adapter = adapter;
            if (this.adapter != null) {
                this.adapter.setAdapterDataListener(adapterDataListener);
            }
        }
        Utility.invokeHideMethod(listView, "setAdapter", new Class[]{ListAdapter.class}, new Object[]{this.adapter != null ? this.adapter.getListAdapter() : null});
    }

    /**
     * Moves the scroll listener and any stored item listeners onto the new list, the latter only
     * where it has none of its own, then binds the current adapter to it.
     */
    public final void setListView(@NonNull AbsListView listView) {
        swipeRefreshLayout.removeView(this.listView);
        swipeRefreshLayout.forgetTarget();
        swipeRefreshLayout.addView(listView);

        this.listView = listView;

        this.listView.setOnScrollListener(this);

        if (this.listView.getOnItemClickListener() == null && itemClickListener != null) {
            setOnItemClickListener(itemClickListener);
        }
        if (this.listView.getOnItemLongClickListener() == null && itemLongClickListener != null) {
            setOnItemLongClickListener(itemLongClickListener);
        }
        if (this.listView.getOnItemSelectedListener() == null && itemSelectedListener != null) {
            setOnItemSelectedListener(itemSelectedListener);
        }

        if (adapter != null) {
            setAdapter(adapter);
        }
    }

    /**
     * The list gets an ItemClickForwarder built on this layout, not the listener itself; the
     * listener is kept for setListView to reapply, and the next two setters work the same way.
     */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;

        if (listView != null) {
            listView.setOnItemClickListener(new ItemClickForwarder(this));
        }
    }

    public void setOnItemLongClickListener(final AdapterView.OnItemLongClickListener listener) {
        itemLongClickListener = listener;

        if (listView != null) {
            listView.setOnItemLongClickListener(new ItemLongClickForwarder(this));
        }
    }

    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
        itemSelectedListener = listener;

        if (listView != null) {
            listView.setOnItemSelectedListener(new ItemSelectedForwarder(this));
        }
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }


    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setRefreshAllCurrentItemWhenReload(boolean refreshAllCurrentItemWhenReload) {
        this.refreshAllCurrentItemWhenReload = refreshAllCurrentItemWhenReload;
    }

    /**
     * Disabling also keeps requestLoad from showing the swipe spinner.
     */
    public void setRefreshEnabled(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }
}
