/*
 * Drives payment for one order and shows its result. initData turns the int "orderID" extra into
 * orderSn. initView shows loading, posts the pay-parameter request to OrderPayCallback and
 * registers a receiver for "weixinPayAction". Every result display goes through showPayResult,
 * which always broadcasts "action_pay_end" and "shopping_cart_change". Success also broadcasts the
 * action PayTypeActivity listens for. onStop sets needRefresh, so every resume after the first
 * leaving re-queries the order status.
 */
package com.pelratec.customer.shoppcart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.call.RequestCall;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.widget.LoadingLayout;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.fragment.HomeFragment;
import com.pelratec.customer.pay.PayCallback;

import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity {
    String orderSn;
    private int payType;
    PayCallback payCallback = new PayCallbackListener(this);
    private boolean needRefresh;
    LoadingLayout loadingLayout;
    LinearLayout contentLayout;
    private ImageView statusIcon;
    private TextView statusTitle;
    private TextView statusDesc;
    private TextView consigneeView;
    private TextView mobileView;
    private TextView addressView;
    private TextView feeView;
    private TextView orderButton;
    private TextView backButton;
    private TextView orderSnView;
    private BroadcastReceiver payResultReceiver;

    /**
     * The order number travels as an int under "orderID"; initData turns it back into text, so
     * 1024 becomes "1024".
     */
    public static void start(Context context, int orderSn, int payType) {
        Bundle data = new Bundle();
        data.putInt("orderID", orderSn);
        data.putInt("pay_type", payType);
        IntentUtil.redirect(context, OrderPayActivity.class, false, data);
    }

    void showPayFailed(String tips) {
        // A null or empty tip skips the toast, but the failed state is still shown and the
        // end-of-payment broadcasts still go out.
        if (!TextUtils.isEmpty(tips)) {
            Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        }
        showPayResult(false);
    }

    private void postRequest(String url, RequestParams params) {
        // Tagged with this activity; the response goes to OrderPayCallback.
        RequestCall requestCall = OkHttpUtils.post(url)
                .params(params)
                .tag(this);
        requestCall.execute(new OrderPayCallback(this, this));
    }

    void showOrderDetail(JSONObject orderObj) {
        // Sets the failed state and its toast before filling the order fields, so any call here
        // also sends the end-of-payment broadcasts.
        showPayResult(false);
        Toast.makeText(this, R.string.customer_pay_failed, Toast.LENGTH_SHORT).show();
        // optString returns an empty string for a missing key, so absent fields show as blank text
        // inside the formatted headers.
        String orderSn = orderObj.optString("order_sn");
        String username = orderObj.optString("consignee");
        String mobile = orderObj.optString("mobile");
        String address = orderObj.optString("address");
        String payFee = orderObj.optString("paid_fee");
        consigneeView.setText(getString(R.string.customer_consignee_header, username));
        mobileView.setText(mobile);
        addressView.setText(address);
        feeView.setText(getString(R.string.customer_pay_fee_header, payFee));
        orderSnView.setText(getString(R.string.customer_order_sn, orderSn));
    }

    private void showPayResult(boolean payResult) {
        // Both branches end in notifyPayEnd, so success and failure alike send the
        // "action_pay_end" and "shopping_cart_change" broadcasts.
        if (payResult) {
            statusIcon.setImageResource(R.drawable.icon_pay_success);
            statusTitle.setText("支付成功");
            statusDesc.setText("优帮尽快为您安排维修工人");
        } else {
            statusIcon.setImageResource(R.drawable.icon_pay_failed);
            statusTitle.setText("支付失败");
            statusDesc.setText("由于网络问题您的支付失败了！");
        }
        notifyPayEnd();
    }

    final void onPaySuccess(JSONObject orderObj) {
        showPayResult(true);
        Intent intent = new Intent();
        // The same action string PayTypeActivity registers for in its onCreate.
        intent.setAction("aciion_pay_success");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        String orderSn = orderObj.optString("order_sn");
        String username = orderObj.optString("consignee");
        String mobile = orderObj.optString("mobile");
        String address = orderObj.optString("address");
        String payFee = orderObj.optString("paid_fee");
        consigneeView.setText(getString(R.string.customer_consignee_header, username));
        mobileView.setText(mobile);
        addressView.setText(address);
        feeView.setText(getString(R.string.customer_pay_fee_header, payFee));
        orderSnView.setText(getString(R.string.customer_order_sn, orderSn));
    }

    private void requestPayParams() {
        RequestParams params = new RequestParams();
        // The user id and token come from the app's stored login; pay_channel is always "1", and
        // pay_type is the value PayTypeActivity passed (2 or 1).
        params.put("uid", "" + CustomerApplication.appConfig.getLoginUserId());
        params.put("token", CustomerApplication.appConfig.getLoginUserToken());
        params.put("pay_type", "" + payType);
        params.put("pay_channel", "1");
        params.put("order_sn", orderSn);
        postRequest(ApiUrls.getPayParamsUrl(), params);
    }

    final void queryOrderStatus() {
        // Sends only uid and order_sn, with no token, to the pay-result URL;
        // OrderPayResultCallback handles the answer.
        RequestParams params = new RequestParams();
        params.put("uid", "" + CustomerApplication.appConfig.getLoginUserId());
        params.put("order_sn", orderSn);
        RequestCall requestCall = OkHttpUtils.post(ApiUrls.getPayResultUrl())
                .params(params)
                .tag(this);
        requestCall.execute(new OrderPayResultCallback(this, this));
    }

    final void notifyPayEnd() {
        Intent intent = new Intent();
        // OrderEnsureListActivity listens for this action on the same LocalBroadcastManager.
        intent.setAction("action_pay_end");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        notifyCartChanged();
    }

    private void notifyCartChanged() {
        Intent data = new Intent();
        data.setAction("shopping_cart_change");
        LocalBroadcastManager.getInstance(this).sendBroadcast(data);
    }

    private void registerWeixinReceiver() {
        // The null check prevents a second registration; unlike the other broadcasts, this uses
        // the context's global registerReceiver.
        if (payResultReceiver == null) {
            payResultReceiver = new WeixinPayReceiver(this);
            IntentFilter intentFilter = new IntentFilter("weixinPayAction");
            registerReceiver(payResultReceiver, intentFilter);
        }
    }

    final void goToCollect() {
        // Switches the home screen to the COLLECT page through the application object.
        CustomerApplication application = (CustomerApplication) getApplication();
        application.selectPage(HomeFragment.Page.COLLECT);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // With no extras, orderSn stays null and payType stays 0; a bundle without "orderID" gives
        // orderSn "0".
        if (bundle != null) {
            orderSn = "" + bundle.getInt("orderID");
            payType = bundle.getInt("pay_type");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        statusIcon = (ImageView) findViewById(R.id.status_icon);
        statusTitle = (TextView) findViewById(R.id.status_title);
        statusDesc = (TextView) findViewById(R.id.status_desc);
        consigneeView = (TextView) findViewById(R.id.order_consignee);
        mobileView = (TextView) findViewById(R.id.order_mobile);
        addressView = (TextView) findViewById(R.id.customer_info_address);
        feeView = (TextView) findViewById(R.id.order_fee);
        orderSnView = (TextView) findViewById(R.id.order_sn);
        orderButton = (TextView) findViewById(R.id.view_order);
        backButton = (TextView) findViewById(R.id.back_home);
        // The pay request starts during view setup, before initOther wires the two buttons.
        loadingLayout.startLoading();
        requestPayParams();
        registerWeixinReceiver();
    }

    @Override
    protected void initOther() {
        super.initOther();
        orderButton.setOnClickListener(new OrderPayDetailClickListener(this));
        backButton.setOnClickListener(new OrderPayCloseClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerWeixinReceiver, which initView always calls.
        unregisterReceiver(payResultReceiver);
    }

    // After coming back from another screen, check the order's payment state again
    @Override
    protected void onResume() {
        // needRefresh is false on the first resume and is never reset, so every resume after any
        // onStop runs the query again.
        super.onResume();
        if (needRefresh) {
            queryOrderStatus();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        needRefresh = true;
    }
}
