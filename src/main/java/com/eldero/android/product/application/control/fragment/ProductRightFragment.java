/*
 * Settings-style screen that shows login state, body font size and cache size, and sends each
 * tapped row to another screen or a dialog. onViewCreated sets BaseConfig.loginTag from the stored
 * "userid". It then builds the Handler and the SettingBlf that reports back through it, and
 * registers this fragment as click listener on each row. onResume repaints the login buttons, the
 * font label from the "font_pos" preference and the cache size. Logout asks for confirmation, then
 * deletes stored UserEntity rows and removes the userid preference.
 */
package com.eldero.android.product.application.control.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.application.control.activity.AboutUs;
import com.eldero.android.product.application.control.activity.SocialAccountBindActivity;
import com.eldero.android.product.application.model.blf.SettingBlf;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.favorite.activity.FavoriteListActivity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.custom.model.bean.UserEntity;
import com.eldero.android.product.custom.view.OpenServiceActivity;
import com.eldero.android.product.custom.view.RsLoginActivity;
import com.eldero.android.product.custom.view.RsRegisterActivity;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.product_right_fragment)
public class ProductRightFragment extends BaseFragment implements View.OnClickListener {
	private SettingBlf settingService;
	private Handler handler;
	@ViewInject(R.id.btn_loginout)
	private Button btn_loginout;
	@ViewInject(R.id.btn_register)
	private Button btn_register;
	@ViewInject(R.id.img_login)
	private ImageView img_login;
	@ViewInject(R.id.rl_message)
	private RelativeLayout rl_message;
	@ViewInject(R.id.rl_clearcache)
	private RelativeLayout rl_clearcache;
	@ViewInject(R.id.rl_service)
	private RelativeLayout rl_service;
	@ViewInject(R.id.txt_login)
	private TextView txt_login;
	@ViewInject(R.id.cache_size)
	private TextView cache_size;
	@ViewInject(R.id.rl_collection)
	private RelativeLayout rl_collection;
	@ViewInject(R.id.text_size)
	private TextView text_size;
	@ViewInject(R.id.rl_recover)
	private RelativeLayout rl_recover;
	@ViewInject(R.id.rl_brightness)
	private RelativeLayout rl_brightness;
	@ViewInject(R.id.rl_check)
	private RelativeLayout rl_check;
	@ViewInject(R.id.rl_share)
	private RelativeLayout rl_share;
	@ViewInject(R.id.rl_size)
	private RelativeLayout rl_size;
	@ViewInject(R.id.rl_search)
	private RelativeLayout rl_search;

	private DbManager db;
	private DbManager.DaoConfig dbconfig;
	/**
	 * Holds whichever dialog was built last, either the logout confirmation or the clear-cache
	 * progress dialog; handler message 789 dismisses it, so it must be the progress dialog by
	 * then.
	 */
	private MaterialDialog md;
	/**
	 * Indexed by the "font_pos" preference: 0, 1 and 2 map to these labels in order.
	 */
	private String[] size = {"大字体","中字体","小字体"};
	/**
	 * Used when no preference is stored, so the middle label is preselected.
	 */
	private int defaultSize=1;
	@Override
	public void onClick(View v) {
		// Clicks arriving after the fragment is detached are ignored, since every branch needs the
		// host activity.
		if (getActivity() != null && isAdded()) {
			Intent intent = null;
			Bundle bundle;
			switch (v.getId()) {
			// The message screen is WrapFragmentActivity with type 7 and backType 2 in a nested
			// bundle; the search branch uses the same shape with type 8.
			case R.id.rl_message:
				intent = new Intent();
				intent.setClass(getActivity(), WrapFragmentActivity.class);
				bundle = new Bundle();
				bundle.putInt("backType", 2);
				intent.putExtra("bundle", bundle);
				intent.putExtra("type", 7);
				startActivity(intent);
				break;
			case R.id.img_login:
				// onResume also disables img_login while logged in, so this check is a second
				// guard against reopening login.
				if (!BaseConfig.loginTag) {
					startActivity(new Intent(getActivity(), RsLoginActivity.class));
				}
				break;
			case R.id.btn_loginout:
				// cancelable(false) means only the two buttons close it. The positive button swaps
				// the buttons even when loginout hits a DbException.
				md = new MaterialDialog.Builder(getActivity())
						 .theme(Theme.LIGHT)
						 .cancelable(false)
						 .title("安全退出")
						 .content("确认注销当前账号？")
						 .positiveText(R.string.sure)
						 .negativeColor(R.color.color11)
						 .negativeText(R.string.cancle)
						 .callback(new MaterialDialog.ButtonCallback() {
						 @Override
						 public void onPositive(MaterialDialog dialog) {
							dialog.dismiss();
							loginout();
							btn_loginout.setVisibility(View.GONE);
							btn_register.setVisibility(View.VISIBLE);
						 }
						 @Override
						 public void onNegative(MaterialDialog dialog) {
							dialog.dismiss();
						 }}).show();
				break;
			case R.id.btn_register:
				startActivity(new Intent(getActivity(), RsRegisterActivity.class));
				break;
			case R.id.rl_service:
				// The service screen requires login; otherwise the login screen opens instead.
				if (BaseConfig.loginTag) {					
					startActivity(new Intent(getActivity(),OpenServiceActivity.class));
				} else {
					startActivity(new Intent(getActivity(),RsLoginActivity.class));
				}
				break;
			case R.id.rl_search:
				intent = new Intent();
				intent.setClass(getActivity(), WrapFragmentActivity.class);
				intent.putExtra("type", 8);
				Bundle bundle2 = new Bundle();
				bundle2.putInt("backType", 2);
				intent.putExtra("bundle", bundle2);
				startActivity(intent);
				break;
			case R.id.rl_collection:
				intent = new Intent();
				intent.setClass(getActivity(), FavoriteListActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_share:
				intent = new Intent();
				intent.setClass(getActivity(), SocialAccountBindActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_size:
				// The preference is re-read so the dialog preselects the stored choice; the cast
				// requires the stored value to be an Integer.
				defaultSize = (Integer) SharedPrefsUtil.get(getActivity(), "font_pos", 1);
				new MaterialDialog.Builder(getActivity())
				  .theme(Theme.LIGHT)
				  .title("正文字体")
				  .widgetColorRes(R.color.top_bg_color)
				  .items(size)
				  .itemsCallbackSingleChoice(defaultSize, new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog,
											   View itemView, int which, CharSequence text) {
						// The choice is saved the moment an item is tapped, before any positive
						// button press.
						SharedPrefsUtil.put(getActivity(), "font_pos", which);
						switch (which) {
						case 0:
							text_size.setText("大字体");
							break;
						case 1:
							text_size.setText("中字体");
							break;
						case 2:
							text_size.setText("小字体");
							break;
						default:
							break;
						}
						return true;
					}
				})
				.positiveText(R.string.sure)
				.negativeText(R.string.cancle)
				.negativeColor(Color.parseColor("#444344"))
				.show();
				break;
			case R.id.rl_clearcache:
				// An empty text only shows a toast and starts no clearing.
				if (TextUtils.isEmpty(String.valueOf(text_size.getText()))) {
					Toast.makeText(getActivity(), "缓存已清空", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Kept in md so that handler message 789 can dismiss it once clearing reports
					// back.
					md = new MaterialDialog.Builder(getActivity())
							.theme(Theme.LIGHT)
							.content(R.string.please_wait_clear)
							.progress(true, 0)
							.progressIndeterminateStyle(false).show();
					// Needs settingService from initView, so this only works after onViewCreated
					// has run.
					settingService.new ClearCache().execute();
				}
				break;
			case R.id.rl_check:
				intent = new Intent();
				intent.setClass(getActivity(), AboutUs.class);
				startActivity(intent);
				break;
			// rl_brightness and rl_recover get this listener but have no case, so their clicks end
			// here and do nothing.
			default:
				break;
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: isLogin sets loginTag before onResume reads it, and initView creates the
		// settingService that onResume and setListener's clicks depend on.
		isLogin();
		initView();
		setListener();
	}

	private void initView() {
		// Created on the main thread, so messages run on the main looper. Case 1 shows a String
		// size; case 789 closes the progress dialog and asks for the size again.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					cache_size.setText((String) msg.obj);
					break;
				case 789:
					md.dismiss();
					settingService.initCacheSize();
					break;
				default:
					break;
				}
			}
		};
		settingService = new SettingBlf(handler);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (BaseConfig.loginTag) {
			btn_loginout.setVisibility(View.VISIBLE);
			btn_register.setVisibility(View.GONE);
			txt_login.setText("已登录");
			img_login.setEnabled(false);
		} else {
			btn_loginout.setVisibility(View.GONE);
			btn_register.setVisibility(View.VISIBLE);
			txt_login.setText("未登录");
			img_login.setEnabled(true);
		}
		// Values outside 0 to 2 leave the label unchanged.
		defaultSize = (Integer) SharedPrefsUtil.get(getActivity(), "font_pos", 1);
		switch (defaultSize) {
		case 0:
			text_size.setText("大字体");
			break;
		case 1:
			text_size.setText("中字体");
			break;
		case 2:
			text_size.setText("小字体");
			break;

		}
		// Refreshes the cache size each time the screen returns to the foreground.
		settingService.initCacheSize();
	}

	private boolean isLogin() {
		boolean islogin;
		// loginTag becomes true exactly when a non-empty userid is stored; the default "" covers a
		// missing key.
		String userid = (String) SharedPrefsUtil.get(getActivity(), "userid", "");
		if ("".equals(userid)) {
			BaseConfig.loginTag = false;
			islogin = false;
		} else {
			BaseConfig.loginTag = true;
			islogin = true;
		}
		return islogin;
	}

	private void loginout() {
		// Built once and reused on later logouts, as is the DbManager below.
		if (dbconfig == null) {
			dbconfig = new DbManager.DaoConfig().setDbName("jmportal.db")
					.setDbVersion(3).setAllowTransaction(true)
					.setDbUpgradeListener(null);
		}
		if (db == null) {
			db = x.getDb(dbconfig);
		}
		try {
			// Removes every UserEntity row. The label, flag, preference and button changes below
			// run only if the delete succeeds; on DbException the stack trace is printed and the
			// user stays logged in.
			db.delete(UserEntity.class);
			txt_login.setText("未登录");
			BaseConfig.loginTag = false;
			SharedPrefsUtil.remove(getActivity(), "userid");
			img_login.setEnabled(true);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void setListener() {
		// One listener for every row; onClick dispatches by view id.
		img_login.setOnClickListener(this);
		btn_loginout.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		rl_service.setOnClickListener(this);
		rl_search.setOnClickListener(this);
		rl_message.setOnClickListener(this);
		rl_collection.setOnClickListener(this);
		rl_share.setOnClickListener(this);
		rl_brightness.setOnClickListener(this);
		rl_size.setOnClickListener(this);
		rl_clearcache.setOnClickListener(this);
		rl_recover.setOnClickListener(this);
		rl_check.setOnClickListener(this);
	}
}
