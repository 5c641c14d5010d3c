/*
 * Binds two category rows in a RecyclerView inside a bare activity, then checks the second row's
 * title and the position its click reports through ItemClickListener.
 */
package com.pelratec.customer.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelratec.customer.R;
import com.pelratec.customer.data.CategoryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryAdapterTest {

    @Test
    public void rowsShowNamesAndReportTheTappedPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CategoryData.SecondCateListBean> items = new ArrayList<>();
        for (String name : new String[]{"保洁", "维修"}) {
            CategoryData.SecondCateListBean bean = new CategoryData.SecondCateListBean();
            bean.name = name;
            items.add(bean);
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CategoryAdapter adapter = new CategoryAdapter(items);
        // A one-element array lets the listener write the position; -1 marks that no click has
        // come.
        final int[] tapped = {-1};
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped[0] = position;
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The list is measured and laid out by hand so that it creates its rows; 480 by 800 leaves
        // room for both, and getChildAt(1) is the second item.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View row = list.getChildAt(1);
        assertEquals("维修", ((TextView) row.findViewById(R.id.category_title)).getText().toString());
        row.performClick();
        // The click reports the adapter position, 1 for the second name.
        assertEquals(1, tapped[0]);
    }
}
