/*
 * Passes every focus change of the view it is set on, gained or lost, to
 * OrderEnsureListActivity.toggleHint together with that view.
 */
package com.pelratec.customer.shoppcart;

import android.view.View;

/**
 * Forwards focus changes to the activity so it can show or hide the field hint.
 */
class OrderEnsureAddressFocusListener implements View.OnFocusChangeListener {
    final OrderEnsureListActivity activity;

    OrderEnsureAddressFocusListener(OrderEnsureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs both when focus is gained and when it is lost, and the flag tells the two apart.
        activity.toggleHint(v,hasFocus);
    }
}
