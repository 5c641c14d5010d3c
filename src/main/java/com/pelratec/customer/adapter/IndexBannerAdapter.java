/*
 * Builds one banner page for each IndexListData. The item's image is loaded into the page with
 * Glide, the caption is hidden, and the page's layout view is handed to OpenUrlUtil together with
 * the item's url_android value.
 */
package com.pelratec.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.customer.R;
import com.pelratec.customer.data.IndexData;
import com.pelratec.customer.util.OpenUrlUtil;
import com.pelratec.customer.widget.ListPagerAdapter;

import java.util.List;

public class IndexBannerAdapter extends ListPagerAdapter<IndexData.IndexListData> {
    private Context context;
    public IndexBannerAdapter(Context context, List<IndexData.IndexListData> items) {
        super(items);
        this.context = context;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, IndexData.IndexListData data, int position) {
        View view = inflater.inflate(R.layout.item_frame, container, false);
        ImageView imgView = (ImageView) view.findViewById(R.id.image);
        // DiskCacheStrategy.RESULT stores the final transformed image on disk rather than the
        // source data; crossFade fades the image in once it has loaded.
        Glide
                .with(context)
                .load(data.image)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .into(imgView);
        TextView title = (TextView) view.findViewById(R.id.title);
        // The shared item_frame layout includes a title view, but banners show only the image.
        title.setVisibility(View.GONE);
        OpenUrlUtil.attachToOpenUrl(view.findViewById(R.id.layout), data.url_android);
        return view;
    }
}
