/*
 * Lets the user pick one of two pay types for an order and hands off to OrderPayActivity.
 * startWithInfo passes order text to create a new order; startWithOrderSn passes an existing order
 * number with the "HAS_ORDER_SN" flag. bindListeners posts either the create-order or the
 * order-detail request, with PayTypeHttpCallback handling the reply while the loading layout
 * covers the content. The confirm button needs orderId above zero. A local receiver for the
 * pay-success action is registered in onCreate and removed in onDestroy.
 */
package com.pelratec.customer.shoppcart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.call.RequestCall;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.widget.LoadingLayout;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;

public class PayTypeActivity extends BaseActivity implements View.OnClickListener {
    int orderId;
    private int payType;
    private boolean hasOrderSn;
    private String orderInfo;
    BroadcastReceiver payResultReceiver = new PayTypeEndReceiver(this);
    TextView payTypeTitle;
    TextView payAmountView;
    TextView payHintView;
    LoadingLayout loadingLayout;
    private ImageView aliPayCheck;
    private ImageView wechatCheck;

    public static void startWithInfo(Context context, String orderInfo) {
        // No "HAS_ORDER_SN" extra is set, so hasOrderSn defaults to false and bindListeners takes
        // the create-order path.
        Bundle data = new Bundle();
        data.putString("orderInfo", orderInfo);
        IntentUtil.redirect(context, PayTypeActivity.class, false, data);
    }

    /**
     * The hasOrderSn flag is stored as "HAS_ORDER_SN". When true, bindListeners loads the existing
     * order instead of creating one.
     */
    public static void startWithOrderSn(Context context, String orderSn, boolean hasOrderSn) {
        // orderSn must be decimal integer text, because initData parses it with Integer.valueOf.
        Bundle data = new Bundle();
        data.putString("order_sn", orderSn);
        data.putBoolean("HAS_ORDER_SN", hasOrderSn);
        IntentUtil.redirect(context, PayTypeActivity.class, false, data);
    }

    private void postOrder(String url, RequestParams params) {
        // The request carries no tag; the reply goes to PayTypeHttpCallback.
        RequestCall requestCall = OkHttpUtils.post(url)
                .params(params);
        requestCall.execute(new PayTypeHttpCallback(this, this, false));
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            orderInfo = bundle.getString("orderInfo");
            String orderIdStr = bundle.getString("order_sn");
            // Null or empty text leaves orderId at 0, while non-numeric text makes Integer.valueOf
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(orderIdStr)){
                orderId = Integer.valueOf(orderIdStr);
            }
            hasOrderSn = bundle.getBoolean("HAS_ORDER_SN", false);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        payTypeTitle = (TextView) findViewById(R.id.pay_type_title);
        payAmountView = (TextView) findViewById(R.id.pay_amount);
        payHintView = (TextView) findViewById(R.id.pay_amount_hint);
        View content = findViewById(R.id.pay_type_content);
        aliPayCheck = (ImageView) findViewById(R.id.alipay_check);
        wechatCheck = (ImageView) findViewById(R.id.wechat_check);
        findViewById(R.id.customer_ensure).setOnClickListener(this);
        aliPayCheck.setOnClickListener(this);
        wechatCheck.setOnClickListener(this);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // The content view is bound to the loading layout, which covers it while loading.
        loadingLayout.addBindView(content);
        loadingLayout.startLoading();
        // aliPayCheck starts selected, with payType 2, matching what onClick sets for that icon.
        aliPayCheck.setImageResource(R.drawable.check_active);
        payType = 2;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        RequestParams params = new RequestParams();
        String url;
        // Example: startWithOrderSn with "1024" and true gives orderId 1024, so the detail URL is
        // posted with order_sn "1024"; otherwise the orderInfo text is posted as "order".
        if (!hasOrderSn) {
            url = ApiUrls.getCreateOrderUrl();
            params.put("order", orderInfo);
        } else {
            url = ApiUrls.getOrderDetailUrl();
            params.put("order_sn", String.valueOf(orderId));
        }
        postOrder(url, params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alipay_check:
                // Exactly one icon shows as active; payType is 2 for aliPayCheck and 1 for
                // wechatCheck.
                aliPayCheck.setImageResource(R.drawable.check_active);
                wechatCheck.setImageResource(R.drawable.check_normal);
                payType = 2;
                break;
            case R.id.wechat_check:
                wechatCheck.setImageResource(R.drawable.check_active);
                aliPayCheck.setImageResource(R.drawable.check_normal);
                payType = 1;
                break;
            case R.id.customer_ensure:
                // An orderId of 0 or less blocks the hand-off and shows the create-failed toast.
                if (orderId > 0) {
                    OrderPayActivity.start(this, orderId, payType);
                } else {
                    Toast.makeText(this, R.string.customer_create_order_failed, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type);
        IntentFilter intentFilter = new IntentFilter();
        // The same action string OrderPayActivity.onPaySuccess broadcasts; the receiver is
        // PayTypeEndReceiver.
        intentFilter.addAction("aciion_pay_success");
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
    }
}
