/*
 * Payment activity for an order. onCreate reads the price, title and date from the launching
 * intent, binds the views, attaches the listeners and sets up BeeCloud and WeChat pay. The three
 * choose listeners write payType and toggle the check images, and PayButtonListener opens a
 * loading dialog, stores it in progressDialog and calls payAlipay, payWechat or payUnionpay. Each
 * request returns asynchronously through payCallback, which dismisses the dialog, reports the
 * result on the UI thread and posts to pluginHandler when the UnionPay plugin has to be installed.
 */
package com.eldero.android.platform.thirdgit.jssdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;

import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.platform.R;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 支付界面
 */
public class ProductGroupPay extends Activity {
	private String allPrice;
	private float price;
	/**
	 * Price in fen, the amount unit that BeeCloud takes; for an allprice of "12.5" it holds
	 * 1250.0.
	 */
	private float priceFen;
	private String title;
	private String date;
	private String userId;
	private String orderId;
	private RelativeLayout backLayout;//返回
	private RelativeLayout thirdLayout;//支付宝
	private RelativeLayout fourLayout;//微信支付
	private RelativeLayout fiveLayout;//银联支付
	private TextView priceText;//金额
	private TextView nameText;//订单名称
	private TextView timeText;//订单时间
	private TextView payButton;//支付按钮
	ImageView alipayCheck;//支付宝选中图片
	ImageView wechatCheck;//微信选中图片
	ImageView unionpayCheck;//银联选中图片
	//选择的支付方式："alipay"支付宝 "wechat"微信 "unpay"银联，其他值按支付宝处理
	String payType="1";

	/**
	 * Set by PayButtonListener before any pay method runs, and null until the first pay click.
	 */
	LoadingDialog progressDialog;

	//支付结果处理
	private Handler resultHandler;
	//beecloud支付结果回调
	BCCallback payCallback=new PayCallback(this);

	//提示安装银联支付插件的handler
	Handler pluginHandler=new Handler(new PluginHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_group_pay);
		// This order is required: bindListeners writes allPrice, title and date into the views, so
		// the extras and the views must both be loaded first.
		readIntentExtras();
		bindViews();
		bindListeners();

		// 设置应用的id和密码
		BeeCloud.setAppIdAndSecret(
		"YOUR_BEECLOUD_APP_ID",
		"YOUR_BEECLOUD_APP_SECRET");

		//初始化微信APIs
		BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");
		
	}
	public void bindListeners() {
		// Shows the allPrice string as received, with the yuan sign in front, not the parsed
		// value.
		priceText.setText("￥"+allPrice);  
		nameText.setText(title);  
		timeText.setText(date);

		backLayout.setOnClickListener(new BackClickListener(this));

		thirdLayout.setOnClickListener(new AlipayChooseListener(this));

		fourLayout.setOnClickListener(new WechatChooseListener(this));

		fiveLayout.setOnClickListener(new UnionpayChooseListener(this));

		resultHandler = new PayResultHandler(this);

		payButton.setOnClickListener(new PayButtonListener(this));

    }
    //支付宝支付
	public void payAlipay(){
		// Closes the loading dialog that PayButtonListener opened, before the Alipay request
		// starts; PayCallback dismisses it again when the result arrives.
		progressDialog.dismiss();

		//设置支付参数
		int price=(int)priceFen;
		Map<String, String> optional = new HashMap<String, String>();
		//商户自定义额外信息
		optional.put("paymentid", "");
		optional.put("consumptioncode", "consumptionCode");
		optional.put("money", price+"");

		//发起支付，支付结果会异步返回
		BCPay.getInstance(this).reqAliPaymentAsync(
				//订单标题
				title,
				//支付金额，单位为分
				price,
				//订单流水号
				UUID.randomUUID().toString().replace("-", ""),
				optional,
				payCallback);
    }
    //银联支付
	public void payUnionpay(){
		//发起银联支付，支付结果会异步返回
		BCPay.getInstance(this).reqUnionPaymentAsync(
				//订单标题
				"银联支付测试",
				//支付金额，单位为分
				1,
				//订单流水号
				UUID.randomUUID().toString().replace("-", ""),
				null,
				payCallback);
    }
    //微信支付
	public void payWechat(){
    	
		Map<String, String> optMap = new HashMap<>(); 	
		optMap.put("testkey1", "测试value值1");
		// The request is sent only when the WeChat app is installed and supports payment;
		// otherwise the method returns without sending anything.
		if (BCPay.isWXAppInstalledAndSupported() &&
				BCPay.isWXPaySupported()){
				
			BCPay.getInstance(this).reqWXPaymentAsync(
					//订单标题
					"微信支付测试",
					//支付金额，单位为分
					1,
					//订单流水号
					UUID.randomUUID().toString().replace("-", ""),
					optMap,
					payCallback);
			}
}

//读取跳转的所带的key对应的value
	public void readIntentExtras() {
		Intent intent=this.getIntent();
		allPrice = intent.getStringExtra("allprice");
		// parseFloat throws if allprice is absent or not numeric, so this screen needs a launching
		// intent that carries a numeric allprice.
		price = Float.parseFloat(allPrice);
		priceFen = price * 100;
		title = intent.getStringExtra("title");
		date= intent.getStringExtra("date");
		userId = intent.getStringExtra("userid");
		orderId = intent.getStringExtra("orderid");
	}
	
	//获取页面控件
	public void bindViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        thirdLayout = (RelativeLayout) findViewById(R.id.third);
        fourLayout = (RelativeLayout) findViewById(R.id.four);
        fiveLayout = (RelativeLayout) findViewById(R.id.five);
        priceText = (TextView) findViewById(R.id.pay_price);
        nameText = (TextView) findViewById(R.id.name_txt);
        timeText = (TextView) findViewById(R.id.time_txt);
        payButton = (TextView) findViewById(R.id.btn_pay);
		alipayCheck = (ImageView)findViewById(R.id.grouppay_alipay_chooseimg);
		wechatCheck = (ImageView)findViewById(R.id.grouppay_weixi_chooseimg);
		unionpayCheck = (ImageView)findViewById(R.id.grouppay_uppay_chooseimg);
    }
}
