/*
 * Lists the user's sale orders of one type, page by page, with pull-to-refresh, automatic
 * load-more, item taps and long presses. onCreate configures the list in initView; loadData then
 * reads the order type and user from the intent, sets the title, and asks SaleApi.loadOrderList
 * for page PageNumber of size pageSize through mHandler. The listener and handler classes are
 * given this activity and can reach its package-visible state, such as orders, deleteorders, the
 * paging numbers, the flags and orderadap. showDeleteDialog passes a row position to its confirm
 * listener.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.independent.sale.api.SaleApi;
import com.eldero.android.product.components.independent.sale.model.entity.SaleItem;
import com.eldero.android.product.components.independent.sale.view.adapter.OrderListAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 销售相关功能-订单列表页面activity
 */
@SuppressLint("HandlerLeak")
@ContentView(R.layout.sale_orderlist)
public class ShopOrderList extends BaseActivity{

	@ViewInject(R.id.top_text)
	private TextView top_text;//上方的标题栏，可根据传过来的值改变
	           
    @ViewInject(R.id.list)
    public SingleLayoutListView listView;
    @ViewInject(R.id.content_proRelLayout)
    public RelativeLayout contentLayout;
    @ViewInject(R.id.content_progressbarloading)
    public ProgressBar loadingBar;
    
    SaleApi orderManager;
	public Handler mHandler;
    public Handler deleteHandler;//删除事件的handler
    
    OrderListAdapter orderadap;//全局adapter
    /**
     * Shared with the listener and handler classes through package access.
     */
    ArrayList<SaleItem> orders = new ArrayList<SaleItem>(); //存放订单集合
    ArrayList<SaleItem> deleteorders = new ArrayList<SaleItem>(); //存放删除订单集合，用于删除选中的条目
    /**
     * Starts false; once it is true, each onResume asks the adapter to redraw.
     */
    boolean dataFlag = false;//是否更新数据标识，如果是更新数据，进行完删除操作时需要更新listview的view
    String userId;//保存userid
    String selectedOrderId;
    String deleteOrderId;
    /**
     * Initial paging values for the first request: page 1 with up to 10 rows.
     */
    int pageSize = 10;//每页显示的最大数量
    int PageNumber = 1;//当前的页码
    boolean isRefreshing = false;
    boolean loadingMore = false;
    ArrayList<SaleItem> cachedOrders;
    String pendingText;
    String unusedText;

    /**
	 * 返回按钮
	 *
	 * @param btn
	 */
	@Event(R.id.back)
    private void onClick(View btn) {
    	this.finish();
    }

	String orderType;

	private void loadData(){
		Intent in = getIntent();
		orderType = in.getStringExtra("ordertype");
		// The user id comes from the "username" extra, not from the logged-in account.
		userId = in.getStringExtra("username");
    	//0表示未支付订单，1为已支付
    	if("0".equals(orderType)){
    		top_text.setText("未付款订单");
    	}else if("1".equals(orderType)){
    		top_text.setText("已付款订单");
    	}
    	// Any other order type keeps the layout's title but still loads. The handlers are created
    	// before the request because the request takes mHandler.
    	orderManager = new SaleApi(this);
    	deleteHandler = new ShopOrderDeleteHandler(this);
    	mHandler = new ShopOrderListHandler(this);
    	orderManager.loadOrderList(mHandler,userId, orderType, PageNumber, pageSize);

		// Both listeners are field initializers created when the activity was constructed, so they
		// are already non-null here.
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// initView must run before loadData so the list is configured before the first load
    	// starts.
    	initView();
    	loadData();
	}

	@Override
	protected void onResume() {
		// dataFlag starts false, so on the first resume the adapter is not touched.
		if (dataFlag) {
			orderadap.notifyDataSetChanged();
		}
		super.onResume();
	}
	//控件和布局初始
	private void initView(){
    	// The content area and the loading bar are shown at once, before any data arrives.
    	contentLayout.setVisibility(View.VISIBLE);
	    loadingBar.setVisibility(View.VISIBLE);
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		// After a refresh the list returns to its first row; UI changes do not start a refresh.
		listView.setMoveToFirstItemAfterRefresh(true);
		listView.setDoRefreshOnUIChanged(false);

		// pulltofresh
		listView.setOnRefreshListener(new ShopOrderRefreshListener(this));
		// The refresh and load-more listeners are each given this activity.
		listView.setOnLoadListener(new ShopOrderLoadMoreListener(this));
 	}

    /**
     * Created at construction time, before onCreate runs, from the activity reference.
     */
    protected AdapterView.OnItemClickListener itemClickListener = new ShopOrderItemClickListener(this);
    LinearLayout footerLayout;//底部提示更多
    
    boolean isDeleting = false;//正在删除
    AlertDialog dialog ;
    //长点击监听事件
    private AdapterView.OnItemLongClickListener itemLongClickListener = new ShopOrderItemLongClickListener(this);

    /**
     * 弹出确认是否删除数据对话框
     */
    public void showDeleteDialog(final int position) {
		dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		// show() precedes setContentView so the custom layout replaces the one AlertDialog
		// installs when shown.
		dialog.show();
		window.setContentView(R.layout.sale_my_defined_dialog);
		window.setGravity(Gravity.CENTER);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		WindowManager m = getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();          //创建一个DisplayMetrics对象，用来存放与屏幕相关的信息
		m.getDefaultDisplay().getMetrics(dm);              //将当前屏幕的信息复制给dm
		WindowManager.LayoutParams lp = window.getAttributes();
		// 80% of the screen width, truncated to whole pixels, e.g. 864 px on 1080 px.
		lp.width = (int) (dm.widthPixels * 0.80);
		window.setAttributes(lp);
		TextView dialog_context = (TextView) window.findViewById(R.id.dialog_context);
		TextView dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
		TextView dialog_cancle = (TextView) window.findViewById(R.id.dialog_cancle);
		dialog_context.setText(getString(R.string.shop_tishi8));
		// The position given to showDeleteDialog is forwarded unchanged to the confirm listener.
		dialog_sure.setOnClickListener(new ShopOrderDeleteClickListener(this,position));
		dialog_cancle.setOnClickListener(new ShopOrderCancelClickListener(this));
    }
}
