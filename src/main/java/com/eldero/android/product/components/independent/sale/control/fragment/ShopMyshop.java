/*
 * Shows the shop's personal page: on each resume it reads the stored user through UserBlf and
 * switches the header between a logged-out layout (login and register buttons, not-logged-in text)
 * and a logged-in layout (user name). For a logged-in user it then asks ShopService for order
 * counts. The counts come back through a Handler that fills the unpaid and paid badges. The user
 * entity and id cached by that refresh are what the three click handlers check before opening the
 * order-list or address screens.
 */
package com.eldero.android.product.components.independent.sale.control.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.base.user.model.UserBlf;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.sale.control.activity.ShopOrderList;
import com.eldero.android.product.components.independent.sale.control.activity.ShopPlacemanage;
import com.eldero.android.product.components.independent.sale.model.blf.ShopService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商城“我的”页面
 *
 */
@ContentView(R.layout.sale_myshop)
public class ShopMyshop extends BaseFragment {

	@ViewInject(R.id.login_btn)
	private Button login_btn;
	@ViewInject(R.id.register_btn)
	private Button register_btn;
	
	@ViewInject(R.id.loginname)
	private TextView loginname;
	
	@ViewInject(R.id.txt_nopaynum)
	private TextView txtnopay;
	@ViewInject(R.id.txt_paynum)
	private TextView txtpay;
	@ViewInject(R.id.notlogin)
	private TextView notlogin;
	
	@ViewInject(R.id.exit)
	private Button exit;
	
	
	/**
	 * Raw counts from the last order-count message; null or "0" hides the matching badge.
	 */
	private String nopaynum;
	private String paynum;
	
	@ViewInject(R.id.ordermanage)
	private RelativeLayout ordermanage;
	
	@ViewInject(R.id.ordermanage1)
	private RelativeLayout ordermanage1;
	
	@ViewInject(R.id.relative_address)
	private RelativeLayout relativeaddress;
	
	
	private ShopService shopService;
	private Handler handler;
	/**
	 * Reloaded on every resume and again in getnum; null means logged out, which makes each click
	 * handler show the not-logged-in toast instead of navigating.
	 */
	private UserInfoEntity userInfoEntity;
	/**
	 * Assigned only when a user is found, so it can keep an earlier id while userInfoEntity is
	 * null; the handlers test userInfoEntity first.
	 */
	private String userid;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Re-reads the user on every resume, so a change in stored login state since the last visit
	 * shows up when the fragment returns to the foreground.
	 */
	public void onResume()
	{
		super.onResume();
		findView();
	}
	
	private void findView(){
		UserBlf userService = new UserBlf(getActivity(), null);
		userInfoEntity = userService.getUserInfo();
		if (userInfoEntity != null) {
			userid = userInfoEntity.getUserId();
		}
	
		// Badges are hidden here because getnum is not called for a logged-out user, so nothing
		// else would clear counts left from an earlier login.
		if(userInfoEntity == null)//未登录状态
		{
			login_btn.setVisibility(View.VISIBLE);
			register_btn.setVisibility(View.VISIBLE);
			notlogin.setVisibility(View.VISIBLE);
			exit.setVisibility(View.GONE);
			loginname.setVisibility(View.INVISIBLE);
			txtnopay.setVisibility(View.GONE);
			txtpay.setVisibility(View.GONE);
		}else{
			login_btn.setVisibility(View.GONE);
			register_btn.setVisibility(View.GONE);
			loginname.setVisibility(View.VISIBLE);
			loginname.setText(userInfoEntity.getUserName());
			notlogin.setVisibility(View.INVISIBLE);
			// Badge visibility for the logged-in case is left to the Handler callback set up in
			// getnum.
			getnum();
		}
	}
	
	
	/**
	 * Builds a new Handler on each call and passes it with userid to ShopService.getMyOrderNum.
	 * The reply is read as a message with what 111 whose Bundle holds the string keys nopaynum and
	 * paynum. The Handler is built from onResume on the main thread, so handleMessage runs there
	 * and may update views directly.
	 */
	@SuppressLint("HandlerLeak")
	private void getnum() {
		UserBlf userService = new UserBlf(getActivity(), null);
		userInfoEntity = userService.getUserInfo();
		if (userInfoEntity != null) {
			userid = userInfoEntity.getUserId();
		}
		shopService = new ShopService(getActivity());
			 handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Messages with any other what value are ignored, and the badges keep their
					// previous state.
					if (msg.what == 111 ) {
						Bundle bundle = msg.getData();
						// Example: nopaynum "3" shows the unpaid badge with 3, while "0" or a
						// missing key, which gives null, hides it; paynum follows the same rule.
						nopaynum = bundle.getString("nopaynum");// 未支付订单数量
						paynum = bundle.getString("paynum");// 已支付订单数量
						//待付款
						if (!"0".equals(nopaynum) && nopaynum!=null) {
							txtnopay.setVisibility(View.VISIBLE);
							txtnopay.setText(nopaynum);
						} else {
							txtnopay.setVisibility(View.GONE);
						}
						//待收货
						if (!"0".equals(paynum) && paynum!=null) {
							txtpay.setVisibility(View.VISIBLE);
							txtpay.setText(paynum);
						} else {
							txtpay.setVisibility(View.GONE);
						}
					}
				}
			 };
		shopService.getMyOrderNum(handler, userid);
	}

	
	@Event(R.id.ordermanage)
	private void ordermanage(View view){
		// Runs only when isFastDoubleClick() returns false; with no cached user it shows a toast,
		// otherwise it opens the order list.
		if (!ScreenOperationUtil.isFastDoubleClick()) {
			if (userInfoEntity == null) {
				MyToast.getInstance().showToast(getActivity().getString(R.string.shop_tishi_nologin), getActivity());// 提示未登录
			} else {
				// 跳转到订单列表界面
				Intent intent = new Intent(getActivity(), ShopOrderList.class);
				// ShopOrderList gets ordertype "0" here and "1" from ordermanage1; the username
				// extra carries the user id, not the name.
				intent.putExtra("ordertype", "0");
				intent.putExtra("username", userid);
				startActivity(intent);
			}
		}
	}
	
	@Event(R.id.ordermanage1)
	private void ordermanage1(View view){
		// Same guard and login check as ordermanage, differing only in the ordertype sent.
		if (!ScreenOperationUtil.isFastDoubleClick()) {
			if (userInfoEntity == null) {
				MyToast.getInstance().showToast(getActivity().getString(R.string.shop_tishi_nologin), getActivity());// 提示未登录
			} else {
				// 跳转到订单列表界面
				Intent intent = new Intent(getActivity(), ShopOrderList.class);
				intent.putExtra("ordertype", "1");
				intent.putExtra("username", userid);
				startActivity(intent);
			}
		}
	}
	
	
	@Event(R.id.relative_address)
	private void relativeaddress(View view){
		if (!ScreenOperationUtil.isFastDoubleClick()) {
			if (userInfoEntity == null) {
				MyToast.getInstance().showToast(getActivity().getString(R.string.shop_tishi_nologin), getActivity());// 提示未登录
			} else {
				// 跳转到收货地址管理界面
				Intent intent = new Intent(getActivity(), ShopPlacemanage.class);
				intent.putExtra("from", "shopmyshop");// 判断是从哪个界面过来的
				// Unlike the order screens, the address screen receives the display name under
				// username, together with a from marker naming this page.
				intent.putExtra("username", userInfoEntity.getUserName());
				startActivity(intent);
			}
		}
	}
	

}
