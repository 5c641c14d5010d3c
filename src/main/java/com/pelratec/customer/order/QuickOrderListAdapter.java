/*
 * Feeds a list of quick orders fetched from the quick-order list URL, with the loading and parsing
 * done by LoginListAdapter. This class inflates one fixed row layout and fills it with the order's
 * number, times, contact, address, remark, status text and description images. The parse and
 * result overrides here only delegate to the superclass.
 */
package com.pelratec.customer.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.widget.LinearLineWrapLayout;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.QuickOrderItem;
import com.pelratec.customer.widget.DataListResults;
import com.pelratec.customer.widget.LoginListAdapter;

import java.util.Collection;

import org.json.JSONObject;

/**
 * <br> ClassName:   QuickOrderListAdapter
 * <br> Description: 可以直接绑定到列表控件的订单适配器
 */
class QuickOrderListAdapter extends LoginListAdapter<QuickOrderItem> {

    final QuickOrderListActivity activity;

    public QuickOrderListAdapter(QuickOrderListActivity activity, RequestParams params) {

        // Passes the list URL, the caller's request params and the value 20, and passes the
        // activity twice: once as context and once as the final argument.
        super(activity, ApiUrls.getQuickOrderListUrl(), params, 20, activity);
        this.activity = activity;
    }

    private void setStatusText(QuickOrderItem order, TextView statusText) {

        // Codes map onto five strings: 10 and 20 share one, 30, 50 and 60 share one, 35 and 40
        // share one, 45 has its own, and 70 splits on is_comment. A code with no case leaves the
        // TextView's current text unchanged, which in a recycled row is the previous order's
        // status.
        switch (order.order_status) {
            case 10:
            case 20:
                statusText.setText(activity.getString(R.string.order_status_wait_send));
                break;
            case 30:
            case 50:
            case 60:
                statusText.setText(activity.getString(R.string.order_status_finished));
                break;
            case 35:
            case 40:
                statusText.setText(activity.getString(R.string.order_status_wait_deliver));
                break;
            case 45:
                statusText.setText(activity.getString(R.string.order_status_wait_server_send));
                break;
            case 70:
                // Only an is_comment of 0 gives the evaluation string; every other value, not just
                // 1, gives the check string.
                if (order.is_comment == 0) {
                    statusText.setText(activity.getString(R.string.order_status_wait_evaluation));
                } else {
                    statusText.setText(activity.getString(R.string.order_status_wait_check));
                }
                break;
        }
    }

    private void loadImages(QuickOrderItem order, final LinearLineWrapLayout layout) {

        // Clearing first matters because the layout is reused across rows; without it, images from
        // earlier orders would pile up.
        layout.removeAllViews();

        // A null or empty desc_imgs leaves the layout with no children.
        if (order.desc_imgs != null && order.desc_imgs.size() > 0) {
            for (String url : order.desc_imgs) {
                // Each URL gets its own inflated frame; the parent is passed only for layout
                // parameters, and the frame is added explicitly below.
                FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.grid_pick_imagechecked_item, layout, false);
                ImageView imageView = (ImageView) frameLayout.findViewById(R.id.image);
                // Glide loads asynchronously into the ImageView, center-cropped with a cross-fade,
                // and caches both source and transformed images on disk.
                Glide.with(activity).load(url).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                layout.addView(frameLayout);
            }
        }

        // Runs on every bind, including binds where no images were added.
        layout.setAdjustChildWidthWithParent(true);
    }

    @Override
    public View createView(ViewGroup pViewParent, int positon) {

        // Every position gets the same layout.
        return activity.getLayoutInflater().inflate(
                R.layout.n_not_used_item_quick_order,
                pViewParent, false);
    }

    @Override
    @Nullable
    protected Collection<QuickOrderItem> parseItems(JSONObject data) {

        return super.parseItems(data);
    }

    @Override
    public void bindView(View view, QuickOrderItem order, int position, boolean isSelected) {

        // A null order leaves the row showing whatever it was last bound to.
        if ( order != null ) {
            TextView orderNumView = (TextView) view.findViewById(R.id.order_num);
            TextView orderAddedTime = (TextView) view.findViewById(R.id.order_added_time);
            TextView orderStatus = (TextView) view.findViewById(R.id.order_status);
            TextView contactPerson = (TextView) view.findViewById(R.id.contact_person);
            TextView contactTel = (TextView) view.findViewById(R.id.contact_tel);
            TextView orderAddress = (TextView) view.findViewById(R.id.order_address);
            TextView serviceAddedTime = (TextView) view.findViewById(R.id.service_added_time);
            TextView orderRemark = (TextView) view.findViewById(R.id.order_remark);
            // On the first bind the image layout is stored in the view's tag, so later binds of
            // the recycled row skip the lookup. This relies on nothing else using this view's tag.
            LinearLineWrapLayout images = (LinearLineWrapLayout) view.getTag();
            if (images==null) {
                images = (LinearLineWrapLayout) view.findViewById(R.id.problem_images);
                view.setTag(images);
            }

            // Each format string takes exactly one argument from the order.
            orderNumView.setText(activity.getResources().getString(R.string.order_number, order.order_sn));
            orderAddedTime.setText(activity.getResources().getString(R.string.order_add_time, order.created_time));
            contactPerson.setText(activity.getResources().getString(R.string.order_contact_person, order.linkman));
            contactTel.setText(order.mobile);
            // Joins the address object's address and address_detail with no separator; a null
            // order.address throws NullPointerException here.
            orderAddress.setText(order.address.address + order.address_detail);
            serviceAddedTime.setText(activity.getResources().getString(R.string.order_service_time, order.reserve_time));
            orderRemark.setText(activity.getResources().getString(R.string.order_remark, order.remark));

            setStatusText(order, orderStatus);
            loadImages(order, images);
        }
    }

    @Override
    public void onLoadSucceeded(DataListResults<QuickOrderItem> result, boolean dataMayReset) {
        super.onLoadSucceeded(result, dataMayReset);
    }

    @Override
    @Nullable
    protected Collection<QuickOrderItem> parseExtraItems(@NonNull JSONObject data) {
        return super.parseExtraItems(data);
    }

    @Override
    public void onResult(DataListResults<QuickOrderItem> result, boolean dataMayReset) {
        super.onResult(result, dataMayReset);
    }
}
