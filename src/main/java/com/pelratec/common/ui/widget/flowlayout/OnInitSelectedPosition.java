/*
 * Consulted by reloadTags once per position on every rebuild.
 */
package com.pelratec.common.ui.widget.flowlayout;

/**
 * Implemented by a FlowTagLayout's adapter to have tags selected when they are built.
 */
public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);
}
