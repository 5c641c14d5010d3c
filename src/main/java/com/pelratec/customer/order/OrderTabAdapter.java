/*
 * Supplies the tabbed order-list pager. Each added RouteTarget becomes one page, whose fragment is
 * built from the target's class name and arguments, and one tab view that shows the target's name.
 * The constructor binds the adapter to the given ViewPager. addTab then appends targets in order
 * and tells the pager to refresh.
 */
package com.pelratec.customer.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratec.common.ui.viewpagerindicator.TabHostPageAdapter;
import com.pelratec.customer.R;

import java.util.ArrayList;

/**
 * <br> ClassName:   OrderTabAdapter
 * <br> Description: 订单列表导航页面管理器
 */
class OrderTabAdapter extends FragmentStatePagerAdapter implements TabHostPageAdapter {


    /**
     * Page order is insertion order, and each position indexes straight into this list.
     */
    private final ArrayList<RouteTarget> tabs = new ArrayList<RouteTarget>();
    final OrderListActivity activity;

    OrderTabAdapter(OrderListActivity activity, FragmentManager fm, ViewPager content) {

        super(fm);
        this.activity = activity;
        // Binding inside the constructor means the pager starts with zero pages until addTab is
        // called.
        content.setAdapter(this);
    }

    final void addTab(RouteTarget target) {

        // Null targets are dropped, so getCount never counts an entry that getItem or the title
        // methods would fail on.
        if (target!=null) {
            tabs.add(target);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {

        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {

        RouteTarget target = tabs.get(position);
        // A new fragment is created by reflection from the class name each time the pager asks for
        // one, with target.args as its arguments.
        return Fragment.instantiate(activity.context, target.targetClass.getName(), target.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return tabs.get(position).name;
    }

    @Override
    public View makeTabView(LayoutInflater inflater, ViewGroup parent, int position) {

        // Inflates with the activity's context rather than the supplied inflater, and attachToRoot
        // is false, so the caller adds the view.
        View tabView = LayoutInflater.from(activity.context).inflate(R.layout.page_order_navitem, parent, false);
        TextView textView = (TextView) tabView.findViewById(R.id.title);
        textView.setText(tabs.get(position).name);
        return tabView;
    }
}
