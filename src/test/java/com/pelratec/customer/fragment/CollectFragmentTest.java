/*
 * Builds the main screen and checks its home tab against the backend's data: the location text,
 * the six children of the index content, and where a content entry and a focus picture lead. Both
 * go through BlankActivity before reaching product detail or category screens. Each carries the
 * backend's ids as extras. The follow helper must be called right after a tap that starts
 * BlankActivity. It runs that activity, checks its class, and returns the intent it started next.
 * Tapping the cart icon starts the cart screen directly from main.
 */
package com.pelratec.customer.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratec.customer.AppTest;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.BlankActivity;
import com.pelratec.customer.activity.CategoryActivity;
import com.pelratec.customer.activity.MainActivity;
import com.pelratec.customer.activity.ProductDetailAvtivty;
import com.pelratec.customer.shoppcart.ShoppingCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home index (first tab): the backend's address, focus pictures, quick entries and content
 * blocks, each entry opening its link through BlankActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest extends AppTest {

    @Test
    public void homeShowsTheIndexAndEachEntryOpensItsScreen() throws Exception {
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup content = (ViewGroup) main.findViewById(R.id.index_content);
        // The index fills in from the backend after setup, so nothing is read until all six
        // children exist. Child 0 is a plain TextView; child 2 is a content entry with its own
        // title view.
        waitFor(() -> content.getChildCount() == 6);
        assertEquals("北京市", ((TextView) main.findViewById(R.id.text_location)).getText().toString());
        assertEquals("家庭保洁", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("深度保洁", ((TextView) content.getChildAt(2).findViewById(R.id.title)).getText().toString());

        // A content entry: its link goes through BlankActivity to the product detail.
        content.getChildAt(2).performClick();
        // Robolectric's getNextStartedActivity removes the intent it returns, so each tap must be
        // followed before the next tap or the queued starts would be read out of order.
        Intent detail = follow(ProductDetailAvtivty.class);
        assertEquals("112", detail.getStringExtra("category_id"));

        // A focus picture: a service category.
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewpager);
        // The backend supplies two focus pictures. The tap goes to the view with id layout inside
        // page 0, not to the page view itself.
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).findViewById(R.id.layout).performClick();
        Intent category = follow(CategoryActivity.class);
        assertEquals("1", category.getStringExtra("service_type"));
        assertEquals("11", category.getStringExtra("category_id"));

        // The cart starts straight from main with no BlankActivity hop, so its intent is read from
        // main's shadow instead of through follow.
        main.findViewById(R.id.shopping_cart).performClick();
        assertEquals(ShoppingCartActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the BlankActivity that a tap started and returns the screen it opened. */
    private static Intent follow(Class<? extends Activity> target) {
        // Checking the started activity's class first makes a wrong route fail here, not later on
        // the target's class.
        Activity blank = startNext();
        assertEquals(BlankActivity.class, blank.getClass());
        // The target intent is returned without being opened, so callers check its extras, such as
        // category_id, and not the screen itself.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }
}
