/*
 * Shows a list titled with main_kill_list and fed by QuickOrderListAdapter. initView sets up the
 * title bar and styles the ListView inside the DataListLayout: transparent dividers with middle
 * spacing, no scrollbar and a transparent selector. bindListeners attaches the adapter and
 * switches the layout to its content view. onClick handles only the back button.
 */
package com.pelratec.customer.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.widget.DataListLayout;

public class QuickOrderListActivity extends BaseActivity implements View.OnClickListener{

	private QuickOrderListAdapter orderAdapter;
    private DataListLayout listLayout;


    /**
	 * 初始化视图（包括设置文字和事件监听）
	 */
	@Override
	protected void initView() {
        super.initView();

        //标题头设置
        TextView backText= (TextView) findViewById(R.id.tv_title_bar_back);
        TextView titleText= (TextView) findViewById(R.id.tv_title_bar_content);
        backText.setOnClickListener(this);
        backText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.main_kill_list);

        listLayout = (DataListLayout) findViewById(R.id.data_list_layout);
        ListView listView = (ListView) listLayout.getListView();
		listView.setDivider(getResources().getDrawable(R.color.transparent));
		listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.space_middle));
        listView.setVerticalScrollBarEnabled(false);
		listView.setSelector(R.drawable.transparent);
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();

		// No parameters are put into this object before it goes to the adapter.
		RequestParams params = new RequestParams();

		orderAdapter = new QuickOrderListAdapter(this,params);

		listLayout.setAdapter(orderAdapter);
		listLayout.showContent();
	}
	

    /**
     * 点击处理
     */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_title_bar_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_order_list);
	}
}
