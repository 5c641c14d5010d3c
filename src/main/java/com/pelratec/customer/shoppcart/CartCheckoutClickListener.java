/*
 * Starts checkout from the cart. It requires a non-empty selection and a logged-in user, then
 * sends each selected item's service id and quantity as JSON to the order confirmation screen. The
 * activity's checkoutEnabled flag lets one tap through until onResume sets it again.
 */
package com.pelratec.customer.shoppcart;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.pelratec.common.util.IntentUtil;
import com.pelratec.common.util.JsonUtil;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.LoginActivity;
import com.pelratec.customer.data.CellData;
import com.pelratec.customer.data.EnsureCell;

import java.util.ArrayList;
import java.util.Map;

class CartCheckoutClickListener implements View.OnClickListener {
    final ShoppingCartActivity activity;

    CartCheckoutClickListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedCells.size() == 0) {
            Toast.makeText(activity.context, R.string.txt_cart_check, Toast.LENGTH_LONG).show();
            return;
        }
        if (!activity.isLoggedIn()) {
            IntentUtil.redirect(activity.context, LoginActivity.class, false, null);
            return;
        }

        // Cleared before navigating so that repeated taps open the confirmation screen only once;
        // onResume re-enables it.
        if (activity.checkoutEnabled) {
            activity.checkoutEnabled = false;
            ArrayList<EnsureCell> ensureCellList = new ArrayList<>();
            // The order follows the HashMap's iteration, not the order of the list on screen.
            for (Map.Entry<String, CellData> entry : activity.selectedCells.entrySet()) {
                EnsureCell ensureCell = new EnsureCell();
                ensureCell.service_id = entry.getValue().service_id;
                ensureCell.num = entry.getValue().num;
                ensureCellList.add(ensureCell);
            }
            String json = JsonUtil.objectToJsonString(ensureCellList, new EnsureCellTypeToken(this).getType());
            Bundle bundle = new Bundle();
            // The confirmation screen gets a JSON array under the "params" key, with one object
            // per selected item.
            bundle.putString("params", json);
            IntentUtil.redirect(activity.context, OrderEnsureListActivity.class, false, bundle);
        }
    }
}
