/*
 * Builds one shopping-cart row with ShoppingCartAdapter.getView and checks what it shows and what
 * it reports to CartActionListener. The listener writes each call into one string, so the order of
 * the calls is part of the assertion. The row is then rebound with a count of 1 to check the minus
 * button.
 */
package com.pelratec.customer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelratec.customer.R;
import com.pelratec.customer.data.CellData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartAdapterTest {

    @Test
    public void rowShowsTheCellAndReportsItsActions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CellData cell = new CellData();
        cell.service_id = "7";
        cell.name = "空调清洗";
        cell.price = 20f;
        cell.num = 2;
        ShoppingCartAdapter adapter = new ShoppingCartAdapter(activity, Collections.singletonList(cell));
        adapter.setCheckedCells(new HashMap<String, CellData>());
        final StringBuilder actions = new StringBuilder();
        adapter.setListener(new CartActionListener() {
            @Override
            public void onGoodsChecked(int position) {
                actions.append("check").append(position).append(' ');
            }

            @Override
            public void onNumChanged(int position, int num) {
                actions.append("num").append(position).append('=').append(num).append(' ');
            }

            @Override
            public void onDeleteClick(int position) {
                actions.append("delete").append(position);
            }
        });

        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("空调清洗", ((TextView) row.findViewById(R.id.txt_goods_name)).getText().toString());
        // The price 20f is shown as ￥20.0, with float formatting keeping one decimal.
        assertEquals("￥20.0", ((TextView) row.findViewById(R.id.txt_price)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.num)).getText().toString());

        row.findViewById(R.id.img_checked).performClick();
        row.findViewById(R.id.jia).performClick();
        row.findViewById(R.id.btn_deleted).performClick();
        // Plus reports the new count, 2 + 1 = 3, and every action carries position 0.
        assertEquals("check0 num0=3 delete0", actions.toString());

        cell.num = 1;
        // Passing row as convertView rebinds the same view, as a recycled row would be.
        adapter.getView(0, row, new FrameLayout(activity));
        View minus = row.findViewById(R.id.jian);
        // At a count of 1, minus is disabled.
        assertFalse(minus.isEnabled());
        row.findViewById(R.id.jia).performClick();
        // Plus raises the row's own count to 2, so minus turns enabled without another getView.
        assertTrue(minus.isEnabled());
    }
}
