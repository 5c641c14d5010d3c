/*
 * Applies a gender picked in an options picker to the settings screen and to userInfo. Only the
 * first column index is used; option2 and options3 are ignored.
 */
package com.pelratec.customer.activity;

import com.pelratec.common.ui.pickerview.OptionsPickerView;

import java.util.ArrayList;

class GenderPickerListener implements OptionsPickerView.OnOptionsSelectListener {
    final UserSettingActivity activity;
    /**
     * Raw list whose elements must be Strings, since onOptionsSelect casts them to CharSequence
     * and String.
     */
    final ArrayList options;

    GenderPickerListener(UserSettingActivity activity, ArrayList options) {
        this.activity = activity;
        this.options = options;
    }

    public void onOptionsSelect(int options1, int option2, int options3) {
        activity.genderText.setText((CharSequence) options.get(options1));
        // The same element shown in the view is stored on userInfo, e.g. index 1 picks the second
        // option for both.
        activity.userInfo.setGender((String) options.get(options1));
    }
}
