/*
 * Shows the channel menu as a grid. initView builds a Handler that receives channel lists, copies
 * them into the private list the adapter draws from, and on alternate refreshes asks the
 * SlideMenuActivity host to show the selected channel's fragment. A tap on the selected cell
 * reveals the content pane, and any other tap switches to that channel. curPos is static, so every
 * instance shares the selection.
 */
package com.eldero.android.product.application.control.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.eldero.android.R;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.application.control.adapter.ProductLeftThreeAdapter;
import com.eldero.android.product.components.FragmentFactory;
import com.eldero.android.product.components.ListIntentMethod;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameBlf;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_left_fragment_three)
public class ProductLeftThreeColumn extends BaseFragment implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.gridview)
	private GridView gridview;
	private ProductLeftThreeAdapter leftThreeAdapter;
	private FragmentFactory fragmentFactory;
	private ProgressDialog pDialog;
	/**
	 * Handed to the adapter as the same object, so it is refilled in place instead of being
	 * replaced.
	 */
	private List<IndexFrameEntity> list = new ArrayList<IndexFrameEntity>();
	private List<IndexFrameEntity> refreshList = new ArrayList<IndexFrameEntity>();
	private IndexFrameBlf baseFrameService;
	private Handler handler;
	/**
	 * Index of the selected cell. It is static, so it outlives this instance, and showCenterView
	 * clamps it before use.
	 */
	public static int curPos = 0;
	/**
	 * Flips on every refresh: true opens the centre view and becomes false, and the next refresh
	 * only sets it back to true.
	 */
	public boolean isShowCenter = true;

	public ProductLeftThreeColumn() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// findViewById creates the dialog that the handler dismisses, so it must run before
		// initView.
		super.onViewCreated(view, savedInstanceState);
		findViewById();
		initView();
	}



	private void findViewById() {
		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage(getString(R.string.please_wait));

	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		// Message 123 carries a channel list, and a null or empty one is ignored. BASE_CHANNElS
		// makes the service read its channels again. INFO_DETAIL opens a detail fragment in the
		// host. Any other message only dismisses the dialog.
		handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 123) {
					refreshList = (List<IndexFrameEntity>) msg.obj;
					if (refreshList != null && refreshList.size() > 0) {
						pDialog.dismiss();
						refreshView();
					}
				} else if (msg.what == IndexFrameBlf.BASE_CHANNElS) {
					pDialog.dismiss();
					baseFrameService.getChannelsList();
				}else if(msg.what == InfoListBlf.INFO_DETAIL){
                    InfoListEntity infoEntity = new InfoListEntity();
                    infoEntity = (InfoListEntity) msg.obj;
                    Fragment fragment = ListIntentMethod.getFragmentByInfotype(getActivity(), infoEntity, "", "");
                    if (getActivity()!=null&&getActivity() instanceof SlideMenuActivity && fragment != null) {
                        SlideMenuActivity fca = (SlideMenuActivity) getActivity();
                        fca.switchContent(fragment);
                    }
                } else {
					pDialog.dismiss();
				}
			}
		};
		// Both helpers are given this handler, which is how their results come back to
		// handleMessage.
		fragmentFactory = new FragmentFactory(getActivity(), handler);
		baseFrameService = new IndexFrameBlf(getActivity(), handler);
		leftThreeAdapter = new ProductLeftThreeAdapter(list, getActivity());
		gridview.setOnItemClickListener(this);
		gridview.setAdapter(leftThreeAdapter);
		showLeftView();
	}



	private void showLeftView() {
		baseFrameService.getChannelsList();
		baseFrameService.requestChannels();
	}

	/**
	 * Every refresh redraws the grid. Only the refreshes where isShowCenter is true also change
	 * the content pane.
	 */
	private void refreshView() {
		list.clear();
		list.addAll(refreshList);
		leftThreeAdapter.notifyDataSetChanged();
		if (list.size() > 0 && isShowCenter) {
			showCenterView();
			isShowCenter = false;
		}else{
			isShowCenter = true;
		}
	}

	private void showCenterView() {
		// Falls back to the first item if curPos is past the end of the list after a shorter refresh.
		if (curPos >= list.size()) {
			curPos = 0;
		}
		// The host is switched only if it is a SlideMenuActivity and the factory returned a
		// fragment.
		Fragment fragment = fragmentFactory.getfromBaseFrame(list.get(curPos));
        if (getActivity()!=null&&getActivity() instanceof SlideMenuActivity && fragment != null) {
			SlideMenuActivity fca = (SlideMenuActivity) getActivity();
			fca.switchContent(fragment);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid has no footer, so every position is a channel. Tapping the selected one reveals
		// the content pane, and the cast assumes that host type.
		if (curPos== position) {
			SlideMenuActivity fca = (SlideMenuActivity) getActivity();
			fca.showContent();
		} else {
			curPos = position;
			// Redraws so the adapter can highlight the new curPos before the channel opens.
			leftThreeAdapter.notifyDataSetChanged();
			showCenterView();
		}
	}

}
