/*
 * Adapter that shows CategoryActivity's child categories, one list_item_category row per entry
 * with its name and an icon loaded by Glide. It reads from the list passed to the constructor, so
 * after that list changes the caller must notify the adapter, as CategoryDataCallback does.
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
import com.pelratec.customer.data.CategoryData;
import com.pelratec.customer.util.ViewUtils;

import java.util.List;

class ChildCategoryAdapter extends BaseAdapter {

    private List<CategoryData.ChildCateListBean> items;
    final CategoryActivity activity;

    public ChildCategoryAdapter(CategoryActivity activity, List<CategoryData.ChildCateListBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; a recycled row is overwritten
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.list_item_category, parent, false);
        }
        CategoryData.ChildCateListBean bean = items.get(position);
        TextView nameView = ViewUtils.get(convertView, R.id.name);
        ImageView iconView = ViewUtils.get(convertView, R.id.icon);

        nameView.setText(bean.name);
        // Loading into a reused ImageView replaces any earlier Glide request on it, so a recycled
        // row doesn't keep a stale icon.
        Glide.with(activity).load(bean.icon).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(iconView);

        return convertView;
    }
}
