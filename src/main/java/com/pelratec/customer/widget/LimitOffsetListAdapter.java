/*
 * Loads list pages from a server with offset and limit request parameters, or through the
 * subclass's loadPage when there is no url or params. loadItems picks the offset and page size and
 * writes them into params. requestData then runs a RequestTask on a single-thread executor and
 * blocks until the task finishes. parseResults turns the HttpJSONData into DataListResults. On
 * refresh, extra items go before the page, and when the page reaches the total, tail items are
 * appended and noMoreItem is set. The offset field moves forward only after a 200 result.
 */
package com.pelratec.customer.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.okhttputils.params.RequestParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用 offset/limit 参数分页加载的List Adapter
 */
abstract class LimitOffsetListAdapter<E> extends BaseListAdapter<E> {
	/**
	 * Reset to 0 on refresh and moved past each page that loads; with fixedPageSize it is the
	 * offset that getOffset(false) returns.
	 */
	private int offset;
	/**
	 * The request runs on this one worker thread, but requestData waits on it, so the caller still
	 * blocks until the reply arrives.
	 */
	@NonNull private Executor executor = Executors.newSingleThreadExecutor();
	protected RequestParams params; //2。请求参数
	protected String url; //1。请求地址
	private int pageSize;
	/**
	 * When true, offsets and the end-of-list check use pageSize. When false, they use the number
	 * of items actually parsed or already held.
	 */
	private boolean fixedPageSize;
	private Object tag; //3。请求Tag

	public LimitOffsetListAdapter(@Nullable String url, @NonNull RequestParams params, int pageSize, Object tag) {
		this(url, params, pageSize, false, tag);
	}

	/**
	 * 初始化List分页Adapter
	 * @param fixedPageSize 为true时按pageSize计算返回条数，否则按实际返回的条数计算
	 */
	public LimitOffsetListAdapter(@Nullable String url, @NonNull RequestParams params, int pageSize, boolean fixedPageSize, Object tag){
		this.url = url;
		this.params = params;
		this.pageSize = pageSize;
		this.fixedPageSize = fixedPageSize;
		this.tag = tag;
	}

	@Nullable
	private DataListResults<E> parseResults(@Nullable HttpJSONData httpJsonData, boolean refresh) {
		DataListResults<E> results = null;
		if(httpJsonData == null) {
			results = null;

		} else {
			JSONObject jsonObject = httpJsonData.getResult();

			if(httpJsonData.getStatus() != 200) {
				results = new DataListResults<>();
				results.errorMsg = jsonObject.optString("errormsg");
				results.statusCode = httpJsonData.getStatus();
			}
			else {
				Collection<E> values = new ArrayList<E>();
				try {
					if (refresh) {
						Collection<E> extraItems = parseExtraItems(jsonObject);
						if (extraItems != null)
							values.addAll(extraItems);
					}
					int total = parseTotal(jsonObject);
					Collection<E> items = parseItems(jsonObject);
					if(items != null && items.size() > 0)
						values.addAll(items);

					int size = fixedPageSize ? pageSize : countItems(items);
					int offset = getOffset(refresh);
					results = new DataListResults<E>();

					// Example: offset 20, size 10, total 30 gives 30 >= 30, so this is the last
					// page. Testing MAX_VALUE first keeps the sum from overflowing for that case.
					if(size == 0 || size == Integer.MAX_VALUE || offset + size >= total) {
						results.noMoreItem = true;
						Collection<E> tailItems = parseTailItems(jsonObject);
						if(tailItems != null)
							values.addAll(tailItems);
					}

					results.values = values;
					// The count includes any extra and tail items, not just the page's own items.
					results.count = values.size();
					results.statusCode = 200;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return results;
	}

	/**
	 * Returns null if the wait is interrupted or the request throws, and cancels the task in those
	 * cases.
	 */
	private HttpJSONData requestData() {
		RequestTask worker = new RequestTask(this, url, params, tag);
		FutureTask<HttpJSONData> task = new FutureTask(worker);
		executor.execute(task);

		try {
			return task.get();

		} catch (InterruptedException e) {
			Log.e("=====com.example=====", "LimitOffsetDataListAdapter getResult Interrupted!");
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		task.cancel(true);

		return null;
	}

	private int getOffset(boolean refresh) {

		// Without fixedPageSize, the next offset is simply how many items the adapter already
		// holds.
		return refresh ? 0 : (fixedPageSize ? offset : countItems(getItems()));
	}

	@Nullable
	@WorkerThread
	protected DataListResults<E> loadPage(int pageSize, int offset) {
		return null;
	}

	@Override
	@Nullable
	public DataListResults<E> loadItems(boolean refresh, boolean changeSource) {
		int pageSize = this.pageSize;
		int offset = getOffset(refresh);
		if(refresh) {
			// When refreshing with a changed source, the limit becomes the amount loaded so far,
			// so the reload covers the same span. Example: 40 items loaded gives limit 40. If
			// nothing was loaded, it falls back to the normal pageSize. This must run before
			// offset is reset below.
			if (changeSource && (pageSize = getOffset(false)) > 0) {
			} else {
				pageSize = this.pageSize;
			}
			this.offset = 0;
		}

		DataListResults<E> results;
		//请求数据，key对应url
		if (params == null || TextUtils.isEmpty(url)) {
			if(pageSize <= 0) {
				// A non-positive size means load everything from offset. Subtracting offset keeps
				// offset plus size within int range.
				pageSize = Integer.MAX_VALUE - offset;
			}
			results = loadPage(pageSize, offset);

		} else {
			params.put("offset", String.valueOf(offset));
			// With a non-positive pageSize, no limit is sent and the server decides the page
			// length.
			if (pageSize > 0) {
				params.put("limit", String.valueOf(pageSize));
			}
			results = parseResults(requestData(), refresh);
			if (results != null && results.statusCode == 200) {
				// Example: offset 20 and pageSize 10 move the offset to 30. A failed load leaves
				// it unchanged, so the same page is asked for again.
				this.offset = offset + pageSize;
			}
		}

		return results;
	}
	
	@WorkerThread
	protected String getApiPath(){
		return "list";
	}

	/**
	 * 刷新时解析放在 items 之前的其他数据
	 */
	@Nullable
	@WorkerThread
	protected Collection<E> parseExtraItems(@NonNull JSONObject result) {
		return null;
	}

	/**
	 * 没有更多数据时解析追加在列表末尾的数据
	 */
	@Nullable
	@WorkerThread
	protected Collection<E> parseTailItems(@NonNull JSONObject result) {
		return null;
	}
	
	@Nullable
	@WorkerThread
	protected abstract Collection<E> parseItems(@NonNull JSONObject result) throws JSONException;

	@Override
	public void onPrepareLoad(boolean refresh) {
	}

	@WorkerThread
	protected int parseTotal(@NonNull JSONObject result){
		// A reply without total reads as 0, which makes every page count as the last one in
		// parseResults.
		return result.optInt("total");
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}

	protected int countItems(@Nullable Collection<E> items) {
		// A null collection counts as 0, which parseResults treats as no more items.
		return items == null ? 0 : items.size();
	}

}
