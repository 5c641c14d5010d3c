/*
 * The backend stand-in (stubs/server): a stand-in for the app's backend
 * (https://api.service.example/consumer/...), which can't be had. A small HTTP server on loopback
 * with its state in memory and its catalogue in backend/catalogue.json. The app reaches it when the
 * system property customer.backend holds its base URL.
 *
 * Every answer is HTTP 200 with the envelope {"status":200,"result":{...}}, or for an error
 * {"status":400|401,"code":..,"message":..,"result":{"code":..,"message":..}}, uncompressed.
 * It also serves the images the catalogue names (/img/<name>.png, generated), the uploaded photos
 * (/uploads/..) and the update package (/static/app-<version>.apk).
 *
 * Run: main [port] (default 8080). Tests: start(0), baseUrl(), lastCode(mobile),
 * confirmPayment(orderSn), feedback(), setLatestVersion(code), stop().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {
    interface Handler {
        Object handle(Request r) throws ApiException;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final String base;
    private final Catalogue catalogue;
    private final Accounts accounts;
    private final Orders orders;
    private final Map<String, Handler> routes = new HashMap<>();
    /** name to {content type, bytes}, for uploads and generated images */
    private final Map<String, Object[]> files = new HashMap<>();
    private int latestVersion;
    private int uploads;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        catalogue = new Catalogue(base);
        accounts = new Accounts(catalogue);
        orders = new Orders(catalogue, accounts);
        latestVersion = catalogue.data.getAsJsonObject("version").get("code").getAsInt();
        routes();
        http.createContext("/", this::exchange);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on loopback; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** The base URL to put in the customer.backend property, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last verify code "sent" by SMS to a mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return accounts.lastCode(mobile);
    }

    /** A payment provider's notice that an order is paid; false when the order is not waiting for payment. */
    public synchronized boolean confirmPayment(int orderSn) {
        return orders.confirmPayment(orderSn);
    }

    /** The feedback records kept so far, oldest first. */
    public synchronized List<Map<String, Object>> feedback() {
        return new ArrayList<>(accounts.feedback);
    }

    /** The app version (versionCode) the update check offers. */
    public synchronized void setLatestVersion(int versionCode) {
        latestVersion = versionCode;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private void routes() {
        String u = "consumer/user/", o = "consumer/order/";
        routes.put(u + "get-verify-code", accounts::verifyCode);
        routes.put(u + "register", r -> login(accounts.register(r), r));
        routes.put(u + "login", r -> login(accounts.login(r), r));
        routes.put(u + "request-password-reset", r -> accounts.requestReset(r, true));
        routes.put(u + "reset-password", accounts::resetPassword);
        routes.put(u + "request-mobile-reset", r -> accounts.requestReset(r, false));
        routes.put(u + "reset-mobile", accounts::resetMobile);
        routes.put(u + "change-password", accounts::changePassword);
        routes.put(u + "get-user-info", accounts::profile);
        routes.put(u + "update-user-info", accounts::updateProfile);
        routes.put(u + "upload-head-img", this::upload);
        routes.put(u + "feedback", accounts::feedback);
        routes.put(u + "about", r -> catalogue.data.getAsJsonObject("pages").get("about"));
        routes.put(u + "help", r -> catalogue.data.getAsJsonObject("pages").get("help"));
        routes.put(u + "qa-list", r -> catalogue.data.getAsJsonObject("pages").get("qa"));
        routes.put(u + "check-update", r -> r.num("version", 0) >= latestVersion ? obj("flag", 0)
                : obj("flag", 1, "version", latestVersion, "msg", Catalogue.str(catalogue.data.get("version"), "msg"),
                "url", base + "static/app-" + latestVersion + ".apk"));
        routes.put("consumer/index/index", r -> obj("address", area(), "focus", catalogue.focus(),
                "quick", catalogue.data.getAsJsonObject("index").get("quick"), "list", catalogue.data.getAsJsonObject("index").get("list"),
                "total", catalogue.data.getAsJsonObject("index").getAsJsonArray("list").size(), "cart_num", orders.cartNum(r)));
        routes.put("consumer/category/list-by-service-type", r -> catalogue.byServiceType(r.get("service_type"),
                r.get("category_id"), area(), orders.cartNum(r)));
        routes.put("consumer/category/list", r -> catalogue.productList(r.get("category_id"), r.get("attr_id"), area(), orders.cartNum(r)));
        routes.put("consumer/category/detail", r -> catalogue.detail(r.get("category_id"), r.get("item_id"), r.get("service_id"),
                area(), orders.cartNum(r)));
        routes.put("consumer/address/suggestion", r -> {
            java.util.List<Object> list = catalogue.suggest(r.get("keyword"), r.get("city_name"));
            return obj("list", list, "total", list.size());
        });
        routes.put("consumer/address/get-address", r -> {
            try {
                return catalogue.nearest(Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lng")));
            } catch (NumberFormatException e) {
                throw ApiException.fail(1018, "定位失败");
            }
        });
        routes.put("consumer/cart/view", orders::cartView);
        routes.put("consumer/cart/add", orders::cartAdd);
        routes.put("consumer/cart/change-num", r -> orders.cartChange(r, false));
        routes.put("consumer/cart/remove", r -> orders.cartChange(r, true));
        routes.put(o + "confirm", orders::confirm);
        routes.put(o + "upload-img", this::upload);
        routes.put(o + "create", orders::create);
        routes.put(o + "get-pay-params", orders::payParams);
        routes.put(o + "get-pay-result", orders::payResult);
        String[] tabs = {"all", "not-pay", "not-comment", "in-process", "canceled", "quick"};
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            routes.put(o + "get-" + tabs[i] + "-order-list", r -> orders.list(r, tab));
        }
        routes.put(o + "detail", orders::detail);
        routes.put(o + "cancel", orders::cancel);
        routes.put(o + "delete", orders::delete);
        routes.put(o + "confirm-receipt", orders::confirmDone);
        routes.put("consumer/comment/add", orders::rate);
        routes.put(o + "get-ad-list", r -> obj("list", catalogue.data.get("ads"), "total", catalogue.data.getAsJsonArray("ads").size()));
    }

    /** Login and registration: uid and token; the device is bound to the user and its cart joins the user's. */
    private Object login(Accounts.User user, Request r) {
        orders.mergeCart(r.device(), user.uid);
        return accounts.session(user, r);
    }

    /** The area that the category and home screens show: the served city, from the data. */
    private Object area() {
        return catalogue.data.get("area");
    }

    /** The multipart field img_data, stored and served back from /uploads/. */
    private Object upload(Request r) throws ApiException {
        Object[] file = r.files.get("img_data");
        if (file == null || ((byte[]) file[2]).length == 0) throw ApiException.fail(1019, "请选择图片");
        String type = (String) file[1], fileName = ((String) file[0]).toLowerCase();
        String ext = fileName.endsWith(".png") || type.endsWith("png") ? ".png" : ".jpg";
        String name = "uploads/" + (++uploads) + ext;
        files.put(name, new Object[]{ext.equals(".png") ? "image/png" : "image/jpeg", file[2]});
        return obj("img_url", base + name);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            Object[] file;
            int status = 200;
            synchronized (this) {
                file = files.get(path);
                if (file == null && path.matches("img/[\\w.-]+\\.png")) file = image(path);
                if (file == null && path.equals("static/app-" + latestVersion + ".apk")) file = pkg();
                if (file == null) {
                    Request r = new Request(path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body.toByteArray());
                    Handler handler = routes.get(path);
                    Object answer;
                    try {
                        if (handler == null) throw new ApiException(404, 404, "no such path: " + path);
                        answer = obj("status", 200, "result", handler.handle(r));
                    } catch (ApiException e) {
                        answer = obj("status", e.status, "code", e.code, "message", e.getMessage(),
                                "result", obj("code", e.code, "message", e.getMessage()));
                        status = handler == null ? 404 : 200;
                    }
                    file = new Object[]{"application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8)};
                }
            }
            byte[] bytes = (byte[]) file[1];
            ex.getResponseHeaders().set("Content-Type", (String) file[0]);
            ex.sendResponseHeaders(status, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** A small solid PNG whose colour comes from its name. */
    private Object[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int h = path.hashCode(), rgb = 0x404040 | (h & 0xbfbfbf);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Object[] file = {"image/png", out.toByteArray()};
        files.put(path, file);
        return file;
    }

    /** The update package offered by check-update: a small placeholder file. */
    private Object[] pkg() {
        // The package served here is repeated text under the APK content type, not an installable
        // APK as the app's backend offers, so installing it fails.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 256; i++) sb.append("update package of version ").append(latestVersion).append(" (stand-in)\n");
        return new Object[]{"application/vnd.android.package-archive", sb.toString().getBytes(StandardCharsets.UTF_8)};
    }
}
