/*
 * Handles a tap on an address search row: it posts the row's Address on the default EventBus and
 * then closes the screen hosting the list, which requires the adapter's context to be an Activity.
 */
package com.pelratec.customer.adapter;

import android.app.Activity;
import android.view.View;

import com.pelratec.customer.data.Address;

import org.greenrobot.eventbus.EventBus;

class AddressClickListener implements View.OnClickListener {

    final AddressSearchAdapter adapter;
    final Address address;

    AddressClickListener(AddressSearchAdapter adapter, Address address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // Rows whose text equals this fixed no-result message do nothing when tapped: no event is
        // posted and the screen stays open.
        if ("搜索不到结果".equals(address.address)) {
            return;
        }
        EventBus.getDefault().post(address);
        ((Activity) adapter.context).finish();
    }
}
