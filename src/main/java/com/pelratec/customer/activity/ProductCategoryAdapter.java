/*
 * Feeds a list of ProductData.CateItem entries to an AdapterView in ProductAvtivty, one row per
 * category showing its name and icon. The constructor keeps the passed list by reference. The
 * owner therefore changes that list in place and calls notifyDataSetChanged to refresh the rows.
 */
package com.pelratec.customer.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.customer.R;
import com.pelratec.customer.data.ProductData;
import com.pelratec.customer.util.ViewUtils;

import java.util.List;

class ProductCategoryAdapter extends BaseAdapter {
    private List<ProductData.CateItem> items;
    final ProductAvtivty activity;


    public ProductCategoryAdapter(ProductAvtivty activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductData.CateItem bean = this.items.get(position);
        // A recycled row is reused as it is; only a new row is inflated. The parent is passed for
        // layout params, but the row is not attached to it.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_cate, parent, false);
        }

        TextView name = (TextView) ViewUtils.get(convertView, R.id.product_name);
        ImageView icon = (ImageView)ViewUtils.get(convertView, R.id.product_icon);

        name.setText(bean.name);
        Glide.with(this.activity).load(bean.icon).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(icon);
        return convertView;
    }
}
