/*
 * Product detail screen. initData reads the ids from the intent, and initView shows the loading
 * layout and calls loadProductDetail, which posts the ids to the detail URL with
 * ProductDetailCallback. showProductDetail builds one ProductDetailFragment page per item, selects
 * the checked item and loads its image. Both the cart and buy buttons post the service selected on
 * the current page to the cart-add URL, each with its own callback. Buy first requires a login,
 * and sharing uses the loaded detailData. Cart-count events from EventBus update the badge between
 * initOther and onDestroy.
 */
package com.pelratec.customer.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.viewpagerindicator.PagerSlidingTabStrip;
import com.pelratec.common.ui.widget.HeaderViewpager.HeaderViewPager;
import com.pelratec.common.ui.widget.LoadingLayout;
import com.pelratec.common.ui.widget.RatioImageView;
import com.pelratec.common.ui.widget.msgview.MsgView;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.config.SiteType;
import com.pelratec.customer.data.ProductDetailData;
import com.pelratec.customer.data.ServicesData;
import com.pelratec.customer.data.ShareItem;
import com.pelratec.customer.data.ShoppingCartNum;
import com.pelratec.customer.fragment.ProductDetailFragment;
import com.pelratec.customer.fragment.ScrollableFragment;
import com.pelratec.customer.shoppcart.ShoppingCartActivity;
import com.pelratec.customer.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailAvtivty extends BaseActivity implements View.OnClickListener {
    private RelativeLayout bottomBar;
    HeaderViewPager headerViewPager;
    private ImageView headerImage;
    TextView nameText;
    RatioImageView productImage;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager contentPager;
    private LinearLayout buttonLayout;
    private TextView cartButton;
    private TextView buyButton;

    /**
     * Holds one fragment per entry in detailData.items, in the same order. Each call to
     * showProductDetail replaces the whole list.
     */
    public List<ScrollableFragment> fragments;
    LoadingLayout loadingLayout;
    private ProductPagerAdapter pagerAdapter;


    private String serviceTypeId;
    private String categoryId;
    private String serviceId;
    private String itemId;
    /**
     * Latest cart-count event received. It is set only by onEventMainThread.
     */
    ShoppingCartNum cartNum;

    MsgView cartBadge;
    private TextView backButton;
    private FrameLayout placeholderLayout;
    private FrameLayout shareLayout;
    private RelativeLayout cartLayout;
    TextView titleText;

    /**
     * 产品详情
     */
    ProductDetailData detailData;

    /**
     * Returns null only when categoryId is empty, which tells loadProductDetail to abort. The
     * other ids are added only when non-empty. Example: category "5" with no service ids produces
     * params holding only category_id.
     */
    private RequestParams buildParams() {
        RequestParams params = new RequestParams();
        if (TextUtils.isEmpty(categoryId)) {
            return null;
        }
        if (!TextUtils.isEmpty(serviceTypeId)) {
            params.put("service_type_id", serviceTypeId);
        }

        if (!TextUtils.isEmpty(itemId)) {
            params.put("item_id", itemId);
        }
        if (!TextUtils.isEmpty(serviceId)) {
            params.put("service_id", serviceId);
        }
        params.put("category_id", categoryId);
        return params;


    }

    @Override
    protected void initData() {
        super.initData();
        categoryId = getIntent().getStringExtra("category_id");
        serviceTypeId = getIntent().getStringExtra("service_type_id");
        serviceId = getIntent().getStringExtra("service_id");
        itemId = getIntent().getStringExtra("item_id");
    }

    @Override
    protected void initView() {
        super.initView();
        backButton = (TextView) findViewById(R.id.text_close);
        titleText = (TextView) findViewById(R.id.title_text);
        placeholderLayout = (FrameLayout) findViewById(R.id.layout_placeholder);
        shareLayout = (FrameLayout) findViewById(R.id.layout_share);
        placeholderLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.VISIBLE);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        headerViewPager = (HeaderViewPager) findViewById(R.id.header_view_pager);
        headerImage = (ImageView) findViewById(R.id.view_header);
        nameText = (TextView) findViewById(R.id.text_name);
        productImage = (RatioImageView) findViewById(R.id.image_product);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        contentPager = (ViewPager) findViewById(R.id.content_view_pager);
        tabStrip.setTextColor(getResources().getColor(R.color.colorPrimary));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        buttonLayout = (LinearLayout) findViewById(R.id.layout_btns);
        cartButton = (TextView) findViewById(R.id.btn_to_cart);
        cartBadge = (MsgView) findViewById(R.id.cart_msg_view);
        buyButton = (TextView) findViewById(R.id.btn_buy);
        cartLayout = (RelativeLayout) findViewById(R.id.action_cart_layout);
        RelativeLayout viewHolder = (RelativeLayout) findViewById(R.id.layout_content_holder);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.addBindView(viewHolder);
        // The loading state is shown before the request, so the content stays covered until a
        // reply arrives.
        loadingLayout.startLoading();
        // Runs inside initView, so a missing category id finishes the activity before initOther
        // runs.
        loadProductDetail();
    }



    @Override
    protected void initOther() {
        super.initOther();
        EventBus.getDefault().register(this);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        loadingLayout.getReloadButton().setOnClickListener(new ProductDetailClickListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_cart:
                addToCart();
                break;
            case R.id.btn_buy:
                checkLoginAndBuy();
                break;
            case R.id.action_cart_layout:
                IntentUtil.redirect(this, ShoppingCartActivity.class, false, null);
                break;
            case R.id.text_close:
                finish();
                break;
            case R.id.layout_share:
                // detailData is assigned only in showProductDetail, so there is nothing to share
                // until the detail response has arrived.
                if (detailData == null) {
                    break;
                }
                ShareItem item = new ShareItem();
                item.setImageUrl(detailData.share_img);
                item.setShareUrl(detailData.share_url);
                // Falls back to the product name when no share title is given.
                item.setTitle(TextUtils.isEmpty(detailData.share_title) ? detailData.name : detailData.share_title);
                item.setDescription(detailData.share_desc);
                ShareUtil shareUtil = new ShareUtil(this, item);
                shareUtil.share(SiteType.ALL);
                break;
        }
    }
    /**
     * The loop keeps the last item with isChecked == 1. Example: flags [0,1,1] give
     * currentPosition 2 and that item's services. If no item is checked, currentPosition is 0 and
     * services are null. items must be non-empty, because fragments.get(currentPosition) is read.
     */
    final void showProductDetail(@NonNull ProductDetailData detailData) {
        this.detailData = detailData;
        fragments = new ArrayList<>();
        List<ProductDetailData.ItemsBean> itemsBeen = detailData.items;
        int currentPosition = 0;
        List<ServicesData> list = null;
        for (int i = 0; i < itemsBeen.size(); i++) {
            Bundle bundle = new Bundle();
            ProductDetailData.ItemsBean itemsBean = itemsBeen.get(i);
            bundle.putString("item_id", String.valueOf(itemsBean.item_id));
            ProductDetailFragment fragment = ProductDetailFragment.newInstance();
            fragment.setArguments(bundle);
            fragments.add(fragment);
            if (itemsBean.isChecked == 1) {
                list = itemsBean.services;
                currentPosition = i;
            }
        }


        pagerAdapter = new ProductPagerAdapter(this, getSupportFragmentManager(), itemsBeen);
        contentPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps every item's fragment alive, so switching tabs
        // never rebuilds a page.
        contentPager.setOffscreenPageLimit(fragments.size());
        tabStrip.setViewPager(contentPager);
        // The header scroll is tied to the selected fragment. ProductDetailPageListener handles
        // later page changes.
        headerViewPager.setCurrentScrollableContainer(fragments.get(currentPosition));
        contentPager.addOnPageChangeListener(new ProductDetailPageListener(this));
        ((ProductDetailFragment) fragments.get(currentPosition)).onServicesLoaded(list);
        // The pager starts on the checked item, and the header image is loaded from that same
        // item.
        contentPager.setCurrentItem(currentPosition);
        bottomBar.setVisibility(View.VISIBLE);
        if (detailData != null) {
            String url = detailData.items.get(currentPosition).img;
            Glide.with(this).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .crossFade()
                    .into(productImage);
        }
        // This listener is set on the tab strip and is separate from the listener added to
        // contentPager above.
        setPageChangeListener();

    }


    final void loadProductDetail() {
        RequestParams params = buildParams();
        if (params == null) {
            Toast.makeText(this, "参数异常", Toast.LENGTH_SHORT).show();
            // Finishing stops the screen without sending a request when the intent lacks a
            // category id.
            finish();
            return;
        }
        OkHttpUtils.post(ApiUrls.getCategoryDetailUrl())
                .params(params)
                .execute(new ProductDetailCallback(this, this, ProductDetailData.class));
    }


    private void setPageChangeListener() {
        ProductDetailPageChangeListener listener = new ProductDetailPageChangeListener(this);
        tabStrip.setOnPageChangeListener(listener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The header offset is reset to 0 on every focus change, gained or lost.
        headerViewPager.setTopOffset(0);
    }

    private void checkLoginAndBuy() {
        if (!CustomerApplication.appConfig.isLoggedIn()) {
            // When the user is not logged in, the login screen opens and no purchase request is
            // sent.
            IntentUtil.redirect(this, LoginActivity.class, false, null);
        } else {
            buyNow();
        }
    }

    private void addToCart() {
        // pagerAdapter exists only after showProductDetail has run; until then nothing is chosen.
        if (pagerAdapter == null) {
            return;
        }
        int currentItem = contentPager.getCurrentItem();
        ProductDetailFragment currentFragment = (ProductDetailFragment) pagerAdapter.getItem(currentItem);
        ServicesData checkedData = currentFragment.getSelectedService();
        // When nothing is selected on the current page, no request is made and no message is
        // shown.
        if (checkedData != null) {
            String service_id = checkedData.service_id;
            String url = ApiUrls.getCartAddUrl();
            RequestParams params = new RequestParams();
            params.put("service_id", String.valueOf(service_id));
            requestWithDialog(url, params, this, true, new CartAddCallback(this));
        }
    }

    /**
     * Sends the same cart-add request as addToCart, but AddToCartCallback also receives the chosen
     * service_id.
     */
    private void buyNow() {
        if (pagerAdapter == null) {
            return;
        }
        int currentItem = contentPager.getCurrentItem();
        ProductDetailFragment currentFragment = (ProductDetailFragment) pagerAdapter.getItem(currentItem);
        ServicesData checkedData = currentFragment.getSelectedService();
        if (checkedData != null) {
            String service_id = checkedData.service_id;
            String url = ApiUrls.getCartAddUrl();
            RequestParams params = new RequestParams();
            params.put("service_id", String.valueOf(service_id));
            requestWithDialog(url, params, this, true, new AddToCartCallback(this, service_id));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in initOther, so the destroyed activity stops receiving cart
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShoppingCartNum shoppingCartNum) {
        if (shoppingCartNum != null) {
            // The event is stored before the badge is updated, so cartNum always matches the badge
            // text.
            cartNum = shoppingCartNum;
            cartBadge.setText(String.valueOf(shoppingCartNum.cartNum));
        }
    }


}
