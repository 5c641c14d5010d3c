/*
 * Supplies one tag view per service to the FlowTagLayout of ProductDetailFragment. setServices
 * appends to the adapter's own list and refreshes. getView binds the name, formatted price and
 * background image of each ServicesData and hides the label of every bound view. showServices and
 * TagSelectListener make the chosen tag's label visible.
 */
package com.pelratec.customer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.common.ui.widget.LabelView;
import com.pelratec.common.ui.widget.flowlayout.OnInitSelectedPosition;
import com.pelratec.customer.R;
import com.pelratec.customer.data.ServicesData;

import java.util.ArrayList;
import java.util.List;

public class ServiceTagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    final ProductDetailFragment owner;
    /**
     * The adapter's own list; setServices adds the fragment's entries into it, so later changes to
     * the fragment's list don't reach it.
     */
    private List<ServicesData> services = new ArrayList<>();
    private int selectedPosition;

    public ServiceTagAdapter(ProductDetailFragment fragment, int position) {
        owner = fragment;
        selectedPosition = position;
    }

    public void setServices(List<ServicesData> services) {
        // Appends rather than replaces, so a second call would list every service twice.
        this.services.addAll(services);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int i) {
        return services.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ServicesData item = services.get(i);
        // Reuses a recycled view when one is given and inflates item_service otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.item_service, parent, false);
        }
        LabelView labelView = (LabelView) convertView.findViewById(R.id.labelView);
        TextView serviceName = (TextView) convertView.findViewById(R.id.service_name);
        TextView servicePrice = (TextView) convertView.findViewById(R.id.service_price);
        ImageView serviceImg = (ImageView) convertView.findViewById(R.id.service_img);
        // Each bind hides the label, so a rebind clears the selection mark until a listener sets
        // it again.
        labelView.setVisibility(View.GONE);
        serviceName.setText(item.name);
        servicePrice.setText(owner.getResources().getString(R.string.service_price, item.price));
        Glide.with(owner.getContext()).load(item.background_img).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.defaltimgbg).into(serviceImg);
        return convertView;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Reports no position as initially selected; the fragment marks the preselected tag
        // itself.
        return false;
    }
}
