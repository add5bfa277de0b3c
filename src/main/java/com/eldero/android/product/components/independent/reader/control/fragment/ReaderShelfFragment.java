/*
 * Shows a paged grid of reading-shelf entries (categories and PDF books) loaded through
 * ReaderService by parent id, letting the user descend into categories, go back, and open, update,
 * download or delete books. lists, cataids and positons act as parallel stacks: each descent
 * pushes the shown entries, the category id and the tapped position, and onBack pops them, so the
 * top of lists is always what the grid shows. Books not yet on disk are handed to
 * ReaderDetailActivity with request code 33; its ReaderHandler is registered on MyApplication to
 * receive download progress and completion messages. ParId1 holds the parent id of the visible
 * level and decides whether those messages touch the grid.
 */
package com.eldero.android.product.components.independent.reader.control.fragment;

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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.independent.reader.control.activity.ReaderDetailActivity;
import com.eldero.android.product.components.independent.reader.control.adapter.ReaderShelfAdapter;
import com.eldero.android.product.components.independent.reader.dao.ReaderShelfData;
import com.eldero.android.product.components.independent.reader.model.ReaderOpenFiles;
import com.eldero.android.product.components.independent.reader.model.blf.ReaderService;
import com.eldero.android.product.components.independent.reader.model.entity.ReaderShelfEntity;
import com.eldero.android.product.config.BaseConfig;

import java.io.File;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * space_reader
 *
 * @category 书籍fragment
 */
@ContentView(R.layout.reader_shelf)
public class ReaderShelfFragment extends BaseFragment {

	/**
	 * Entries of the root category, filled first from local data and then again after the network
	 * request finishes.
	 */
	private ArrayList<ReaderShelfEntity> shelfLists = new ArrayList<>();
	private ArrayList<ReaderShelfEntity> backLists = new ArrayList<>();
	private ReaderShelfEntity readerShelfEntity = new ReaderShelfEntity();
	private ReaderShelfEntity nextEntity = new ReaderShelfEntity();
	/**
	 * Stack of category ids, one per level; starts with cateId "0" for the root.
	 */
	private ArrayList<String> cataids = new ArrayList<>();
	private String cateId = "0";
	private String ParId;
	/**
	 * Parent id of the entries currently shown, compared with ParId2 from download messages.
	 */
	private String ParId1 = "";
	private String ParId2 = "";
	/**
	 * Local PDF path of the last book tapped, opened by the update dialog's cancel button.
	 */
	private String nextPath = "";
	private String progress;
	@ViewInject(R.id.top_title_txt)
	private TextView title;
	@ViewInject(R.id.top_back_arr)
	private RelativeLayout back;
	@ViewInject(R.id.top_back)
	private RelativeLayout backrl;
	@ViewInject(R.id.btn_linear)
	private RelativeLayout settrl;
	private Handler handler;
	private ReaderService readerShelfService;
	private ReaderShelfAdapter readerShelfAdapter;
	private AlertDialog dlg;
	private int progressnum = 0;
	private ReaderHandler handler1 = null;
	private MyApplication myApplication = null;
	/**
	 * Grid positions tapped at each descent, restored with setSelection when going back.
	 */
	private ArrayList<Integer> positons = new ArrayList<>();
	private int positon = 0, pos1 = 0;
	/**
	 * Message codes handled by ReaderHandler.
	 */
	public static final int CHANGED = 103;
	public static final int DownloadSuccess = 104;
	public static final int DownloadFailed = 105;
	/**
	 * Id of the resource currently reported as downloading; set from CHANGED messages and cleared
	 * on DownloadSuccess.
	 */
	public static String resourceid = "";
	/**
	 * Static flag set true by onBack and false when ReaderDetailActivity returns a result.
	 */
	public static boolean isBack = false;
	public static boolean LoadSuccess = false;
	@ViewInject(R.id.bookshelf)
	private GridView gridView;
	/**
	 * Stack of shown entry lists, one per level; the last element backs the grid and resolves
	 * clicked positions.
	 */
	public ArrayList<ArrayList<ReaderShelfEntity>> lists;
	/**
	 * Depth counter starting at 1; positons.get(page - 1) gives the position saved for the level
	 * being returned to.
	 */
	private int page = 1;
	protected boolean isShowMenu = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The header shows a menu button only when hosted in a SlideMenuActivity; otherwise back
		// finishes the host activity.
		if(getActivity()instanceof SlideMenuActivity) {
			isShowMenu = true;
		}else{
			isShowMenu =false;
		}
		findviewById();
		initView();

	}

	/**
	 * Sets header visibility and creates lists and handler1, so it must run before initView, which
	 * pushes into lists.
	 */
	private void findviewById() {
		back.setVisibility(View.GONE);
		backrl.setVisibility(View.VISIBLE);
		if (isShowMenu) {
			backrl.setVisibility(View.VISIBLE);
			back.setVisibility(View.GONE);
			settrl.setVisibility(View.VISIBLE);
		} else {
			back.setVisibility(View.VISIBLE);
			backrl.setVisibility(View.GONE);
			settrl.setVisibility(View.GONE);
		}
		title.setText("阅读");
		lists = new ArrayList<ArrayList<ReaderShelfEntity>>();
		myApplication = (MyApplication) getActivity().getApplication();
		handler1 = new ReaderHandler();
	}

	private void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == ReaderService.RESOURCE_INFO) {
					requestSuccess();
				}
			}
		};
		cataids.add(cateId);
		// The service posts RESOURCE_INFO to handler when the shelf request completes, triggering
		// requestSuccess.
		readerShelfService = new ReaderService(getActivity(), handler);
		requestDate();
		setListener();
	}

	/**
	 * Shows cached entries at once and pushes them as the root level, then asks the service to
	 * refresh the same category.
	 */
	private void requestDate() {
		showNowView();// 显示本地数据
		lists.add(shelfLists);
		readerShelfService.requestShelfUrl(cateId);
	}

	/**
	 * Reloads the entries and replaces the top level of lists with them, keeping the stack depth
	 * unchanged.
	 */
	private void requestSuccess() {
		showNowView();
		lists.remove(lists.size() - 1);
		lists.add(shelfLists);
	}

	/**
	 * Each call builds a new adapter, so the grid always reflects the list just read for cateId.
	 */
	private void showNowView() {
		shelfLists = readerShelfService.getShelfInfo(cateId);
		readerShelfAdapter = new ReaderShelfAdapter(getActivity(), shelfLists);
		gridView.setAdapter(readerShelfAdapter);
	}

	/**
	 * 重写的dialog
	 * 
	 * @param position
	 */
	public void showUpdateDialog(int position) {
		pos1 = position;
		dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		dlg.show();
		window.setContentView(R.layout.reader_dialog);
		window.setGravity(Gravity.CENTER);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		WindowManager windowManager = getActivity().getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Dialog width is 80% of the screen width, e.g. 1080 px gives 864 px.
		lp.width = (int) (metrics.widthPixels * 0.8);
		window.setAttributes(lp);
		TextView mydld_showtxt = (TextView) window
				.findViewById(R.id.dialog_context);
		TextView mydld_sure = (TextView) window
				.findViewById(R.id.dialog_sure);
		TextView mydld_cancle = (TextView) window
				.findViewById(R.id.dialog_cancle);
		// Reads from nextEntity, which the item click listener sets before calling this method.
		final String name = nextEntity.getResourcename();
		final String id = nextEntity.getResourceid();
		mydld_showtxt.setText("是否更新“" + name + "”本地数据？");
		mydld_sure.setText("更新");
		mydld_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming removes the outdated PDF, marks the entry not downloaded, saves the
				// new time as its change time, and opens ReaderDetailActivity to download it
				// again.
				File file = new File(BaseConfig.READER_FILEDOWNLOAD +"book_source"+ id + ".pdf");
				if(file.exists()){
					file.delete();
				}
				dlg.dismiss();
				readerShelfAdapter.notifyDataSetChanged();
				nextEntity.setIsdownload("0");
				nextEntity.setChangetime(nextEntity.getNewtime());
				ReaderShelfData classifyData = new ReaderShelfData(getActivity());
				classifyData.updateResource(nextEntity);
				myApplication.setHandler(handler1);
				Intent it = new Intent();
				it.putExtra("shelfentity", nextEntity);
				it.putExtra("position", pos1);
				it.setClass(getActivity(), ReaderDetailActivity.class);
				startActivityForResult(it, 33);
			}
		});
		mydld_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Cancelling keeps the old copy and opens it with an external PDF viewer; if none
				// handles the intent the exception shows a toast.
				File file = new File(nextPath);
				try {
					Intent intent;
					intent = new Intent();
					intent = ReaderOpenFiles.getPdfFileIntent(file);
					startActivity(intent);
				} catch (Exception e) {
					MyToast.getInstance().showToast("您的手机未安装相关软件，无法预览!",
							getActivity());
				}
			}
		});
	}

	/**
	 * 重写的dialog
	 */
	public void showMyDialog() {
		dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		dlg.show();
		window.setContentView(R.layout.reader_dialog);
		window.setGravity(Gravity.CENTER);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		WindowManager windowManager = getActivity().getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (metrics.widthPixels * 0.8);
		window.setAttributes(lp);
		TextView mydld_showtxt = (TextView) window
				.findViewById(R.id.dialog_context);
		TextView mydld_sure = (TextView) window
				.findViewById(R.id.dialog_sure);
		TextView mydld_cancle = (TextView) window
				.findViewById(R.id.dialog_cancle);
		// Uses readerShelfEntity, set by the long-click listener just before this dialog is shown.
		final String name = readerShelfEntity.getResourcename();
		final String id = readerShelfEntity.getResourceid();
		mydld_showtxt.setText("是否删除“" + name + "”本地数据？");
		mydld_sure.setText("删除");
		mydld_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deleting removes the local PDF and persists isdownload "0" so the entry is shown
				// as not downloaded.
				File file = new File(BaseConfig.READER_FILEDOWNLOAD +"book_source"+ id + ".pdf");
				if(file.exists()){
					file.delete();
				}
				dlg.dismiss();
				readerShelfAdapter.notifyDataSetChanged();
				readerShelfEntity.setIsdownload("0");
				ReaderShelfData classifyData = new ReaderShelfData(getActivity());
				classifyData.updateResource(readerShelfEntity);
			}
		});
		mydld_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	public void setListener() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped entry is looked up in the top of lists, the same list the current
				// adapter shows.
				ArrayList<ReaderShelfEntity> nowpageList = new ArrayList<ReaderShelfEntity>();
				ReaderShelfEntity entity = lists.get(lists
						.size() - 1).get(position);
				nextEntity = entity;
				// An entry with children is treated as a category and opened as a new level,
				// whatever its type.
				nowpageList = readerShelfService.getShelfInfo(entity
						.getResourceid());
				if (!ScreenOperationUtil.isFastDoubleClick()) {
					String typeShelf = entity.getType();
					if (nowpageList.size() > 0) {
						back.setVisibility(View.VISIBLE);
						backrl.setVisibility(View.GONE);
						ParId1 = entity.getResourceid();
						positon = position;
						// At the first level the saved positions are cleared so stale entries from
						// earlier navigation do not linger.
						if(page == 1){
							positons.clear();
						}
						positons.add(positon);
						page++;
						cateId = entity.getResourceid();
						cataids.add(cateId);
						// The new level's title is the parent name stored on its first entry.
						title.setText(nowpageList.get(0).getParname());
						readerShelfAdapter = new ReaderShelfAdapter(getActivity(), nowpageList);
						gridView.setAdapter(readerShelfAdapter);
						lists.add(nowpageList);
					} else {
						// A leaf of type "0" is an empty category; type "1" is a book whose local
						// PDF lives at READER_FILEDOWNLOAD + "book_source" + id + ".pdf".
						if ("0".equals(typeShelf)) {
							MyToast.getInstance().showToast("当前分类无书籍！",
									getActivity());
						}else if("1".equals(typeShelf)){
							String path = BaseConfig.READER_FILEDOWNLOAD + "book_source" + entity.getResourceid() + ".pdf";
							nextPath = path;
							File file = new File(path);
							// isdownload "1" means downloaded: open the file, or offer an update
							// when changetime differs from newtime, e.g. an older changetime than
							// newtime shows showUpdateDialog.
							if("1".equals(entity.getIsdownload())){  //已经下载
								if(file != null && file.exists()){   //表示有下载文件
									if (!entity.getChangetime().equals(
											entity.getNewtime())) {
										showUpdateDialog(position);
									} else {
										try {
											Intent intent;
											intent = new Intent();
											intent = ReaderOpenFiles.getPdfFileIntent(file);
											startActivity(intent);
										} catch (Exception e) {
											MyToast.getInstance().showToast(
													"您的手机未安装相关软件，无法预览!",
													getActivity());
										}
									}
								} else {
									// Marked downloaded but the file is missing, so it is
									// downloaded again through ReaderDetailActivity.
									ParId1 = entity.getParid();
									myApplication.setHandler(handler1);
									Intent it = new Intent();
									it.putExtra("shelfentity", entity);
									it.putExtra("position", position);
									it.setClass(getActivity(),
											ReaderDetailActivity.class);
									startActivityForResult(it, 33);
								}
							}else if ("2".equals(entity.getIsdownload())) {
								if (resourceid.equals(entity.getResourceid())) {
									MyToast.getInstance().showToast("正在下载!",
											getActivity());
								} else {
									ParId1 = entity.getParid();
									myApplication.setHandler(handler1);
									Intent it = new Intent();
									it.putExtra("shelfentity", entity);
									it.putExtra("position", position);
									it.setClass(getActivity(),
											ReaderDetailActivity.class);
									startActivityForResult(it, 33);
								}
							} else {
								// Any other download state opens the detail screen to start a
								// download.
								ParId1 = entity.getParid();
								myApplication.setHandler(handler1);
								Intent it = new Intent();
								it.putExtra("shelfentity", entity);
								it.putExtra("position", position);
								it.setClass(getActivity(),
										ReaderDetailActivity.class);
								startActivityForResult(it, 33);
							}
						}
					}
				}

			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				readerShelfEntity = lists.get(
						lists.size() - 1).get(position);
				String paths = BaseConfig.READER_FILEDOWNLOAD+"book_source"
						+ readerShelfEntity.getResourceid() + ".pdf";
				File file = new File(paths);
				// Only downloaded books of type "1" offer deletion; the long click is consumed in
				// every case.
				if ("1".equals(readerShelfEntity.getType())) {
					if ("1".equals(readerShelfEntity.getIsdownload())) {
						showMyDialog();
					}
				}
				return true;
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		backrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowMenu) {
					SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
					slideMenuActivity.showMenu();
				}
			}
		});
		settrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity()instanceof SlideMenuActivity) {
					SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
					homeActivity.showSecondaryMenu();
				}
			}
		});

	}

	/**
	 * Pops one level, reloads the parent's entries from the service and restores the saved scroll
	 * position; at the root it opens the side menu or finishes the activity.
	 */
	public void onBack() {
		isBack = true;
		if(lists.size() > 1){
			ArrayList<ReaderShelfEntity> nowpageList = new ArrayList<ReaderShelfEntity>();
			// Example: lists [root, A], cataids ["0", "A"], page 2 becomes lists [root], cateId
			// "0", page 1, positon = positons.get(0).
			lists.remove(lists.size() - 1);
			cataids.remove(cataids.size() - 1);
			cateId = cataids.get(cataids.size() - 1);
			page--;
			positon = positons.get(page-1);
			nowpageList = readerShelfService.getShelfInfo(cateId);
			// The popped-to level is replaced with freshly loaded entries, so download states
			// changed at the deeper level show up.
			lists.remove(lists.size() - 1);
			lists.add(nowpageList);
			// Relies on the reloaded level having at least one entry, since the parent id and
			// title come from its first element.
			ParId1 = nowpageList.get(0).getParid();
			if (TextUtils.isEmpty(nowpageList.get(0).getParname())) {
				title.setText("阅读");
			} else {
				title.setText(nowpageList.get(0).getParname());
			}
			readerShelfAdapter = new ReaderShelfAdapter(getActivity(), nowpageList);
			gridView.setAdapter(readerShelfAdapter);
			gridView.setSelection(positon);
			// Back at the root, the header returns to its initial layout.
			if(lists.size() == 1){
				if (isShowMenu) {
					backrl.setVisibility(View.VISIBLE);
					back.setVisibility(View.GONE);
					settrl.setVisibility(View.VISIBLE);
				} else {
					back.setVisibility(View.VISIBLE);
					backrl.setVisibility(View.GONE);
					settrl.setVisibility(View.GONE);
				}
			}

		}else{
			if(isShowMenu){
				backrl.setVisibility(View.VISIBLE);
				back.setVisibility(View.GONE);
				settrl.setVisibility(View.VISIBLE);
				SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
				homeActivity.showMenu();
			}else{
				back.setVisibility(View.VISIBLE);
				backrl.setVisibility(View.GONE);
				settrl.setVisibility(View.GONE);
				getActivity().finish();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 44 with data reloads the level the book belonged to, using the
		// parid and position it returns.
		if (requestCode == 33 && resultCode == 44 && data != null) {
			isBack = false;
			ParId = data.getStringExtra("parid");
			int pos = data.getIntExtra("position", 0);
			ParId1 = ParId;
			backLists = readerShelfService.getShelfInfo(ParId);
			// Replaces the top level instead of pushing, so depth and the cataids stack stay
			// aligned.
			lists.remove(lists.size() - 1);
			lists.add(backLists);
			if (TextUtils.isEmpty(backLists.get(0).getParname())) {
				title.setText("阅读");
			} else {
				title.setText(backLists.get(0).getParname());
			}
			readerShelfAdapter = new ReaderShelfAdapter(getActivity(), backLists);
			gridView.setAdapter(readerShelfAdapter);
			gridView.setSelection(pos);
		}
	}

	/**
	 * 更新图书
	 */
	public final class ReaderHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == CHANGED) {
				LoadSuccess = false;
				progressnum = msg.getData().getInt("progressnum");
				resourceid = msg.getData().getString("resourceId");
				ParId2 = msg.getData().getString("parId");
				if (ParId2.equals(ParId1)) {
					readerShelfAdapter.updateItemData(gridView, progressnum,resourceid);
				}
			} else if(msg.what == DownloadSuccess){
				int pos = msg.arg1;
				LoadSuccess = true;
				if (ParId2.equals(ParId1)) {
					backLists = readerShelfService.getShelfInfo(ParId2);
					lists.remove(lists.size() - 1);
					lists.add(backLists);
					readerShelfAdapter = new ReaderShelfAdapter(getActivity(), backLists);
					gridView.setAdapter(readerShelfAdapter);
					gridView.setSelection(pos);
				}
				resourceid = "";
			}else if(msg.what == DownloadFailed){
				LoadSuccess = false;
				int pos = msg.arg1;
				if (ParId2.equals(ParId1)) {
					backLists = readerShelfService.getShelfInfo(ParId2);
					lists.remove(lists.size() - 1);
					lists.add(backLists);
					readerShelfAdapter = new ReaderShelfAdapter(getActivity(), backLists);
					gridView.setAdapter(readerShelfAdapter);
					gridView.setSelection(pos);
				}
			}
		}
	}
}
