package com.pelratec.common.ui.widget.flowlayout;

import java.util.List;

/**
 * Told when a tag of a FlowTagLayout is tapped.
 */
public interface OnTagSelectListener {

    /**
     * selectedList holds the positions selected after the tap, in the order they were selected.
     */
    void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList);
}
