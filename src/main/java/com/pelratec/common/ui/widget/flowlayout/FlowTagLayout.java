/*
 * Builds its children from a ListAdapter through reloadTags, which setAdapter, setChildWidth and
 * the data observer all call. Each rebuild discards the old views and resets the selection to what
 * the adapter reports through OnInitSelectedPosition. The selection is a list of child indexes,
 * which match adapter positions because tags are added in order. onClick updates that list
 * according to the checked mode, refreshes every tag's selected state and hands the listener a
 * copy.
 */
package com.pelratec.common.ui.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.pelratec.common.ui.widget.LinearLineWrapLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapping tags built from an adapter; tapping a tag selects it (selected views get
 * setSelected(true)) and tells the OnTagSelectListener.
 */
public class FlowTagLayout extends LinearLineWrapLayout implements View.OnClickListener {

    /** Tapping selects nothing. */
    private static final int CHECKED_NONE = 0;
    /** Tapping a tag selects it alone. */
    private static final int CHECKED_SINGLE = 1;

    private ListAdapter adapter;
    /**
     * Registered with the current adapter and replaced along with it.
     */
    private TagDataObserver observer;
    private OnTagSelectListener listener;
    /**
     * Overrides each tag's layout width when positive.
     */
    private int childWidth;
    /** 0 none, 1 single, 2 multiple (a tap toggles the tag). */
    private int checkedMode = CHECKED_NONE;
    /**
     * Selected positions in the order they were selected, without duplicates because multiple mode
     * removes a position before adding it.
     */
    private final List<Integer> selected = new ArrayList<>();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each tag is built at once and again whenever the adapter's data changes.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Stops the old adapter's data changes from rebuilding this layout.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        observer = new TagDataObserver(this);
        adapter.registerDataSetObserver(observer);
        reloadTags();
    }

    /**
     * Width in pixels given to every tag; 0 keeps the tags' own widths.
     */
    public void setChildWidth(int childWidth) {
        this.childWidth = childWidth;
        // Rebuilds at once so the new width applies to the existing tags; with no adapter yet it
        // only clears.
        reloadTags();
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    public void setTagCheckedMode(int mode) {
        // Any value other than 0 and 1 acts as multiple mode, since onClick tests only those two.
        checkedMode = mode;
    }

    /**
     * Also called by TagDataObserver on every data change.
     */
    final void reloadTags() {
        removeAllViews();
        selected.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passes null as convertView, so the adapter makes every tag anew.
            View tag = adapter.getView(i, null, this);
            LayoutParams lp = tag.getLayoutParams() == null
                    ? generateDefaultLayoutParams() : tag.getLayoutParams();
            if (childWidth > 0) {
                lp.width = childWidth;
            }
            addView(tag, lp);
            tag.setOnClickListener(this);
            // The adapter's initial selection is applied whatever the checked mode.
            if (adapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) adapter).isSelectedPosition(i)) {
                selected.add(i);
                tag.setSelected(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        // Mode none ignores taps, and a view that isn't a child gives -1 and is ignored.
        if (checkedMode == CHECKED_NONE || position < 0) {
            return;
        }
        if (checkedMode == CHECKED_SINGLE) {
            selected.clear();
            selected.add(position);
        } else if (!selected.remove(Integer.valueOf(position))) {
            selected.add(position);
        }
        // Every child is refreshed, because single mode may have deselected another tag.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
        if (listener != null) {
            // A copy, so the listener cannot change the layout's own list.
            listener.onItemSelect(this, position, new ArrayList<>(selected));
        }
    }
}
