/*
 * Drives checkout end to end through real activities under Robolectric. The cart hands off to
 * OrderEnsureListActivity, which collects address, time, contact and photos and submits to
 * PayTypeActivity; that screen then starts OrderPayActivity for the chosen provider. Android does
 * not launch these screens here, so each step pops the started intent with next(cls) and builds
 * that activity itself. Results from the picker screens are fed back by hand with receiveResult on
 * parcel-copied intents. The post helper reads and changes backend state directly, both to prepare
 * carts and orders and to check what the screens sent.
 */
package com.pelratec.customer.shoppcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.imagepicker.ui.ImageGridActivity;
import com.pelratec.common.ui.imagepicker.ui.ImagePreviewDelActivity;
import com.pelratec.customer.AppTest;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.BlankActivity;
import com.pelratec.customer.activity.LoginActivity;
import com.pelratec.customer.activity.SearchAddressActivity;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.order.OrderDetailActivity;
import com.pelratec.customer.pay.WechatPayActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Checkout as the user runs it: the order confirmation (address, time, contact, photos), the
 * address search and location, the payment choice that creates the order, and the payment with
 * its result, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends AppTest {

    @Test
    public void cartCheckoutConfirmsAddressTimeAndPhotosThenWeChatPaymentFails() throws Exception {
        login();
        // The backend cart keeps its contents between tests, so every leftover service is removed
        // before adding. The later checks then expect the two adds of 361 as one line with
        // quantity 2.
        JSONArray left = post(ApiUrls.getCartViewUrl()).getJSONArray("items");
        for (int i = 0; i < left.length(); i++) {
            post(ApiUrls.getCartRemoveUrl(), "service_id", left.getJSONObject(i).getString("service_id"));
        }
        post(ApiUrls.getCartAddUrl(), "service_id", "361");
        post(ApiUrls.getCartAddUrl(), "service_id", "361");
        final Activity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class).putExtra("defaultid", "361")).setup().get();
        waitFor(() -> visibleTexts(cart).contains("日常保洁 2小时"));
        cart.findViewById(R.id.lbl_checkout_view).performClick();

        final OrderEnsureListActivity ensure = next(OrderEnsureListActivity.class).get();
        // load first idles a second so the screen's delayed request can run. ￥160.0 is 2 × 80 for
        // service 361.
        load(() -> visibleTexts(ensure).contains("￥160.0"));
        assertTrue(visibleTexts(ensure).containsAll(Arrays.asList("日常保洁 2小时", "×2", "1名")));

        // Takes the first suggestion for the keyword, after which the address row shows the
        // backend's name for that place.
        pickAddress(ensure, "望京", 0);
        assertTrue(visibleTexts(ensure).contains("望京SOHO"));
        EditText detail = (EditText) ensure.findViewById(R.id.customer_info_address_detail);
        detail.setText("");
        // With the detail field empty, submitting stops with the address_not_set toast.
        ensure.findViewById(R.id.customer_ensure).performClick();
        assertEquals(ensure.getString(R.string.address_not_set), ShadowToast.getTextOfLatestToast());
        detail.setText("T1-1001");
        ((EditText) ensure.findViewById(R.id.customer_info_remark)).setText("带工具");

        // The service time: 15 o'clock on the picker's day.
        ensure.findViewById(R.id.customer_info_start_time_label).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's last NumberPicker in view order is taken as the hour column. Setting it to
        // 15 and pressing the positive button gives a label ending in "日 15时" once the main looper
        // has idled.
        NumberPicker hour = lastNumberPicker(picker.getWindow().getDecorView());
        hour.setValue(15);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String timeLabel = ((TextView) ensure.findViewById(R.id.customer_info_start_time_label)).getText().toString();
        assertTrue(timeLabel, timeLabel.endsWith("日 15时"));

        // Three photos from the device's pictures, then one deleted in the preview.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // Registering FakeMediaProvider under the MediaStore authority gives the resolver a media
        // store. addPicture inserts into it and the picker queries it, so three images are
        // available.
        addPicture("a.png");
        addPicture("b.png");
        addPicture("c.png");
        RecyclerView photos = (RecyclerView) ensure.findViewById(R.id.refund_list);
        // The first tile of refund_list opens the picker. Its intent is parcel-copied before
        // ImageGridActivity is built, so the screen reads its extras as it would after a real
        // launch.
        photos.getChildAt(0).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity grid = Robolectric.buildActivity(ImageGridActivity.class, parcelled(pick)).setup().get();
        GridView gridView = (GridView) grid.findViewById(com.pelratec.common.R.id.imagepicker_grid);
        // Positions 1 to 3 are clicked, leaving position 0 unpicked; each position is also passed
        // as the id argument.
        gridView.performItemClick(null, 1, 1);
        gridView.performItemClick(null, 2, 2);
        gridView.performItemClick(null, 3, 3);
        grid.findViewById(com.pelratec.common.R.id.imagepicker_action).performClick();
        // The picker's result is handed back with the original request intent. The adapter then
        // holds 4 items for 3 photos, one more than the photo count.
        shadowOf(ensure).receiveResult(pick, shadowOf(grid).getResultCode(), parcelled(shadowOf(grid).getResultIntent()));
        assertEquals(4, photos.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the second tile opens the preview with delete. Its action and the back press
        // return a list one photo shorter, so the adapter drops from 4 to 3 and the order later
        // carries 2 images.
        photos.getChildAt(1).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity preview = Robolectric.buildActivity(ImagePreviewDelActivity.class, parcelled(view)).setup().get();
        preview.findViewById(com.pelratec.common.R.id.imagepicker_action).performClick();
        preview.onBackPressed();
        shadowOf(ensure).receiveResult(view, shadowOf(preview).getResultCode(), parcelled(shadowOf(preview).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, photos.getAdapter().getItemCount());

        // Submit: the photos go up, then the paid order goes to the payment choice.
        ensure.findViewById(R.id.customer_ensure).performClick();
        // Submitting uploads the photos first, so the next start comes only after that network
        // work. Polling with peekNextStartedActivity leaves the intent in place for next() to pop.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        final PayTypeActivity payType = next(PayTypeActivity.class).get();
        // orderId stays 0 until the screen has its order, so it is awaited. The price label shows
        // the 160 total with two decimals.
        waitFor(() -> payType.orderId > 0);
        assertTrue(visibleTexts(payType).contains(payType.getString(R.string.txt_price, "160.00")));
        // The backend's copy of the order must hold everything entered: status 10, the picked
        // address, the detail and remark, the exact time label, 2 photos after the deletion, and
        // quantity 2.
        JSONObject order = post(ApiUrls.getOrderDetailUrl(), "order_sn", "" + payType.orderId);
        assertEquals(10, order.getInt("order_status"));
        assertEquals("望京SOHO", order.getJSONObject("address").getString("address"));
        assertEquals("T1-1001", order.getString("address_detail"));
        assertEquals("带工具", order.getString("remark"));
        assertEquals(timeLabel, order.getString("reserve_time"));
        assertEquals(2, order.getJSONArray("desc_imgs").length());
        assertEquals(2, order.getJSONArray("services").getJSONObject(0).getInt("num"));

        // WeChat: the pay screen opens, the confirmation and the cart learn that payment began,
        // and WeChat, not installed here, fails the payment.
        payType.findViewById(R.id.wechat_check).performClick();
        // Paying with WeChat starts OrderPayActivity, which in turn starts WechatPayActivity.
        // Meanwhile the confirmation screen finishes and the cart, open since the start, shows its
        // empty view.
        payType.findViewById(R.id.customer_ensure).performClick();
        final OrderPayActivity pay = next(OrderPayActivity.class).get();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(ensure.isFinishing());
        waitFor(() -> cart.findViewById(R.id.llayout_cart_empty).isShown());
        next(WechatPayActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Building WechatPayActivity and idling delivers its failure to the pay screen. The pay
        // screen shows 支付失败 with the pay_failed_of_ban toast, while the choice screen stays open.
        assertTrue(visibleTexts(pay).contains("支付失败"));
        assertEquals(pay.getString(R.string.pay_failed_of_ban), ShadowToast.getTextOfLatestToast());
        assertFalse(payType.isFinishing());
    }

    @Test
    public void alipayLeftUnpaidShowsTheFailureAndAConfirmedPaymentShowsSuccess() throws Exception {
        login();
        // The order is created straight through the API, so the flow starts from
        // OrderDetailActivity with its order_sn. The single service 363 makes the total 120.00.
        final String sn = post(ApiUrls.getCreateOrderUrl(), "order", "{\"linkman\":\"张三\",\"mobile\":\"13900000000\","
                + "\"address_info\":{\"address\":\"国贸大厦\",\"address_detail\":\"A座\"},\"items\":[{\"service_id\":\"363\",\"num\":1}]}")
                .getString("order_sn");
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_sn", sn)).setup().get();
        // bbl_po_order is clicked only after the detail has loaded and shown it.
        load(() -> detail.findViewById(R.id.bbl_po_order).isShown());
        detail.findViewById(R.id.bbl_po_order).performClick();

        final PayTypeActivity payType = next(PayTypeActivity.class).get();
        waitFor(() -> visibleTexts(payType).contains(payType.getString(R.string.txt_price, "120.00")));
        // Confirming without touching the provider choice uses the screen's preselected provider.
        payType.findViewById(R.id.customer_ensure).performClick();
        ActivityController<OrderPayActivity> controller = next(OrderPayActivity.class);
        final OrderPayActivity pay = controller.get();
        // With no confirmed payment, the pay screen shows 支付失败 and the customer_pay_failed toast.
        // It also shows the contact, the mobile, the address and its detail joined by one space,
        // and the order number.
        waitFor(() -> visibleTexts(pay).contains("支付失败"));
        assertEquals(pay.getString(R.string.customer_pay_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(visibleTexts(pay).containsAll(Arrays.asList(pay.getString(R.string.customer_consignee_header, "张三"),
                "13900000000", "国贸大厦 A座", pay.getString(R.string.customer_order_sn, sn))));
        // The backend still reports pay_result 1 for the order, and both earlier screens stay
        // open.
        assertEquals(1, post(ApiUrls.getPayResultUrl(), "order_sn", sn).getInt("pay_result"));
        assertFalse(payType.isFinishing() || detail.isFinishing());

        // The provider's notice arrives; back from the payment app, the screen asks again.
        assertTrue(backend.confirmPayment(Integer.parseInt(sn)));
        // Stopping and restarting the controller reproduces coming back from the payment app. The
        // resume is what makes the screen show 支付成功 with the 120.00 fee.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> visibleTexts(pay).contains("支付成功"));
        assertTrue(visibleTexts(pay).contains(pay.getString(R.string.customer_pay_fee_header, "120.00")));
        // Success closes both the pay choice and the order detail behind it. view_order then opens
        // a new detail for the same sn and closes the pay screen.
        assertTrue(payType.isFinishing());
        assertTrue(detail.isFinishing());
        pay.findViewById(R.id.view_order).performClick();
        assertEquals(sn, next(OrderDetailActivity.class).get().getIntent().getStringExtra("order_sn"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payingAnOrderAlreadyPaidIsRefusedAndThePayScreenCloses() throws Exception {
        login();
        // The order is paid before any screen opens, so the pay choice shows 0.00 and the pay
        // screen that follows finishes itself with the refusal toast.
        String sn = post(ApiUrls.getCreateOrderUrl(), "order", "{\"linkman\":\"张三\",\"mobile\":\"13900000000\","
                + "\"address_info\":{\"address\":\"国贸大厦\"},\"items\":[{\"service_id\":\"361\",\"num\":1}]}")
                .getString("order_sn");
        assertTrue(backend.confirmPayment(Integer.parseInt(sn)));
        PayTypeActivity.startWithOrderSn(RuntimeEnvironment.getApplication(), sn, true);
        final PayTypeActivity payType = next(PayTypeActivity.class).get();
        waitFor(() -> visibleTexts(payType).contains(payType.getString(R.string.txt_price, "0.00")));
        payType.findViewById(R.id.customer_ensure).performClick();
        final OrderPayActivity pay = next(OrderPayActivity.class).get();
        waitFor(pay::isFinishing);
        assertEquals("订单当前状态不能支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payScreenToldOfAnErrorWithoutResultOrOfAnUnreadableReplyClosesWithTheMessage() throws Exception {
        // A gateway in front of the backend: its answer for every call, as reply[0] sets it.
        final String[] reply = new String[1];
        // Port 0 lets the system pick a free port, which is read back through getAddress(); a
        // backlog of 0 takes the default.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 200 and whatever reply[0] holds at that moment, so one server
        // serves both cases. The one-element array lets the handler see assignments made after it
        // was created.
        gateway.createContext("/", exchange -> {
            byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
        String backendUrl = System.getProperty("customer.backend");
        // The customer.backend property sends all app requests to the gateway. The finally
        // restores the old value and stops the server even when an assertion fails.
        System.setProperty("customer.backend", "http://127.0.0.1:" + gateway.getAddress().getPort() + "/");
        try {
            // The first case is an HTML body that is not JSON; the second is valid JSON with
            // status 500 and no result. In both cases the choice screen closes itself with the
            // paired toast.
            String[][] cases = {{"<html>502 Bad Gateway</html>", "数据格式错误"}, {"{\"status\":500}", "网络不给力，无法加载"}};
            for (String[] c : cases) {
                reply[0] = c[0];
                // Order number 1 never reaches the backend, because every reply comes from the
                // gateway.
                PayTypeActivity.startWithOrderSn(RuntimeEnvironment.getApplication(), "1", true);
                final PayTypeActivity payType = next(PayTypeActivity.class).get();
                waitFor(payType::isFinishing);
                assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            }
        } finally {
            System.setProperty("customer.backend", backendUrl);
            gateway.stop(0);
        }
    }

    @Test
    public void quickOrderFromItsLinkChecksTheContactThenIsCreatedWithoutPayment() throws Exception {
        // Setting the class explicitly makes the link target BlankActivity as a launcher would.
        // The same intent is reused after login, so only the login state differs between the two
        // runs.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/quick/order/"))
                .setClass(RuntimeEnvironment.getApplication(), BlankActivity.class);
        Robolectric.buildActivity(BlankActivity.class, link).setup();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        login();
        Robolectric.buildActivity(BlankActivity.class, link).setup();
        final OrderEnsureListActivity ensure = next(OrderEnsureListActivity.class).get();
        // The quick order screen opens with a total of ￥0.0.
        load(() -> visibleTexts(ensure).contains("￥0.0"));
        pickAddress(ensure, "国贸", 0);
        ((EditText) ensure.findViewById(R.id.customer_info_address_detail)).setText("B座 808");
        EditText linkman = (EditText) ensure.findViewById(R.id.customer_linkman_input);
        EditText mobile = (EditText) ensure.findViewById(R.id.customer_mobile_input);
        // The contact is checked field by field. An empty name gives customer_linkman_hint, a
        // 7-digit mobile gives customer_mobile_hint, and an 11-digit mobile passes.
        linkman.setText("");
        ensure.findViewById(R.id.customer_ensure).performClick();
        assertEquals(ensure.getString(R.string.customer_linkman_hint), ShadowToast.getTextOfLatestToast());
        linkman.setText("李四");
        mobile.setText("1380000");
        ensure.findViewById(R.id.customer_ensure).performClick();
        assertEquals(ensure.getString(R.string.customer_mobile_hint), ShadowToast.getTextOfLatestToast());
        mobile.setText("13700000000");
        ensure.findViewById(R.id.customer_ensure).performClick();

        // Success shows a dialog with buy_success instead of starting payment, and its ok button
        // closes the screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ensure.getString(R.string.buy_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(ensure.isFinishing());
        // Element 0 of the first page of 20 is expected to be this order. It keeps the entered
        // name, address and detail, with status 10.
        JSONObject quick = post(ApiUrls.getQuickOrderListUrl(), "offset", "0", "limit", "20").getJSONArray("list").getJSONObject(0);
        assertEquals("李四", quick.getString("linkman"));
        assertEquals("国贸大厦", quick.getJSONObject("address").getString("address"));
        assertEquals("B座 808", quick.getString("address_detail"));
        assertEquals(10, quick.getInt("order_status"));
    }

    @Test
    @Config(shadows = CheckoutTest.DeviceGeocoder.class)
    public void locatingFillsTheAddressWithTheBackendsPlaceNearTheFix() throws Exception {
        login();
        // The confirmation is opened directly with a params JSON of service 371 × 1, whose total
        // is ￥300.0.
        final OrderEnsureListActivity ensure = Robolectric.buildActivity(OrderEnsureListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderEnsureListActivity.class)
                        .putExtra("params", "[{\"service_id\":\"371\",\"num\":1}]")).setup().get();
        load(() -> visibleTexts(ensure).contains("￥300.0"));
        ensure.findViewById(R.id.customer_info_address).performClick();
        SearchAddressActivity search = next(SearchAddressActivity.class).get();

        // lastKnownFix sets the GPS provider's last position. DeviceGeocoder names any fix PLACE,
        // which the hint shows; the search screen then closes with the backend's place for that
        // position.
        lastKnownFix(LocationManager.GPS_PROVIDER, 39.985, 116.317);
        search.findViewById(R.id.ll_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DeviceGeocoder.PLACE, ((TextView) search.findViewById(R.id.tv_hint)).getText().toString());
        waitFor(search::isFinishing);
        assertTrue(visibleTexts(ensure).contains("中关村大厦"));
    }

    @Test
    public void addressSuggestionsFollowTheLastTextTyped() throws Exception {
        // The screen is opened without login or extras, and only its search box and suggestion
        // list are used.
        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
        SearchView view = (SearchView) search.findViewById(R.id.searchview);
        final ListView list = (ListView) search.findViewById(R.id.listview);
        // Typed quickly: the first letter is searched at once, the rest once the typing rests.
        view.setQuery("望", false);
        view.setQuery("望京西", false);
        // The list must settle at one entry for the full text; populateItems then lays out the
        // rows so their texts can be read.
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("望京西园"));
    }

    /** The device's geocoder, naming every fix by one street address. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static final String PLACE = "海淀区中关村大街";

        @Implementation
        protected static boolean isPresent() {
            // Reporting the geocoder as present lets code that checks isPresent go on to call
            // getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, PLACE);
            address.setLocality("北京市");
            address.setSubLocality("海淀区");
            return Collections.singletonList(address);
        }
    }

    /** Searches the address screen the row opens and taps the suggestion at the index. */
    private static void pickAddress(OrderEnsureListActivity ensure, String keyword, int index) throws Exception {
        ensure.findViewById(R.id.customer_info_address).performClick();
        SearchAddressActivity search = next(SearchAddressActivity.class).get();
        ((SearchView) search.findViewById(R.id.searchview)).setQuery(keyword, true);
        final ListView list = (ListView) search.findViewById(R.id.listview);
        // Submitting the query with true starts the search at once. The list must hold more than
        // index entries before the child at index is tapped, which returns the choice and finishes
        // the search screen.
        waitFor(() -> list.getAdapter().getCount() > index);
        shadowOf(list).populateItems();
        list.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
    }

    /** Starts the activity last started, which must be of the class, as Android would. */
    private static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        // Pops the intent, so each call consumes exactly one start. A null intent throws before
        // the class check is reached.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The intent as another screen gets it: its extras copied through a parcel. */
    private static Intent parcelled(Intent intent) {
        // Writing the intent and reading it back through a Parcel gives new extra objects. The
        // position reset is needed because reading starts where writing ended.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel to its pool even when unparcelling throws.
            parcel.recycle();
        }
    }

    /** A list screen asks for its rows 500 ms after it opens. */
    private static void load(Callable<Boolean> shown) throws Exception {
        // One second of idle time covers the 500 ms delay before the request; the condition is
        // then awaited until the reply arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(shown);
    }

    /** A call to the backend as the logged-in app makes it; the result object. */
    private static JSONObject post(String url, String... keysAndValues) throws Exception {
        RequestParams params = new RequestParams();
        // uid and token are read from appConfig at call time, so calls made before login() carry
        // whatever appConfig holds at that point.
        params.put("uid", "" + com.pelratec.customer.CustomerApplication.appConfig.getLoginUserId());
        params.put("token", com.pelratec.customer.CustomerApplication.appConfig.getLoginUserToken());
        // Arguments alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        JSONObject body = new JSONObject(OkHttpUtils.post(url).params(params).execute().body().string());
        // Any status other than 200 fails the test with the whole body as the message; only the
        // result object is returned.
        assertEquals(body.toString(), 200, body.getInt("status"));
        return body.getJSONObject("result");
    }

    /** A picture in the device's media store, as a camera or gallery leaves it. */
    private static void addPicture(String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The insert returns the new row's uri. Querying DATA for that uri yields the file path
        // the provider assigned, and the file must then be written there.
        Cursor cursor = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        // The parent directory may not exist yet. The 60 × 40 PNG gives the picker an image it can
        // decode.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Searches depth first and returns the last NumberPicker in child order, or null when there is
     * none. A picker's own children are never searched.
     */
    private static NumberPicker lastNumberPicker(View view) {
        NumberPicker found = null;
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker inner = lastNumberPicker(((ViewGroup) view).getChildAt(i));
                // A later match replaces an earlier one, which is what makes the result the last
                // picker found.
                found = inner != null ? inner : found;
            }
        }
        return found;
    }
}
