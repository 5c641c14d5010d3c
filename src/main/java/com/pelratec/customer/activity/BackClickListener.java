/*
 * Closes the search address screen when its back view is clicked.
 */
package com.pelratec.customer.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SearchAddressActivity activity;

    BackClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
