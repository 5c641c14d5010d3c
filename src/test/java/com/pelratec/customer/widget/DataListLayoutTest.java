/*
 * Drives DataListLayout in a Robolectric activity against an HttpServer on a free loopback port.
 * serve reads offset and limit from each request body, logs them in requests, and answers with a
 * page of named rows out of total, or with the failure text. Each test pairs a trigger
 * (showContent, scrollToEnd, onRefresh, reload, the reload button) with awaitLoad. awaitLoad moves
 * the main looper past the load's delay, then polls loadTask while the reply arrives on the
 * server's thread.
 */
package com.pelratec.customer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pelratec.common.interfaces.JsonInterface;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.util.JsonUtil;
import com.pelratec.customer.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** DataListLayout paging a JsonListAdapter from a list server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class DataListLayoutTest {
    private HttpServer server;
    /** "offset/limit" of each request the server got. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile, like failure, because serve reads it on the server's own thread while a test sets
     * it.
     */
    private volatile int total = 45;
    /** What the server answers instead of the page: an empty body, or an error. */
    private volatile String failure;
    private DataListLayout layout;
    private LimitOffsetListAdapter<Row> adapter;
    private View emptyView;

    public static class Row implements JsonInterface {
        String name;
    }

    /**
     * Asks for pages of 20, as the logged 0/20 and 20/20 show; each row becomes a TextView showing
     * its name.
     */
    static class RowAdapter extends JsonListAdapter<Row> {
        RowAdapter(String url) {
            super(url, new RequestParams(), 20, "rows");
        }

        @Override
        public View createView(ViewGroup parent, int viewType) {
            return new TextView(parent.getContext());
        }

        @Override
        public void bindView(View view, Row data, int position, boolean isLast) {
            ((TextView) view).setText(data.name);
        }
    }

    /** The same rows from a list whose pages all count as full ones. */
    static class FixedPageAdapter extends LimitOffsetListAdapter<Row> {
        FixedPageAdapter(String url) {
            super(url, new RequestParams(), 20, true, "rows");
        }

        /**
         * The server puts list inside its result object, so result here is that inner object; the
         * 40 rows the test loads depend on it.
         */
        @Override
        protected Collection<Row> parseItems(JSONObject result) {
            return JsonUtil.jsonArrayStringToList(result.optJSONArray("list").toString(), Row.class);
        }

        @Override
        public View createView(ViewGroup parent, int viewType) {
            return new TextView(parent.getContext());
        }

        @Override
        public void bindView(View view, Row data, int position, boolean isLast) {
            ((TextView) view).setText(data.name);
        }
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port and backlog 0 takes the system default, so no
        // fixed port is needed.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rows", this::serve);
        server.start();
        // Set before the activity and adapter are built and cleared in tearDown, so this port does
        // not reach other tests.
        System.setProperty("customer.backend", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = (DataListLayout) LayoutInflater.from(activity).inflate(R.layout.data_list, null);
        activity.setContentView(layout);
        adapter = new RowAdapter("http://127.0.0.1:" + server.getAddress().getPort() + "/rows");
        layout.setAdapter(adapter);
        // Made after setAdapter; the last test expects it to be visible when the list comes back
        // empty.
        emptyView = layout.inflateEmptyView(0, R.string.no_order_prompt);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("customer.backend");
    }

    private void serve(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        // Offset and limit come from the form body, not the query string, so the whole body is
        // read first.
        for (int b; (b = in.read()) != -1; ) body.write(b);
        Matcher offset = Pattern.compile("offset=(\\d+)").matcher(body.toString("UTF-8"));
        Matcher limit = Pattern.compile("limit=(\\d+)").matcher(body.toString("UTF-8"));
        int from = offset.find() ? Integer.parseInt(offset.group(1)) : 0;
        // A missing offset means 0, a missing limit runs to total, and to is capped at total. For
        // example, offset 40, limit 20 and total 45 give rows 40 to 44 and log 40/5.
        int to = Math.min(total, from + (limit.find() ? Integer.parseInt(limit.group(1)) : total));
        requests.add(from + "/" + (to - from));
        StringBuilder list = new StringBuilder();
        for (int i = from; i < to; i++) {
            list.append(i > from ? "," : "").append("{\"name\":\"row ").append(i).append("\"}");
        }
        // A set failure replaces the whole body, JSON or not, while the HTTP status is always 200.
        byte[] reply = (failure != null ? failure
                : "{\"status\":200,\"result\":{\"total\":" + total + ",\"list\":[" + list + "]}}").getBytes("UTF-8");
        // -1 tells HttpServer that no body follows, which the empty failure needs; 0 would mean a
        // chunked body.
        exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    /** Runs the delayed load, waits for its reply, then for the state reset a second later. */
    private void awaitLoad() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // loadTask is read directly, and it must be non-null here to prove that the trigger
        // started a load.
        assertTrue("no load started", layout.loadTask != null);
        // Waits up to 500 rounds of 10 ms, about 5 s, for the reply on the HTTP thread. Each
        // idle() runs what the load posted to the main looper, until loadTask goes null.
        for (int i = 0; i < 500 && layout.loadTask != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void scrollToEnd() {
        // While more pages remain, the last position is the extra loading row.
        layout.getListView().setSelection(adapter.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Called by hand to give the layout the idle scroll state that starts the next page.
        layout.onScrollStateChanged(layout.getListView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void pagesLoadByOffsetUntilTheTotalThenRefreshStartsOver() throws InterruptedException {
        assertEquals(View.VISIBLE, layout.getLoadingLayout().getVisibility());
        layout.showContent();
        awaitLoad();
        assertEquals(20, adapter.getItems().size());
        // One more than the items, for the extra last row that stands for the next page.
        assertEquals(21, adapter.getCount());
        assertEquals(View.INVISIBLE, layout.getLoadingLayout().getVisibility());
        assertEquals(View.VISIBLE, layout.getListViewParent().getVisibility());

        scrollToEnd();
        awaitLoad();
        scrollToEnd();
        awaitLoad();
        assertEquals("row 44", adapter.getItems().get(44).name);
        // the last page leaves no loading row, so scrolling asks for nothing more
        assertEquals(45, adapter.getCount());
        scrollToEnd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After 20+20+5 rows, the scroll at the end asked for nothing, so only three requests were
        // logged.
        assertEquals("[0/20, 20/20, 40/5]", requests.toString());

        final int[] refreshes = new int[1];
        layout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });
        // Expected to call the listener once and load again from offset 0, leaving 20 items in
        // place of 45.
        layout.onRefresh();
        awaitLoad();
        assertEquals(1, refreshes[0]);
        assertEquals(20, adapter.getItems().size());
        assertEquals("0/20", requests.get(3));
    }

    @Test
    public void fixedSizePagesLoadByOffsetToo() throws InterruptedException {
        adapter = new FixedPageAdapter("http://127.0.0.1:" + server.getAddress().getPort() + "/rows");
        layout.setAdapter(adapter);
        layout.showContent();
        awaitLoad();
        scrollToEnd();
        awaitLoad();
        assertEquals("[0/20, 20/20]", requests.toString());
        assertEquals("row 39", adapter.getItems().get(39).name);
    }

    @Test
    public void failedLoadOffersRetryServerErrorIsToldEmptyListShows() throws InterruptedException {
        failure = "";
        layout.showContent();
        awaitLoad();
        // An empty body sent with length -1 fails the load. The loading layout stays with its
        // reload button shown, and the list parent stays hidden.
        assertEquals(View.VISIBLE, layout.getLoadingLayout().getVisibility());
        assertEquals(View.VISIBLE, layout.getLoadingLayout().getReloadButton().getVisibility());
        assertEquals(View.INVISIBLE, layout.getListViewParent().getVisibility());

        // A JSON status 400; the test expects its result.message as the toast.
        failure = "{\"status\":400,\"result\":{\"code\":1001,\"message\":\"服务繁忙\"}}";
        layout.getLoadingLayout().getReloadButton().performClick();
        awaitLoad();
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());

        // A 500 with no message, for which the test expects a fixed toast instead.
        failure = "{\"status\":500}";
        layout.reload();
        awaitLoad();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());

        failure = null;
        // With no failure and total 0, the server sends a 200 page with an empty list. The test
        // expects no rows, a hidden loading layout and the empty view shown.
        total = 0;
        layout.reload();
        awaitLoad();
        assertEquals(View.INVISIBLE, layout.getLoadingLayout().getVisibility());
        assertEquals(0, adapter.getCount());
        assertEquals(View.VISIBLE, emptyView.getVisibility());
    }
}
