/*
 * Exercises the catalogue screens against the test backend: CategoryActivity, ProductAvtivty and
 * ProductDetailAvtivty. Each test first empties the backend cart, then opens a screen with the
 * extras its deep link would carry. The test then waits for backend data to appear as text, taps
 * lists, tabs, service tags and bar items, and checks the intents started, the badges, the
 * server's cart, toasts and dialogs. detail() and tag() reach into ProductDetailAvtivty's
 * fragments to find the service tags on the shown page. tapAt() sends raw touches at window
 * coordinates, so a tap lands on whatever is drawn there.
 */
package com.pelratec.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelratec.customer.AppTest;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.shoppcart.OrderEnsureListActivity;
import com.pelratec.customer.shoppcart.ShoppingCartActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The catalogue's jobs against the backend stand-in: categories of a service type, products of a
 * category by attribute, a product's detail, adding to the cart, buying now and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends AppTest {

    @Before
    public void emptyCart() throws Exception {
        // Each item is removed by its service_id, one call per item. An empty cart makes no remove
        // calls.
        JSONArray items = call(ApiUrls.getCartViewUrl()).getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            call(ApiUrls.getCartRemoveUrl(), "service_id", items.getJSONObject(i).getString("service_id"));
        }
    }

    @Test
    public void categoriesOfAServiceTypeShowTheChildrenOfTheTappedOne() throws Exception {
        // As the deep link .../service/category/?service_type=1&category_id=11 opens it.
        final CategoryActivity activity = open(CategoryActivity.class,
                new Intent().putExtra("service_type", "1").putExtra("category_id", "11"));
        final GridView children = (GridView) activity.findViewById(R.id.grid_child);
        // This child name is among the last texts to load, so once it shows, the texts checked
        // next are present too.
        waitFor(() -> visibleTexts(activity).contains("开荒保洁"));
        List<String> texts = visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("家庭保洁", "北京市五环内可上门服务", "保洁", "收纳", "日常保洁", "深度保洁")));
        // Reads 0 only because emptyCart cleared the server's cart before this test.
        assertEquals("0", ((TextView) activity.findViewById(R.id.badge_cart)).getText().toString());

        RecyclerView seconds = (RecyclerView) activity.findViewById(R.id.category_list);
        // The second row of the second-level list. Its children replace the grid's contents, while
        // the list itself keeps its two entries.
        seconds.getChildAt(1).performClick();
        waitFor(() -> visibleTexts(activity).contains("衣橱收纳"));
        assertEquals(1, children.getAdapter().getCount());
        assertEquals(2, seconds.getAdapter().getItemCount());

        // Tapping the only child, category 121, passes its id on. The service type "1" given as
        // service_type comes back under the key service_type_id.
        children.performItemClick(children.getChildAt(0), 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailAvtivty.class.getName(), next.getComponent().getClassName());
        assertEquals("121", next.getStringExtra("category_id"));
        assertEquals("1", next.getStringExtra("service_type_id"));

        // On this screen the cart badge is badge_cart and the back button is btn_back.
        assertBarOpensTheCartAndCloses(activity, R.id.badge_cart, R.id.btn_back);
    }

    @Test
    public void productsOfACategoryFollowTheCheckedAttribute() throws Exception {
        // As the deep link .../product/category/?category_id=21&attr_id=3 opens it.
        final ProductAvtivty activity = open(ProductAvtivty.class,
                new Intent().putExtra("category_id", "21").putExtra("attr_id", "3"));
        final GridView grid = (GridView) activity.findViewById(R.id.layout_grid);
        waitFor(() -> visibleTexts(activity).contains("挂机空调清洗"));
        List<String> texts = visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("家电清洗", "空调", "油烟机", "柜机空调清洗")));

        // The attribute tabs, where child 1 is the second attribute. Choosing it swaps the grid's
        // products instead of adding to them, as the assertFalse checks.
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.segmented_group);
        tabs.getChildAt(1).performClick();
        waitFor(() -> visibleTexts(activity).contains("油烟机清洗"));
        assertFalse(visibleTexts(activity).contains("挂机空调清洗"));

        // The first product of the newly checked attribute, which opens detail for category 213.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailAvtivty.class.getName(), next.getComponent().getClassName());
        assertEquals("213", next.getStringExtra("category_id"));

        // This screen uses different ids for the same bar: toolbar_msg_view for the badge and
        // text_close for back.
        assertBarOpensTheCartAndCloses(activity, R.id.toolbar_msg_view, R.id.text_close);
    }

    @Test
    public void detailShowsTheServicesOfEachItemAndOfTheTappedService() throws Exception {
        // Category 111 shows two services on its first item's page. The price line starts at the
        // first service's ￥80.
        final ProductDetailAvtivty activity = detail("111");
        List<String> texts = visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("日常保洁", "2小时", "3小时",
                "日常保洁 2小时", "￥80", "日常保洁 2小时（带工具）", "￥100", "价格 ￥80/次，按下单时的价格结算")));

        // Tag 1 is the second service. The price line then follows its ￥100.
        tag(activity, 1).performClick();
        waitFor(() -> visibleTexts(activity).contains("价格 ￥100/次，按下单时的价格结算"));

        // The second item's services load when its tab is chosen.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_strip)).getChildAt(0);
        strip.getChildAt(1).performClick();
        waitFor(() -> visibleTexts(activity).contains("日常保洁 3小时"));
        assertTrue(visibleTexts(activity).contains("￥120"));
    }

    @Test
    public void detailWithoutACategoryCloses() {
        // With no category_id, the screen finishes during setup() and shows the toast there, so no
        // waitFor is needed.
        Activity activity = open(ProductDetailAvtivty.class, new Intent().putExtra("service_id", "361"));
        assertTrue(activity.isFinishing());
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailOfAnUnknownCategoryShowsTheServersMessageAndHasNothingToShareOrBuy() throws Exception {
        // Logged in first, so the checks below are about the unknown category, not about a missing
        // login.
        login();
        Activity activity = open(ProductDetailAvtivty.class, new Intent().putExtra("category_id", "999"));
        // The toast carries the backend's message for category 999.
        waitFor(() -> "分类不存在".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.layout_share).performClick();
        activity.findViewById(R.id.btn_to_cart).performClick();
        activity.findViewById(R.id.btn_buy).performClick();
        // None of the three taps opened a dialog, including the share sheet.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void addingToTheCartCountsOnEveryScreensBadge() throws Exception {
        // Only the service type is given, so the grid fills with the children of whichever
        // category the screen selects first.
        final CategoryActivity category = open(CategoryActivity.class, new Intent().putExtra("service_type", "1"));
        final GridView children = (GridView) category.findViewById(R.id.grid_child);
        waitFor(() -> children.getChildCount() > 0);
        children.performItemClick(children.getChildAt(0), 0, 0);
        // openNext checks that the grid's tap started the detail screen, then opens it under the
        // backend lock.
        final ProductDetailAvtivty activity = openNext(ProductDetailAvtivty.class);
        waitFor(() -> visibleTexts(activity).contains("日常保洁 2小时（带工具）"));

        // The second service, which the backend stores as service 362.
        tag(activity, 1).performClick();
        activity.findViewById(R.id.btn_to_cart).performClick();
        final TextView badge = (TextView) activity.findViewById(R.id.cart_msg_view);
        waitFor(() -> "1".equals(badge.getText().toString()));
        // The badge on the category screen, now behind the detail screen, has already changed by
        // the time the detail badge reads 1, without a wait of its own.
        assertEquals("1", ((TextView) category.findViewById(R.id.badge_cart)).getText().toString());
        // Checked on the server too: exactly one line, for service 362, with quantity 1.
        JSONArray items = call(ApiUrls.getCartViewUrl()).getJSONArray("items");
        assertEquals(1, items.length());
        assertEquals("362", items.getJSONObject(0).getString("service_id"));
        assertEquals(1, items.getJSONObject(0).getInt("num"));
    }

    @Test
    public void buyingNowAsksForLoginThenConfirmsTheOneService() throws Exception {
        // Each test starts with fresh preferences, so nobody is logged in yet.
        final ProductDetailAvtivty activity = detail("211");
        tag(activity, 1).performClick();
        // Logged out, the buy button starts LoginActivity.
        activity.findViewById(R.id.btn_buy).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Stores uid and token directly, as a finished login would. The same activity's second tap
        // then goes ahead.
        login();
        activity.findViewById(R.id.btn_buy).performClick();
        // peek leaves the intent queued, so the get on the next line still returns it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderEnsureListActivity.class.getName(), next.getComponent().getClassName());
        // The confirm screen receives a JSON array with just the chosen service, service 402, and
        // num 1.
        assertEquals("[{\"service_id\":\"402\",\"num\":1}]", next.getStringExtra("params"));
        // Even though the test began with an empty cart, the badge reads 1 after buying now.
        assertEquals("1", ((TextView) activity.findViewById(R.id.cart_msg_view)).getText().toString());
    }

    @Test
    public void sharingOffersTheSitesThenTheSystemShareSheet() throws Exception {
        ProductDetailAvtivty activity = detail("213");
        activity.findViewById(R.id.layout_share).performClick();
        GridView sites = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        // Five share targets. Index 2 is the one whose title is R.string.weixin.
        assertEquals(5, sites.getAdapter().getCount());
        // Picking a site closes the dialog before the system chooser starts.
        sites.performItemClick(sites.getChildAt(2), 2, 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.weixin), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("油烟机清洗", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the product name, its description and the item's link, joined by
        // newlines.
        assertEquals("油烟机清洗\n拆洗风轮、油网除油\nhttps://app.example/item/detail/?category_id=213",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * A user's taps on the top bar, where each is drawn: "购物车" (left of its badge) opens the cart,
     * "返回" closes the screen.
     */
    private static void assertBarOpensTheCartAndCloses(Activity activity, int badge, int back) {
        // The cart label has no id of its own, so the tap is aimed left of the badge. With a badge
        // 40 px tall centred at x = 300, the tap lands at x = 260.
        View cartBadge = activity.findViewById(badge);
        tapAt(activity, cartBadge, -cartBadge.getHeight());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
        tapAt(activity, activity.findViewById(back), 0);
        assertTrue(activity.isFinishing());
    }

    /** Touches the screen at the view's centre, shifted by dx, as a finger does. */
    private static void tapAt(Activity activity, View view, int dx) {
        // The location is in window coordinates, the same space the decor view dispatches in, so
        // the touch reaches whichever view is drawn on top at that point.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f + dx, y = at[1] + view.getHeight() / 2f;
        View screen = activity.getWindow().getDecorView();
        // The up event comes 10 ms after the down event, at the same point, so it counts as a tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // View posts its click from the up event, so the click runs only once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opened with only category_id. The screen is ready once its bottom bar shows and the first
     * tag of the current page exists.
     */
    private static ProductDetailAvtivty detail(String categoryId) throws Exception {
        final ProductDetailAvtivty activity = open(ProductDetailAvtivty.class, new Intent().putExtra("category_id", categoryId));
        // The bar check comes first because an exception in tag() would escape waitFor at once
        // instead of being retried.
        waitFor(() -> activity.findViewById(R.id.bottom_bar).isShown() && tag(activity, 0) != null);
        return activity;
    }

    /** The service tag at that position on the shown item's page. */
    private static View tag(ProductDetailAvtivty activity, int position) {
        // Depends on the activity's fragments list. The current page's fragment must have its view
        // created, or getView() is null.
        View page = activity.fragments.get(((ViewPager) activity.findViewById(R.id.content_view_pager))
                .getCurrentItem()).getView();
        // Returns null for a position beyond the tags present, which is what detail() waits on.
        return ((ViewGroup) page.findViewById(R.id.tag_layout)).getChildAt(position);
    }
}
