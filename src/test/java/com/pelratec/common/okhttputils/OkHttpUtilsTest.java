/*
 * Starts a JDK HttpServer on a free loopback port, points the customer.backend property at it, and
 * gives OkHttpUtils a UTF-8 Charset header and a uuid=dev1 global param. Each test queues replies,
 * fires a request and pumps the Robolectric main looper until the callback logs after/main. It
 * then checks what the server recorded and which callbacks ran on which thread. Requests to paths
 * ending in slow block in the handler, so cancellation can be tested on a live call.
 */
package com.pelratec.common.okhttputils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.okhttputils.call.RequestBuilder;
import com.pelratec.common.okhttputils.callback.FileCallback;
import com.pelratec.common.okhttputils.params.HeaderParams;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.request.JsonDataCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Real requests through OkHttpUtils to a server on loopback, routed there by customer.backend. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {
    /**
     * Its host is never contacted; the tests show only the path, starting with /consumer/,
     * reaching the local server.
     */
    private static final String API = "https://api.service.example/consumer/";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    // what the server received: "METHOD uri", then the Charset header, then the body
    private final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    /**
     * Status and body for the next requests, taken in order; when the queue is empty, the server
     * answers with a default envelope of status 200.
     */
    private final BlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
    /**
     * Holds slow requests in the handler; it opens only in tearDown, or the wait gives up after
     * ten seconds.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A thread pool lets a blocked slow request leave the other exchanges served.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
        System.setProperty("customer.backend", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        OkHttpUtils.setApplication(RuntimeEnvironment.getApplication());
        HeaderParams headers = new HeaderParams();
        headers.put("Charset", "UTF-8");
        OkHttpUtils.getInstance().addCommonParams(headers).addGlobalParams(new RequestParams("uuid", "dev1"));
    }

    @After
    public void tearDown() {
        // Opening the latch first lets a still-blocked handler finish before the server stops.
        release.countDown();
        System.clearProperty("customer.backend");
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        // Reads the whole request body, so that multipart and form bodies can be compared as text.
        for (int b; (b = in.read()) != -1; ) body.write(b);
        // Recorded before any slow wait, so take() tells a test that the request has reached the
        // server.
        received.add(new String[]{exchange.getRequestMethod() + " " + exchange.getRequestURI(),
                exchange.getRequestHeaders().getFirst("Charset"), body.toString("UTF-8")});
        if (exchange.getRequestURI().getPath().endsWith("slow")) {
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }
        // poll does not block, so a test that queued nothing gets the default reply.
        Object[] reply = replies.poll();
        int code = reply == null ? 200 : (Integer) reply[0];
        byte[] bytes = reply == null ? "{\"status\":200,\"result\":{\"ok\":1}}".getBytes("UTF-8") : (byte[]) reply[1];
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private void reply(int code, String body) throws IOException {
        replies.add(new Object[]{code, body.getBytes("UTF-8")});
    }

    /** Records the events in order; "main" marks those run on the main thread. */
    static class Recorder extends JsonDataCallback {
        final List<String> events = new ArrayList<>();
        HttpJSONData data;
        Exception error;
        boolean canceled;

        private void add(String event) {
            // Tags the event with /main when the callback runs on the main looper's thread.
            events.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "/main" : ""));
        }

        @Override public void onBefore(com.pelratec.common.okhttputils.call.Request request) {
            add("before");
            super.onBefore(request);
        }

        /**
         * Adds a param during building; the login test shows it lands last in the body, after the
         * global and request params.
         */
        @Override public void onBefore(RequestBuilder builder) {
            if (builder.getParams() != null) builder.getParams().put("added", "1");
        }

        @Override public void onResponse(boolean fromCache, HttpJSONData d, Request request, Response response) {
            data = d;
            add("response");
        }

        @Override public void onError(boolean fromCache, Call call, Response response, Exception e) {
            error = e;
            canceled = call.isCanceled();
            add("error");
        }

        @Override public void onAfter(boolean fromCache, HttpJSONData d, Call call, Response response, Exception e) {
            super.onAfter(fromCache, d, call, response, e);
            add("after");
        }
    }

    /**
     * Robolectric runs main-looper posts only when idled, so this pumps the looper for up to about
     * five seconds. On timeout it returns without failing and leaves the asserts to fail.
     */
    private static void await(List<String> events) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains("after/main"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void postSendsFieldsGlobalParamsAndHeadersAndCallsBackInOrder() throws Exception {
        Recorder recorder = new Recorder();
        OkHttpUtils.post(API + "user/login?app_id=2").params("mobile", "13800000000").tag(this).execute(recorder);
        await(recorder.events);

        String[] request = received.take();
        assertEquals("POST /consumer/user/login?app_id=2", request[0]);
        assertEquals("UTF-8", request[1]);
        // Global params come first, then the request's own, then what onBefore added.
        assertEquals("uuid=dev1&mobile=13800000000&added=1", request[2]);
        assertEquals("[before/main, response/main, after/main]", recorder.events.toString());
        assertEquals(200, recorder.data.getStatus());
        assertEquals(1, recorder.data.getResult().optInt("ok"));
    }

    @Test
    public void addFileSendsMultipartWithTheFields() throws Exception {
        File file = tmp.newFile("photo.jpg");
        Files.write(file.toPath(), "JPEGDATA".getBytes("UTF-8"));
        Recorder recorder = new Recorder();
        OkHttpUtils.post(API + "order/upload-img").addParams("order_sn", "100001").addFile("img", file).execute(recorder);
        await(recorder.events);

        String body = received.take()[2];
        // Each part carries its own Content-Length, and the file part also carries its file name
        // and image/jpeg.
        assertTrue(body.contains("name=\"uuid\"\r\nContent-Length: 4\r\n\r\ndev1"));
        assertTrue(body.contains("name=\"order_sn\"\r\nContent-Length: 6\r\n\r\n100001"));
        assertTrue(body.contains("name=\"img\"; filename=\"photo.jpg\"\r\nContent-Type: image/jpeg\r\nContent-Length: 8\r\n\r\nJPEGDATA"));
    }

    @Test
    public void getDownloadsToFileWithProgress() throws Exception {
        byte[] apk = new byte[50000];
        // A nonzero last byte makes a truncated or zero-filled file fail the byte comparison.
        apk[49999] = 7;
        replies.add(new Object[]{200, apk});
        final List<Float> progress = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        OkHttpUtils.get(API + "update/app.apk").params("v", "2").execute(new FileCallback(tmp.getRoot().getPath(), "app.apk") {
            @Override public void downloadProgress(long current, long total, float fraction, long speed) {
                progress.add(fraction);
            }

            @Override public void onAfter(boolean fromCache, File file, Call call, Response response, Exception e) {
                events.add("after/main");
            }
        });
        await(events);

        // For GET the params go into the query string, with the global param before the request's
        // own.
        assertEquals("GET /consumer/update/app.apk?uuid=dev1&v=2", received.take()[0]);
        assertArrayEquals(apk, Files.readAllBytes(new File(tmp.getRoot(), "app.apk").toPath()));
        // The last progress report must be complete.
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
    }

    @Test
    public void envelopeErrorsBecomeErrormsgAndShowIt() throws Exception {
        // Three replies for the three requests below, used in order.
        reply(200, "{\"status\":401,\"result\":{}}");
        reply(200, "{\"status\":500,\"result\":{\"code\":1001,\"message\":\"库存不足\"}}");
        reply(200, "{\"status\":500,\"result\":{\"code\":3}}");
        // In order: an empty message for 401, the server's message when it has one, and a fixed
        // fallback text when it does not.
        String[] expected = {"", "库存不足", "网络不给力，无法加载"};
        for (String message : expected) {
            Recorder recorder = new Recorder();
            OkHttpUtils.post(API + "cart/add").execute(recorder);
            await(recorder.events);
            assertEquals(message, recorder.data.getResult().getString("errormsg"));
            assertEquals(message, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void httpErrorGoesToOnErrorThenOnAfter() throws Exception {
        // An HTTP 500 is not parsed as an envelope; it reaches onError as an IOException.
        reply(500, "oops");
        Recorder recorder = new Recorder();
        OkHttpUtils.post(API + "cart/add").execute(recorder);
        await(recorder.events);

        assertEquals("[before/main, error/main, after/main]", recorder.events.toString());
        assertTrue(recorder.error instanceof IOException);
    }

    @Test
    public void cancelTagCancelsTheRunningRequest() throws Exception {
        Recorder recorder = new Recorder();
        OkHttpUtils.post(API + "slow").tag("Suggest").execute(recorder);
        // Blocks until the server has the request, so the cancel hits a call already in flight.
        received.take();
        // Cancelling an unrelated tag must leave the call running.
        OkHttpUtils.getInstance().cancelTag("other");
        OkHttpUtils.getInstance().cancelTag("Suggest");
        await(recorder.events);

        assertEquals("[before/main, error/main, after/main]", recorder.events.toString());
        assertTrue(recorder.canceled);
    }

    @Test
    public void executeWithoutCallbackReturnsTheResponse() throws Exception {
        reply(200, "plain");
        // Without a callback, execute runs synchronously and returns the raw Response, so the
        // plain body is not parsed.
        Response response = OkHttpUtils.post(API + "order/list").addGlobalParams(new RequestParams("offset", "0"))
                .cancelTag("list").execute();

        assertEquals("plain", response.body().string());
        // Per-request global params follow the shared uuid param.
        assertEquals("uuid=dev1&offset=0", received.take()[2]);
    }
}
