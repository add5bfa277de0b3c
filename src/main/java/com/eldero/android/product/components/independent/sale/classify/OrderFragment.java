/*
 * On every resume this fragment loads the current user and switches the login, register, exit and
 * name views by whether a user exists. For a logged-in user it starts an order-count request whose
 * reply goes to an OrderCountHandler. The click handlers, bound by xUtils @Event, read the user
 * and userId cached by the last showUser call. Each click handler drops rapid repeat taps and
 * refuses with a toast when no user is logged in.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.independent.sale.api.SaleApi;
import com.eldero.android.product.components.independent.sale.control.activity.ShopOrderList;
import com.eldero.android.product.components.independent.sale.control.activity.ShopPlacemanage;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The "My orders" tab of the shop: the login state, the counts of unpaid and paid orders
 * (OrderCountHandler shows them), and the ways to the unpaid and paid order lists and to the
 * delivery addresses, each only for a logged-in user.
 */
@ContentView(R.layout.sale_myshop)
public class OrderFragment extends InjectFragment {

	@ViewInject(R.id.login_btn)
	private Button loginButton;
	@ViewInject(R.id.register_btn)
	private Button registerButton;
	@ViewInject(R.id.loginname)
	private TextView loginNameView;
	/**
	 * These count views are package-private, unlike the private views, so OrderCountHandler in
	 * this package can fill them.
	 */
	@ViewInject(R.id.txt_nopaynum)
	TextView unpaidCountView;
	@ViewInject(R.id.txt_paynum)
	TextView paidCountView;
	@ViewInject(R.id.notlogin)
	private TextView notLoginView;
	@ViewInject(R.id.exit)
	private Button exitButton;

	/**
	 * Package-visible for the same reason as the count views.
	 */
	String unpaidCount;
	String paidCount;

	/**
	 * Null while no one is logged in. openOrders and addressClick test it before opening a screen.
	 */
	private UserInfo user;
	private String userId;
	private Handler handler;
	private SaleApi orderService;

	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so a login or new orders show on return.
		showUser();
	}

	private void showUser() {
		// A null result from loadCurrentUser takes the logged-out branch.
		user = new UserManager(getActivity(), null).loadCurrentUser();
		if (user == null) {
			loginButton.setVisibility(View.VISIBLE);
			registerButton.setVisibility(View.VISIBLE);
			notLoginView.setVisibility(View.VISIBLE);
			exitButton.setVisibility(View.GONE);
			// INVISIBLE keeps the name's space in the layout, while the count views use GONE and
			// collapse.
			loginNameView.setVisibility(View.INVISIBLE);
			unpaidCountView.setVisibility(View.GONE);
			paidCountView.setVisibility(View.GONE);
		} else {
			userId = user.getUserId();
			loginButton.setVisibility(View.GONE);
			registerButton.setVisibility(View.GONE);
			loginNameView.setVisibility(View.VISIBLE);
			loginNameView.setText(user.getUserName());
			notLoginView.setVisibility(View.INVISIBLE);
			exitButton.setVisibility(View.VISIBLE);
			// A new handler and SaleApi are created on each resume, and the counts request reports
			// to that handler.
			handler = new OrderCountHandler(this);
			orderService = new SaleApi(getActivity());
			orderService.loadClientNum(handler, userId, "");
		}
	}

	@Event(R.id.ordermanage)
	private void unpaidOrdersClick(View view) {
		// Both order-list clicks go through openOrders and differ only in the type extra.
		openOrders("0");
	}

	@Event(R.id.ordermanage1)
	private void paidOrdersClick(View view) {
		openOrders("1");
	}

	/** Opens the order list of one kind: "0" unpaid, "1" paid. */
	private void openOrders(String orderType) {
		// isFastDoubleClick drops a second tap in quick succession, so one tap opens one screen.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		if (user == null) {
			MyToast.getInstance().showToast(getActivity().getString(R.string.shop_tishi_nologin), getActivity());
			return;
		}
		Intent intent = new Intent(getActivity(), ShopOrderList.class);
		intent.putExtra("ordertype", orderType);
		// The extra is named username but carries the user id here, while addressClick puts the
		// user name under the same key.
		intent.putExtra("username", userId);
		startActivity(intent);
	}

	@Event(R.id.relative_address)
	private void addressClick(View view) {
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		if (user == null) {
			MyToast.getInstance().showToast(getActivity().getString(R.string.shop_tishi_nologin), getActivity());
			return;
		}
		Intent intent = new Intent(getActivity(), ShopPlacemanage.class);
		// ShopPlacemanage reads "from" to tell which screen opened it.
		intent.putExtra("from", "shopmyshop");
		intent.putExtra("username", user.getUserName());
		startActivity(intent);
	}
}
