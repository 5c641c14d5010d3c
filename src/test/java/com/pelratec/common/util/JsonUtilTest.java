/*
 * Converts the customer app's data classes to and from JSON through JsonUtil, then checks that a
 * list written under a generic type can be read back by CartUtil from an org.json array.
 */
package com.pelratec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.pelratec.customer.data.CellData;
import com.pelratec.customer.data.EnsureCell;
import com.pelratec.customer.data.PushData;
import com.pelratec.customer.shoppcart.CartUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void objectsAndListsOfTheDataClassesConvert() throws Exception {
        // The JSON key is spelled tittle to match the field as it stands.
        PushData push = JsonUtil.jsonStringToObject(
                "{\"tittle\":\"订单\",\"content\":\"已接单\",\"url\":\"http://a.example/o?id=3\"}", PushData.class);
        assertEquals("订单", push.tittle);
        assertEquals("http://a.example/o?id=3", push.url);

        List<CellData> cells = JsonUtil.jsonArrayStringToList(
                "[{\"service_id\":\"2\",\"name\":\"保洁\",\"price\":20.5,\"num\":3}]", CellData.class);
        CellData cell = cells.get(0);
        // 20.5 is exact in binary floating point, so the float is compared with no tolerance.
        assertEquals(20.5f, cell.price, 0f);
        assertEquals(3, cell.num);

        // Writing with the runtime class and reading back must keep the name intact.
        CellData back = JsonUtil.jsonStringToObject(JsonUtil.objectToJsonString(cell, cell.getClass()), CellData.class);
        assertEquals("保洁", back.name);

        // The cart's list goes out as JSON under its TypeToken type; CartUtil reads a list back by its
        // element class, as the cart's callbacks hand it.
        Type type = new TypeToken<ArrayList<EnsureCell>>() {}.getType();
        EnsureCell item = new EnsureCell();
        item.service_id = "361";
        item.num = 2;
        ArrayList<EnsureCell> items = new ArrayList<>();
        items.add(item);
        // The anonymous TypeToken subclass keeps the full ArrayList<EnsureCell> type, which a
        // plain class literal would lose to erasure.
        String json = JsonUtil.objectToJsonString(items, type);
        ArrayList<EnsureCell> parsed = CartUtil.parseJsonArray(new JSONArray(json), EnsureCell.class);
        assertEquals("361", parsed.get(0).service_id);
        assertEquals(2, parsed.get(0).num);
        // An empty array gives null rather than an empty list, so callers of parseJsonArray must
        // check for null.
        assertNull(CartUtil.parseJsonArray(new JSONArray(), EnsureCell.class));
    }
}
