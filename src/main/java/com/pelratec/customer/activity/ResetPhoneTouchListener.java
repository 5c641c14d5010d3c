/*
 * Touch listener on the reset screen's send-code view. It reads the phone field and either warns
 * or asks the activity for a verification code.
 */
package com.pelratec.customer.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.pelratec.customer.util.VerifyUtil;

class ResetPhoneTouchListener implements View.OnTouchListener {
    final ResetActivity activity;

    ResetPhoneTouchListener(ResetActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the up event of a tap checks the number and, when it passes, requests a code.
     */
    public boolean onTouch(View v, MotionEvent event) {
        boolean consume = false;
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // Returning false leaves non-up events for other handlers.
            return consume;
        }
        String phone = activity.phoneEdit.getText().toString().trim();
        // A true result from verifyPhoneNum shows the fixed warning; false requests a code.
        if (VerifyUtil.verifyPhoneNum(phone)) {
            Toast.makeText(activity, "请输入合法手机号", Toast.LENGTH_SHORT)
                    .show();
        } else {
            activity.requestVerifyCode(phone);
            // The event is consumed only when a code was requested.
            consume = true;
        }
        return consume;
    }
}
