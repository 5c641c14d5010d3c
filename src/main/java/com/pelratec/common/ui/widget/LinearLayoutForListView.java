/*
 * Lays out a BaseAdapter's views as the direct children of a LinearLayout, without recycling: each
 * adapter position becomes one child, and any footer views sit after the items. setAdapter and
 * notifyAllDataSetChanged rebuild every child. notifyDataSetChanged only appends positions past
 * the current item count. The selected position is copied onto each child's selected state, and
 * clicks on a child are forwarded to the item-click listener. An adapter must be set before either
 * notify method is called.
 */
package com.pelratec.common.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {

    BaseAdapter mAdapter;
    /**
     * Defaults to 0, so position 0 is shown selected until setSelection is called.
     */
    private int mCurruntSelection;
    private View mEmptyView;
    /**
     * Counts the footer children at the end of the layout, so that childCount minus this gives the
     * number of item views.
     */
    private int mFooterCount;
    private int mHorizSpace;
    private View.OnClickListener mOnClickListener;
    OnItemClickListener mOnItemClickListener;

    public LinearLayoutForListView(Context context) {
        super(context);
    }

    public LinearLayoutForListView(@NonNull Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener field is read at click time, so a listener set after the items were built still
     * receives clicks. The id passed to the listener is fetched from the adapter again on each
     * click.
     */
    private void initClickEvent(LinearLayoutForListView parent, final View itemView, final int position, long id) {
        itemView.setClickable(true);
        itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(LinearLayoutForListView.this, itemView, position, mAdapter.getItemId(position));
            }
        });
    }

    public void addFooterView(@Nullable View footerView) {
        if (footerView != null) {
            addView(footerView);
            this.mFooterCount++;
        }
    }

    /**
     * This removes footers as well, so they have to be added again after setAdapter or
     * notifyAllDataSetChanged.
     */
    public void clearOldView() {
        removeAllViews();
        this.mFooterCount = 0;
    }

    public BaseAdapter getAdpater() {
        return this.mAdapter;
    }

    public int getCurruntSelection() {
        return this.mCurruntSelection;
    }

    public int getFooterViewsCount() {
        return this.mFooterCount;
    }

    public View.OnClickListener getOnclickListner() {
        return  mOnClickListener;
    }

    public void notifyAllDataSetChanged() {
        clearOldView();
        int count = this.mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // A null convertView makes the adapter create a fresh view for every position.
            View itemView = this.mAdapter.getView(i, null, this);
            itemView.setSelected(i == this.mCurruntSelection);
            // The adapter's views must already carry LinearLayout.LayoutParams for this cast to
            // work.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            if ((this.mHorizSpace > 0) && (i < this.mAdapter.getCount() - 1)) {
                // For example, with 3 items and a spacing of 8, positions 0 and 1 gain 8 on the
                // right and the last item gains nothing.
                layoutParams.rightMargin += this.mHorizSpace;
            }
            initClickEvent(this, itemView, i, this.mAdapter.getItemId(i));
            addView(itemView, i, layoutParams);
        }
    }

    public void notifyDataSetChanged() {
        int childCount = getChildCount();
        int count = this.mAdapter.getCount();
        // For example, 5 children with 1 footer gives 4 items. If the adapter now has 6, positions
        // 4 and 5 go in at indices 4 and 5, and the footer moves to index 6.
        int itemCount = childCount - this.mFooterCount;
        // Append only the new items, in order, in front of the footer views
        if (count > itemCount)
            for (int i = itemCount; i < count; i++) {
                View itemView = this.mAdapter.getView(i, null, this);
                itemView.setSelected(i == this.mCurruntSelection);
                initClickEvent(this, itemView, i, this.mAdapter.getItemId(i));
                // Unlike the full rebuilds, this path adds no spacing or top margin.
                addView(itemView, i);
            }
    }

    public void removeFooterView(@Nullable View footerView) {
        if (footerView != null) {
            removeView(footerView);
            this.mFooterCount--;
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        clearOldView();
        this.mAdapter = adapter;

        int count = this.mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View itemView = this.mAdapter.getView(i, null, this);
            itemView.setSelected(i == this.mCurruntSelection);
            // The tag stores the position for code that reads it from the view.
            itemView.setTag(i);
            initClickEvent(this, itemView, i, this.mAdapter.getItemId(i));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            if ((this.mHorizSpace > 0) && (i < count - 1))
                layoutParams.rightMargin += this.mHorizSpace;
            // This overwrites any top margin the adapter's view already had.
            layoutParams.topMargin = 10;
            addView(itemView, i, layoutParams);

        }

        // With zero items nothing here changes, so an empty view set earlier stays visible.
        if ((this.mEmptyView != null) && (count > 0)) {
            this.mEmptyView.setVisibility(View.GONE);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the empty view and hides this layout until setAdapter supplies at least one item.
     */
    public void setEmptyView(@NonNull View emptyView) {
        this.mEmptyView = emptyView;
        emptyView.setVisibility(View.VISIBLE);
        setVisibility(View.GONE);
    }

    public void setOnItemclickLinstener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setSelection(int selection) {
        this.mCurruntSelection = selection;
        // Child indices are compared directly to the selection, so footer children are cleared as
        // well.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setSelected(i == this.mCurruntSelection);
    }

    public void setmHorizSpace(int horizSpace) {
        this.mHorizSpace = horizSpace;
    }

    public interface OnItemClickListener {
        void onItemClick(LinearLayoutForListView parent, View view, int position, long id);
    }
}
