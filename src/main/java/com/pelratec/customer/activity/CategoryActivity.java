/*
 * Lists the categories of one service type in a four-column grid and shows the cart count.
 * initData takes service_type and category_id from the intent. bindListeners attaches empty lists
 * and adapters to both grids, then posts service_type and category_id to the category list URL,
 * with CategoryDataCallback handling the reply. initOther registers on the default EventBus and
 * onDestroy unregisters, so between them ShoppingCartNum events update the cart badge. A tap on
 * back finishes the screen, and a tap on the cart opens ShoppingCartActivity.
 */
package com.pelratec.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.viewpagerindicator.CirclePageIndicator;
import com.pelratec.common.ui.widget.msgview.MsgView;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.adapter.CategoryAdapter;
import com.pelratec.customer.adapter.ItemClickListener;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.CategoryData;
import com.pelratec.customer.data.ShoppingCartNum;
import com.pelratec.customer.shoppcart.ShoppingCartActivity;
import com.pelratec.customer.widget.grid.GridSpaceDecoration;
import com.pelratec.customer.widget.grid.SpanGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as service_type with every category request; it is null if the intent lacks the extra.
     */
    private String serviceType;
    /**
     * Parent category to load first; an empty or missing value means the top level and is sent as
     * "0".
     */
    private String categoryId;

    ViewPager bannerPager;
    CirclePageIndicator bannerIndicator;
    TextView titleView;
    private GridView childGrid;
    MsgView cartBadge;
    TextView summaryView;
    private RelativeLayout cartLayout;

    private RecyclerView categoryList;
    /**
     * Backing list of the child grid's adapter, created in bindListeners.
     */
    List<CategoryData.ChildCateListBean> childCategories;
    ArrayList<CategoryData.SecondCateListBean> secondCategories;
    CategoryAdapter categoryAdapter;
    ChildCategoryAdapter childAdapter;
    /**
     * Reloads the child grid with the children of the tapped category.
     */
    private ItemClickListener categoryClickListener = new SecondCategoryClickListener(this);

    CategoryData.ServiceTypeBean serviceTypeBean;

    boolean autoLoad = true;

    /**
     * 加载分类列表
     *
     * @param categoryId 分类ID
     */
    void loadCategories(String categoryId) {
        // Each call posts a new request that pairs the screen's fixed service type with the
        // category given here.
        RequestParams params = new RequestParams();
        params.put("service_type", this.serviceType);
        params.put("category_id", categoryId);
        OkHttpUtils.post(ApiUrls.getCategoryListByServiceTypeUrl())
                .params(params)
                .execute(new CategoryDataCallback(this, this, CategoryData.class));
    }

    private void setupCategoryAdapter(List<CategoryData.SecondCateListBean> categories) {
        // Each call builds a new adapter over the given list and attaches the shared click
        // listener, replacing the list's current adapter.
        categoryAdapter = new CategoryAdapter(categories);
        categoryAdapter.setItemClickListener(categoryClickListener);
        categoryList.setAdapter(categoryAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        serviceType = intent.getStringExtra("service_type");

        categoryId = intent.getStringExtra("category_id");
    }

    @Override
    protected void initView() {
        super.initView();

        bannerPager = (ViewPager) findViewById(R.id.banner_view);
        bannerIndicator = (CirclePageIndicator) findViewById(R.id.banner_indicator);
        summaryView = (TextView) findViewById(R.id.tv_summary);
        titleView = (TextView) findViewById(R.id.tv_title);

        cartLayout = (RelativeLayout) findViewById(R.id.cart_layout);
        cartBadge = (MsgView) findViewById(R.id.badge_cart);

        categoryList = (RecyclerView) findViewById(R.id.category_list);
        childGrid = (GridView) findViewById(R.id.grid_child);

        categoryList.setHasFixedSize(true);
        // Four spans, matched by the four-column spacing decoration.
        categoryList.setLayoutManager(new SpanGridLayoutManager(this, 4));
        categoryList.addItemDecoration(new GridSpaceDecoration(this, 4));

    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        // The empty lists are attached before the request goes out, so both views have an adapter
        // while the reply is pending.
        secondCategories = new ArrayList<>();
        setupCategoryAdapter(secondCategories);

        childCategories = new ArrayList<>();
        childAdapter = new ChildCategoryAdapter(this, childCategories);
        childGrid.setAdapter(childAdapter);

        childGrid.setOnItemClickListener(new CategoryItemClickListener(this));

        // For example, a launch with no category_id extra sends "0", while "12" is sent as "12".
        loadCategories(TextUtils.isEmpty(categoryId) ? "0" : categoryId);
    }

    @Override
    protected void initOther() {
        super.initOther();
        // Must stay paired with the unregister in onDestroy, because EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
        cartLayout.setOnClickListener(this);
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.cart_layout:
                IntentUtil.redirect(this, ShoppingCartActivity.class, false, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 显示购物车数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShoppingCartNum num) {
        // A null event leaves the badge as it is; otherwise the count is shown as plain digits, 0
        // included.
        if (num != null)
            cartBadge.setText(String.valueOf(num.cartNum));
    }
}
