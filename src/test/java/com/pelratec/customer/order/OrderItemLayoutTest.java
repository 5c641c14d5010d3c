/*
 * Inflates an order row from OrderItemViewFactory on a bare activity and fills it from a
 * hand-built order with two services, with no backend involved. It checks the row's header,
 * status, service count and total texts, and that the pay button is visible. It also checks that
 * the goods area holds one child per service, in list order.
 */
package com.pelratec.customer.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratec.customer.R;
import com.pelratec.customer.data.CellData;
import com.pelratec.customer.data.OrderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderItemLayoutTest {

    /**
     * Reads the text of the view with that id under root; a missing id ends in a
     * NullPointerException, not an assertion message.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidOrderRowShowsItsGoodsTotalsAndPayButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderItem order = new OrderItem();
        order.order_sn = "1001";
        // Status 10 is the value this test expects the row to show as unpaid, with the pay button
        // visible.
        order.order_status = 10;
        order.due_fee = "80";
        order.created_time = "2024-05-01";
        CellData first = new CellData();
        first.name = "保洁";
        CellData second = new CellData();
        second.name = "维修";
        // Two services, so the count reads 2 and the goods area gets two children, the second
        // named after the second service.
        order.services = Arrays.asList(first, second);

        OrderItemLayout row = new OrderItemViewFactory(activity, 0).inflateItemLayout();
        row.setOrderStatus(order, 0);
        row.setGoodInfo(order);

        assertEquals("订单号：1001", text(row, R.id.su_status));
        assertEquals("待付款", text(row, R.id.in_status));
        assertEquals("共2项服务", text(row, R.id.tv_goodsnum_all));
        // due_fee is shown exactly as given, so "80" stays "80" with no decimals added.
        assertEquals("合计：￥80", text(row, R.id.tv_all_price));
        assertEquals(View.VISIBLE, row.findViewById(R.id.bbl_po_order).getVisibility());
        LinearLayout goods = (LinearLayout) row.findViewById(R.id.ll_two_layout);
        assertEquals(2, goods.getChildCount());
        assertEquals("维修", text(goods.getChildAt(1), R.id.goods_name));
    }
}
