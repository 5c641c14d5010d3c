/*
 * Adapter for the address search list. Each row shows an Address's text with the icon chosen by
 * the list mode. Each row's click hands its Address to AddressClickListener, which posts it and
 * closes the host screen through this adapter's context. Rows reuse their views through
 * AddressViewHolder.
 */
package com.pelratec.customer.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelratec.customer.R;
import com.pelratec.customer.data.Address;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索地址提示框
 */
public class AddressSearchAdapter extends BaseListAdapter<Address> {

    private LayoutInflater inflater;
    /**
     * Each mode carries the drawable used as the icon of every row; SUGGEST is its single value.
     */
    public enum SearchListMode {
        SUGGEST(R.drawable.ic_search_address_location),;
        public final int drawableRes;
        SearchListMode(int drawableRes) {
            this.drawableRes = drawableRes;
        }
    }

    /**
     * Package-private so AddressClickListener can cast it to Activity and finish it, so it must be
     * an Activity.
     */
    Context context;
    private String cityName;
    private SearchListMode mode;
    private String keyword;
    private HashMap<String, String> filters;

    public AddressSearchAdapter(Context context, ArrayList<Address> items, SearchListMode mode) {
        super(items);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.mode = mode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setFilters(HashMap<String, String> filters) {
        this.filters = filters;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        View view = convertView;
        AddressViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.view_address, parent, false);
            holder = new AddressViewHolder();
            holder.title = (TextView) view.findViewById(R.id.address_title);
            holder.icon = (ImageView) view.findViewById(R.id.address_icon);
            // The divider is hidden only when the row is first inflated; recycled rows keep that
            // state.
            view.findViewById(R.id.address_divider).setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (AddressViewHolder) view.getTag();
        }
        Address data = items.get(position);
        holder.title.setText(data.address);
        holder.icon.setImageResource(mode.drawableRes);

        // A new listener is attached on every bind, so a recycled row reports the item it now
        // shows rather than the one it was built for.
        view.setOnClickListener(new AddressClickListener(this, data));
        return view;
    }
}
