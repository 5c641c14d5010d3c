/*
 * Receives the outcomes of order operations for the list fragment. Every outcome first dismisses
 * the progress dialog; failures and errors then show a toast, and success for actions 0 and 2
 * reloads the list.
 */
package com.pelratec.customer.order;

import android.content.Context;
import android.widget.Toast;

import com.pelratec.customer.data.OrderItem;

class OrderListCallback implements OrderOperationCallback<OrderItem> {
        final OrderListFragment fragment;

        OrderListCallback(OrderListFragment  fragment) {
            this.fragment=fragment;
        }

        @Override
        public Context getContext() {
            return fragment.context;
        }

        @Override
        public void onSuccess(int action, OrderItem orderItem, Object obj) {
            fragment.dismissProgressDialog();
            switch (action) {
                case 0:
                case 2:
                    // Removes an offset of 100 from orderType, so 103 becomes 3 while 3 stays 3.
                    fragment.orderType = fragment.orderType > 100 ? fragment.orderType - 100 : fragment.orderType;
                    fragment.listLayout.showLoading();
                    fragment.listLayout.setFullRefresh(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int action, OrderItem orderItem, Object obj) {
            fragment.dismissProgressDialog();
            // obj must be a String or null; any other type throws ClassCastException.
            String msg = (String) obj;
            Toast.makeText(fragment.context, msg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(int action, OrderItem orderItem, Object obj) {
            fragment.dismissProgressDialog();
            String msg = (String) obj;
            Toast.makeText(fragment.context, msg, Toast.LENGTH_LONG).show();
        }
    }
