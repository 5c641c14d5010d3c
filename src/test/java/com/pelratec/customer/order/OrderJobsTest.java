/*
 * Exercises the order screens by creating real orders through the same cart-then-create backend
 * calls the app makes. It then drives the list, detail, rating and quick-order screens. The static
 * helpers are shared by all tests. order builds, and optionally pays, an order and returns its
 * number. detail opens the detail screen and waits for it to load. page finds a tab's fragment
 * view. waitForRow and find locate a row by its order-number text. dialogText and okLatestDialog
 * read and confirm the latest dialog. Every test logs in before it creates any order.
 */
package com.pelratec.customer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.AppTest;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.shoppcart.PayTypeActivity;
import com.pelratec.customer.util.DialogUtil;
import com.pelratec.customer.widget.RatingBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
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
        // One order is left unpaid and one is paid, each with a different service, so each should
        // appear on exactly one of the two tabs checked.
        String unpaid = order("361", false);
        String paid = order("363", true);
        // The type extra chooses the opening tab: 1 lands on pager page 1, the unpaid tab.
        final OrderListActivity activity = open(OrderListActivity.class, new Intent().putExtra("type", 1));
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_indicator);
        String[] titles = activity.getResources().getStringArray(R.array.order_tab_title);
        // The tab titles come from a resource array whose order must match the pages, and the tab
        // strip has one child per title.
        assertEquals(Arrays.asList("全部", "待付款", "服务中", "待评价", "已取消"), Arrays.asList(titles));
        assertEquals(titles.length, tabs.getChildCount());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());

        // The requested tab: the unpaid order with its pay and delete buttons, not the paid one.
        final View notPay = page(activity, 1);
        View row = waitForRow(notPay, unpaid);
        // The total comes from the backend's fee and reads 80.00 here, unlike the bare 80 the row
        // shows when given "80" directly.
        assertTrue(visibleTexts(row).toString(), visibleTexts(row).containsAll(Arrays.asList("待付款", "删除订单", "去支付", "共1项服务", "合计：￥80.00")));
        assertTrue(visibleTexts(notPay).toString(), !visibleTexts(notPay).contains("订单号：" + paid));

        // The third tab lists the orders in service.
        tabs.getChildAt(2).performClick();
        // Clicking a tab's view moves the pager to that page.
        assertEquals(2, pager.getCurrentItem());
        View inProcess = page(activity, 2);
        View paidRow = waitForRow(inProcess, paid);
        assertTrue(visibleTexts(paidRow).toString(), visibleTexts(paidRow).containsAll(Arrays.asList("服务中", "取消订单")));
        assertTrue(!visibleTexts(inProcess).contains("订单号：" + unpaid));

        // row is the unpaid row found earlier on tab 1, reused after the tab switch to test its
        // pay button.
        row.findViewById(R.id.bbl_po_order).performClick();
        // The pay screen's intent is only read from the application's shadow; the screen itself is
        // never opened.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        row.findViewById(R.id.two_layout).performClick();
        // Tapping the row body opens the detail screen with the order number as its order_sn
        // extra.
        Activity detail = openNext(OrderDetailActivity.class);
        assertEquals(unpaid, detail.getIntent().getStringExtra("order_sn"));
    }

    @Test
    public void cancellingAPaidOrderFromTheListRefundsItAndTakesItOffTheTab() throws Exception {
        login();
        String paid = order("401", true);
        // The second paid order is cancelled straight on the backend first, so the app's later
        // attempt on it must fail.
        String gone = order("402", true);
        OrderListActivity activity = open(OrderListActivity.class, new Intent().putExtra("type", 2));
        final View inProcess = page(activity, 2);
        View goneRow = waitForRow(inProcess, gone);

        // An order cancelled elsewhere meanwhile can't be cancelled again: the app says so.
        call(ApiUrls.getCancelOrderUrl(), "order_sn", gone);
        // The row was shown before the backend change, so it still offers the cancel button.
        goneRow.findViewById(R.id.tv_cancel).performClick();
        okLatestDialog();
        waitFor(() -> "取消订单失败".equals(ShadowToast.getTextOfLatestToast()));

        // find returns the row holding the order-number text, so the cancel button inside that row
        // can be reached.
        find(inProcess, "订单号：" + paid).findViewById(R.id.tv_cancel).performClick();
        assertEquals("确定要取消该订单吗？", dialogText());
        okLatestDialog();
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The row must vanish once the list reloads, and the list must not simply be empty, so a
        // blank reload does not pass.
        waitFor(() -> find(inProcess, "订单号：" + paid) == null && !visibleTexts(inProcess).isEmpty());
        JSONObject detail = call(ApiUrls.getOrderDetailUrl(), "order_sn", paid);
        // The backend keeps the cancelled order and reports status 45 for it.
        assertEquals(45, detail.getInt("order_status"));
    }

    @Test
    public void deletingAnOrderFromTheListRowOrTheDetailTakesItAway() throws Exception {
        login();
        String fromList = order("361", false);
        String fromDetail = order("362", false);
        OrderListActivity activity = open(OrderListActivity.class, new Intent().putExtra("type", 1));
        final View notPay = page(activity, 1);
        // The delete button is on the unpaid row. The list must then reload without that order but
        // still show the other unpaid one.
        waitForRow(notPay, fromList).findViewById(R.id.bbl_delete_order).performClick();
        okLatestDialog();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> find(notPay, "订单号：" + fromList) == null && find(notPay, "订单号：" + fromDetail) != null);
        // assertDeleted asks the backend directly, so the result does not depend on what the
        // screen shows.
        assertDeleted(fromList);

        final OrderDetailActivity detail = detail(fromDetail);
        detail.findViewById(R.id.bbl_delete_order).performClick();
        // The detail's delete confirmation uses the same wording as the cancel confirmation.
        assertEquals("确定要取消该订单吗？", dialogText());
        okLatestDialog();
        // The detail screen closes once the delete succeeds.
        waitFor(detail::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertDeleted(fromDetail);
    }

    @Test
    public void detailShowsTheOrderItsServicesAndTheBarOfItsStatus() throws Exception {
        login();
        String sn = order("421", false);
        OrderDetailActivity activity = detail(sn);
        List<String> texts = visibleTexts(activity);
        // The address appears as the address joined to its detail with no separator, and the time
        // label appears as given when the order was made.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("订单详情", "订单号：" + sn, "联系人：张三", "13800000000",
                "望京SOHOT1-1001", "服务时间：09月-15日 16时", "备注：带工具", "取消订单", "去支付")));
        // The tag layout holds exactly one child for this one-service order.
        assertEquals(1, activity.tagLayout.getChildCount());
        // The service line and the status text sit below the first screen, so the list is scrolled
        // before they are read.
        scrollDown(activity);
        texts = visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("油烟机深度清洗 1台", "￥160.5 × 1", "待付款")));

        activity.findViewById(R.id.bbl_po_order).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(sn, pay.getStringExtra("order_sn"));
        // The pay screen tells of the payment's success the way OrderPayActivity does: the detail closes.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("aciion_pay_success"));
        // The broadcast is delivered on the main looper, which is idled before checking that the
        // detail screen finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // Without an order number the screen says so and closes.
        Activity none = open(OrderDetailActivity.class, new Intent());
        assertTrue(none.isFinishing());
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmingAPaidOrderDoneMovesItToRating() throws Exception {
        login();
        String sn = order("411", true);
        final OrderDetailActivity activity = detail(sn);
        scrollDown(activity);
        // A paid order shows a waiting line and the confirm-done action on the detail's bar.
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(Arrays.asList("等待工人确认", "确认服务完成")));
        // The whole action bar takes the click; there is no separate button.
        activity.findViewById(R.id.ll_action_bar).performClick();
        assertEquals("确认服务已完成吗？", dialogText());
        okLatestDialog();
        waitFor(activity::isFinishing);
        assertEquals("已确认服务完成", ShadowToast.getTextOfLatestToast());
        // After confirmation, the backend reports status 70 for the order.
        assertEquals(70, call(ApiUrls.getOrderDetailUrl(), "order_sn", sn).getInt("order_status"));
    }

    @Test
    public void ratingADoneServiceStoresItAndMarksItRated() throws Exception {
        login();
        String sn = order("391", true);
        // Confirming receipt straight on the backend brings the service to the unrated state
        // without going through the detail's dialog.
        call(ApiUrls.getConfirmReceiptUrl(), "order_sn", sn);
        OrderDetailActivity detail = detail(sn);
        scrollDown(detail);
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).containsAll(Arrays.asList("未评价", "待评价")));
        // find returns the list row holding the unrated text, and the row's action cell opens the
        // rating screen.
        find(detail.getWindow().getDecorView(), "未评价").findViewById(R.id.cell_action_name).performClick();
        final EvaluateActivity rate = openNext(EvaluateActivity.class);
        List<String> texts = visibleTexts(rate);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("衣橱整理 3小时", "提交评价")));

        // The user gives three stars for skill and keeps five for the rest.
        RatingBar skill = (RatingBar) rate.findViewById(R.id.rb_jishu);
        // A tap at half the width of the bar gives a skill score of 3, which evaluateData then
        // holds. The other bars are left at 5.
        tap(skill, skill.getWidth() / 2f);
        assertEquals(3, rate.evaluateData.skilScore);
        rate.findViewById(R.id.btn_submit).performClick();
        // ProgressDialog is itself an AlertDialog, so the wait excludes it in order to catch the
        // result dialog shown after the submit.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("评价成功", shadowOf(done).getMessage().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The finish follows the button's click only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rate.isFinishing());

        JSONObject order = call(ApiUrls.getOrderDetailUrl(), "order_sn", sn);
        assertEquals(1, order.getJSONArray("services").getJSONObject(0).getInt("is_comment"));
        // Both the rated service and the order as a whole must carry is_comment 1.
        assertEquals(1, order.getInt("is_comment"));
    }

    @Test
    public void quickOrdersListShowsTheirContactAddressAndStatus() throws Exception {
        login();
        // A null service id makes a quick order: the cart call is skipped and items stays empty,
        // but the one photo is still attached.
        String sn = order(null, false);
        final QuickOrderListActivity activity = open(QuickOrderListActivity.class, new Intent());
        View row = waitForRow(activity.getWindow().getDecorView(), sn);
        List<String> texts = visibleTexts(row);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("联系人：张三", "13800000000", "望京SOHOT1-1001",
                "服务时间：09月-15日 16时", "备注：带工具", activity.getString(R.string.order_status_wait_send))));
        // One image view per photo, and the order was made with exactly one.
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.problem_images)).getChildCount());
        assertTrue(visibleTexts(activity).contains("一键下单"));
    }

    /** The detail screen of the order once it has loaded. */
    static OrderDetailActivity detail(String sn) throws Exception {
        final OrderDetailActivity activity = open(OrderDetailActivity.class, new Intent().putExtra("order_sn", sn));
        // The detail counts as loaded once its action bar is shown.
        waitFor(() -> activity.actionBar.isShown());
        return activity;
    }

    /** Scrolls the detail down to its last service, as the user does on a small screen. */
    static void scrollDown(OrderDetailActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Selecting the last item scrolls it into view. Running the looper for 100 ms lets the
        // layout settle before texts are read.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Posts straight to the detail URL, bypassing the screens, and expects reply code 1021 instead
     * of an order.
     */
    static void assertDeleted(String sn) throws Exception {
        RequestParams params = new RequestParams();
        params.put("order_sn", sn);
        JSONObject reply = new JSONObject(OkHttpUtils.post(ApiUrls.getOrderDetailUrl()).params(params).execute().body().string());
        assertEquals(1021, reply.getInt("code"));
    }

    /**
     * Returns the first visible text of the latest dialog, which callers treat as its message. The
     * dialog must still be showing.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return visibleTexts(dialog.getWindow().getDecorView()).get(0);
    }

    /**
     * Works only when the latest dialog is a DialogUtil.CommonDialog; any other dialog fails with
     * a ClassCastException.
     */
    static void okLatestDialog() {
        ((DialogUtil.CommonDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
    }

    static void tap(View view, float x) {
        // A down event at time 0 and an up event at time 10, both at (x, 5), so the view sees one
        // tap at that horizontal position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** The page of the tab at the index: its fragment's view. */
    static View page(OrderListActivity activity, int tab) {
        // Fragments are matched by the order type that OrderItemViewFactory.tabOrder maps the tab
        // index to, not by their position in the fragment manager's list.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && ((OrderListFragment) f).orderType == OrderItemViewFactory.tabOrder[tab]) {
                return f.getView();
            }
        }
        // A tab whose fragment does not exist yet fails here with its index in the message.
        throw new AssertionError("no page " + tab);
    }

    /** Waits until the list under the view shows the order's row, and returns the row. */
    static View waitForRow(final View list, final String orderSn) throws Exception {
        final View[] row = new View[1];
        // The assignment inside the condition keeps the latest match, so the row is at hand as
        // soon as the wait ends.
        waitFor(() -> (row[0] = find(list, "订单号：" + orderSn)) != null);
        // The user takes a moment to read the list, as the list expects before its next load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return row[0];
    }

    /** The list row (a child of the ListView) holding a text view with the text. */
    static View find(View view, String text) {
        // A depth-first search in child order for a TextView whose whole text equals text; a
        // partial match does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    // If the match lies under a ListView, that ListView's direct child replaces it
                    // on the way up. With nested lists, the outermost list's child wins. Callers
                    // therefore get the row and can look up its buttons. With no ListView on the
                    // path, the TextView itself comes back.
                    return view instanceof ListView ? ((ViewGroup) view).getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    /**
     * An order of one service (none for a quick order) made as the app makes it: the service put in
     * the cart, then the order created from the confirmation's fields; paid by the provider's notice.
     */
    static String order(String serviceId, boolean paid) throws Exception {
        JSONArray items = new JSONArray();
        // Only a service order goes through the cart; its item list names that service with
        // quantity 1.
        if (serviceId != null) {
            call(ApiUrls.getCartAddUrl(), "service_id", serviceId);
            items.put(new JSONObject().put("service_id", serviceId).put("num", 1));
        }
        // These fields are the ones the detail and quick-order tests read back: contact, mobile,
        // remark, time label, and the address joined to its detail.
        JSONObject order = new JSONObject().put("linkman", "张三").put("mobile", "13800000000").put("remark", "带工具")
                .put("time_label", "09月-15日 16时").put("time_value", "1505462400").put("workers", "1名").put("items", items)
                .put("address_info", new JSONObject().put("address", "望京SOHO").put("address_detail", "T1-1001"));
        // Every order carries one photo URL served by the backend.
        order.put("imgs", new JSONArray().put(backend.baseUrl() + "img/photo.png"));
        String sn = call(ApiUrls.getCreateOrderUrl(), "order", order.toString()).getString("order_sn");
        if (paid) {
            // The backend takes the order number as an int and reports whether it accepted the
            // payment notice. A number that does not parse fails with NumberFormatException.
            assertTrue(backend.confirmPayment(Integer.parseInt(sn)));
        }
        return sn;
    }
}
