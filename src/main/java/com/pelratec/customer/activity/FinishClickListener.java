/*
 * Click listener that closes the AboutActivity it was built with, whatever view was clicked.
 */
package com.pelratec.customer.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AboutActivity activity;

    FinishClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
