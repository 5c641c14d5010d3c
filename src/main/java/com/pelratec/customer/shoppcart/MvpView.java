/*
 * View contract for presenters: it receives the loaded data and supplies a Context.
 */
package com.pelratec.customer.shoppcart;

import android.content.Context;

public interface MvpView<M> {
    void onLoaded(M data);

    Context getContext();
}
