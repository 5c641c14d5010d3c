/*
 * Shows a product's services as selectable tags, with the item, fee and service descriptions of
 * the selected one. Services arrive from outside through onServicesLoaded or from loadDetail's own
 * request answered by ProductDetailCallback, and both paths end in showServices. The ready, loaded
 * and dataLoaded flags make loadDetail post only after the views exist and when no list has been
 * delivered. Adapter and TagSelectListener are installed on the first showServices call only; the
 * listener then updates selectedService and the panels.
 */
package com.pelratec.customer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.widget.LoadingLayout;
import com.pelratec.common.ui.widget.flowlayout.FlowTagLayout;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.ProductDetailData;
import com.pelratec.customer.data.ServicesData;
import com.pelratec.customer.data.ServicesData.Desc;
import com.pelratec.customer.util.ViewUtils;

import java.util.List;

public class ProductDetailFragment extends BaseDetailFragment {

    /**
     * Replaced by the item_id argument when arguments exist (null if that key is absent) and sent
     * as is in the detail request.
     */
    private String itemId = "";
    private List<ServicesData> services;
    /**
     * Cleared by the first showServices call, so later calls only refresh the selection and
     * panels.
     */
    private boolean firstLoad = true;
    private LinearLayout contentLayout;
    private ScrollView scrollView;
    private LinearLayout itemDescLayout;
    private LinearLayout feeDescLayout;
    private LinearLayout serviceDescLayout;
    LoadingLayout loadingLayout;
    private int screenWidth;
    private int screenHeight;
    private LayoutInflater inflater;
    /**
     * Set by ProductDetailCallback once a non-null reply arrives, which stops loadDetail from
     * requesting again.
     */
    boolean dataLoaded;
    private boolean loaded;
    /**
     * Set at the end of initViews; until then loadDetail and onServicesLoaded leave the views
     * alone.
     */
    private boolean ready;
    /**
     * Shared with TagSelectListener, which replaces it on each tag choice; it is never reset, so a
     * later showServices call with no checked entry keeps the earlier choice.
     */
    ServicesData selectedService;
    FlowTagLayout tagLayout;

    private void fillDescLayout(ViewGroup parent, List<Desc> descs) {
        // A null or empty list leaves the panel's previous views in place instead of clearing it.
        if (descs != null && descs.size() > 0) {
            parent.removeAllViews();
            for (Desc desc : descs) {
                // Type 1 content is rendered as HTML text, type 2 content is loaded by Glide into
                // an image with its transformed result cached on disk, and other types are
                // skipped.
                if (desc.type == 1) {// 文字描述
                    TextView descText = (TextView) inflater.inflate(R.layout.item_desc_text, parent, false);
                    descText.setText(Html.fromHtml(desc.content));
                    parent.addView(descText);
                } else if (desc.type == 2) {// 图片
                    ImageView descImage = (ImageView) inflater.inflate(R.layout.item_desc_img, parent, false);
                    Glide.with(getActivity()).load(desc.content).diskCacheStrategy(DiskCacheStrategy.RESULT).into(descImage);
                    parent.addView(descImage);
                }
            }
        }
    }

    void showDetails(ServicesData service) {
        fillDescLayout(itemDescLayout, service.item_desc);
        fillDescLayout(feeDescLayout, service.fee_desc);
        fillDescLayout(serviceDescLayout, service.service_desc);
    }

    final void showServices(@NonNull List<ServicesData> services) {
        this.services = services;
        // Tag width is the screen width less 50 dp converted by ViewUtils.dp2px, split three ways;
        // if that margin converts to 150 px on a 1080 px screen, 930 px remain and each tag gets
        // 310 px.
        int width = screenWidth - ViewUtils.dp2px(getActivity(), 50.0F);
        int position = 0;
        // The last service with isChecked equal to 1 wins and is flagged to show; its index marks
        // the preselected tag.
        for (int i = 0; i < services.size(); i++) {

            ServicesData serviceData = services.get(i);
            if (serviceData.isChecked == 1) {
                selectedService = serviceData;
                selectedService.show = true;
                position = i;
            }
        }
        if (selectedService == null) {
            // Falls back to the first entry, which needs a non-empty list; both callers check the
            // size before calling.
            selectedService = services.get(0);
        }
        if (firstLoad) {
            firstLoad = false;
            ServiceTagAdapter adapter = new ServiceTagAdapter(this, position);
            tagLayout.setChildWidth(width / 3);
            tagLayout.setAdapter(adapter);
            adapter.setServices(services);
            tagLayout.setOnTagSelectListener(new TagSelectListener(this, services));
            // Makes the preselected tag's label visible, since the adapter hides every label when
            // binding.
            View child = tagLayout.getChildAt(position);
            View labelView = child.findViewById(R.id.labelView);
            labelView.setVisibility(View.VISIBLE);
        }
        showDetails(selectedService);
    }

    public static ProductDetailFragment newInstance() {
        return new ProductDetailFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = (ScrollView) inflater.inflate(R.layout.fragment_product_detail, container, false);
        return scrollView;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemId = bundle.getString("item_id");
        }
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Read once here for the tag width calculation in showServices.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    public void onServicesLoaded(List<ServicesData> services) {
        // Marks loaded even when nothing is shown, which keeps loadDetail from issuing its own
        // request.
        loaded = true;
        // If the views aren't ready yet, the list is not stored, so nothing is shown for it later.
        if (services != null && services.size() > 0 && ready) {
            showServices(services);
        }
    }

    @Override
    public void loadDetail() {
        // Requests only when the views exist, no list came through onServicesLoaded and no earlier
        // reply set dataLoaded.
        if (!loaded && ready && !dataLoaded) {
            RequestParams params = new RequestParams();
            params.put("item_id", itemId);
            OkHttpUtils.post(ApiUrls.getCategoryDetailUrl())
                    .params(params).execute(new ProductDetailCallback(this, getActivity(), ProductDetailData.class));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        inflater = LayoutInflater.from(getActivity());
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loading_layout);
        rootView.findViewById(R.id.scroll_view);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
        tagLayout = (FlowTagLayout) rootView.findViewById(R.id.tag_layout);
        tagLayout.setTagCheckedMode(1);
        itemDescLayout = (LinearLayout) rootView.findViewById(R.id.item_desc_layout);
        feeDescLayout = (LinearLayout) rootView.findViewById(R.id.fee_desc_layout);
        serviceDescLayout = (LinearLayout) rootView.findViewById(R.id.service_desc_layout);
        // Links the content panel to the loading layout and starts it stopped;
        // ProductDetailCallback toggles it around the request.
        loadingLayout.addBindView(contentLayout);
        loadingLayout.stopLoading();
        // Set last, after every view field is assigned, because loadDetail and onServicesLoaded
        // test it before touching the views.
        ready = true;
    }

    public ServicesData getSelectedService() {
        return selectedService;
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
}
