/*
 * Counts down on a button. Each tick disables the button and shows the remaining seconds, and the
 * finish restores its original text and enables it again.
 */
package com.pelratec.customer.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.pelratec.customer.R;

/**
 * 验证码倒计时：计时期间按钮不可点并显示剩余秒数，结束后恢复原来的文字
 */
public class TimeCountUtil extends CountDownTimer {
    private final Context context;
    private final TextView button;
    private final CharSequence text;

    public TimeCountUtil(Context context, long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.button = button;
        // Captured at construction, so the button must already show its normal text.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Rounds up, e.g. 4500 ms left shows 5, and 1 ms left shows 1.
        button.setText(context.getString(R.string.lists_code_countdown, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
