/*
 * Lets the customer rate one service from an order on four rating bars and submit the scores.
 * Callers use start, which packs the order number, the goods JSON and the page title into extras;
 * initData reads them back. bindListeners parses the JSON into a CellData and shows the goods, or
 * finishes the screen when the result is null. The activity passes itself to four score listeners.
 * The submit button posts the scores held in evaluateData, together with the service id and order
 * number, through requestWithDialog, and EvaluateCallback handles the reply.
 */
package com.pelratec.customer.order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.common.util.JsonUtil;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.CellData;
import com.pelratec.customer.data.EvaluateData;
import com.pelratec.customer.widget.RatingBar;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private TextView submitButton;
	private ImageView goodsImage;		//商品图
	private TextView goodsNameView;		//商品标题
	private TextView priceView;			//商品价格
	private TextView numView;			//商品数量

	private RatingBar attitudeBar; 	// 态度
	private RatingBar skillBar; 	// 技术
	private RatingBar politeBar; 	// 礼貌
	private RatingBar processBar; 	// 程序

	/**
	 * Holds the four scores that submitEvaluation sends. The activity passes itself to the four
	 * score listeners set up in initOther.
	 */
	EvaluateData evaluateData=new EvaluateData();

	/**
	 * 从其他页面启动本页面
	 * @param context
	 * @param orderSn 订单号
	 * @param params 商品数据的JSON
	 * @param key 页面标题
	 */
	public static void start(Context context,String orderSn, String params, String key){
		Bundle extras=new Bundle();
		extras.putString("order_sn",orderSn);
		extras.putString("params", params);
		extras.putString("key",key);
		// These keys must match the getStringExtra calls in initData, or the matching fields stay
		// null.
		IntentUtil.redirect(context, EvaluateActivity.class, false, extras);
	}
	private String orderSn;
	private String paramsJson;
	private CellData cell;
	private String titleText;

	/**
	 * 绑定商品数据
	 */
	private void bindGoods(@Nullable CellData item){
		// DiskCacheStrategy.RESULT makes Glide cache the final, transformed image on disk, and
		// crossFade fades it in over the previous content.
		Glide.with(this)
				.load(item.img)
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
				.crossFade()
				.into(goodsImage);

		goodsNameView.setText(item.name);
		priceView.setText(getString(R.string.ui_money_format_rmb,item.price));
		numView.setText(getString(R.string.ui_goods_num,item.num));

	}

	/**
	 * Builds the comment request from cell and evaluateData. Each score is turned into a string
	 * with String.valueOf.
	 */
	private void submitEvaluation() {

		String url = ApiUrls.addCommentUrl();
		RequestParams params = new RequestParams();
		// cell comes from bindListeners, which finishes the screen instead of binding when the
		// JSON does not parse.
		params.put("service_id", cell.service_id);//服务订单号
		// The request keys do not follow the field names: attitude_mark takes serviceScore, and
		// clear_mark takes processScore.
		params.put("attitude_mark", String.valueOf(evaluateData.serviceScore));//服务评分
		params.put("skill_mark", String.valueOf(evaluateData.skilScore));//技术评分
		params.put("polite_mark", String.valueOf(evaluateData.politeScor));//礼貌评分
		params.put("clear_mark", String.valueOf(evaluateData.processScore));//程序评分
		params.put("order_sn", orderSn);//订单号

		requestWithDialog(url,params, this,true,new EvaluateCallback(this));
	}

	@Override
	protected void initData() {
		super.initData();
		// The extras are only read here. They are used later by bindListeners and submitEvaluation.
		paramsJson=getIntent().getStringExtra("params");
		titleText=getIntent().getStringExtra("key");
		orderSn=getIntent().getStringExtra("order_sn");

	}

	@Override
	protected void initView() {
		super.initView();

		//初始化标题头
		TextView backText=(TextView) findViewById(R.id.tv_title_bar_back);
		backText.setVisibility(View.VISIBLE);
		backText.setOnClickListener(this);
		titleView=(TextView) findViewById(R.id.tv_title_bar_content);

		submitButton = (TextView) findViewById(R.id.btn_submit);
		//商品信息
		goodsImage=(ImageView) findViewById(R.id.iv_goods_image);
		goodsNameView=(TextView) findViewById(R.id.tv_goods_name);
		priceView=(TextView) findViewById(R.id.tv_goods_price);
		numView=(TextView)findViewById(R.id.tv_goods_num);

		//等级
		attitudeBar = (RatingBar) findViewById(R.id.rb_service);
		// Each bar starts at 5.0 and is made clickable so the user can change it.
		attitudeBar.setStar(5.0F);
		attitudeBar.setmClickable(true);
		skillBar = (RatingBar) findViewById(R.id.rb_jishu);
		skillBar.setStar(5.0F);
		skillBar.setmClickable(true);
		politeBar = (RatingBar) findViewById(R.id.rb_liqim);
		politeBar.setStar(5.0F);
		politeBar.setmClickable(true);
		processBar = (RatingBar) findViewById(R.id.rb_process);
		processBar.setStar(5.0F);
		processBar.setmClickable(true);

	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		titleView.setText(this.titleText);

		// A null result finishes the activity rather than binding the goods, so bindGoods is only
		// called with a parsed cell.
		cell=JsonUtil.jsonStringToObject(paramsJson,CellData.class);

		if(cell==null){
			finish();
		}else{
			bindGoods(cell);
		}

	}

	@Override
	protected void initOther() {
		super.initOther();
		submitButton.setOnClickListener(this);
		attitudeBar.setOnRatingChangeListener(new ServiceScoreListener(this));
		skillBar.setOnRatingChangeListener(new SkillScoreListener(this));
		politeBar.setOnRatingChangeListener(new PoliteScoreListener(this));
		processBar.setOnRatingChangeListener(new ProcessScoreListener(this));

	}

	@Override
	public void onClick(View v) {
		// The back text in the title bar and the submit button both send their clicks here,
		// because initView and initOther register this activity as their listener.
		switch (v.getId()) {
			case R.id.tv_title_bar_back:
				finish();
				break;
			case R.id.btn_submit:
				submitEvaluation();// 数据提交至后台保存
				break;
			default:
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_rate);

	}


}
