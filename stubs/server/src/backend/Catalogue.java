/*
 * Part of the backend stand-in (stubs/server): a stand-in for the app's backend, which can't be had.
 * The catalogue and other fixed data, read from backend/catalogue.json on the class path: service
 * types, categories (second level under a service type, children under those), attributes, items
 * and their services with prices, places for the address search, the about/help/Q&A pages, the home
 * index and order-centre ads, and the latest app version.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;

final class Catalogue {
    final String base;
    final JsonObject data;
    final Map<String, JsonObject> types = new LinkedHashMap<>();
    final Map<String, JsonObject> attrs = new LinkedHashMap<>();
    final Map<String, JsonObject> categories = new LinkedHashMap<>();
    final Map<String, JsonObject> items = new LinkedHashMap<>();
    /** service_id to the service, with "item" set to its item id. */
    final Map<String, JsonObject> services = new LinkedHashMap<>();
    final List<JsonObject> places = new ArrayList<>();

    Catalogue(String base) throws IOException {
        this.base = base;
        InputStream in = Catalogue.class.getResourceAsStream("/backend/catalogue.json");
        if (in == null) throw new IOException("backend/catalogue.json is not on the class path");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        data = JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        index(types, "serviceTypes");
        index(attrs, "attrs");
        index(categories, "categories");
        index(items, "items");
        for (JsonObject item : items.values()) {
            for (JsonElement service : item.getAsJsonArray("services")) {
                service.getAsJsonObject().addProperty("item", item.get("id").getAsString());
                services.put(str(service, "id"), service.getAsJsonObject());
            }
        }
        JsonObject area = data.getAsJsonObject("area");
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = area.deepCopy();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) place.add(e.getKey(), e.getValue());
            place.addProperty("address_detail", "");
            places.add(place);
        }
    }

    private void index(Map<String, JsonObject> map, String key) {
        for (JsonElement e : data.getAsJsonArray(key)) map.put(str(e, "id"), e.getAsJsonObject());
    }

    static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    String img(String name) {
        return base + "img/" + name + ".png";
    }

    /** The price of a service in cents. */
    long cents(JsonObject service) {
        return new BigDecimal(str(service, "price")).movePointRight(2).longValueExact();
    }

    /** The children of a second-level category, or the second-level categories of a service type. */
    List<JsonObject> children(String parent, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : categories.values()) {
            if (parent != null ? parent.equals(str(c, "parent")) : type.equals(str(c, "type"))) list.add(c);
        }
        return list;
    }

    private Map<String, Object> cate(JsonObject c, int position) {
        return obj("category_id", str(c, "id"), "name", str(c, "name"), "icon", img("c" + str(c, "id")), "position", position);
    }

    JsonObject focus() {
        return data.getAsJsonObject("index").getAsJsonObject("focus");
    }

    /** consumer/category/list-by-service-type */
    Map<String, Object> byServiceType(String serviceType, String categoryId, Object address, int cartNum) {
        JsonObject chosen = categories.get(categoryId);
        if (chosen != null && chosen.has("type")) serviceType = str(chosen, "type");
        if (!types.containsKey(serviceType)) serviceType = types.keySet().iterator().next();
        List<JsonObject> seconds = children(null, serviceType);
        if ((chosen == null || !chosen.has("type")) && !seconds.isEmpty()) chosen = seconds.get(0);
        List<Object> second = new ArrayList<>(), child = new ArrayList<>();
        for (JsonObject c : seconds) second.add(obj("category_id", str(c, "id"), "name", str(c, "name"), "position", "" + (second.size() + 1)));
        if (chosen != null) for (JsonObject c : children(str(chosen, "id"), null)) child.add(cate(c, child.size() + 1));
        JsonObject type = types.get(serviceType);
        return obj("serviceType", obj("service_type_id", serviceType, "name", str(type, "name"), "position", serviceType, "is_show", "1"),
                "address", address, "cart_num", cartNum, "focus", focus(), "secondCateList", second, "childCateList", child);
    }

    /** consumer/category/list: a second-level category, its attributes and its children by attribute. */
    Map<String, Object> productList(String categoryId, String attrId, Object address, int cartNum) throws ApiException {
        JsonObject category = categories.get(categoryId);
        if (category == null) throw ApiException.fail(1015, "分类不存在");
        List<JsonObject> kids = children(categoryId, null);
        List<Object> attrList = new ArrayList<>(), cateList = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject c : kids) {
            String attr = str(c, "attr");
            if (!seen.contains(attr) && attrs.containsKey(attr)) {
                seen.add(attr);
                attrList.add(obj("attr_id", attr, "name", str(attrs.get(attr), "name"), "position", seen.size()));
            }
        }
        if (!seen.contains(attrId) && !seen.isEmpty()) attrId = seen.get(0);
        for (JsonObject c : kids) if (attrId.equals(str(c, "attr"))) cateList.add(cate(c, cateList.size() + 1));
        Map<String, Object> info = obj("category_id", categoryId, "name", str(category, "name"), "icon", img("c" + categoryId),
                "level", category.has("type") ? "1" : "2", "position", "1", "is_show", "1",
                "parent_id", category.has("parent") ? str(category, "parent") : "0", "attr_id", attrId);
        return obj("info", info, "attrList", attrList, "cateList", cateList, "focus", focus(), "address", address, "cart_num", cartNum);
    }

    /** consumer/category/detail: a child category's items (tabs) with their services. */
    Map<String, Object> detail(String categoryId, String itemId, String serviceId, Object address, int cartNum) throws ApiException {
        if (categoryId.isEmpty() && items.containsKey(itemId)) categoryId = str(items.get(itemId), "cat");
        JsonObject category = categories.get(categoryId);
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject item : items.values()) if (str(item, "cat").equals(categoryId)) own.add(item);
        if (category == null || own.isEmpty()) throw ApiException.fail(1015, "分类不存在");
        JsonObject service = services.get(serviceId);
        if (!items.containsKey(itemId) || !str(items.get(itemId), "cat").equals(categoryId)) {
            itemId = service != null && str(items.get(str(service, "item")), "cat").equals(categoryId) ? str(service, "item") : str(own.get(0), "id");
        }
        JsonObject parent = categories.get(str(category, "parent"));
        List<Object> tabs = new ArrayList<>();
        for (JsonObject item : own) {
            String id = str(item, "id");
            JsonArray list = item.getAsJsonArray("services");
            boolean known = false;
            for (JsonElement s : list) known |= str(s, "id").equals(serviceId);
            List<Object> out = new ArrayList<>();
            for (JsonElement e : list) {
                JsonObject s = e.getAsJsonObject();
                String sid = str(s, "id");
                String price = BigDecimal.valueOf(cents(s), 2).stripTrailingZeros().toPlainString();
                out.add(obj("service_id", sid, "name", str(s, "name"), "price", price, "img", img("s" + sid),
                        "background_img", img("tag"), "item_id", id, "service_type_id", str(parent, "type"),
                        "first_cate_id", str(parent, "type"), "second_cate_id", str(parent, "id"), "third_cate_id", categoryId,
                        "status", "1", "isChecked", (known ? sid.equals(serviceId) : out.isEmpty()) ? 1 : 0,
                        "item_desc", list(obj("type", 1, "content", "<b>" + str(s, "name") + "</b><br>" + str(category, "desc")),
                                obj("type", 2, "content", img("s" + sid))),
                        "fee_desc", list(obj("type", 1, "content", "<b>价格</b> ￥" + price + "/次，按下单时的价格结算")),
                        "service_desc", list(obj("type", 1, "content", "服务类型：" + str(types.get(str(parent, "type")), "name")))));
            }
            tabs.add(obj("item_id", Integer.parseInt(id), "name", str(item, "name"), "img", img("i" + id),
                    "position", "" + (tabs.size() + 1), "isChecked", id.equals(itemId) ? 1 : 0, "services", out));
        }
        return obj("category_id", Integer.parseInt(categoryId), "name", str(category, "name"), "icon", img("c" + categoryId),
                "cart_num", cartNum, "address", address, "items", tabs,
                "share_url", "https://app.example/item/detail/?category_id=" + categoryId, "share_title", str(category, "name"),
                "share_desc", str(category, "desc"), "share_img", img("c" + categoryId));
    }

    /** Places of a city whose name or district holds the keyword. */
    List<Object> suggest(String keyword, String city) {
        List<Object> list = new ArrayList<>();
        for (JsonObject p : places) {
            String name = str(p, "city_name");
            boolean inCity = city.isEmpty() || name.startsWith(city) || city.startsWith(name);
            if (inCity && (str(p, "address").contains(keyword) || str(p, "district_name").contains(keyword))) list.add(p);
        }
        return list;
    }

    /** The nearest known place to a point. */
    JsonObject nearest(double lat, double lng) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject p : places) {
            double dLat = Double.parseDouble(str(p, "lat")) - lat, dLng = Double.parseDouble(str(p, "lng")) - lng;
            if (dLat * dLat + dLng * dLng < bestDistance) {
                bestDistance = dLat * dLat + dLng * dLng;
                best = p;
            }
        }
        return best;
    }

    static List<Object> list(Object... values) {
        List<Object> list = new ArrayList<>();
        for (Object v : values) list.add(v);
        return list;
    }
}
