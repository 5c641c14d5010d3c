/*
 * Part of the backend stand-in (stubs/server): a stand-in for the app's backend, which can't be had.
 * Carts (per user, or per device while nobody is logged in on it) and orders: confirmation priced
 * from the catalogue, creation from the cart, the order lists of the five tabs and quick orders,
 * detail, cancel, delete, confirm done, rating, pay parameters and pay result. An order is paid
 * only through BackendServer.confirmPayment, as a payment provider's notice would do.
 *
 * Statuses: 10 unpaid (a new quick order: waiting to be dispatched), 20 paying, 30 paid and waiting
 * for a worker, 50/60 in service, 70 done, 45 cancelled (refunded when paid).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;

final class Orders {
    static final class Line {
        String serviceId, name, img;
        long price;
        int num, isComment;
        int[] marks;
    }

    static final class Order {
        int sn, uid, status, isComment;
        boolean quick, deleted;
        String linkman, mobile, reserve, remark, created, workers;
        JsonObject address;
        long total, paid;
        final List<Line> lines = new ArrayList<>();
        final List<String> imgs = new ArrayList<>();
    }

    private final Catalogue catalogue;
    private final Accounts accounts;
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private int nextSn = 100001;

    Orders(Catalogue catalogue, Accounts accounts) {
        this.catalogue = catalogue;
        this.accounts = accounts;
    }

    static String money(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    // ---- cart

    private String cartKey(Request r) throws ApiException {
        Integer uid = accounts.resolve(r);
        return uid != null ? "u" + uid : "d" + r.device();
    }

    private Map<String, Integer> cart(String key) {
        return carts.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    /** Moves what the device's cart holds into the user's cart (at login). */
    void mergeCart(String device, int uid) {
        Map<String, Integer> anonymous = carts.remove("d" + device);
        if (anonymous != null) anonymous.forEach((id, n) -> cart("u" + uid).merge(id, n, Integer::sum));
    }

    int cartNum(Request r) throws ApiException {
        int n = 0;
        for (int v : cart(cartKey(r)).values()) n += v;
        return n;
    }

    private Map<String, Object> cell(JsonObject service, int num) {
        String id = Catalogue.str(service, "id");
        return obj("service_id", id, "name", Catalogue.str(service, "name"), "img", catalogue.img("s" + id),
                "price", catalogue.cents(service) / 100.0, "num", num);
    }

    private JsonObject service(String id) throws ApiException {
        JsonObject service = catalogue.services.get(id);
        if (service == null) throw ApiException.fail(1013, "服务不存在");
        return service;
    }

    Object cartView(Request r) throws ApiException {
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, Integer> e : cart(cartKey(r)).entrySet()) items.add(cell(catalogue.services.get(e.getKey()), e.getValue()));
        return obj("items", items);
    }

    Object cartAdd(Request r) throws ApiException {
        service(r.get("service_id"));
        cart(cartKey(r)).merge(r.get("service_id"), 1, Integer::sum);
        return obj("cart_num", cartNum(r));
    }

    Object cartChange(Request r, boolean remove) throws ApiException {
        String id = r.get("service_id");
        int num = remove ? 0 : r.num("num", -1);
        if (!remove) service(id);
        if (num <= 0) cart(cartKey(r)).remove(id);
        else cart(cartKey(r)).put(id, num);
        return cartView(r);
    }

    // ---- checkout

    /** {service_id, num} lines priced from the catalogue. */
    private List<Line> price(JsonArray cells) throws ApiException {
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : cells) {
            JsonObject s = service(Catalogue.str(e, "service_id"));
            Line line = new Line();
            line.serviceId = Catalogue.str(s, "id");
            line.name = Catalogue.str(s, "name");
            line.img = catalogue.img("s" + line.serviceId);
            line.price = catalogue.cents(s);
            line.num = e.getAsJsonObject().has("num") ? e.getAsJsonObject().get("num").getAsInt() : 1;
            if (line.num < 1) throw ApiException.fail(1014, "数量错误");
            lines.add(line);
        }
        return lines;
    }

    private static JsonArray array(String json) throws ApiException {
        try {
            return json.isEmpty() ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw ApiException.fail(1014, "数据格式错误");
        }
    }

    private Order lastOrder(int uid) {
        Order last = null;
        for (Order o : orders.values()) if (o.uid == uid) last = o;
        return last;
    }

    /** consumer/order/confirm: the checkout preview; a quick order sends no cart. */
    Object confirm(Request r) throws ApiException {
        Accounts.User user = accounts.require(r);
        List<Line> lines = price(array(r.get("cart")));
        List<Object> items = new ArrayList<>();
        long amount = 0;
        for (Line l : lines) {
            items.add(obj("service_id", l.serviceId, "name", l.name, "img", l.img, "price", l.price / 100.0, "num", l.num));
            amount += l.price * l.num;
        }
        Order last = lastOrder(user.uid);
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, 1);
        time.set(Calendar.HOUR_OF_DAY, 9);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        return obj("linkman", last != null ? last.linkman : user.name, "mobile", last != null ? last.mobile : user.mobile,
                "address_info", last != null ? last.address : null,
                "time_label", new SimpleDateFormat("MM月-dd日 HH时").format(time.getTime()),
                "time_value", "" + time.getTimeInMillis() / 1000, "amount", amount / 100.0, "workers", "1名",
                "items", items, "total", items.size());
    }

    /** consumer/order/create from the "order" JSON; the ordered lines leave the caller's cart. */
    Object create(Request r) throws ApiException {
        Accounts.User user = accounts.require(r);
        JsonObject json;
        try {
            json = JsonParser.parseString(r.get("order")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw ApiException.fail(1014, "数据格式错误");
        }
        Order o = new Order();
        o.linkman = Catalogue.str(json, "linkman").trim();
        o.mobile = Catalogue.str(json, "mobile").trim();
        if (o.linkman.isEmpty()) throw ApiException.fail(1016, "请填写联系人");
        if (!o.mobile.matches("1\\d{10}")) throw ApiException.fail(1005, "请输入正确的手机号");
        JsonElement address = json.get("address_info");
        if (address == null || !address.isJsonObject() || Catalogue.str(address, "address").isEmpty()) {
            throw ApiException.fail(1017, "请选择服务地址");
        }
        o.address = address.getAsJsonObject();
        o.lines.addAll(price(json.has("items") ? json.getAsJsonArray("items") : new JsonArray()));
        for (Line l : o.lines) o.total += l.price * l.num;
        if (json.has("imgs")) for (JsonElement e : json.getAsJsonArray("imgs")) o.imgs.add(e.getAsString());
        String label = Catalogue.str(json, "time_label"), value = Catalogue.str(json, "time_value");
        o.reserve = !label.isEmpty() || !value.matches("\\d+") ? label
                : new SimpleDateFormat("MM月-dd日 HH时").format(new Date(Long.parseLong(value) * 1000));
        o.remark = Catalogue.str(json, "remark");
        o.workers = Catalogue.str(json, "workers");
        o.created = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        o.uid = user.uid;
        o.quick = o.lines.isEmpty();
        o.status = o.quick || o.total > 0 ? 10 : 30;
        o.sn = nextSn++;
        orders.put(o.sn, o);
        Map<String, Integer> cart = cart("u" + user.uid);
        for (Line l : o.lines) {
            Integer left = cart.get(l.serviceId);
            if (left != null && left > l.num) cart.put(l.serviceId, left - l.num);
            else cart.remove(l.serviceId);
        }
        return fees(o, obj("order_sn", "" + o.sn));
    }

    private static Map<String, Object> fees(Order o, Map<String, Object> m) {
        m.put("total_fee", money(o.total));
        m.put("paid_fee", money(o.paid));
        m.put("due_fee", money(o.status == 10 || o.status == 20 ? o.total - o.paid : 0));
        return m;
    }

    // ---- orders

    /** The caller's own order that is not deleted. */
    private Order own(Request r) throws ApiException {
        Accounts.User user = accounts.require(r);
        Order o = orders.get(r.num("order_sn", 0));
        if (o == null || o.uid != user.uid || o.deleted) throw ApiException.fail(1021, "订单不存在");
        return o;
    }

    private Map<String, Object> row(Order o) {
        List<Object> services = new ArrayList<>();
        int count = 0;
        for (Line l : o.lines) {
            services.add(obj("service_id", l.serviceId, "name", l.name, "img", l.img, "price", l.price / 100.0,
                    "num", l.num, "is_comment", l.isComment));
            count += l.num;
        }
        Map<String, Object> m = obj("order_sn", "" + o.sn, "order_status", o.status, "created_time", o.created,
                "reserve_time", o.reserve, "linkman", o.linkman, "mobile", o.mobile, "address", o.address,
                "address_detail", Catalogue.str(o.address, "address_detail"), "district_code", Catalogue.str(o.address, "district_code"),
                "lat", Catalogue.str(o.address, "lat"), "lng", Catalogue.str(o.address, "lng"),
                "service_num", count, "remark", o.remark, "desc_imgs", o.imgs, "services", services, "is_comment", o.isComment,
                "cancel_button", Arrays.asList(10, 20, 30).contains(o.status) ? 1 : 0,
                "delete_button", Arrays.asList(10, 20, 45, 70).contains(o.status) ? 1 : 0);
        return fees(o, m);
    }

    /** The five tabs (0 all, 1 unpaid, 2 to rate, 3 in process, 4 cancelled) and, as 5, quick orders. */
    Object list(Request r, int tab) throws ApiException {
        Accounts.User user = accounts.require(r);
        List<Order> matching = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.uid != user.uid || o.deleted || o.quick != (tab == 5)) continue;
            int s = o.status;
            boolean in = tab == 0 || tab == 5 || (tab == 1 && (s == 10 || s == 20)) || (tab == 2 && s == 70 && o.isComment == 0)
                    || (tab == 3 && (s == 30 || s == 50 || s == 60)) || (tab == 4 && (s == 35 || s == 40 || s == 45));
            if (in) matching.add(0, o);
        }
        int offset = Math.max(0, r.num("offset", 0)), limit = r.num("limit", 20);
        List<Object> page = new ArrayList<>();
        for (int i = offset; i < matching.size() && page.size() < limit; i++) page.add(row(matching.get(i)));
        return obj("list", page, "total", matching.size());
    }

    /** consumer/order/detail; the rows under "services" follow offset/limit when a limit is sent. */
    Object detail(Request r) throws ApiException {
        Map<String, Object> m = row(own(r));
        List<?> services = (List<?>) m.get("services");
        int offset = Math.min(services.size(), Math.max(0, r.num("offset", 0)));
        int limit = r.num("limit", services.size());
        m.put("total", services.size());
        m.put("services", new ArrayList<>(services.subList(offset, Math.min(services.size(), offset + Math.max(0, limit)))));
        return m;
    }

    Object cancel(Request r) throws ApiException {
        Order o = own(r);
        if (!Arrays.asList(10, 20, 30).contains(o.status)) throw ApiException.fail(1022, "订单当前状态不能取消");
        o.status = 45;
        return obj();
    }

    Object delete(Request r) throws ApiException {
        Order o = own(r);
        if (!Arrays.asList(10, 20, 45, 70).contains(o.status)) throw ApiException.fail(1023, "订单当前状态不能删除");
        if (o.status < 30) o.status = 45;
        o.deleted = true;
        return obj();
    }

    /** consumer/order/confirm-receipt: the customer confirms the service done. */
    Object confirmDone(Request r) throws ApiException {
        Order o = own(r);
        if (!Arrays.asList(30, 50, 60).contains(o.status)) throw ApiException.fail(1024, "订单当前状态不能确认完成");
        o.status = 70;
        return obj();
    }

    /** consumer/comment/add: rates one service line of a done order. */
    Object rate(Request r) throws ApiException {
        Order o = own(r);
        if (o.status != 70) throw ApiException.fail(1025, "服务完成后才能评价");
        Line line = null;
        for (Line l : o.lines) if (l.serviceId.equals(r.get("service_id"))) line = l;
        if (line == null) throw ApiException.fail(1013, "服务不存在");
        if (line.isComment == 1) throw ApiException.fail(1026, "该服务已评价");
        int[] marks = new int[4];
        String[] names = {"attitude_mark", "skill_mark", "polite_mark", "clear_mark"};
        for (int i = 0; i < 4; i++) {
            marks[i] = r.num(names[i], 5);
            if (marks[i] < 1 || marks[i] > 5) throw ApiException.fail(1027, "评分须为1到5");
        }
        line.marks = marks;
        line.isComment = 1;
        boolean all = true;
        for (Line l : o.lines) all &= l.isComment == 1;
        o.isComment = all ? 1 : 0;
        return obj();
    }

    // ---- payment

    /** consumer/order/get-pay-params: pay_type 1 gets the JSON params PayUtil.WeixinParams reads, 2 (the default) an order string. */
    Object payParams(Request r) throws ApiException {
        Order o = own(r);
        if (o.status != 10 && o.status != 20) throw ApiException.fail(1020, "订单当前状态不能支付");
        String type = r.get("pay_type").equals("1") ? "1" : "2";
        o.status = 20;
        String nonce = accounts.hex(8), timestamp = "" + System.currentTimeMillis() / 1000;
        String params;
        if (type.equals("1")) {
            String prepay = "prepay" + o.sn + nonce;
            params = BackendServer.GSON.toJson(obj("noncestr", nonce, "partnerid", "standin", "prepayid", prepay, "timestamp", timestamp,
                    "sign", Accounts.sha256(nonce + prepay + timestamp)));
        } else {
            params = "partner=\"standin\"&out_trade_no=\"" + o.sn + "\"&subject=\"家政服务\"&total_fee=\"" + money(o.total - o.paid)
                    + "\"&nonce=\"" + nonce + "\"&timestamp=\"" + timestamp + "\"";
            params += "&sign=\"" + Accounts.sha256(params) + "\"";
        }
        return obj("pay_type", type, "order_sn", "" + o.sn, "params", params);
    }

    /** consumer/order/get-pay-result: 0 paid, 1 not paid. */
    Object payResult(Request r) throws ApiException {
        Order o = own(r);
        return obj("pay_result", o.status == 10 || o.status == 20 ? 1 : 0, "order_sn", "" + o.sn, "consignee", o.linkman,
                "mobile", o.mobile, "address", Catalogue.str(o.address, "address") + " " + Catalogue.str(o.address, "address_detail"),
                "paid_fee", money(o.paid));
    }

    /** A payment provider's notice: marks an unpaid order paid. */
    boolean confirmPayment(int sn) {
        Order o = orders.get(sn);
        if (o == null || o.deleted || (o.status != 10 && o.status != 20)) return false;
        o.paid = o.total;
        o.status = 30;
        return true;
    }
}
