/*
 * Adapter that shows each SiteType as a single TextView row, holding its name string resource with
 * its icon resource on the left.
 */
package com.pelratec.customer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratec.customer.R;
import com.pelratec.customer.config.SiteType;

import java.util.List;

public class SiteTypeAdapter extends BaseListAdapter<SiteType> {
    private LayoutInflater inflater;
    public SiteTypeAdapter(@NonNull Context context, List<SiteType> items) {
        super(items);
        inflater = LayoutInflater.from(context);
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        View view;
        SiteType siteType = items.get(position);

        if (convertView == null) {
            view = inflater.inflate(R.layout.item_site_type, parent, false);
        } else {
            view = convertView;
        }
        // The root of the item_site_type layout must be a TextView, because the inflated view is
        // cast to TextView directly.
        TextView textView = (TextView) view;
        // Only the left drawable is set; the zeros clear the top, right and bottom drawables.
        textView.setCompoundDrawablesWithIntrinsicBounds(siteType.iconRes, 0, 0, 0);
        textView.setText(siteType.nameRes);
        return view;
    }
}
