/*
 * Shows one sale order and lets the user pay for it. onCreate reads the order id and the current
 * user, then requestOrder hands mHandler, userId and orderId to SaleApi.loadPriceInfo. bindOrder
 * fills the views from a SaleInfo and keeps quantity and unitPrice. Both bindOrder and the pay-now
 * button compare quantity × unitPrice, rounded through df, with the total recorded on the order.
 * When the two are equal, pay-now goes straight to ProductGroupPay through openPay; otherwise a
 * price-changed dialog comes first. Which pay buttons appear depends on getHeight() and on the
 * "from" extra.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.common.util.DateUtils;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.independent.sale.ProductGroupPay;
import com.eldero.android.product.components.independent.sale.api.SaleApi;
import com.eldero.android.product.components.independent.sale.model.entity.SaleInfo;

import java.text.DecimalFormat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 销售相关功能-订单详情页面activity
 */
@ContentView(R.layout.sale_ordercontent)
public class ShopOrderContent extends BaseActivity{

	@ViewInject(R.id.shop_img)
    private ImageView shopImage;//商品图片
	@ViewInject(R.id.title)
    private TextView shopTitle;//商品名称
	@ViewInject(R.id.subtext)
    private TextView shopSubtext;//商品副标题
	@ViewInject(R.id.orderid)
	private TextView shopOrderid;//订单号
	@ViewInject(R.id.time)
	private TextView shopTime;//时间
	@ViewInject(R.id.phonenum)
	private TextView shopPhonenum;//客户电话
	@ViewInject(R.id.numbers)
	private TextView shopNumbers;//数量
	@ViewInject(R.id.new_price)
	private TextView newPrice;//现价
	@ViewInject(R.id.new_price_notice)
	private TextView newPriceNotice;//价格变动提示
	@ViewInject(R.id.allprices)
	private TextView priceAll;//总价
	@ViewInject(R.id.name)
	private TextView shopName;//客户名字
	@ViewInject(R.id.t6)
	private TextView addressLabel;//快递收货地址信息：
	@ViewInject(R.id.address)
	private TextView shopAddress;//客户地址
	@ViewInject(R.id.paied)
    private Button btnPay_paied;//已支付按钮
	@ViewInject(R.id.pay_now)
    private Button btnPay_now;//立即支付按钮
	@ViewInject(R.id.pay_latter)
    private Button btnPay_latter;//稍后支付按钮
	/**
	 * Caller tag from the "from" extra; bindOrder checks it only for the value "ShopSubmit", which
	 * adds the pay-later button.
	 */
	private String from;//记录订单页面是从哪里跳转过来的
	
	private Handler mHandler;//订单请求handler
	/**
	 * The pattern #,##0.00 gives exactly two decimals and thousands grouping, so every use that
	 * parses its output strips the commas first.
	 */
	private DecimalFormat df;//价格格式
	String userId;
	String orderId;//当前查询的订单号
	String orderDate;//保存当前查询的订单时间，说明是什么时间段的
    String orderTitle;//保存当前查询订单名字
    String orderSubtext;
    String payPrice;//保存当前查询订单需要支付金额
    /**
     * Read by the pay-now button, the price-changed dialog and the expiry checks in bindOrder, so
     * it must hold the loaded order before any of those run.
     */
    SaleInfo orderDetail;//需要获取当前支付的价格
    private UserInfo account;//保存登陆人账号和userId
    /**
     * quantity and unitPrice are parsed in bindOrder from getSize() and getColor(); until then
     * both are 0, so the current total is 0.
     */
    private int quantity;//购买的商品数量
    private float unitPrice;//商品单价
    Handler payHandler;

	SaleApi orderManager;//订单管理
    AlertDialog dialog;//支付提示对话框

	String placeholder = null;
    
    /**
	 * 返回按钮，关闭当前页面
	 *
	 * @param btn
	 */
    @Event(R.id.back)
    private void backonClick(View btn) {
    	this.finish();
    }
    
    /**
	 * 立即支付按钮
	 *
	 * @param btn
	 */
    @Event(R.id.pay_now)
    private void pay_nowonClick(View btn) {
		// Returns without action when ClickUtils.isFastDoubleClick() returns true, so a tap
		// reported as a fast repeat does nothing.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		SaleInfo saleInfo = orderDetail;
		// payPrice starts as the total recorded with the order and is replaced below only when the
		// current price differs.
		payPrice = saleInfo.getWeight();
		String cargoCode = saleInfo.getTitle();
		String size = saleInfo.getSize();
		String color = saleInfo.getColor();
		//去支付界面
		float price1 = Float.parseFloat(df.format(quantity*unitPrice).replace(",", ""));//商品最新价格
		// Float.parseFloat throws NumberFormatException if the stored total is not numeric.
		float price2 = Float.parseFloat(saleInfo.getWeight());//商品下单时记录的总价
		// Rounding through df puts both sides at two decimals: 3 × 19.9 is about 59.699997 as a
		// float, formats to "59.70", and parses to the same float as a stored "59.70", so they
		// compare equal. 1000 × 1.5 formats to "1,500.00", which is why the comma is removed.
		if(price1 == price2){
			openPay(orderTitle,orderSubtext,payPrice,orderDate);
		}else{
			// This is the product rounded to two decimals, matching the amount shown in the dialog,
			// without grouping commas.
			payPrice = df.format(quantity*unitPrice).replace(",", "");
			// The sure listener receives this type string, which must match one of the two
			// literals checked in showPayDialog.
			showPayDialog("topaynowdlg");
		}
	}
	/**
	 * 稍后支付按钮
	 *
	 * @param btn
	 */
    @Event(R.id.pay_latter)
    private void pay_latteronClick(View btn) {
    	// Asks whether to look the order up among unpaid orders; no price check is made on this
    	// path.
    	showPayDialog("topaylatterdld");
    }
	/**
	 * 已支付按钮
	 *
	 * @param btn
	 */
    @Event(R.id.paied)
    private void paiedonClick(View btn) {
    }


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//价格保留小数点后两位，千位符
		df = new DecimalFormat("#,##0.00");
		// initParams must run before requestOrder, which sends userId and orderId; df, built just
		// above, is needed by bindOrder.
		initParams();
      	requestOrder();
	}
	
	public void initParams(){
    	// 获取当前登录的用户信息 
    	account = new UserManager(this, null).loadCurrentUser();
    	// With no logged-in user, userId stays null and is still sent with the order request.
    	if (account != null) {
    		userId = account.getUserId();
    	}
    	Intent in = getIntent();
    	// orderId is null when the intent lacks the "orderid" extra.
    	orderId = in.getStringExtra("orderid");
     	from = in.getStringExtra("from");
	}
	/**
	 * 初始获取订单信息
	 *
	 */
	private void requestOrder(){

		// A new SaleApi and new handlers are built on each call; loadPriceInfo receives mHandler
		// together with userId and orderId.
		mHandler = new ShopOrderContentHandler(this);
		payHandler = new ShopOrderPayHandler(this);
		orderManager = new SaleApi(this);
		orderManager.loadPriceInfo(mHandler, userId,orderId);
	}
	public void showPayDialog(final String type){
		dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown, which would replace any content set earlier.
		dialog.show();
		window.setContentView(R.layout.sale_my_defined_dialog);
		window.setGravity(Gravity.CENTER);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		WindowManager m = getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();          //创建一个DisplayMetrics对象，用来存放与屏幕相关的信息
		m.getDefaultDisplay().getMetrics(dm);              //将当前屏幕的信息复制给dm
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog takes 80% of the screen width, e.g. 864 px on a 1080 px screen; the cast
		// truncates to whole pixels.
		lp.width = (int) (dm.widthPixels * 0.80);
		window.setAttributes(lp);
		TextView dialog_context = (TextView) window.findViewById(R.id.dialog_context);
		TextView dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
		TextView dialog_cancle = (TextView) window.findViewById(R.id.dialog_cancle);
		// Any other type leaves the layout's default text in place but still wires both buttons.
		if("topaynowdlg".equals(type)){
			// Shows the recorded total exactly as stored and the current total with grouping, e.g.
			// "1,500.00".
			dialog_context.setText("商品价格已改变!\n原支付总价为："+orderDetail.getWeight()+"\n当前需要支付价格:"+df.format(quantity*unitPrice));
		}else if("topaylatterdld".equals(type)){
			dialog_context.setText("订单号为:"+orderId+"\n是否到未支付订单里查询?");
		}

		dialog_sure.setOnClickListener(new ShopOrderDialogClickListener(this,type));
		dialog_cancle.setOnClickListener(new ShopOrderDismissListener(this));
}

	/**
	 *跳转到支付界面
	 */
	public void openPay(String title,String subtext,String alldatany,String time){
		// Every value travels as a string extra; allprice is whatever the caller passes, either
		// the recorded total or the recomputed payPrice.
		Intent mIntent = new Intent(ShopOrderContent.this,ProductGroupPay.class);
		mIntent.putExtra("allprice", alldatany);
		mIntent.putExtra("title", title);
		mIntent.putExtra("subtext", subtext);
		mIntent.putExtra("date", time);
		mIntent.putExtra("orderid", orderId);
		mIntent.putExtra("userid", userId);
		startActivity(mIntent);
	}
    /**
     * @methodName: bindOrder
     * @methodDescription: 绑定订单数据到展示面板。
     * @param: order 订单数据
     */
    void bindOrder(SaleInfo order) {
    	// getLabel() is parsed as a long and formatted by DateUtils.formatDate; the result is also
    	// kept in orderDate for openPay.
    	orderDate = DateUtils.formatDate(Long.parseLong(order.getLabel().toString()));
		loadImage(shopImage, order.getWidth(), "");
		shopTitle.setText(order.getTitle());
		// The subtitle is taken from the orderSubtext field, not from order.
		shopSubtext.setText(orderSubtext);
		shopOrderid.setText(order.getCode());
		shopTime.setText(orderDate);
		newPrice.setText(order.getColor());
		shopNumbers.setText(order.getSize());
		priceAll.setText(order.getWeight());
		shopName.setText(order.getName());
		shopPhonenum.setText(order.getMaterial());
		shopAddress.setText(order.getOrigin());
		// Kept for the pay-now check. A non-numeric getSize() or getColor() makes parseInt or
		// parseFloat throw NumberFormatException.
		quantity = Integer.parseInt(order.getSize());
		unitPrice = Float.parseFloat(order.getColor());
		float price1 = Float.parseFloat(df.format(quantity*unitPrice).replace(",", ""));//商品最新价格
		float price2 = Float.parseFloat(order.getWeight());//商品下单时记录的总价
		// The price-change notice uses the same rounded comparison as the pay-now button, so the
		// notice and the dialog agree.
		if(price1 == price2){
			newPriceNotice.setVisibility(View.GONE);
		}else{
			newPriceNotice.setVisibility(View.VISIBLE);
		}
		// getGrade() "0" selects the express-delivery label; any other value, null included,
		// selects the door-pickup label.
		if("0".equals(order.getGrade())){
			addressLabel.setText("快递收货地址信息:");
		}else{
			addressLabel.setText("上门取货地址信息:");
		}
		// getHeight() "0" shows the pay-now path; any other value shows only the paid button.
		if("0".equals(order.getHeight())){
			// Arriving from "ShopSubmit" also offers pay-later and skips the expiry checks in the
			// other branch.
			if("ShopSubmit".equals(from)) {
				btnPay_now.setVisibility(View.VISIBLE);
				btnPay_paied.setVisibility(View.GONE);
				btnPay_latter.setVisibility(View.VISIBLE);
			}else {
				btnPay_now.setVisibility(View.VISIBLE);
				btnPay_paied.setVisibility(View.GONE);
				btnPay_latter.setVisibility(View.GONE);
                // Both checks read orderDetail. Street "1" disables pay-now, greys it and relabels
                // it as expired; city "0" disables and greys it but keeps its text.
                if("1".equals(orderDetail.getStreet())){
                    btnPay_now.setEnabled(false);
                    btnPay_now.setText("订单已过期");
                    btnPay_now.setBackgroundColor(Color.GRAY);
                }
                if("0".equals(orderDetail.getCity())){
                    btnPay_now.setEnabled(false);
                    btnPay_now.setBackgroundColor(Color.GRAY);
                }
			}
		}else{
			btnPay_now.setVisibility(View.GONE);
			btnPay_paied.setVisibility(View.VISIBLE);
			btnPay_latter.setVisibility(View.GONE);
		}
    }
      
    /**
     * @methodName: loadImage
     * @methodDescription: 加载封面。
     * @param: iv ImageView控件
     * @param: url 商品封面的url
     */
    private void loadImage(ImageView iv, String url, String ca) {
        // The callback is given this activity and iv.
        ImageLoader.loadImage(url, iv, new ShopOrderImageCallback(this,iv));
    }
}
