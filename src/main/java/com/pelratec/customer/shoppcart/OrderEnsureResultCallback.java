/*
 * Handles the server reply to an order submission by showing a one-button result dialog. On code
 * 200 the dialog's OK button closes the order screen through ResultDialogOkListener. On any other
 * code OK only dismisses the dialog through DialogDismissListener, so the buyer stays on the form.
 * onFinish hides the progress dialog that the submit and upload steps may have shown.
 */
package com.pelratec.customer.shoppcart;

import com.pelratec.customer.DefaultRequestCallback;
import com.pelratec.customer.R;
import com.pelratec.customer.util.DialogUtil;

import org.json.JSONObject;

class OrderEnsureResultCallback extends DefaultRequestCallback {
    final OrderEnsureListActivity activity;

    OrderEnsureResultCallback(OrderEnsureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int code) {
        // The parent's success handling runs first; the dialog is then chosen only from the
        // numeric code, not from the JSON content.
        super.onSuccess(jsonObject, code);
        if (code == 200) {
            final DialogUtil.CommonDialog dialog = DialogUtil.createCommonOneBtnDialog(activity.context,
                    activity.getString(R.string.buy_success),
                    activity.getString(R.string.ok));
            dialog.setOkClickListener(new ResultDialogOkListener(OrderEnsureResultCallback.this, dialog));

            dialog.show();

        } else {
            final DialogUtil.CommonDialog dialog = DialogUtil.createCommonOneBtnDialog(activity.context,
                    activity.getString(R.string.buy_failure),
                    activity.getString(R.string.ok));
            dialog.setOkClickListener(new DialogDismissListener(OrderEnsureResultCallback.this, dialog));

            dialog.show();
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after both outcomes, so the progress dialog is hidden whether the submission
        // succeeded or failed.
        if(activity.progressDialog != null){
            if(activity.progressDialog.isShowing()){
                activity.progressDialog.dismiss();
            }
        }
    }
}
