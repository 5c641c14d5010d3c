/*
 * Handles the result of submitting an evaluation: on status 200 it shows an alert whose button,
 * through EvaluateDoneListener, closes EvaluateActivity.
 */
package com.pelratec.customer.order;

import com.pelratec.customer.DefaultRequestCallback;
import com.pelratec.customer.R;
import com.pelratec.customer.util.DialogUtil;

import org.json.JSONObject;

class EvaluateCallback extends DefaultRequestCallback {
    final EvaluateActivity activity;

    EvaluateCallback(EvaluateActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(JSONObject result, int statusCode) {
        super.onSuccess(result, statusCode);
        // Any other status gets only the base class handling, so no alert appears and the screen
        // stays open.
        if (statusCode == 200) {
            DialogUtil.showAlert( activity, R.string.tip, "评价成功",  activity.getString(R.string.ok),
                    new EvaluateDoneListener(this));
        }
    }
}
