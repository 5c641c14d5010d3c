/*
 * Click listener that asks the location client for a position fix. A null client makes the click
 * do nothing.
 */
package com.pelratec.customer.activity;

import android.view.View;

class LocateClickListener implements View.OnClickListener {
    final SearchAddressActivity activity;

    LocateClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.locationClient != null) {
            // A running client gets a fresh request; a stopped one is started instead.
            if (activity.locationClient.isStarted()) {
                activity.locationClient.requestLocation();
            } else {
                activity.locationClient.start();
            }
        }
    }
}
