package com.pelratec.customer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.AppTest;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.shoppcart.PayTypeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The order jobs against the backend stand-in: the list by tab, cancel and delete, the detail,
 * confirming the service done, rating it, and the quick orders. Orders are made the way the app
 * makes them (the service put in the cart, then the order created) and paid by the provider's notice.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends AppTest {

    @Test
    public void listShowsEachTabsOrdersAndOpensTheirDetailAndPayment() throws Exception {
        login();
        String unpaid = order("361", false);
        String paid = order("363", true);
        final OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_indicator);
        String[] titles = activity.getResources().getStringArray(R.array.order_tab_title);
        assertEquals(Arrays.asList("全部", "待付款", "服务中", "待评价", "已取消"), Arrays.asList(titles));
        assertEquals(titles.length, tabs.getChildCount());

        // The requested tab: the unpaid order with its pay and delete buttons, not the paid one.
        final View notPay = page(activity, 1);
        View row = waitForRow(notPay, unpaid);
        assertTrue(texts(row).toString(), texts(row).containsAll(Arrays.asList("待付款", "删除订单", "去支付", "共1项服务", "合计：￥80.00")));
        assertTrue(texts(notPay).toString(), !texts(notPay).contains("订单号：" + paid));

        // The third tab lists the orders in service.
        tabs.getChildAt(2).performClick();
        View inProcess = page(activity, 2);
        View paidRow = waitForRow(inProcess, paid);
        assertTrue(texts(paidRow).toString(), texts(paidRow).containsAll(Arrays.asList("服务中", "取消订单")));
        assertTrue(!texts(inProcess).contains("订单号：" + unpaid));

        row.findViewById(R.id.bbl_po_order).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        row.findViewById(R.id.two_layout).performClick();
        Activity detail = startNext();
        assertTrue(detail instanceof OrderDetailActivity);
        assertEquals(unpaid, detail.getIntent().getStringExtra("order_sn"));
    }

    /** The page of the tab at the index: its fragment's view. */
    static View page(OrderListActivity activity, int tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && ((OrderListFragment) f).orderType == OrderItemViewFactory.tabOrder[tab]) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + tab);
    }

    /** Waits until the list under the view shows the order's row, and returns the row. */
    static View waitForRow(final View list, final String orderSn) throws Exception {
        final View[] row = new View[1];
        try { waitFor(() -> (row[0] = find(list, "订单号：" + orderSn)) != null); } catch (AssertionError e) { System.out.println("DEBUG " + texts(list) + " " + dump(list, "")); throw e; }
        return row[0];
    }

    /** The list row (a child of the ListView) holding a text view with the text. */
    static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return view instanceof android.widget.ListView ? ((ViewGroup) view).getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    static String dump(View v, String ind) { StringBuilder sb = new StringBuilder("\n" + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(dump(((ViewGroup) v).getChildAt(i), ind + "  "));
        if (v instanceof android.widget.AdapterView) sb.append(" count=" + ((android.widget.AdapterView) v).getCount());
        return sb.toString(); }

    static List<String> texts(View view) {
        return visibleTexts(view);
    }

    /**
     * An order of one service (none for a quick order) made as the app makes it: the service put in
     * the cart, then the order created from the confirmation's fields; paid by the provider's notice.
     */
    static String order(String serviceId, boolean paid) throws Exception {
        JSONArray items = new JSONArray();
        if (serviceId != null) {
            call(ApiUrls.getCartAddUrl(), "service_id", serviceId);
            items.put(new JSONObject().put("service_id", serviceId).put("num", 1));
        }
        JSONObject order = new JSONObject().put("linkman", "张三").put("mobile", "13800000000").put("remark", "带工具")
                .put("time_label", "09月-15日 16时").put("time_value", "1505462400").put("workers", "1名").put("items", items)
                .put("address_info", new JSONObject().put("address", "望京SOHO").put("address_detail", "T1-1001"));
        String sn = call(ApiUrls.getCreateOrderUrl(), "order", order.toString()).getString("order_sn");
        if (paid) {
            assertTrue(backend.confirmPayment(Integer.parseInt(sn)));
        }
        return sn;
    }

    /** A call to the backend as the app sends it; the reply's result. */
    static JSONObject call(String url, String... namesAndValues) throws Exception {
        RequestParams params = new RequestParams();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        JSONObject reply = new JSONObject(OkHttpUtils.post(url).params(params).execute().body().string());
        assertEquals(reply.toString(), 200, reply.getInt("status"));
        return reply.getJSONObject("result");
    }
}
