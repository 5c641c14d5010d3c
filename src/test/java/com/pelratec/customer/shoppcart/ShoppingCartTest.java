/*
 * Each test starts from a cart rebuilt through the backend and shown by ShoppingCartActivity. The
 * two adds of 361 merge into one row with quantity 2, so setup waits for exactly 2 list rows.
 * Tests drive each row through its checkbox, plus, delete and checkout views. They check the
 * results both on screen and by reading the cart back from the backend.
 */
package com.pelratec.customer.shoppcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelratec.customer.AppTest;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.LoginActivity;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.util.DialogUtil;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The cart's jobs against the backend stand-in, on a cart that holds two of service 361 (80 each)
 * and one of 421 (160.5): viewing and selecting, changing a quantity, removing, checking out.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest extends AppTest {

    private ShoppingCartActivity activity;
    private ListView list;

    @Before
    public void fillCartAndOpenIt() throws Exception {
        // Leftovers from earlier tests are removed one service at a time before the three adds.
        JSONArray items = call(ApiUrls.getCartViewUrl()).getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            call(ApiUrls.getCartRemoveUrl(), "service_id", items.getJSONObject(i).getString("service_id"));
        }
        for (String id : new String[]{"361", "361", "421"}) {
            call(ApiUrls.getCartAddUrl(), "service_id", id);
        }
        activity = open(ShoppingCartActivity.class, new Intent());
        list = (ListView) activity.findViewById(R.id.listView_cart);
        waitFor(() -> list.getChildCount() == 2);
    }

    @Test
    public void theCartListsItsServicesAndTotalsTheSelectedOnes() throws Exception {
        // Nothing starts selected, so the total reads ￥0.00 while both rows show their price and
        // quantity.
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(Arrays.asList(
                "购物车", "日常保洁 2小时", "￥80.0", "2", "油烟机深度清洗 1台", "￥160.5", "1", "￥0.00")));
        // The total follows the selection. Checking row 0 gives 2 × 80 = 160.00, select all adds
        // 160.5 for 320.50, and unchecking row 0 leaves 160.50.
        row(0, R.id.img_checked).performClick();
        assertEquals("￥160.00", total());
        activity.findViewById(R.id.img_cart_check_select_all).performClick();
        assertEquals("￥320.50", total());
        row(0, R.id.img_checked).performClick();
        assertEquals("￥160.50", total());
    }

    @Test
    public void changingAQuantityAndRemovingAServiceGoThroughTheBackend() throws Exception {
        row(0, R.id.img_checked).performClick();
        // The plus button raises row 0 to quantity 3 through the backend. The selected total
        // becomes 3 × 80 = 240.00, and the backend's first item has num 3.
        row(0, R.id.jia).performClick();
        waitFor(() -> "￥240.00".equals(total()));
        assertEquals("3", ((TextView) row(0, R.id.num)).getText().toString());
        assertEquals(3, call(ApiUrls.getCartViewUrl()).getJSONArray("items").getJSONObject(0).getInt("num"));

        // Delete waits for the ok button of the CommonDialog; only then is the 421 row removed,
        // both on screen and on the backend.
        row(1, R.id.btn_deleted).performClick();
        DialogUtil.CommonDialog dialog = (DialogUtil.CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getOkButton().performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertFalse(visibleTexts(activity).contains("油烟机深度清洗 1台"));
        JSONArray items = call(ApiUrls.getCartViewUrl()).getJSONArray("items");
        assertEquals(1, items.length());
        assertEquals("361", items.getJSONObject(0).getString("service_id"));

        row(0, R.id.btn_deleted).performClick();
        ((DialogUtil.CommonDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // Removing the last row shows the empty view, sets the total to ￥0.00 and resets
        // select-all to icon_common_check_btn.
        View empty = activity.findViewById(R.id.llayout_cart_empty);
        waitFor(empty::isShown);
        assertEquals(0, list.getChildCount());
        assertEquals("￥0.00", total());
        ImageView selectAll = (ImageView) activity.findViewById(R.id.img_cart_check_select_all);
        assertEquals(R.drawable.icon_common_check_btn, shadowOf(selectAll.getDrawable()).getCreatedFromResId());

        // The action_pay_end local broadcast makes the open cart reload from the backend, which
        // now holds 421 again.
        call(ApiUrls.getCartAddUrl(), "service_id", "421");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_pay_end"));
        waitFor(() -> list.getChildCount() == 1);
        assertFalse(empty.isShown());
    }

    @Test
    public void checkingOutNeedsASelectionAndALogin() throws Exception {
        View checkout = activity.findViewById(R.id.lbl_checkout_view);
        // With nothing selected, checkout only shows a toast and starts no screen.
        checkout.performClick();
        assertEquals("请选择要结算的服务", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // login() has not run in this test, so checkout with row 1 selected goes to LoginActivity.
        // After login the same click passes only the selected 421 × 1 as the params JSON.
        row(1, R.id.img_checked).performClick();
        checkout.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        login();
        checkout.performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderEnsureListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("[{\"service_id\":\"421\",\"num\":1}]", next.getStringExtra("params"));
    }

    private View row(int position, int id) {
        // Indexes the ListView's child views, not adapter positions; with at most two rows, the
        // children here are all the rows.
        return list.getChildAt(position).findViewById(id);
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.lbl_cart_total_price)).getText().toString();
    }

}
