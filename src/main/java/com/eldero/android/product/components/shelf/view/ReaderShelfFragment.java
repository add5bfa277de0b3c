/*
 * Shows reader resources as a grid of books and lets the user walk down into folders and back up.
 * Each level's list comes from ResourceRequester.queryCache for a parent id. folderStack holds the
 * list shown at each level, and parIdStack holds the matching parent ids; goBack pops both
 * together and restores the scroll position saved in positionStack. Download progress and
 * completion arrive as messages on ShelfProgressHandler, which redraws the grid only when the
 * message's parent id matches activeParId, the parent on screen. The delete and update dialogs
 * read deleteItem and updateItem, which must be filled before they are shown.
 */
package com.eldero.android.product.components.shelf.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.resource.entity.ResourceItem;
import com.eldero.android.product.components.resource.request.ResourceRequester;
import com.eldero.android.product.components.shelf.adapter.ShelfGridAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 阅读产品－列表页面
 */
@ContentView(R.layout.reader_shelf)
public class ReaderShelfFragment extends InjectFragment {

	/**
	 * Holds whichever confirmation dialog was shown last; showDeleteDialog and showUpdateDialog
	 * each replace it.
	 */
	AlertDialog dialog;
	@ViewInject(R.id.top_back_arr)
	RelativeLayout backArrowLayout;

	@ViewInject(R.id.top_back)
	RelativeLayout backLayout;

	@ViewInject(R.id.top_title_txt)
	TextView titleText;
	/**
	 * The list for currentParId as last read by loadCurrentItems; showRootShelf and
	 * refreshCurrentShelf put it on top of folderStack.
	 */
	private ArrayList<ResourceItem> rootItems = new ArrayList<ResourceItem>();
	private ArrayList<ResourceItem> currentItems = new ArrayList<ResourceItem>();
	ResourceItem deleteItem = new ResourceItem();
	ResourceItem updateItem = new ResourceItem();

	@ViewInject(R.id.bookshelf)
	GridView bookshelfGrid;

	ResourceRequester resourceLoader;
	ShelfGridAdapter gridAdapter;
	/**
	 * One list per open level, with the root at index 0. Its size is the depth that goBack checks,
	 * and when a level is reloaded its top entry is replaced rather than pushed.
	 */
	public ArrayList<ArrayList<ResourceItem>> folderStack;
	/**
	 * Parent ids kept parallel to folderStack and seeded with the root id in initData; goBack pops
	 * it in step with folderStack.
	 */
	ArrayList<String> parIdStack = new ArrayList<String>();
	/**
	 * Parent id of the level being browsed, starting at the root id "0".
	 */
	String currentParId = "0";
	/**
	 * Parent id of the list on screen, set from an activity result or from goBack; download
	 * messages redraw the grid only when their parent id equals it.
	 */
	String activeParId = "";
	private String progressParId = "";
	String lastParId = "";
	private String pendingParId;

	@ViewInject(R.id.btn_linear)
	private RelativeLayout bottomLayout;

	private Handler messageHandler;

	private int progressNum = 0;
	/**
	 * Static so other classes can read which resource is downloading; a 104 message clears it.
	 */
	public static String downloadingResourceId = "";

	/**
	 * Set true by a 104 message and false by 103 and 105 messages.
	 */
	public static boolean isDownloading = false;

	ShelfProgressHandler downloadHandler = null;

	MyApplication app = null;
	/**
	 * Saved grid positions; goBack reads index depth - 1 after it decrements depth.
	 */
	ArrayList<Integer> positionStack = new ArrayList<Integer>();

	int savedPosition = 0;

	int updatePosition = 0;
	/**
	 * Navigation depth, starting at 1 for the root; goBack decrements it.
	 */
	int depth = 1;
	/**
	 * Static flag set true by goBack and false by a handled activity result.
	 */
	public static boolean isBackNavigating = false;
	// 是否为侧滑菜单
	protected boolean isSlideMenu = true;

	public ReaderShelfFragment() {
		super();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result with request code 33 and result code 44 that carries data is handled. The
		// returned parid becomes the shown parent, and its cached list replaces the top of
		// folderStack instead of adding a level, so depth and parIdStack stay the same.
		if (requestCode == 33 && resultCode == 44 && data != null) {
			isBackNavigating = false;
			pendingParId = data.getStringExtra("parid");
			int backPosition = data.getIntExtra("position", 0);

			activeParId = pendingParId;
			currentItems = resourceLoader.queryCache(activeParId);

			folderStack.remove(folderStack.size() - 1);
			folderStack.add(currentItems);

			// The list must be non-empty because the title comes from its first item; an empty
			// parent name falls back to the root title.
			if (TextUtils.isEmpty(currentItems.get(0).getParentName())) {
				titleText.setText("阅读");
			} else {
				titleText.setText(currentItems.get(0).getParentName());
			}
			gridAdapter = new ShelfGridAdapter(getActivity(), currentItems);
			bookshelfGrid.setAdapter(gridAdapter);
			// The position from the result, 0 when missing, scrolls the new adapter back to where
			// the user was.
			bookshelfGrid.setSelection(backPosition);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 注入完成，初始化完成
		if (getActivity() instanceof SlideMenuActivity) {
			isSlideMenu = true;
		} else {
			isSlideMenu = false;
		}
		// isSlideMenu must be set first because initViews picks the header buttons from it.
		// initViews must run before initData because it creates folderStack, which showRootShelf
		// pushes onto.
		initViews();
		initData();
	}

	private void initViews() {
		backArrowLayout.setVisibility(View.GONE);
		backLayout.setVisibility(View.VISIBLE);
		// 是侧滑菜单
		if (isSlideMenu) {
			backLayout.setVisibility(View.VISIBLE); // 显示侧滑按钮
			backArrowLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			backArrowLayout.setVisibility(View.VISIBLE); // 返回键
			backLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		}

		titleText.setText("阅读");
		folderStack = new ArrayList<ArrayList<ResourceItem>>();// 初始化堆栈
		app = (MyApplication) getActivity().getApplication();
		downloadHandler = new ShelfProgressHandler();
	}

	private void initData() {
		messageHandler = new ShelfHandler(this);
		parIdStack.add(currentParId);
		// The requester is created before showRootShelf, which reads its cache and calls loadList;
		// messageHandler is passed to it.
		resourceLoader = new ResourceRequester(getActivity(), messageHandler);
		showRootShelf();
		bindListeners();
	}

	/**
	 * 初始化根书架
	 */
	private void showRootShelf() {
		// Shows the root's cached list at once, pushes it as the bottom level of folderStack, then
		// asks the requester to load the root list.
		loadCurrentItems();
		folderStack.add(rootItems);
		resourceLoader.loadList(currentParId);
	}

	/**
	 * 重新加载当前层并替换栈顶
	 */
	final void refreshCurrentShelf() {
		// Reloads the cache for currentParId into rootItems and swaps it in for the top of
		// folderStack, so the depth does not change; the grid gets a new adapter each time.
		loadCurrentItems();
		folderStack.remove(folderStack.size() - 1);
		folderStack.add(rootItems);
	}

	private void loadCurrentItems() {
		rootItems = resourceLoader.queryCache(currentParId);
		gridAdapter = new ShelfGridAdapter(getActivity(), rootItems);
		bookshelfGrid.setAdapter(gridAdapter);
	}

	public void bindListeners() {
		bookshelfGrid.setOnItemClickListener(new ItemClickListener(this));
		bookshelfGrid.setOnItemLongClickListener(new ItemLongClickListener(this));
		backArrowLayout.setOnClickListener(new ShowMenuListener(this));
		backLayout.setOnClickListener(new SlideListener(this));
		bottomLayout.setOnClickListener(new MenuClickListener(this));
	}

	/**
	 * 删除本地数据
	 */
	public void showDeleteDialog() {
		dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setCanceledOnTouchOutside(true);
		// 获取window
		Window window;
		window = dialog.getWindow();
		// show() comes before setContentView because an AlertDialog installs its own content when
		// first shown, which would replace a layout set earlier.
		dialog.show();
		window.setContentView(R.layout.reader_dialog);
		window.setGravity(Gravity.CENTER);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// 获取屏幕宽度
		WindowManager wm = getActivity().getWindowManager();
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displaysMetrics);

		WindowManager.LayoutParams lps;
		lps = window.getAttributes();
		// The dialog width is 80% of the screen width, truncated; on a screen 1080 pixels wide it
		// is 864 pixels.
		lps.width = (int) (displaysMetrics.widthPixels * 0.8);
		window.setAttributes(lps);
		TextView contentText = (TextView) window.findViewById(R.id.dialog_context);
		TextView deleteText = (TextView) window.findViewById(R.id.dialog_sure);
		TextView cancelText = (TextView) window.findViewById(R.id.dialog_cancle);
		// deleteItem must already hold the chosen resource; its name fills the prompt and its id
		// goes to the delete listener.
		String title = deleteItem.getResourceName();
		String resourceId = deleteItem.getResourceId();
		contentText.setText("是否删除“" + title + "”本地数据？");
		deleteText.setText("删除");
		deleteText.setOnClickListener(new DeleteListener(this, resourceId));
		cancelText.setOnClickListener(new DismissListener(this));
	}

	public void goBack() {
		isBackNavigating = true;
		// With more than one level open, one level is popped; at the root, either the slide menu
		// opens or the activity finishes.
		if (folderStack.size() > 1) {
			ArrayList<ResourceItem> obj = new ArrayList<ResourceItem>();
			folderStack.remove(folderStack.size() - 1);
			parIdStack.remove(parIdStack.size() - 1);
			// Example: 3 lists in folderStack, parIdStack ["0", "a", "b"] and depth 3 become 2
			// lists, ["0", "a"], currentParId "a" and depth 2, and the saved position is
			// positionStack.get(1).
			currentParId = parIdStack.get(parIdStack.size() - 1);
			depth--;
			savedPosition = positionStack.get(depth - 1);

			// The parent's list is read again from the cache instead of reusing the popped entry,
			// and it replaces the new top of folderStack, so the list matches the cache at the
			// time of returning.
			obj = resourceLoader.queryCache(currentParId);

			folderStack.remove(folderStack.size() - 1);
			folderStack.add(obj);

			// activeParId comes from the first item, so the cached list must be non-empty here.
			activeParId = obj.get(0).getParentId();
			if (TextUtils.isEmpty(obj.get(0).getParentName())) {
				titleText.setText("阅读");
			} else {
				titleText.setText(obj.get(0).getParentName());
			}
			gridAdapter = new ShelfGridAdapter(getActivity(), obj);
			bookshelfGrid.setAdapter(gridAdapter);
			bookshelfGrid.setSelection(savedPosition);

			// Back at the root, the header and bottom bar are restored the same way initViews sets
			// them.
			if (folderStack.size() == 1) {
				// 是否为侧滑菜单
				if (isSlideMenu) {
					backLayout.setVisibility(View.VISIBLE); // 显示侧滑按钮
					backArrowLayout.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.VISIBLE);
				} else {
					backArrowLayout.setVisibility(View.VISIBLE); // 返回键
					backLayout.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
				}
			}

		} else {
			// 是否为侧滑菜单
			if (isSlideMenu) {
				backLayout.setVisibility(View.VISIBLE); // 显示侧滑按钮
				backArrowLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				// isSlideMenu is true only when the activity is a SlideMenuActivity, so this cast
				// holds.
				SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
				slideMenuActivity.showMenu();
			} else {
				backArrowLayout.setVisibility(View.VISIBLE); // 返回键
				backLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				getActivity().finish();
			}
		}
	}

	/**
	 * 更新列表元素
	 */
	public void showUpdateDialog(int position) {
		// The position is kept in updatePosition. updateItem must already hold the resource named
		// in the prompt, and its id goes to the confirm listener.
		updatePosition = position;
		dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setCanceledOnTouchOutside(true);
		// 获取window
		Window window;
		window = dialog.getWindow();
		dialog.show();
		window.setContentView(R.layout.reader_dialog);
		window.setGravity(Gravity.CENTER);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// 获取屏幕宽度
		WindowManager wm = getActivity().getWindowManager();
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displaysMetrics);

		WindowManager.LayoutParams lps;
		lps = window.getAttributes();
		lps.width = (int) (displaysMetrics.widthPixels * 0.8);
		window.setAttributes(lps);

		TextView contentText = (TextView) window.findViewById(R.id.dialog_context);
		TextView updateText = (TextView) window.findViewById(R.id.dialog_sure);
		TextView cancleText = (TextView) window.findViewById(R.id.dialog_cancle);
		String title = updateItem.getResourceName();
		String resourceId = updateItem.getResourceId();
		contentText.setText("是否更新“" + title + "”本地数据？");
		updateText.setText("更新");
		updateText.setOnClickListener(new DeleteOpenListener(this, resourceId));
		cancleText.setOnClickListener(new PreviewListener(this));

	}

	// 根据解析后的信息处理
	public final class ShelfProgressHandler extends Handler {
		public ShelfProgressHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message codes: 103 reports progress, 104 a finished download and 105 a refresh;
			// other codes are ignored.
			switch (msg.what) {
			case 103:// 下载进度
				isDownloading = false;
				progressNum = msg.getData().getInt("progressnum");
				downloadingResourceId = msg.getData().getString("resourceId");
				// progressParId is kept here because 104 and 105 messages carry no parent id and
				// reuse it.
				progressParId = msg.getData().getString("parId");

				// 更新progressbar
				if (progressParId.equals(activeParId)) {
					// Only the grid on screen is updated; progress for a resource under another
					// parent is stored but not drawn.
					gridAdapter.selectBook(bookshelfGrid, progressNum, downloadingResourceId);
				}

				break;
			case 104:// 下载完成后
				// arg1 carries the grid position to scroll to after the rebuild.
				int finalPosition = msg.arg1;
				isDownloading = true;

				if (progressParId.equals(activeParId)) {
					// The list is read again from the cache and replaces the top of folderStack,
					// and a new adapter is built so the grid shows the updated items.
					currentItems = resourceLoader.queryCache(progressParId);
					folderStack.remove(folderStack.size() - 1);
					folderStack.add(currentItems);
					gridAdapter = new ShelfGridAdapter(getActivity(), currentItems);
					bookshelfGrid.setAdapter(gridAdapter);
					bookshelfGrid.setSelection(finalPosition);
				}
				// Cleared even when another parent is on screen.
				downloadingResourceId = "";
				break;
			case 105:// 刷新当前列表
				isDownloading = false;
				// As with 104, arg1 is the position to scroll to once the current parent's list is
				// rebuilt.
				int position = msg.arg1;
				if (progressParId.equals(activeParId)) {
					currentItems = resourceLoader.queryCache(progressParId);
					folderStack.remove(folderStack.size() - 1);
					folderStack.add(currentItems);
					gridAdapter = new ShelfGridAdapter(getActivity(), currentItems);
					bookshelfGrid.setAdapter(gridAdapter);
					bookshelfGrid.setSelection(position);
				}
				break;
			}
		}
	}
}
