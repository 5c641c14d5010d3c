/*
 * Checks how BlankActivity turns an outside link into the next screen, whether the link comes as
 * the intent's data or in a Push_Url or url extra, and how MainActivity handles links. Every check
 * pops started intents from the shadow application's queue in order, so one extra start would
 * shift every later assertion.
 */
package com.pelratec.customer.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelratec.customer.AppTest;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.BlankActivity;
import com.pelratec.customer.activity.LoginActivity;
import com.pelratec.customer.activity.MainActivity;
import com.pelratec.customer.activity.ProductAvtivty;
import com.pelratec.customer.activity.WebViewActivity;
import com.pelratec.customer.fragment.CollectFragment;
import com.pelratec.customer.fragment.HomeFragment;
import com.pelratec.customer.order.OrderListActivity;
import com.pelratec.customer.shoppcart.OrderEnsureListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Links from outside (deep links, push urls, banners): each path of app.example opens its screen
 * with the link's parameters, the quick order asks for a login first, any other web address opens
 * in the app's browser, and the index link goes back to the main screen's first tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSchemeRedirectTest extends AppTest {

    @Test
    public void linksOpenTheirScreens() throws Exception {
        // Query parameters arrive as string extras of the same names, so category_id=21 becomes
        // "21". The false default makes a missing fromOutSide flag fail the check.
        Intent product = open(new Intent().setData(Uri.parse("https://app.example/product/category/?category_id=21&attr_id=3")),
                ProductAvtivty.class);
        assertEquals("21", product.getStringExtra("category_id"));
        assertEquals("3", product.getStringExtra("attr_id"));
        assertTrue(product.getBooleanExtra("fromOutSide", false));

        open(new Intent().putExtra("Push_Url", "https://app.example/order/list/"), OrderListActivity.class);
        String quick = "https://app.example/quick/order/";
        // The same link changes target with the login state: it leads to LoginActivity before
        // login(), and to OrderEnsureListActivity with is_quick_order set after it.
        open(new Intent().setData(Uri.parse(quick)), LoginActivity.class);
        login();
        assertTrue(open(new Intent().setData(Uri.parse(quick)), OrderEnsureListActivity.class)
                .getBooleanExtra("is_quick_order", false));

        // An address outside the app's own paths goes to WebViewActivity, passed unchanged in its
        // url extra.
        String page = backend.baseUrl() + "page.html";
        assertEquals(page, open(new Intent().putExtra("url", page), WebViewActivity.class).getStringExtra("url"));

        // A screen opened from outside returns to the main screen when it closes as the last one.
        ActivityController<ProductAvtivty> controller = Robolectric.buildActivity(ProductAvtivty.class, product).setup();
        // Destroying a screen started with the outside-marked intent must start MainActivity.
        controller.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aLinkIntoTheMainScreenOpensItsScreenAndTheIndexLinkItsFirstTab() throws Exception {
        // The cart path makes MainActivity start ShoppingCartActivity, which is named here by a
        // string. The FIND ordinal in selectFragment selects the tabFind tab.
        Intent link = new Intent().setData(Uri.parse("https://app.example/shoppingcart/"))
                .putExtra("selectFragment", HomeFragment.Page.FIND.ordinal());
        Activity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertEquals("com.pelratec.customer.shoppcart.ShoppingCartActivity", next().getComponent().getClassName());
        assertTrue(main.findViewById(R.id.tabFind).isSelected());

        // The index link runs in a fresh BlankActivity, but the checks read the earlier main
        // instance: tabMine ends up selected and a CollectFragment is current.
        Robolectric.buildActivity(BlankActivity.class, new Intent().setData(Uri.parse("https://app.example/index/"))).setup();
        assertTrue(main.findViewById(R.id.tabMine).isSelected());
        assertTrue(((MainActivity) main).getCurrentFragment() instanceof CollectFragment);
    }

    /** Opens the link in BlankActivity and returns the screen that it started. */
    private static Intent open(Intent link, Class<? extends Activity> target) {
        // setup() runs create through resume, so by the time it returns BlankActivity must have
        // dispatched the link and be finishing.
        Activity blank = Robolectric.buildActivity(BlankActivity.class, link).setup().get();
        assertTrue(blank.isFinishing());
        Intent next = next();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Intent next() {
        // getNextStartedActivity removes the intent it returns and gives null when nothing is
        // queued, so a missing start surfaces as a NullPointerException in the callers.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
