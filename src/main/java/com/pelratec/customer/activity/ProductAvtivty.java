/*
 * Product list screen for one category. initData reads "category_id" and "attr_id" from the intent
 * and defaults each to "0". initView binds a grid to a ProductCategoryAdapter over the empty
 * cateItems list. bindListeners then calls loadProducts, which posts both ids to the category-list
 * URL with ProductDataCallback. loadProductsByAttr posts to the same URL with a chosen attribute
 * but uses ProductCategoryCallback instead. The activity is an EventBus subscriber from initOther
 * until onDestroy, and each ShoppingCartNum event updates the cart badge.
 */
package com.pelratec.customer.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.segmentedcontrol.SegmentedGroup;
import com.pelratec.common.ui.viewpagerindicator.CirclePageIndicator;
import com.pelratec.common.ui.widget.msgview.MsgView;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.ProductData;
import com.pelratec.customer.data.ShoppingCartNum;
import com.pelratec.customer.shoppcart.ShoppingCartActivity;
import com.pelratec.customer.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductAvtivty extends BaseActivity implements View.OnClickListener{

    private String categoryId;
    private String attrId;
    private RelativeLayout cartLayout;
    private TextView backButton;

    TextView titleView;

    SegmentedGroup segmentedGroup;
    private GridView gridView;
    ProductCategoryAdapter adapter;
    /**
     * Created empty in initView and handed to the adapter. Both fields must exist before any load
     * callback runs.
     */
    List<ProductData.CateItem> cateItems;
    ViewPager viewPager;
    CirclePageIndicator pageIndicator;

    MsgView cartBadge;
    TextView headerText;

    private View decorView;


    /**
     * Keeps the categoryId read from the intent and swaps in the given attribute. Its reply goes
     * to ProductCategoryCallback, while loadProducts uses ProductDataCallback.
     */
    final void loadProductsByAttr(String attr_id) {
        RequestParams params = new RequestParams();
        params.put("category_id",categoryId);
        params.put("attr_id",attr_id);
        OkHttpUtils.post(ApiUrls.getCategoryListUrl())
                .params(params)
                .execute(new ProductCategoryCallback(this,this,ProductData.class));
    }

    private void loadProducts() {

        RequestParams params = new RequestParams();
        params.put("category_id",categoryId);
        params.put("attr_id",attrId);
        OkHttpUtils.post(ApiUrls.getCategoryListUrl())
                .params(params)
                .execute(new ProductDataCallback(this,this,ProductData.class));
    }

    @Override
    protected void initData() {
        super.initData();
        categoryId = getIntent().getStringExtra("category_id");
        attrId = getIntent().getStringExtra("attr_id");
        // Example: with no "category_id" extra, getStringExtra returns null, isEmpty is true, and
        // "0" is sent instead.
        categoryId = TextUtils.isEmpty(categoryId) ? "0" : categoryId;
        attrId = TextUtils.isEmpty(attrId) ? "0" : attrId;
    }


    @Override
    protected void initView() {
        super.initView();
        // The window's decor view is the root for every ViewUtils.find lookup below.
        decorView = getWindow().getDecorView();

        this.viewPager = ViewUtils.find(decorView,R.id.view_pager);
        this.pageIndicator = ViewUtils.find(decorView,R.id.page_indicator);

        headerText = ViewUtils.find(decorView,R.id.highlight_text);
        cartLayout =  ViewUtils.find(decorView,R.id.action_cart_layout);
        cartBadge = ViewUtils.find(decorView,R.id.toolbar_msg_view);

        segmentedGroup = ViewUtils.find(decorView,R.id.segmented_group);

        titleView = ViewUtils.find(decorView,R.id.title_text);
        backButton = ViewUtils.find(decorView,R.id.text_close);

        gridView = ViewUtils.find(decorView,R.id.layout_grid);

        cateItems = new ArrayList<>();
        adapter = new ProductCategoryAdapter(this, cateItems);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        titleView.setText("产品");
        backButton.setVisibility(View.VISIBLE);
        // The request is sent here, after initData has set the ids and initView has built the
        // adapter the reply will fill.
        loadProducts();
    }

    @Override
    protected void initOther() {
        super.initOther();
        // Paired with the unregister in onDestroy. EventBus throws if the same object registers
        // twice, so this must run once per instance.
        EventBus.getDefault().register(this);
        cartLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        gridView.setOnItemClickListener(new ProductCategoryItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_cart_layout:
                IntentUtil.redirect(this, ShoppingCartActivity.class, false, null);
                break;
            case R.id.text_close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShoppingCartNum shoppingCartNum) {
        if (shoppingCartNum != null) {
            cartBadge.setText(String.valueOf(shoppingCartNum.cartNum));
        }
    }

}
