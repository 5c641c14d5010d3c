/*
 * Receives the result of each order-image upload started by OrderEnsureSubmitListener. Every
 * upload has its own listener, but all of them share that submission's order object and the
 * activity's imagePaths list. A failed upload hides the progress dialog and shows a toast. A
 * successful one adds the returned img_url to imagePaths. When the reported index equals the
 * number of selected images, the collected URLs are put on the order and the order goes on to
 * payment or direct submission, using the same rule as the no-image path.
 */
package com.pelratec.customer.shoppcart;

import android.text.TextUtils;
import android.widget.Toast;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.util.JsonUtil;
import com.pelratec.customer.util.UploadManager;

class OrderUploadListener implements UploadManager.UploadListener {
    final OrderEnsureSubmitListener outer;
    final OrderEnsureListActivity.OrderCreate order;

    OrderUploadListener(OrderEnsureSubmitListener outer, OrderEnsureListActivity.OrderCreate order) {
        this.outer = outer;
        this.order = order;
    }

    @Override
    public void onError(Exception e) {
        outer.activity.progressDialog.dismiss();
        Toast.makeText(outer.activity.getApplication(), "上传图片失败，请重新提交", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish(HttpJSONData httpJSONData, int index) {
        if (httpJSONData.getStatus() != 200) {
            outer.activity.progressDialog.dismiss();
            // A failed upload empties the URLs gathered so far, and the server's errormsg is shown
            // when present, with a fixed message otherwise.
            outer.activity.imagePaths.clear();
            String message = httpJSONData.getResult().optString("errormsg");
            if(TextUtils.isEmpty(message)){
                Toast.makeText(outer.activity.getApplication(), "上传图片失败，请重新提交", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(outer.activity.getApplication(), message, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        if(httpJSONData.getResult() != null){
            String imgUrl = httpJSONData.getResult().optString("img_url");
            // A successful reply without img_url adds nothing, so imagePaths can end up shorter
            // than the number of selected images.
            if(!TextUtils.isEmpty(imgUrl)){
                outer.activity.imagePaths.add(imgUrl);
            }
        }

        // Completion is decided by index alone; a selection of 3 images finishes the order on the
        // callback whose index is 3.
        if(index == outer.activity.selectedImages.size()){
            // The order takes the activity's list itself, not a copy, at the moment it is
            // serialized.
            order.imgs = outer.activity.imagePaths;
            String orderJson = JsonUtil.objectToJsonString(order, order.getClass());
            if(outer.activity.adapter.getHeader().amount > 0 && order.items.size() > 0){
                // The progress dialog is hidden here only on the payment path; on the
                // direct-submit path OrderEnsureResultCallback.onFinish hides it.
                outer.activity.progressDialog.dismiss();
                PayTypeActivity.startWithInfo(outer.activity, orderJson);
            }else {
                outer.activity.submitOrder(orderJson);
            }

        }
    }
}
