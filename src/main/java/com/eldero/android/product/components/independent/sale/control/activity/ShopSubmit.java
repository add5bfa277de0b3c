/*
 * Lets a user order one product: it takes the product and the saved default recipient from the
 * Intent and the "sale" preferences, shows the unit and total price, lets the quantity change and
 * switches between express delivery and self pickup, then validates the input and calls
 * SaleApi.submitOrder with a ShopSubmitHandler. prepareParams and loadData run in onCreate and
 * again in every onResume, so the handler, SaleApi and price text are rebuilt whenever the screen
 * returns. An address picked in ShopPlacemanage comes back through onActivityResult under request
 * code 1122.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.independent.sale.api.SaleApi;
import com.eldero.android.product.components.independent.sale.model.entity.SaleContact;
import com.eldero.android.product.components.independent.sale.model.entity.SaleDetail;

import java.text.DecimalFormat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//提交订单
@ContentView(R.layout.sale_submit)
public class ShopSubmit extends BaseActivity{

	@ViewInject(R.id.title)
	private TextView titleView; //商品名称
	@ViewInject(R.id.name) 
	private TextView receiverNameView; //收货人姓名
	@ViewInject(R.id.phone) 
	private TextView receiverPhoneView;   //收货人手机号
	@ViewInject(R.id.place)
	private TextView addressText;//地址
	@ViewInject(R.id.ziqu_place)
	private TextView pickupPlaceText;//自取地址
	@ViewInject(R.id.allprice) 
	TextView totalPriceView; //计算后的价格
	@ViewInject(R.id.price)
	private TextView priceView;//商品原价
	@ViewInject(R.id.numbers) 
	EditText quantityInput; //购买数量
	@ViewInject(R.id.et_person)
	private EditText receiverNameInput;//自取模式取货人
	@ViewInject(R.id.et_phoness)
	private EditText receiverPhoneInput;//自取模式取货人手机号
	@ViewInject(R.id.add) 
	private Button addButton; //增加数量按钮
	@ViewInject(R.id.r_r_kuaidi)
	private RelativeLayout addressInfoLayout;//收货地址布局
	@ViewInject(R.id.r_r_tishi)
	private RelativeLayout addressTipLayout;//没有地址 添加提示
	@ViewInject(R.id.kuaidi)
	private Button expressButton; //快递
	@ViewInject(R.id.ziqu)
	private Button pickupButton; //自取
	@ViewInject(R.id.r_kuaidi)
	private RelativeLayout expressLayout;//快递收货地址布局
	@ViewInject(R.id.r_ziqu)  
	private RelativeLayout pickupLayout;//自取布局
	
	/**
	 * Kept in step with quantityInput by the plus and minus buttons; nextonClick overwrites it
	 * with the typed value once that value passes the checks.
	 */
	int quantity=1; //购买数量
	/**
	 * Computed as unitPrice times quantity by loadData and the plus and minus buttons, and sent as
	 * the order amount.
	 */
	float totalPrice; //总价
	float unitPrice; //单价
	private boolean hasDefaultAddress=false; //是否有默认地址
	private boolean isExpress=true; //是否是快递，默认是true
	
	private String defaultName; //默认收件人
	private String defaultPhone; //手机号
	private String defaultAddress; //地址
	/**
	 * This initial value is replaced in prepareParams by the stored postcode, which falls back to
	 * an empty string.
	 */
	private String defaultPostcode="000000"; //邮政编码,默认
	private String source;  //入口
	private String userId; //登录用户id
	private String goodsId; //商品id
	
	DecimalFormat priceFormat; //商品计价 保留小数点后两位
	private SharedPreferences prefs;
	private UserInfo userInfo;
	private SaleDetail goodsEntity; //商品实体类
	private SaleContact placeEntity; //联系人实体类
	private Handler handler;
	private SaleApi orderSubmitter;
	private int stock; //库存
	private String postcode; //编码
	/**
	 * nextonClick sets it to 1 or 2 right before each submitOrder call, so the initial 0 is never
	 * sent.
	 */
	private int delType=0; //提货方式 ： 0
	private String priceString; //商品价格
	String quantityText;
	private boolean addressJustChosen = false; //地址已选择
	
	@Override
	public void prepareParams() {
		Intent intent=getIntent();
		source=intent.getStringExtra("from");
		goodsEntity=(SaleDetail)intent.getSerializableExtra("entity");
		// getSummary() must hold a whole number here, because Integer.parseInt throws on anything
		// else.
		stock=Integer.parseInt(goodsEntity.getSummary());
		goodsId=intent.getStringExtra("gid");
		userId=intent.getStringExtra("userid");
		prefs=getSharedPreferences("sale", MODE_PRIVATE);
		defaultName=prefs.getString("defaultname", "");
		defaultPhone=prefs.getString("defaultphones", "");
		defaultAddress=prefs.getString("defaultplace", "");
		defaultPostcode=prefs.getString("defaultpostcode", "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before refreshQuantity, which needs stock to choose between "0" and the current
		// quantity.
		prepareParams();
		refreshQuantity();
		loadData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the 1122 request started by the two address buttons is handled, and only with
		// RESULT_OK; the chosen SaleContact comes from the "shopplaceentity" extra.
		if (requestCode == 1122 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			placeEntity=(SaleContact)bundle.getSerializable("shopplaceentity");  
			addressInfoLayout.setVisibility(View.VISIBLE);
			addressTipLayout.setVisibility(View.GONE);
			receiverNameView.setText(placeEntity.getName().toString());
			receiverPhoneView.setText(placeEntity.getWebsite().toString());
			addressText.setText(placeEntity.getMobile().toString());
			// This value is what express orders send as the postcode.
			postcode=placeEntity.getTelephone().toString();
			// Tells the loadData call from the following onResume to keep this chosen address
			// instead of overwriting it with the saved default.
			addressJustChosen=true;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onCreate, so on first start prepareParams and loadData each run
		// twice; the reread also picks up a default address saved by another screen in the
		// meantime.
		prepareParams();
		loadData();
	}

	/** 提交按钮的内容 */
	@Event(R.id.next)
	private void nextonClick(View v){	
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		
		if(stock==0){
			Toast.makeText(getApplicationContext(), "库存为0，无法购买该商品！", Toast.LENGTH_LONG).show();
			return;
		}
		if(quantityInput.getText().toString()==null||"".equals(quantityInput.getText().toString())){
			Toast.makeText(getApplicationContext(), "商品数量不能为空！", Toast.LENGTH_LONG).show();
			return;
		}
		// A quantity that is not a whole number (for example "1.5") or is below 1 shows a toast.
		int typedQuantity;
		try{
			typedQuantity=Integer.parseInt(quantityInput.getText().toString());
		}catch(NumberFormatException e){
			typedQuantity=0;
		}
		// Example with stock 5: "0", "-2" or "1.5" fail this check, "7" fails the next one, and
		// "3" passes and becomes quantity.
		if(typedQuantity<1){
			Toast.makeText(getApplicationContext(), "请输入正确的商品数量！", Toast.LENGTH_LONG).show();
			return;
		}
		if(typedQuantity>stock){
			Toast.makeText(getApplicationContext(), "库存不足，请重新选择商品数量！", Toast.LENGTH_LONG).show();
			return;
		}
		quantity=typedQuantity;
		if(isExpress){
			//提货方式: 1 快递  2 自取
			delType=1;
			String name=receiverNameView.getText().toString();  // 收货人姓名
			String phones= receiverPhoneView.getText().toString();  //手机号
			String place= addressText.getText().toString();  //收货地址
			// The three texts are joined only to test that at least one is non-empty; each is
			// still sent on its own.
			String dizhi=name+phones+place;
			if(dizhi==null||"".equals(dizhi)){
				Toast.makeText(getApplicationContext(), "请选择收货地址", Toast.LENGTH_LONG).show();
				return;
			}
			orderSubmitter.submitOrder(handler, userId, goodsId, delType, quantity, totalPrice, name, phones, place, postcode);
		}else{
			delType=2;
			String place=pickupPlaceText.getText().toString();//自取地址
			String name=receiverNameInput.getText().toString();//取货人
			String phones=receiverPhoneInput.getText().toString();
			if(name==null||"".equals(name)){
				Toast.makeText(getApplicationContext(), "请输入取货人姓名！", Toast.LENGTH_LONG).show();
				return;
			}
			if(phones==null||"".equals(phones)){
				Toast.makeText(getApplicationContext(), "请输入取货人手机号！", Toast.LENGTH_LONG).show();
				return;
			}
			// The pickup phone must have exactly 11 characters and start with 13, 15 or 18; a
			// number starting with 17 gets the user_phone_error toast.
			if(phones.length()!=11){
				Toast.makeText(getApplicationContext(), getString(R.string.shop_tishi_phone11), Toast.LENGTH_LONG).show();
				return;
			}
			String phone1=(String) phones.subSequence(0, 2);
			if(!"13".equals(phone1)&&!"15".equals(phone1)&&!"18".equals(phone1)){
				Toast.makeText(getApplicationContext(), getString(R.string.user_phone_error), Toast.LENGTH_LONG).show();
				return;
			}
			// Pickup orders send the trimmed pickup place shown from the product and an empty
			// postcode.
			orderSubmitter.submitOrder(handler, userId, goodsId, delType, quantity, totalPrice, name, phones, place.trim(), "");
		}	
	}
  
	  
	/** 初始化数据 */
	@SuppressLint("HandlerLeak")
	private void loadData() {
		handler=new ShopSubmitHandler(this);
		orderSubmitter=new SaleApi(this);
		priceFormat = new DecimalFormat("#,##0.00");
		// When a user is logged in, their id replaces the "userid" value read from the Intent;
		// otherwise that value stays.
		userInfo= new UserManager(this, null).loadCurrentUser();
		if(userInfo!=null){
			userId=userInfo.getUserId();
		}
		//判断商品库存
		if("shopcontent".equals(source)&&1>Integer.parseInt(goodsEntity.getSummary())){ 
			//库存小于1件，添加按钮置为不可用样式
			addButton.setBackgroundResource(R.drawable.sale_add_check);
		} 
		
		titleView.setText(goodsEntity.getName()); //设置商品名称	
		pickupPlaceText.setText(goodsEntity.getCode()); //设置自取的地址
		priceString=goodsEntity.getRegion();
		if(priceString==null||"".equals(priceString)){ 
			priceString= goodsEntity.getAddress();
		}
	
		// The price comes from getRegion(), or getAddress() when that is null or empty, with any
		// "元" removed before parsing; for "12.50" and quantity 2, unitPrice is 12.5 and the total
		// shows "25.00元", and the "#,##0.00" pattern turns 1234.5 into "1,234.50".
		unitPrice=Float.parseFloat(priceString.replace("元",""));
		totalPrice=unitPrice*quantity;
		totalPriceView.setText(priceFormat.format(totalPrice)+"元"); //设置总价
		priceView.setText(priceString+"元"); //设置商品原价
		
		//设置 快递 和自取按钮
		//提货方式： 0 两种均可   1 仅提供快递 2 仅提供自取
		if("0".equals(goodsEntity.getCount())){
			// For option "0" only the buttons are enabled, so the visible layout and isExpress
			// keep their current state; an option other than "0", "1" or "2" changes none of them.
			expressButton.setEnabled(true);
			pickupButton.setEnabled(true);
		}else if("1".equals(goodsEntity.getCount())){
			expressButton.setBackgroundResource(R.drawable.sale_kuaidi);
			pickupButton.setBackgroundResource(R.drawable.sale_ziqu3);
			expressButton.setEnabled(true);
			pickupButton.setEnabled(false);
			expressLayout.setVisibility(View.VISIBLE);
			pickupLayout.setVisibility(View.GONE);
		}else if("2".equals(goodsEntity.getCount())){
			expressButton.setBackgroundResource(R.drawable.sale_kuaidi3);
			pickupButton.setBackgroundResource(R.drawable.sale_ziqu);
			expressButton.setEnabled(false);
			pickupButton.setEnabled(true);
			expressLayout.setVisibility(View.GONE);
			pickupLayout.setVisibility(View.VISIBLE);
			// Only the pickup-only option changes isExpress, and because loadData reruns on resume
			// the mode is forced back to pickup each time.
			isExpress=false;
		}
		
		if(addressJustChosen){
			// The flag is cleared once used, so a later resume without a new result shows the
			// saved default again.
			addressJustChosen=false;
		}else{
			//设置默认地址
			if("".equals(defaultName)){    
				//提示添加收货地址
				addressInfoLayout.setVisibility(View.GONE);
				// An empty default name counts as no saved address; tapping the tip layout then
				// opens ShopPlacemanage.
				addressTipLayout.setVisibility(View.VISIBLE);
			}else{
				addressInfoLayout.setVisibility(View.VISIBLE);
				addressTipLayout.setVisibility(View.GONE);
				receiverNameView.setText(defaultName);
				receiverPhoneView.setText(defaultPhone);
				addressText.setText(defaultAddress);
				postcode=defaultPostcode;
			}
		}
		quantityInput.addTextChangedListener(new ShopSubmitQuantityWatcher(this));
	}  

	/** 增加 减少 的事件  */
	@Event(R.id.add)
	private void addonClick(View v){
		// The plus button stops at stock, so with stock 3 a tap at quantity 3 only toasts and
		// swaps in the disabled-style drawable.
		if(quantity<stock){  // 一次最多购买数量 是 当前的库存数量 
			quantity=quantity+1;
			quantityInput.setText(String.valueOf(quantity));
			totalPrice=unitPrice*quantity;
			totalPriceView.setText(priceFormat.format(totalPrice)+"元");
		}else{
			Toast.makeText(getApplicationContext(), "库存已空,无法增加！", Toast.LENGTH_SHORT).show();
			addButton.setBackgroundResource(R.drawable.sale_add_check);
		}
	}

	@Event(R.id.reduce)
	private void reduceonClick(View v){
		// The minus button never takes quantity below 1; at 1 a tap does nothing.
		if(quantity!=1){
			quantity=quantity-1;
			quantityInput.setText(String.valueOf(quantity));
			totalPrice=unitPrice*quantity;
			totalPriceView.setText(priceFormat.format(totalPrice)+"元");
		}
	}

	/** 销毁本页面 */
	@Event(R.id.back)
	private void backonClick(View v){
		finish();
	}

	/** 添加地址 跳转到收货地址管理页 */
	@Event(R.id.r_r_tishi)
	private void r_r_tishionClick(View v){
		Intent intent=new Intent();
		intent.putExtra("from","shopsubmit");
		intent.setClass(this, ShopPlacemanage.class);
		// 1122 is the request code onActivityResult checks, shared with changeaddressonClick.
		startActivityForResult(intent, 1122);  //跳转并回传数据；
	}

	/** 设置初始购买数量 */
	private void refreshQuantity(){
		// With no stock the field shows "0" while quantity stays 1.
		if(stock==0){
			quantityInput.setText("0");
		}else{
			quantityInput.setText(String.valueOf(quantity));
		}
	}
	
	@Event(R.id.kuaidi)
	private void kuaidionClick(View v){
		// Switching mode here does not consult getCount(); loadData instead disables the button of
		// the mode a product does not offer.
		expressButton.setBackgroundResource(R.drawable.sale_kuaidi);
		pickupButton.setBackgroundResource(R.drawable.sale_ziqu2);
		expressLayout.setVisibility(View.VISIBLE);
		pickupLayout.setVisibility(View.GONE);
		isExpress=true; //快递模式为true
	}

	/** 自取*/
	@Event(R.id.ziqu)
	private void ziquonClick(View v){
		expressButton.setBackgroundResource(R.drawable.sale_kuaidi2);
		pickupButton.setBackgroundResource(R.drawable.sale_ziqu);
		expressLayout.setVisibility(View.GONE);
		pickupLayout.setVisibility(View.VISIBLE);
		isExpress=false; //自取模式为false
	} 

	/** 跳转到 选择收货地址*/
	@Event(R.id.changeaddress)
	private void changeaddressonClick(View v){
		Intent intent=new Intent();
		intent.putExtra("from", "shopsubmit");
		intent.setClass(this, ShopPlacemanage.class);
		startActivityForResult(intent, 1122);
	}
}
