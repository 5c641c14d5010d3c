/*
 * Reacts to a new selection in the product attribute group. It finds the checked RadioButton,
 * reads the attr_id that ProductDataCallback stored as its tag, and asks ProductAvtivty to load
 * products for that attribute.
 */
package com.pelratec.customer.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class ProductAttrCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ProductDataCallback callback;

    ProductAttrCheckedListener(ProductDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        String attr = (String) radioButton.getTag();
        callback.activity.loadProductsByAttr(attr);
    }
}
