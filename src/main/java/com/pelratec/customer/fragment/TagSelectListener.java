/*
 * Reacts to a tag choice by storing the matching service as the fragment's selection, redrawing
 * its description panels and moving the label mark.
 */
package com.pelratec.customer.fragment;

import android.view.View;

import com.pelratec.common.ui.widget.flowlayout.FlowTagLayout;
import com.pelratec.common.ui.widget.flowlayout.OnTagSelectListener;
import com.pelratec.customer.R;
import com.pelratec.customer.data.ServicesData;

import java.util.List;

class TagSelectListener implements OnTagSelectListener {

    final ProductDetailFragment owner;
    final List services;

    TagSelectListener(ProductDetailFragment fragment, List services) {
        owner = fragment;
        this.services = services;
    }

    @Override
    public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
        // Indexes the same list that was given to the adapter, so tag position and service match.
        owner.selectedService = (ServicesData) services.get(position);
        owner.showDetails(owner.selectedService);
        // Hides every label first so only the chosen tag ends up marked; selectedList is not read.
        for (int i = 0; i < owner.tagLayout.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            View labelView = child.findViewById(R.id.labelView);
            labelView.setVisibility(View.GONE);
        }
        View child = parent.getChildAt(position);
        View labelView = child.findViewById(R.id.labelView);
        labelView.setVisibility(View.VISIBLE);
    }
}
