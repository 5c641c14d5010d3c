package com.pelratec.customer.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.pelratec.customer.R;
import com.pelratec.customer.util.VerifyUtil;

class PhoneTapTouchListener implements View.OnTouchListener {
    final RegistActivity activity;
    /**
     * Counts every touch event delivered, such as down, move and up, not whole taps.
     */
    int tapCount;

    PhoneTapTouchListener(RegistActivity activity) {
        this.activity = activity;
        this.tapCount = 0;
    }

    public boolean onTouch(View v, MotionEvent event) {
        boolean consume = false;
        tapCount++;
        // only the second touch event (the up of a tap) triggers the request; the count starts
        // over, so the next tap can send again
        if (tapCount == 2) {
            tapCount = 0;
            String phone = activity.phoneEdit
                    .getText()
                    .toString()
                    .trim();
            if (VerifyUtil.verifyPhoneNum(phone)) {
                Toast.makeText(activity, R.string.invildate_phone, Toast.LENGTH_SHORT)
                        .show();
            } else {

                activity.sendVerifyCode(phone);
                // The event is reported as consumed only when a request was sent.
                consume = true;
            }
        }
        return consume;
    }
}
