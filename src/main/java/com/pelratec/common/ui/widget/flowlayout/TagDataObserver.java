/*
 * Any data change rebuilds every tag from scratch, which also drops the current selection; only
 * onChanged is handled.
 */
package com.pelratec.common.ui.widget.flowlayout;

import android.database.DataSetObserver;

/**
 * Rebuilds a FlowTagLayout's tags whenever its adapter's data changes.
 */
class TagDataObserver extends DataSetObserver {
    final FlowTagLayout layout;

    TagDataObserver(FlowTagLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChanged() {
        layout.reloadTags();
    }
}
