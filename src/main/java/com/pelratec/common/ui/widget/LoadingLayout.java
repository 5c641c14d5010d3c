/*
 * Switches between three states only by visibility: loading shows the spinner, failed shows the
 * message and reload button, and stopped hides this layout. The constructors inflate the content
 * and look up its three parts by id, so the uiwidget_loading layout must contain them. Bound views
 * are set INVISIBLE in both visible states and VISIBLE on stop.
 */
package com.pelratec.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelratec.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the content views bound to it while they load: a spinner while loading, a
 * message and a reload button when loading failed. Once loading stops it hides itself and shows
 * the bound views again.
 */
public class LoadingLayout extends LinearLayout {

    /**
     * Views toggled in step with this layout, in the order they were added.
     */
    private final List<View> bindViews = new ArrayList<>();
    private View progressView;
    private View failedView;
    private Button reloadButton;

    public LoadingLayout(Context context) {
        super(context);
        init();
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with this as root attaches the inflated children directly, so the lookups
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.uiwidget_loading, this);
        progressView = findViewById(R.id.uiwidget_loading_progress);
        failedView = findViewById(R.id.uiwidget_loading_failed);
        reloadButton = (Button) findViewById(R.id.loading_layout_reload_bt);
    }

    /**
     * The view is hidden while loading or failed, and shown when loading stops. Hidden, it keeps
     * its layout, so that a caller may fill it (a ViewPager its pages) before loading stops.
     */
    public void addBindView(View view) {
        bindViews.add(view);
    }

    /**
     * Callers attach their own reload action to it.
     */
    public Button getReloadButton() {
        return reloadButton;
    }

    public void startLoading() {
        // May be called again after a failure, for example from the reload button's action, to
        // bring back the spinner.
        show(true);
    }

    public void failedLoading() {
        show(false);
    }

    public void stopLoading() {
        // GONE frees this layout's space for the bound views.
        setVisibility(GONE);
        setBindViewsVisibility(VISIBLE);
    }

    /**
     * Shows this layout and exactly one of the spinner or the failed part; the reload button goes
     * with the failed part.
     */
    private void show(boolean loading) {
        setVisibility(VISIBLE);
        progressView.setVisibility(loading ? VISIBLE : GONE);
        failedView.setVisibility(loading ? GONE : VISIBLE);
        reloadButton.setVisibility(loading ? GONE : VISIBLE);
        // INVISIBLE rather than GONE keeps the bound views measured and laid out, as addBindView
        // needs.
        setBindViewsVisibility(INVISIBLE);
    }

    private void setBindViewsVisibility(int visibility) {
        for (View view : bindViews) {
            view.setVisibility(visibility);
        }
    }
}
