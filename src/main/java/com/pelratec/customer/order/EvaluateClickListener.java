/*
 * Opens EvaluateActivity for one service row of the order detail, passing the order number, the
 * row serialized to JSON and the row's name.
 */
package com.pelratec.customer.order;

import android.view.View;

import com.pelratec.common.util.JsonUtil;
import com.pelratec.customer.data.CellData;

class EvaluateClickListener implements  View.OnClickListener {
   final OrderDetailAdapter parent;
    final CellData data;
    EvaluateClickListener(OrderDetailAdapter parent,CellData data)
    {
        this.parent=parent;
        this.data=data;
    }
    @Override
    public void onClick(View v) {
        // orderDetail is read at click time, so this uses the detail most recently parsed by the
        // adapter.
        EvaluateActivity.start(parent.activity, parent.activity.orderDetail.order_sn,
                JsonUtil.objectToJsonString(data, data.getClass()), data.name);
    }
}
