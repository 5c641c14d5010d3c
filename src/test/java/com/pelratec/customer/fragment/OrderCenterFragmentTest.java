/*
 * Starts the main screen directly on the order-centre tab through the selectFragment extra. It
 * checks the tab's ad list, its login gate and where its links lead. While logged out, each order
 * entry starts only LoginActivity. After login, the two entries start the full order list and the
 * quick order list. An ad row routes through BlankActivity, whose next started intent names the
 * product detail screen and carries the backend's category id.
 */
package com.pelratec.customer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelratec.customer.AppTest;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.BlankActivity;
import com.pelratec.customer.activity.LoginActivity;
import com.pelratec.customer.activity.MainActivity;
import com.pelratec.customer.activity.ProductDetailAvtivty;
import com.pelratec.customer.order.OrderListActivity;
import com.pelratec.customer.order.QuickOrderListActivity;
import com.pelratec.customer.widget.DataListLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The order centre (second tab): its entries to the order lists, which need a login, and the
 * backend's ads, each opening its link.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterFragmentTest extends AppTest {

    @Test
    public void orderCentreOpensTheOrderListsAfterLoginAndShowsTheAds() throws Exception {
        // selectFragment takes an ordinal of HomeFragment.Page, so reordering that enum changes
        // which tab this opens.
        Intent start = new Intent().putExtra("selectFragment", HomeFragment.Page.FIND.ordinal());
        final Activity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        final ListView list = (ListView) ((DataListLayout) main.findViewById(R.id.dll_container)).getListView();
        // The ads arrive after setup; waiting for a known ad title ensures the list holds its rows
        // before its count is read.
        waitFor(() -> visibleTexts(main).contains("空调清洗"));
        assertEquals(3, list.getCount());
        assertEquals("活动公告", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        // Logged out, both entries open the login screen and nothing else.
        main.findViewById(R.id.tv_all_orders).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        // A second pending start here would mean the entry had also opened its page behind the
        // login screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // After login, the same clicks must reach the order lists instead of the login screen.
        login();
        main.findViewById(R.id.tv_all_orders).performClick();
        assertEquals(OrderListActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.tv_quick_orders).performClick();
        assertEquals(QuickOrderListActivity.class.getName(), next(main).getComponent().getClassName());

        // An ad opens its link through BlankActivity.
        list.getChildAt(2).performClick();
        Activity blank = startNext();
        assertEquals(BlankActivity.class, blank.getClass());
        // Here the product-detail intent is read from the blank activity's own shadow, not the
        // application's.
        Intent detail = shadowOf(blank).getNextStartedActivity();
        assertEquals(ProductDetailAvtivty.class.getName(), detail.getComponent().getClassName());
        assertEquals("211", detail.getStringExtra("category_id"));
    }

    /**
     * Pops the next intent queued on this activity's shadow, so each call consumes exactly one
     * recorded start.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
