/*
 * Loads the order-confirmation list for OrderEnsureListActivity from the order-confirm endpoint
 * and keeps the order header that arrives with it. Each response is parsed twice by the base list
 * adapter: parseExtraItems stores the header, and parseItems turns the "items" array into CellData
 * rows. onResult sends a non-200 status to the activity's failure handler. A successful load hands
 * the items and the header to the activity through onLoadSucceeded. getHeader shares that same
 * header object with the submit and time-picker listeners, and they change it in place.
 */
package com.pelratec.customer.shoppcart;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.util.JsonUtil;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.CellData;
import com.pelratec.customer.data.Ensure;
import com.pelratec.customer.util.ViewUtils;
import com.pelratec.customer.widget.DataListResults;
import com.pelratec.customer.widget.LoginListAdapter;

import java.util.Collection;

import org.json.JSONObject;

public class OrderEnsureAdapter extends LoginListAdapter<CellData> {

    /**
     * Replaced on each non-null extra-data parse and never cleared, so it stays null only until
     * the first response carries extra data.
     */
    private Ensure.OrderEnsureHeader header;
    Context context;

    final OrderEnsureListActivity activity;
    public OrderEnsureAdapter(OrderEnsureListActivity activity, Context context, RequestParams requestParams) {
        // The extra 0 and the activity are passed straight to LoginListAdapter; what they control
        // lives in the base class.
        super(context, ApiUrls.getOrderConfirmUrl(), requestParams, 0, activity);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.layout_enssure_order_item, parent, false);
    }

    @Nullable
    @Override
    public DataListResults<CellData> loadItems(boolean isFromCache, boolean append) {
        // Pure delegation; it is kept as the place to change how loading starts.
        return super.loadItems(isFromCache, append);
    }

    @Nullable
    @Override
    protected Collection<CellData> parseExtraItems(JSONObject jsonObject) {
        // Side effect only: stores the header for getHeader and onLoadSucceeded, while the returned
        // collection still comes from super. A null object leaves the previous header in place.
        if(jsonObject != null){
            header = JsonUtil.jsonStringToObject(jsonObject.toString(), Ensure.OrderEnsureHeader.class);
        }
        return super.parseExtraItems(jsonObject);
    }

    @Override
    public void bindView(View itemView, CellData cellData, int position, boolean append) {
        if (cellData != null) {
            ImageView cellImageView = ViewUtils.get(itemView, R.id.cell_item_image);
            TextView nameView = ViewUtils.get(itemView, R.id.order_cell_name);
            TextView priceView = ViewUtils.get(itemView, R.id.order_cell_price);
            TextView numView = ViewUtils.get(itemView, R.id.order_cell_num);
            // The image is cached on disk in its resized (RESULT) form and faded in. Glide is
            // bound to the activity, so loads stop with the activity's lifecycle.
            Glide.with(activity).load(cellData.img)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .crossFade()
                    .into(cellImageView);
            nameView.setText(cellData.name);
            // Price and count are formatted through string resources, so the currency sign or unit
            // lives in the resource; a price of 12.5 is passed as "12.5".
            priceView.setText(activity.getString(R.string.price_, String.valueOf(cellData.price)));
            numView.setText(activity.getString(R.string.cart_num, String.valueOf(cellData.num)));
            String id = cellData.service_id;
            // A fresh listener is attached on every bind, so a recycled row always opens the
            // service of the item it now shows.
            itemView.setOnClickListener(new ProductClickListener(OrderEnsureAdapter.this, id));
        }
    }


    @Override
    public void onResult(DataListResults<CellData> listResults, boolean append) {
        // Any status other than 200 skips super.onResult entirely, so neither onLoadSucceeded nor
        // the base class's own result handling runs for that response.
        if(listResults.statusCode != 200){
            activity.onLoadFailed(listResults.statusCode);
        }else {
            super.onResult(listResults, append);
        }
    }

    @Nullable
    @Override
    protected Collection<CellData> parseItems(@NonNull JSONObject json) {
        // If "items" is missing or empty, parsing falls back to the base class; otherwise the
        // string value is parsed as a JSON array of CellData.
        String cellJsonString = json.optString("items");
        if(TextUtils.isEmpty(cellJsonString)){
            return super.parseItems(json);
        }else {
            return  JsonUtil.jsonArrayStringToList(cellJsonString, CellData.class);
        }
    }

    @Override
    public void onLoadSucceeded(DataListResults<CellData> listResults, boolean append) {
        // The activity's cellList is replaced with the adapter's items before the base class
        // finishes. OrderEnsureSubmitListener later sends this list as the order's items.
        activity.cellList = getItems();
        // The header section is revealed only once a header has been parsed; a load without one
        // leaves that layout in its current visibility state.
        if(header != null) {
            activity.showOrderHeader(header);
            activity.hiddenLayout.setVisibility(View.VISIBLE);
        }
        super.onLoadSucceeded(listResults, append);
    }

    public Ensure.OrderEnsureHeader getHeader() {
        return header;
    }

    @Override
    protected int parseTotal(@NonNull JSONObject json) {
        // Always reports a total of 0 to the base class, whatever the response contains.
        return 0;
    }
}
