/*
 * Screen that takes payment for one order. It reads price, title, date, user id and order id from
 * the launching intent, shows them, and lets the user pick Alipay, WeChat or UnionPay. onCreate
 * must call readIntentExtras before initViews and initListeners, because initListeners writes
 * those values into the views and creates the order service and result handler. The pay button
 * goes through PayButtonListener to one start method, and each BeeCloud request reports to
 * PayCallback. The package-private fields are shared state for those helper classes.
 */
package com.eldero.android.product.components.independent.sale;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.independent.sale.api.SaleApi;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ProductGroupPay extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private RelativeLayout alipayLayout;
	private RelativeLayout wechatLayout;
	private RelativeLayout unionPayLayout;
	private TextView priceText;
	private TextView nameText;
	private TextView timeText;
	private ImageView alipayCheck;
	private ImageView wechatCheck;
	private ImageView unionPayCheck;
	private TextView payButton;
	private String productTitle;
	Handler payResultHandler;
	private String payDate;
	String allPrice;
	private float priceValue;
	/**
	 * Price in fen, kept as a float and rounded only when the Alipay request is built.
	 */
	private float priceCents;
	LoadingDialog loadingDialog;
	/**
	 * Provider key read by PayButtonListener; "1" matches no key, so Alipay is used until a choice
	 * is tapped.
	 */
	String payType = "1";
	String userId;
	String orderId;
	SaleApi orderService;
	/**
	 * Shared by all three request methods.
	 */
	BCCallback payCallback = new PayCallback(this);
	/**
	 * Bound to the looper of the thread that creates the activity; PluginHandlerCallback turns
	 * message 1 into the install prompt.
	 */
	Handler pluginHandler = new Handler(new PluginHandlerCallback(this));

	@Override
	public void readIntentExtras() {
		Intent intent = getIntent();
		allPrice = intent.getStringExtra("allprice");
		// allprice must be numeric text: a missing extra or text such as "abc" throws here. For
		// example, "79.2" gives priceValue 79.2 and priceCents of about 7920.
		priceValue = Float.parseFloat(allPrice);
		priceCents = priceValue * 100;
		productTitle = intent.getStringExtra("title");
		payDate = intent.getStringExtra("date");
		userId = intent.getStringExtra("userid");
		orderId = intent.getStringExtra("orderid");
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickUtils.isFastDoubleClick flags are dropped.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		// Each choice sets payType and turns on only its own check image; other ids change
		// nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.third:
			payType = "alipay";
			alipayCheck.setBackgroundResource(R.drawable.product_group_pay_check_on);
			wechatCheck.setBackgroundResource(R.drawable.product_group_pay_check_off);
			unionPayCheck.setBackgroundResource(R.drawable.product_group_pay_check_off);
			break;
		case R.id.four:
			payType = "wechat";
			alipayCheck.setBackgroundResource(R.drawable.product_group_pay_check_off);
			wechatCheck.setBackgroundResource(R.drawable.product_group_pay_check_on);
			unionPayCheck.setBackgroundResource(R.drawable.product_group_pay_check_off);
			break;
		case R.id.five:
			payType = "unpay";
			alipayCheck.setBackgroundResource(R.drawable.product_group_pay_check_off);
			wechatCheck.setBackgroundResource(R.drawable.product_group_pay_check_off);
			unionPayCheck.setBackgroundResource(R.drawable.product_group_pay_check_on);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_group_pay);
		readIntentExtras();
		initViews();
		initListeners();
		// Runs before onCreate returns, so BeeCloud is set up before any tap can reach the request
		// methods.
		BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
		BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");
	}

	public void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		alipayLayout = (RelativeLayout) findViewById(R.id.third);
		wechatLayout = (RelativeLayout) findViewById(R.id.four);
		unionPayLayout = (RelativeLayout) findViewById(R.id.five);
		priceText = (TextView) findViewById(R.id.pay_price);
		nameText = (TextView) findViewById(R.id.name_txt);
		timeText = (TextView) findViewById(R.id.time_txt);
		payButton = (TextView) findViewById(R.id.btn_pay);
		alipayCheck = (ImageView) findViewById(R.id.grouppay_alipay_chooseimg);
		wechatCheck = (ImageView) findViewById(R.id.grouppay_weixi_chooseimg);
		unionPayCheck = (ImageView) findViewById(R.id.grouppay_uppay_chooseimg);
	}

	public void initListeners() {
		// The prefix is the fullwidth yen sign, so "79.2" shows as ¥79.2.
		priceText.setText("\uffe5" + allPrice);
		nameText.setText(productTitle);
		timeText.setText(payDate);
		backLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		unionPayLayout.setOnClickListener(this);
		// orderService and payResultHandler stay null until this point in onCreate.
		orderService = new SaleApi(this);
		payResultHandler = new PayResultHandler(this);
		payButton.setOnClickListener(new PayButtonListener(this));
	}

	public void startAlipay() {
		// Closes the dialog that PayButtonListener just showed before the Alipay request starts.
		loadingDialog.dismiss();
		// The nearest fen: ¥79.2 is 7919.9995 fen as a float.
		int price = Math.round(priceCents);
		// Extra fields sent with the request; money repeats the fen amount as text, for example
		// "7920".
		Map<String, String> optional = new HashMap<String, String>();
		optional.put("paymentid", "");
		optional.put("consumptioncode", "consumptionCode");
		optional.put("money", "" + price);
		// The bill number is a random UUID with its dashes removed (32 hex characters), so each
		// tap creates a new bill.
		BCPay.getInstance(this).reqAliPaymentAsync(productTitle, price,
				UUID.randomUUID().toString().replace("-", ""), optional, payCallback);
	}

	public void startUnionPay() {
		// Sends a fixed title and an amount of 1 that does not depend on priceCents; the bill
		// number is built as in startAlipay.
		BCPay.getInstance(this).reqUnionPaymentAsync("银联支付测试",
				1, UUID.randomUUID().toString().replace("-", ""), null,
				payCallback);
	}

	public void startWechatPay() {
		Map<String, String> optional = new HashMap<String, String>();
		optional.put("testkey1", "测试value值1");
		// Sends a request only when WeChat is installed and supports payment; otherwise the method
		// does nothing.
		if (!BCPay.isWXAppInstalledAndSupported() || !BCPay.isWXPaySupported()) {
		} else {
			BCPay.getInstance(this).reqWXPaymentAsync("微信支付测试",
					1, UUID.randomUUID().toString().replace("-", ""), optional, payCallback);
		}
	}
}
