/*
 * Shows the shopping cart list and tracks which items are selected, their total price and whether
 * all of them are selected. Loading goes through a CartLoadPresenter whose callback calls
 * onLoadedWithSelection and then onLoaded, while quantity changes and removals go through
 * CartDataService. The helper listener classes read and change the package-private fields
 * directly. selectedCells and totalPrice are kept in step by addCell and removeCell and rebuilt
 * from server data after each load.
 */
package com.pelratec.customer.shoppcart;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelratec.common.ui.widget.LoadingLayout;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.adapter.CartActionListener;
import com.pelratec.customer.adapter.ShoppingCartAdapter;
import com.pelratec.customer.data.CellData;
import com.pelratec.customer.data.ShoppingCartNum;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShoppingCartActivity extends BaseActivity implements CartView {
    private TextView backButton;
    private TextView titleText;
    private LoadingLayout loadingLayout;
    private RelativeLayout emptyLayout;

    private ImageView selectAllImage;
    private TextView totalPriceText;
    private TextView checkoutView;
    /**
     * Shared with the adapter; each load replaces it and hands the new list to the adapter through
     * setCells.
     */
    ArrayList<CellData> cellList;
    private ShoppingCartAdapter adapter;

    private CartPresenter presenter; // 购物车presenter
    /**
     * Derived by comparing the sizes of the selection and the list, or toggled by the select-all
     * control.
     */
    boolean allSelected; // 全选是否选中
    /**
     * Kept up to date by addCell and removeCell, and recomputed from server prices in
     * onLoadedWithSelection.
     */
    float totalPrice; // 选中商品的总价格
    private ProgressDialog progressDialog;
    Context context;
    /**
     * Login state from the last check; used to reload once when the user has just logged in.
     */
    private boolean loggedIn;
    /**
     * Lets one checkout tap through; the checkout listener clears it and onResume sets it again.
     */
    boolean checkoutEnabled;

    /**
     * Selected items keyed by service id; it may hold a placeholder from the "defaultid" extra
     * until the next load.
     */
    Map<String, CellData> selectedCells = new HashMap<>();
    private CartActionListener adapterListener = new CartItemListener(this);
    private ArrayList<CellData> cachedList;
    private BroadcastReceiver payEndReceiver;
    /**
     * Created at the end of initView, so the item listeners can use it only once the views are set
     * up.
     */
    CartDataService cartService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before selectDefaultItem and the view setup, which read it through context.
        context = this;
        // Marks the item named in the intent as selected before the first load, so that load keeps
        // it selected if it is in the cart.
        selectDefaultItem();
        setContentView(R.layout.frag_tab_cart);

        // Reloads the cart whenever an "action_pay_end" broadcast arrives; OrderPayActivity sends it
        // locally. Unregistered again in onDestroy.
        payEndReceiver = new CartPayEndReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_end");
        LocalBroadcastManager.getInstance(this).registerReceiver(payEndReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver holds a reference to this
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payEndReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // selectDefaultItem reads getIntent(), so the new intent must be stored first.
        setIntent(intent);
        // The new intent's item is added to the current selection, and the cart is then always
        // reloaded.
        selectDefaultItem();
        boolean isLogin = isLoggedIn();

        if (!loggedIn && isLogin) {
            loggedIn = true;
        }
        loadCart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables checkout when the user returns, for example from the confirmation or login
        // screen.
        checkoutEnabled = true;

        boolean isLogin = isLoggedIn();
        // Reloads only when the state changes from logged out to logged in; a user who stays
        // logged in does not refetch.
        if (!loggedIn && isLogin) {
            loggedIn = true;
            loadCart();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        backButton = (TextView) findViewById(R.id.lbl_common_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new CartBackClickListener(this));

        titleText = (TextView) findViewById(R.id.lbl_common_middle);
        titleText.setText(R.string.txt_cart_text);

        loadingLayout = (LoadingLayout) findViewById(R.id.llayout_common_refresh);
        loadingLayout.getReloadButton().setOnClickListener(new CartReloadClickListener(this));
        loadingLayout.setBackgroundColor(context.getResources().getColor(R.color.light_gray_background));

        emptyLayout = (RelativeLayout) findViewById(R.id.llayout_cart_empty);

        ListView listView = (ListView) findViewById(R.id.listView_cart);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        selectAllImage = (ImageView) findViewById(R.id.img_cart_check_select_all);
        totalPriceText = (TextView) findViewById(R.id.lbl_cart_total_price);
        checkoutView = (TextView) findViewById(R.id.lbl_checkout_view);

        cellList = new ArrayList<>();
        adapter = new ShoppingCartAdapter(context, cellList);
        listView.setAdapter(adapter);
        adapter.setListener(adapterListener);

        // Recorded before the first load so that a later onResume does not load again for a user
        // who is already logged in.
        loggedIn = isLoggedIn();
        initProgressDialog();
        loadCart();
        // Created after the first load request, which goes through the presenter and does not need
        // it.
        cartService = new CartDataService(this);
    }

    @Override
    protected void initOther() {
        super.initOther();
        selectAllImage.setOnClickListener(new CartSelectAllClickListener(this));
        checkoutView.setOnClickListener(new CartCheckoutClickListener(this));
    }

    private void updateTotalPrice(float price) {
        // Values within 0.000001 of zero are made non-negative; for example, -0.0000004 becomes
        // 0.0000004, which formats as "0.00".
        float _price = CartUtil.isZero(price) ? Math.abs(price) : price;
        totalPriceText.setText(context.getString(R.string.txt_price, CartUtil.formatPrice(_price)));
    }

    // 移除选中cell
    void removeCell(String key) {
        CellData cellData = selectedCells.get(key);
        // Precondition: the key must be selected, because its entry is read before removal. A
        // price of 2.5 with a quantity of 4 lowers the total by 10.
        totalPrice -= cellData.price * cellData.num;
        selectedCells.remove(key);
    }

    // 添加选中cell
    void addCell(String key, CellData cellData) {
        selectedCells.put(key, cellData);
        // Adding a key that is already present replaces the entry but adds its amount a second
        // time, so callers add only keys that are not yet selected.
        totalPrice += selectedCells.get(key).price * selectedCells.get(key).num;
    }

    private void selectDefaultItem() {
        Intent intent = getIntent();
        String defaultId = intent.getStringExtra("defaultid");
        if (!TextUtils.isEmpty(defaultId)) {
            // An empty CellData only marks the id; onLoadedWithSelection swaps in the server item,
            // or drops the id if the cart does not contain it.
            selectedCells.put(defaultId, new CellData());
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_text));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    private void loadCart() {
        // Detaching the previous presenter makes its pending response find no view and be dropped,
        // so only the newest load updates the screen.
        if (presenter != null) {
            presenter.clearView();
        }
        presenter = new CartLoadPresenter();
        presenter.attachView(this);
        requestCart();
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startLoading();
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.stopLoading();
    }

    private void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    // 发送请求
    final void requestCart() {
        // Expects loadCart to have created the presenter; the loading view stays until onLoaded
        // hides it.
        showLoading();
        presenter.loadData("", true);
    }

    final void showProgressDialog() {
        // Checking isShowing keeps repeated calls from stacking dialogs; hideProgressDialog checks
        // it the same way before dismissing.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    final void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // 检查全选按钮选中状态
    final void updateAllSelectedState() {
        // For example, 3 selected of 3 listed gives true; onLoaded's empty branch sets false
        // directly instead of calling this.
        allSelected = selectedCells.size() == cellList.size();
    }

    // 刷新view视图
    final void refreshViews() {
        if (allSelected) {
            selectAllImage.setImageResource(R.drawable.icon_common_check_btn_As_Selected);
        } else {
            selectAllImage.setImageResource(R.drawable.icon_common_check_btn);
        }
        updateTotalPrice(totalPrice);
        // The adapter gets the current selection before redrawing, so the row checkboxes match it.
        adapter.setCheckedCells(selectedCells);
        adapter.notifyDataSetChanged();
    }

    final boolean isLoggedIn() {
        int userId = CustomerApplication.appConfig.getLoginUserId();
        String token = CustomerApplication.appConfig.getLoginUserToken();
        // Logged in means a positive user id and a non-empty token; if either is missing, the user
        // counts as logged out.
        return userId > 0 && !TextUtils.isEmpty(token);
    }

    @Override
    public Context getContext() {
        return this;
    }

    // 刷新购物车列表，列表为空时清空缓存、选中项并显示空视图
    @Override
    public void onLoaded(ArrayList<CellData> data) {
        hideLoading();

        cellList = data;
        // A null list is replaced by an empty one, so the adapter never receives null.
        if (cellList == null || cellList.size() == 0) { // 购物车清空
            CartManager.getInstance().clear();
            cellList = new ArrayList<>();
            selectedCells.clear();
            totalPrice = 0.0f;
            allSelected = false;
            showEmptyView();
        } else {
            emptyLayout.setVisibility(View.GONE);
            // Relies on onLoadedWithSelection having already rebuilt the selection for this data.
            updateAllSelectedState();
        }
        adapter.setCells(cellList);
        refreshViews();
    }

    // 更新选中选项，获取所有选中结果
    @Override
    public void onLoadedWithSelection(ArrayList<CellData> data, HashMap<String, CellData> cache) {
        cachedList = data;
        HashMap<String, CellData> updatedCache = new HashMap<>();
        int totalNum = 0;
        totalPrice = 0.0f;
        // Only ids that were selected before and are still in the cart stay selected, and the
        // total uses the server's prices and quantities.
        if ((data != null) & (cache != null) & (selectedCells != null)) {
            for (Map.Entry<String, CellData> ent : cache.entrySet()) {
                if (selectedCells.containsKey(ent.getKey())) {
                    CellData cellData = cache.get(ent.getKey());
                    updatedCache.put(ent.getKey(), cache.get(ent.getKey()));
                    totalPrice += cellData.price * cellData.num;
                }
                // Counts every item's quantity, selected or not. Example: A at price 2 with
                // quantity 3 is selected and B at price 5 with quantity 1 is not, giving a
                // totalPrice of 6 and a totalNum of 4.
                totalNum += cache.get(ent.getKey()).num;
            }
        }

        // 刷新cache
        CartManager.getInstance().updateCache(cache, totalNum);
        ShoppingCartNum cartNum = new ShoppingCartNum();
        cartNum.cartNum = totalNum;
        // Subscribers to ShoppingCartNum on the default EventBus receive the new count.
        EventBus.getDefault().post(cartNum);

        selectedCells.clear();
        selectedCells.putAll(updatedCache);
        // Does not redraw by itself; CartLoadCallback calls onLoaded right afterwards, and that
        // call redraws.
        adapter.setCheckedCells(selectedCells);
    }
}
