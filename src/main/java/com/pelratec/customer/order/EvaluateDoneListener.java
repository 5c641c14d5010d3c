/*
 * Closes EvaluateActivity when the success alert's button is tapped, whatever button index
 * arrives.
 */
package com.pelratec.customer.order;

import android.content.DialogInterface;

class EvaluateDoneListener implements DialogInterface.OnClickListener {
    final EvaluateCallback parent;

    EvaluateDoneListener(EvaluateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }
}
