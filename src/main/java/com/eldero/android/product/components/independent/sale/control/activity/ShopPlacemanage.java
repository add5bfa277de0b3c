/*
 * Manages the user's delivery addresses in a list whose header is an add row. onCreate builds the
 * header, creates SaleApi and two handlers and wires the listeners, then reads the user id and the
 * stored default name. Each onResume asks SaleApi.loadAddressList for the list through
 * placeHandler, so the list reloads every time the page comes back to the foreground. For the
 * address held in selectPlace, showAddressDialog offers set-default, edit and delete, and
 * showConfirmDialog asks before a deletion. The listener classes are given this activity and can
 * reach its package-visible fields.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.independent.sale.api.SaleApi;
import com.eldero.android.product.components.independent.sale.model.entity.SaleContact;
import com.eldero.android.product.components.independent.sale.view.adapter.PlaceManageAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 销售相关功能-收货地址管理页面activity
 */
@ContentView(R.layout.sale_placemanage)
public class ShopPlacemanage extends BaseActivity{

	@ViewInject(R.id.list)
	ListView listView;
	@ViewInject(R.id.content_proRelLayout)
	RelativeLayout contentLayout;
	@ViewInject(R.id.content_progressbarloading)
	ProgressBar loadingBar;
	@ViewInject(R.id.list_nodata_layout)
	LinearLayout noDataLayout;

	private View headerView;
	private RelativeLayout addPlaceLayout;

	AlertDialog addressDialog;//收货地址管理对话框
	AlertDialog confirmDialog;//确定删除地址对话框
	ProgressBar dialogProgress;//dialog加载框
	SharedPreferences prefs;

	/**
	 * Starts as an empty string and stays that way when no user is logged in.
	 */
	String userId = "";
	private String defaultName;
	String fromPage;
	private UserInfo account;//登陆人信息

	SaleApi orderManager;
	Handler placeHandler;
	Handler placeLoadHandler;
	/**
	 * Must hold the chosen address before showAddressDialog runs, since that method reads its
	 * getQq().
	 */
	SaleContact selectPlace;
	PlaceManageAdapter placeadap;
	ArrayList<SaleContact> places = new ArrayList<SaleContact>();
	String placeChangeName;
	String unusedName;
	String unusedId;

	/**
	 * 返回按钮
	 *
	 * @param btn
	 */
    @Event(R.id.back)
    private void backonClick(View btn) {
    	finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initHeader must run before loadData, because loadData sets a listener on addPlaceLayout,
		// which initHeader creates from the header view.
		initHeader();
		loadData();
		// loadUserInfo runs last in onCreate, and onCreate finishes before the first onResume, so
		// userId is ready for the first load.
		loadUserInfo();
	}

	@Override
	protected void onResume() {
		// orderManager and userId are set in onCreate; the address load is repeated on every
		// resume, not only the first.
		orderManager.loadAddressList(placeHandler, userId);
		super.onResume();
	}

    //控件初始
	private void initHeader(){
 		// addPlaceLayout is looked up inside this header view, not in the activity layout.
 		headerView = getLayoutInflater().inflate(R.layout.sale_placemanage_headview, null);
 		addPlaceLayout = (RelativeLayout) headerView.findViewById(R.id.r_addplace);

		// The list starts hidden while the loading bar is shown.
		listView.setVisibility(View.INVISIBLE);
		// Item positions reported by the list count this header as position 0.
		listView.addHeaderView(headerView);
	    loadingBar.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
 	}
	@SuppressLint("HandlerLeak")
	private void loadData(){
		orderManager = new SaleApi(this);
		placeHandler = new ShopPlaceListHandler(this);
		placeLoadHandler = new ShopPlaceResultHandler(this);
		addPlaceLayout.setOnClickListener(new ShopPlaceAddClickListener(this));
		// clickListener and longClickListener are field initializers created at construction, so
		// they are non-null when set here.
		listView.setOnItemClickListener(clickListener);
		listView.setOnItemLongClickListener(longClickListener);
	}
	boolean flag = false;
	String defaultname; 

	@Override
	public void loadUserInfo(){
     	// fromPage is null when the intent lacks the "from" extra.
     	fromPage = getIntent().getStringExtra("from");
    	// 获取当前登录的用户信息
    	account = new UserManager(this, null).loadCurrentUser();
		if (account != null) {
			userId = account.getUserId();
		}
		// The default address name is read from the private "sale" preferences and is empty if it
		// was never saved.
		prefs = getSharedPreferences("sale", Context.MODE_PRIVATE);
		defaultName = prefs.getString("defaultname", "");
	}

	//设置长点击监听事件，弹出对话框
    private AdapterView.OnItemLongClickListener longClickListener = new ShopPlaceLongClickListener(this);
    private AdapterView.OnItemClickListener clickListener = new ShopPlaceItemClickListener(this);
    
    /**
     * 显示地址管理dialog
     *
     */
	public void showAddressDialog(){
		addressDialog = new AlertDialog.Builder(this).create();
		addressDialog.setCanceledOnTouchOutside(true);
		Window window = addressDialog.getWindow();
		// show() comes before setContentView so the custom layout replaces the one AlertDialog
		// installs when shown.
		addressDialog.show();
		window.setContentView(R.layout.sale_address_manage_dialog);
		window.setGravity(Gravity.CENTER);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		WindowManager m = getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();          //创建一个DisplayMetrics对象，用来存放与屏幕相关的信息
		m.getDefaultDisplay().getMetrics(dm);              //将当前屏幕的信息复制给dm
		WindowManager.LayoutParams lp = window.getAttributes();
		// 80% of the screen width, truncated to whole pixels.
		lp.width = (int) (dm.widthPixels * 0.80);
		window.setAttributes(lp);
		TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
		TextView dialog_default = (TextView) window.findViewById(R.id.dialog_default);
		TextView dialog_editor = (TextView) window.findViewById(R.id.dialog_editor);
		TextView dialog_delete = (TextView) window.findViewById(R.id.dialog_delete);
		RelativeLayout re_default = (RelativeLayout) window.findViewById(R.id.re_default);
		dialogProgress = (ProgressBar) window.findViewById(R.id.dialog_progressbar);
		 // The set-default row shows only when selectPlace.getQq() equals "0"; null or any other
		 // value hides it.
		 if("0".equals(selectPlace.getQq())){
				re_default.setVisibility(View.VISIBLE);
			}else{
				re_default.setVisibility(View.GONE);
		  }
		// Each of the three listeners is given this activity.
		dialog_default.setOnClickListener(new DefaultClickListener(this));
		dialog_editor.setOnClickListener(new EditClickListener(this));
		dialog_delete.setOnClickListener(new DeleteClickListener(this));
	}
	/**
	 * 显示确定删除地址dialog
	 */
	public void showConfirmDialog(){
		confirmDialog = new AlertDialog.Builder(this).create();
		confirmDialog.setCanceledOnTouchOutside(true);
		Window window = confirmDialog.getWindow();
		confirmDialog.show();
		window.setContentView(R.layout.sale_my_defined_dialog);
		window.setGravity(Gravity.CENTER);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		WindowManager m = getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();          //创建一个DisplayMetrics对象，用来存放与屏幕相关的信息
		m.getDefaultDisplay().getMetrics(dm);              //将当前屏幕的信息复制给dm
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (dm.widthPixels * 0.80);
		window.setAttributes(lp);
		TextView dialog_context = (TextView) window.findViewById(R.id.dialog_context);
		TextView dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
		TextView dialog_cancle = (TextView) window.findViewById(R.id.dialog_cancle);
		// Unlike the pay dialog in the order page, both buttons here receive only the activity,
		// with no position or type.
		dialog_context.setText(getString(R.string.shop_tishi11));
		dialog_sure.setOnClickListener(new ConfirmSureListener(this));
		dialog_cancle.setOnClickListener(new ShopPlaceDismissListener(this));
	}
}
