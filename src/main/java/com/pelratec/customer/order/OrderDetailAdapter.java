/*
 * Loads an order's detail from the detail URL and lists its service rows, while also turning the
 * whole response into an OrderDetail kept on the activity. parseItems stores that detail before
 * the rows are returned, so that bindView and onLoadSucceeded can read it; both do nothing while
 * it is null. bindView sets each row's image, name, price and an action label chosen by
 * order_status. onLoadSucceeded fills the header and picks the bottom bar state from the same
 * status, and it attaches the confirm-receipt flow.
 */
package com.pelratec.customer.order;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.util.JsonUtil;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.CellData;
import com.pelratec.customer.data.OrderDetail;
import com.pelratec.customer.util.ViewUtils;
import com.pelratec.customer.widget.DataListResults;
import com.pelratec.customer.widget.LoginListAdapter;

import java.util.Collection;

import org.json.JSONObject;

class OrderDetailAdapter extends LoginListAdapter<CellData> {
    final OrderDetailActivity activity;
  public  OrderDetailAdapter(OrderDetailActivity activity, RequestParams params) {
        super(activity, ApiUrls.getOrderDetailUrl(), params, 20, activity);
      this.activity=activity;
    }
    @Override
    public View createView(ViewGroup parent, int viewType) {
        // viewType is not consulted, so every row uses list_item_service.
        return activity.getLayoutInflater().inflate(R.layout.list_item_service, parent, false);
    }

    @Override
    protected String getApiPath() {
        return "services";
    }

    @Nullable
    @Override
    protected Collection<CellData> parseItems(JSONObject jsonResult) {
        // The whole response is also parsed as OrderDetail before the rows are taken, so bindView
        // and onLoadSucceeded can read it. A null result keeps the previous value.
        if (jsonResult != null) {
            activity.orderDetail = JsonUtil.jsonStringToObject(jsonResult.toString(), OrderDetail.class);
        }
        return super.parseItems(jsonResult);
    }

    @Override
    public void bindView(View view, CellData data, int position, boolean isLast) {
        // Rows stay unbound when the detail failed to parse, because the remark and status both
        // come from it.
        if (activity.orderDetail != null) {
            ImageView cell_img = ViewUtils.get(view, R.id.cell_img);
            RelativeLayout cell_evaluate_layout = ViewUtils.get(view, R.id.cell_evaluate_layout);   // 评价内容布局
            TextView cell_action_name = ViewUtils.get(view, R.id.cell_action_name);
            LinearLayout cell_price_num_layout = ViewUtils.get(view, R.id.cell_price_num_layout);
            TextView cell_name = ViewUtils.get(view, R.id.cell_name);
            TextView cell_remark = ViewUtils.get(view, R.id.cell_remark);
            TextView cell_price_num = ViewUtils.get(view, R.id.cell_price_num);

            // The RESULT strategy keeps the transformed image in the disk cache, and crossFade
            // animates it in.
            Glide.with(activity).load(data.img).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(cell_img);

            cell_name.setText(data.name);
            // String.valueOf turns the price into text before it fills the format_price_num
            // placeholders together with num.
            cell_price_num.setText(activity.getString(R.string.format_price_num, String.valueOf(data.price), data.num));

            cell_remark.setText(activity.orderDetail.remark);
            // Every row shows the order-wide remark, and hides it when the remark is null or
            // empty; TextUtils.isEmpty covers both cases.
            cell_remark.setVisibility(TextUtils.isEmpty(activity.orderDetail.remark) ? View.GONE : View.VISIBLE);

            // The label follows the order's status, not the row's. A status with no case leaves
            // the label's current text in place, which on a view bound earlier is whatever it
            // showed last.
            switch (activity.orderDetail.order_status) {
                case 10:
                case 20:
                    cell_action_name.setText(activity.getString(R.string.waiting_pay));
                    break;
                case 30:
                    cell_action_name.setText(activity.getString(R.string.order_waitting_worker_ensure));
                    break;
                case 50:
                case 60:
                    cell_action_name.setText(activity.getString(R.string.underway));
                    break;
                case 35:
                case 40:
                    cell_action_name.setText(activity.getString(R.string.refunding));
                    break;
                case 70:
                    // Only a row whose is_comment is 0 gets a clickable evaluate label.
                    if (data.is_comment == 0) {
                        cell_action_name.setText(activity.getString(R.string.not_evaluate));// 未评价
                        cell_action_name.setOnClickListener(new EvaluateClickListener(this, data));
                    } else {
                        cell_action_name.setText(activity.getString(R.string.evaluated));// 已评价
                        // The listener is cleared explicitly so that, if this view was bound
                        // earlier to an uncommented row, that row's evaluate listener does not
                        // stay attached to an evaluated one.
                        cell_action_name.setOnClickListener(null);
                    }
                    break;
                case 45:
                    cell_action_name.setText(activity.getString(R.string.refunded));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoadSucceeded(DataListResults<CellData> results, boolean hasMore) {
        // The base handling runs first; the header and bottom bar are then set from
        // activity.orderDetail as stored by parseItems.
        super.onLoadSucceeded(results, hasMore);
        if (activity.orderDetail != null) {
            bindOrderDetail(activity.orderDetail);
           // The action bar and divider become visible for any parsed status, including a status
           // with no case below.
           activity.actionBar.setVisibility(View.VISIBLE);
          activity.actionDivider.setVisibility(View.VISIBLE);
            // Statuses 10 and 20 show payBar; every other listed status shows bottomHint with
            // status text instead; an unlisted status changes neither.
            switch (activity.orderDetail.order_status) {
                case 10:
                case 20:
                   activity.bottomHint.setVisibility(View.GONE);
                    activity.payBar.setVisibility(View.VISIBLE);
                   // A cancel_button of 1 labels the button with cancel_action; any other value,
                   // such as 0, labels it with delete_order.
                   activity.cancelButton.setText(activity.orderDetail.cancel_button == 1
                            ? activity.getString(R.string.cancel_action)// 取消订单
                            : activity.getString(R.string.delete_order));// 删除订单
                    break;
                case 30:
                    activity.payBar.setVisibility(View.GONE);
                   activity.bottomHint.setVisibility(View.VISIBLE);
                    activity.bottomHint.setText(activity.getString(R.string.confirm_receipt));// 确认服务完成
                    // Only status 30 puts a listener on the whole action bar, and that listener
                    // opens the confirm-receipt dialog.
                    activity.actionBar.setOnClickListener(new ConfirmReceiptClickListener(this));
                    break;
                case 35:
                case 40:
                    activity.payBar.setVisibility(View.GONE);
                   activity.bottomHint.setVisibility(View.VISIBLE);
                    activity.bottomHint.setText(activity.getString(R.string.refunding));
                    break;
                case 45:
                    activity.payBar.setVisibility(View.GONE);
                   activity.bottomHint.setVisibility(View.VISIBLE);
                    activity.bottomHint.setText(activity.getString(R.string.refunded));// 已退款
                    break;
                case 50:
                case 60:
                    activity.payBar.setVisibility(View.GONE);
                   activity.bottomHint.setVisibility(View.VISIBLE);
                    activity.bottomHint.setText(activity.getString(R.string.worker_is_confirm));
                    break;
                case 70:
                    activity.payBar.setVisibility(View.GONE);
                   activity.bottomHint.setVisibility(View.VISIBLE);
                    // This uses the order-level is_comment, whereas rows use each row's own flag.
                    if (activity.orderDetail.is_comment == 0) {
                        activity.bottomHint.setText(activity.getString(R.string.not_comment));
                    } else {
                        activity.bottomHint.setText(activity.getString(R.string.evaluated));// 已评价
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResult(DataListResults<CellData> results, boolean hasMore) {
        super.onResult(results, hasMore);
    }
    /**
     * Fills the activity's header views from format strings, each taking one detail field:
     * addressView gets linkman, remarkView gets the street address, and feeView gets the remark.
     */
    private void bindOrderDetail(OrderDetail orderDetail) {
       activity.statusView.setText(activity.getResources().getString(R.string.formate_order_num, orderDetail.order_sn));
      activity. timeView.setText(activity.getResources().getString(R.string.formate_order_create_time, orderDetail.created_time));
     activity.  addressView.setText(activity.getResources().getString(R.string.formate_address, orderDetail.linkman));
      activity.  phoneView.setText(orderDetail.mobile);
      // address must be non-null here. Its text is joined with address_detail with no separator,
      // so "Main St" and "5F" give "Main St5F".
      activity.  remarkView.setText(orderDetail.address.address + orderDetail.address_detail);
      activity.  totalView.setText(activity.getResources().getString(R.string.formate_order_time, orderDetail.reserve_time));
      activity.  feeView.setText(activity.getResources().getString(R.string.formate_order_center_fee, orderDetail.remark));
        // tagLayout
        if (orderDetail.desc_imgs != null && orderDetail.desc_imgs.size() > 0) {
            for (String imgTagUrl : orderDetail.desc_imgs) {
                // tagLayout is passed as the parent for layout params but attachToRoot is false,
                // so the addView call below attaches the frame exactly once.
                FrameLayout tagLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.image_view_layout, activity.tagLayout, false);
                ImageView tagImage = (ImageView) tagLayout.findViewById(R.id.img_view);
                // Images are center-cropped, and the ALL strategy keeps both the source and the
                // result in the disk cache.
                Glide.with(activity).load(imgTagUrl).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(tagImage);
                activity.tagLayout.addView(tagLayout);
            }
        }
    }
}
