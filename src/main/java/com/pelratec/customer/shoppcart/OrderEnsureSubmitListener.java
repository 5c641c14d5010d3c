/*
 * Turns the confirm button into an order submission. It first checks that an address is set and
 * that the input is valid. It then builds an OrderCreate from the activity's item list and the
 * adapter's header. With no images selected it serializes the order at once; with images it starts
 * one upload per image and leaves the rest to OrderUploadListener. A positive amount with at least
 * one item goes to PayTypeActivity for payment; any other order is sent straight through
 * submitOrder.
 */
package com.pelratec.customer.shoppcart;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelratec.common.util.JsonUtil;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.Ensure;
import com.pelratec.customer.util.UploadManager;

import java.io.File;

class OrderEnsureSubmitListener implements View.OnClickListener {
    final OrderEnsureListActivity activity;

    OrderEnsureSubmitListener(OrderEnsureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isAddressFilled()){
            Toast.makeText(activity.context, R.string.address_not_set, Toast.LENGTH_SHORT).show();
            return;
        }

        if(!activity.validateInput()){
            return;
        }

        // Runs before getHeader below, so the header fields copied into the order are read after
        // fillOrderHeader.
        activity.fillOrderHeader();

        Ensure.OrderEnsureHeader header = activity.adapter.getHeader();
        final OrderEnsureListActivity.OrderCreate order = new OrderEnsureListActivity.OrderCreate();
        order.items = activity.cellList;
        order.workers = header.workers;
        order.time_value = header.time_value;
        order.time_label = header.time_label;
        order.address_info = header.address_info;
        order.linkman = header.linkman;
        order.mobile = header.mobile;
        // A blank remark leaves order.remark at its default instead of sending an empty string.
        if(!TextUtils.isEmpty(activity.remarkEdit.getText().toString())){
            order.remark = activity.remarkEdit.getText().toString();
        }

        // Cleared on each submit so image URLs from an earlier attempt do not end up in this
        // order.
        activity.imagePaths.clear();
        if(activity.selectedImages!=null && activity.selectedImages.size()>0){
            if(activity.progressDialog!=null && !activity.progressDialog.isShowing()){
                activity.progressDialog.show();
            }
            // All uploads share the same order object and the activity's imagePaths list; each
            // OrderUploadListener adds its URL, and the listener whose index matches the selection
            // size finishes the order.
            for(int i = 0; i<activity.selectedImages.size(); i++){
                UploadManager.getInstance(activity).startUploadImg(ApiUrls.getUploadOrderImgUrl(), new File(activity.selectedImages.get(i).path),
                        "img_data", new OrderUploadListener(OrderEnsureSubmitListener.this, order));
            }
        }else {
            final String orderJson = JsonUtil.objectToJsonString(order, order.getClass());
            // Example: amount 30 with 2 items opens the payment chooser; amount 0, or an empty
            // item list, calls submitOrder directly.
            if(activity.adapter.getHeader().amount > 0 && order.items.size() > 0){
                PayTypeActivity.startWithInfo(activity, orderJson);
            }else {
                activity.submitOrder(orderJson);
            }
        }
    }

}
