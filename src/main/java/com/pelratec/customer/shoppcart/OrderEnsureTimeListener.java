/*
 * Applies the date chosen in the time picker to the order-confirmation screen. The label always
 * shows the chosen time. The header's time_value and time_label are updated in place only once the
 * adapter has loaded a header, and OrderEnsureSubmitListener later copies these fields into the
 * order.
 */
package com.pelratec.customer.shoppcart;

import com.pelratec.common.ui.pickerview.TimePickerView;
import com.pelratec.customer.util.TimeUtil;

import java.util.Date;

class OrderEnsureTimeListener  implements TimePickerView.OnTimeSelectListener {
    final OrderEnsureListActivity activity;

    OrderEnsureTimeListener(OrderEnsureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        activity.timeLabelView.setText(TimeUtil.getTime(date, "MM月-dd日 HH时"));
        if(activity.adapter.getHeader() != null){
            activity.adapter.getHeader().time_value = TimeUtil.getTimeValue(date);
            // The stored label uses the same pattern as the visible text, so what the buyer sees
            // matches what is submitted.
            activity.adapter.getHeader().time_label = TimeUtil.getTime(date, "MM月-dd日 HH时");
        }
    }
}
