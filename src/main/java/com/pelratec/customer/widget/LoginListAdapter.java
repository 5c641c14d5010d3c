/*
 * A JSON list adapter that fills login parameters into the request params on each refresh. After
 * every result it passes the status code to LoginUtil, which decides whether to show a login
 * dialog. A null result passes 0.
 */
package com.pelratec.customer.widget;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelratec.common.interfaces.JsonInterface;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.util.LoginUtil;

public abstract class LoginListAdapter<E extends JsonInterface> extends JsonListAdapter<E> {
	private Context context;
	public LoginListAdapter(Context context, String url, RequestParams params, int pageSize, Object tag){
		super(url, params, pageSize, tag);
		this.context = context;
	}

	@Override
	public void onPrepareLoad(boolean refresh) {
		if(refresh) {
			// Only refreshes refill them; later pages reuse the same params object with the values
			// already in it.
			LoginUtil.fillLoginParams(context, params);
		}
		super.onPrepareLoad(refresh);
	}

	@Override
	public void onResult(@Nullable DataListResults<E> results, boolean refresh) {
		super.onResult(results, refresh);

		LoginUtil.showLoginDialogOrNot(context, results == null ? 0 : results.statusCode);
	}
}
