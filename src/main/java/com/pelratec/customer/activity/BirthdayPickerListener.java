/*
 * Applies a date chosen in the time picker as the user's birthday. The date is formatted as
 * yyyy-MM-dd (for example 1990-05-17), shown in the birthday text and set on userInfo.
 */
package com.pelratec.customer.activity;

import com.pelratec.common.ui.pickerview.TimePickerView;
import com.pelratec.customer.util.TimeUtil;

import java.util.Date;

class BirthdayPickerListener implements TimePickerView.OnTimeSelectListener {
    final UserSettingActivity activity;

    BirthdayPickerListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    public void onTimeSelect(Date date) {
        String dateStr = TimeUtil.getTime(date, "yyyy-MM-dd");
        activity.birthdayText.setText(dateStr);
        // Only the in-memory userInfo changes here; nothing is saved or sent.
        activity.userInfo.setBirthday(dateStr);
    }
}
