/*
 * A screen with no layout that starts WeChat payment and closes once the user comes back. launch
 * puts a JSON string into the intent, and onCreate parses it into WeixinParams and starts payment.
 * onResume reads the static returnState: the first resume only marks the screen as waiting, and
 * later resumes finish it, broadcasting errcode -40 unless state 2 was recorded.
 */
package com.pelratec.customer.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelratec.common.util.IntentUtil;
import com.pelratec.common.util.JsonUtil;

/**
 * <br> ClassName:   WechatPayActivity
 * <br> Description: 微信支付返回的Entry
 */
public class WechatPayActivity extends Activity {

    private PayUtil payUtil;

    // 0: 初始状态，1: 等待消息，2: 获得消息
    public static int returnState = 0;

    /**
     * Static, so other code can change the state between this activity's resumes.
     */
    public static void setReturnState(int state){
        returnState = state;
    }

    public static void launch(Context context, String payinfo) {
        Bundle bundle = new Bundle();
        // The key "data" must match the one read in onCreate.
        bundle.putString("data", payinfo);
        IntentUtil.redirect(context, WechatPayActivity.class, false, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 启动微信支付页面后无需显示任何组件，直接跳远至微信app */

        /* 传递过来微信支付的相关信息，进行组装后提交给微信 */
        Bundle bundle = getIntent().getExtras();
        // Missing extras or JSON that fails to parse leave payUtil null, and the activity stays
        // open showing nothing.
        if (bundle != null) {
            PayUtil.WeixinParams params = JsonUtil.jsonStringToObject(bundle.getString("data"), PayUtil.WeixinParams.class);
            if (params != null) {
                /* 调起微信支付 */
                payUtil = new PayUtil(this);
                payUtil.payWithWeixin(params);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // payUtil is null here if onCreate never started a payment.
        super.onDestroy();
        if (payUtil!=null) {
            payUtil.release();
        }
    }

    @Override
    protected void onResume() {
        // Trace: the resume right after onCreate sees 0 and sets it to 1. Coming back from WeChat,
        // a value of 2 just finishes, while 1 broadcasts -40 and then finishes.
        super.onResume();

        // 微信支付方式的用户取消支付也会跳转到这界面
        // 所以用户取消支付时需要返回原来的界面
        if(returnState == 2){
            finish();
        }else if(returnState == 0){
            returnState = 1;
        }else{
            Intent intent = new Intent();
            intent.setAction("weixinPayAction");
            // 微信支付返回onResume时，-40代表用户可能取消支付或者其他未确认的原因
            intent.putExtra("errcode",-40);
            sendBroadcast(intent);
            // 微信支付返回onResume时，其他相关信息需要通过读取后台的订单是付状态来判断。
            finish();
        }

    }
}
