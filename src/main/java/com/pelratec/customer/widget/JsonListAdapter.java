/*
 * Turns each page reply into item objects: parseItems takes the array under getApiPath() from the
 * result, and JsonUtil maps it to the class that reflection finds in the subclass's declared type
 * argument.
 */
package com.pelratec.customer.widget;

import android.support.annotation.Nullable;

import com.pelratec.common.interfaces.JsonInterface;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.util.JsonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分页列表Adapter：每页的条目是 result 里 getApiPath() 数组中的JSON对象，按子类给出的类型解析
 */
public abstract class JsonListAdapter<E extends JsonInterface> extends LimitOffsetListAdapter<E> {

	public JsonListAdapter(String url, RequestParams params, int pageSize, Object tag) {
		super(url, params, pageSize, tag);
	}

	/**
	 * The item type is the first class given for E along the subclasses, e.g. OrderItem for an
	 * adapter declared as LoginListAdapter<OrderItem>.
	 */
	@SuppressWarnings("unchecked")
	private Class<E> getItemClass() {
		// Walks from the runtime class upward; a superclass that is given a type variable rather
		// than a class is passed over, and the search moves one level up.
		for (Class<?> c = getClass(); ; c = c.getSuperclass()) {
			Type type = c.getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
				if (arg instanceof Class) {
					return (Class<E>) arg;
				}
			}
		}
	}

	/**
	 * Null when the array is missing, which counts as an empty, last page.
	 */
	@Nullable
	@Override
	protected Collection<E> parseItems(JSONObject result) {
		JSONArray array = result.optJSONArray(getApiPath());
		// The array goes through its JSON text so that JsonUtil can build the list of item
		// objects.
		return array == null ? null : JsonUtil.jsonArrayStringToList(array.toString(), getItemClass());
	}
}
