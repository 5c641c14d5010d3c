/*
 * ListView adapter for shopping cart rows. Each CellData is drawn by a ShoppingCartItemView, and
 * its check state comes from the checked-cells map keyed by service_id. Each row's delete, check
 * and quantity events go through small listener objects to the single CartActionListener, which is
 * read when the event fires.
 */
package com.pelratec.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelratec.customer.R;
import com.pelratec.customer.data.CellData;
import com.pelratec.customer.widget.ShoppingCartItemView;

import java.util.List;
import java.util.Map;

/**
 * 购物车adapter
 */

public class ShoppingCartAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    private List<CellData> cells;
    /**
     * Drawable passed to every row's bind; it is set once, to the default category icon.
     */
    private int placeholderRes;
    /**
     * Must be set before the first getView, which reads it without a null check; its keys are
     * service_id values.
     */
    private Map<String, CellData> checkedCells;

    public ShoppingCartAdapter(Context context, List<CellData> cells) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cells = cells;
        placeholderRes = R.drawable.ic_category_default_icon;
    }


    /**
     * Package-private so the per-row listener objects can read it when an event fires.
     */
    CartActionListener listener;

    /**
     * Runs on every getView, so a recycled row's listeners always carry the position it now shows.
     * For example, a view moved from row 0 to row 5 reports 5.
     */
    private void bindListeners(ShoppingCartItemView v, int position) {
        if (v != null) {
            v.setDeleteClick(new DeleteClickListener(this, position));
            v.setGoodsCheck(new GoodsCheckListener(this, position));
            v.setNumDataChange(new NumChangeListener(this, position));
        }
    }

    public void setListener(CartActionListener mListener) {
        this.listener = mListener;
    }

    public void setCells(List<CellData> cells) {
        this.cells = cells;
    }

    public void setCheckedCells(Map<String, CellData> checkedCells) {
        this.checkedCells = checkedCells;
    }

    @Override
    public int getCount() {
        // cells must not be null, because its size is read directly.
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CellData cell = cells.get(position);
        ShoppingCartItemView view;
        if (convertView == null) {
            view = (ShoppingCartItemView) this.inflater.inflate(R.layout.view_shopping_cart_item, parent,
                    false);
        } else {
            view = (ShoppingCartItemView) convertView;
        }
        // The check state is set on every bind, so a recycled row never keeps the previous item's
        // state.
        if (checkedCells.containsKey(cell.service_id)) {
            view.setGoodsChecked(true);
        } else {
            view.setGoodsChecked(false);
        }
        view.bind(placeholderRes, cell);
        bindListeners(view, position);
        return view;
    }
}
