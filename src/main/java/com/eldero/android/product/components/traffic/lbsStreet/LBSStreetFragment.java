/*
 * Shows a Tencent street view panorama at integer coordinates taken from the fragment arguments.
 * onActivityCreated reads the arguments and starts the SDK only when the network is available. The
 * SDK returns the panorama view through onViewReturn, which adds it to the container, and onLoaded
 * then makes it visible. Leaving the view releases the SDK. Back handling matches the map
 * fragment: open the menu, start a named activity, or finish with result 33.
 */
package com.eldero.android.product.components.traffic.lbsStreet;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.utils.NetStateUtil;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.tencent.tencentmap.streetviewsdk.StreetViewListener;
import com.tencent.tencentmap.streetviewsdk.StreetViewShow;
import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;
import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.lbs_street_main)
public class LBSStreetFragment extends BaseFragment implements StreetViewListener,WrapFragmentActivity.BackPressCallback {

	/**
	 * Integer coordinates from the arguments. They are 0 when a key or the whole bundle is
	 * missing.
	 */
	int latitude;
	int longitude;
	@ViewInject(R.id.image)
	private ImageView mThumbImage;
	@ViewInject(R.id.layout)
	private ViewGroup mContainer;
	
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backRl;
	/**
	 * handleMessage expects msg.obj to hold a Bitmap, which it shows as the thumbnail.
	 */
	private Handler mHandler;
	private View mStreetView;
	protected InfoListEntity listEntity = new InfoListEntity();
	protected String tragetName;

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@SuppressLint("HandlerLeak")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run before the GeoPoint is built, or the coordinates would still be 0.
		parpareParams();
		backRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mThumbImage.setImageBitmap((Bitmap) msg.obj);
			}
		};
		GeoPoint mGeoPoint = new GeoPoint(latitude,longitude);
		// The list entry is marked read only when the street view is actually requested. Offline,
		// a toast is the only result.
		if(NetStateUtil.NetworkIsAvailable(getActivity())){
			if (listEntity != null) {
				listEntity.setRead(true);
			}
			// The panorama is not returned here. The SDK delivers it through onViewReturn on this
			// listener.
			StreetViewShow.getInstance().showStreetView(getActivity(), mGeoPoint, 300, this,
					-170, 0);
		}else{
			Toast.makeText(getActivity(), getResources().getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
		}
	}
	private void parpareParams() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			latitude = bundle.getInt("latitude", 0);
			longitude = bundle.getInt("longitude", 0);
			// Can become null when the key is absent; it is checked before setRead in
			// onActivityCreated runs.
			listEntity = (InfoListEntity)bundle.getSerializable("listEntity");//接收信息列表传过来的参数
			tragetName = bundle.getString("tragetName");
		}
	}

	/**
	 * The same three-way back logic as LBSMapFragment, including result code 33 with "readok" and
	 * the list entry.
	 */
	public void onBackPressed() {
		if (getActivity() instanceof SlideMenuActivity) {
			SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
			slideMenuActivity.showMenu();
		}else{
			if(tragetName!=null&&!"".equals(tragetName)){
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(getActivity().getPackageName(), new String(tragetName)));
				startActivity(intent);
				getActivity().finish();
			}else{
				//intent用来传递数据
				Intent intent = getActivity().getIntent();
				intent.putExtra("result", "readok");
				intent.putExtra("listEntity",listEntity);
				getActivity().setResult(33, intent);
				getActivity().finish();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Tied to the view lifetime, so the SDK is released together with the container that holds
		// its view.
		StreetViewShow.getInstance().destory();
	}

	CustomerOverlay overlay;
	@Override
	public void onViewReturn(View v) {

		mStreetView = v;
		mContainer.addView(mStreetView);
	}

	@Override
	public void onNetError() {

	}

	@Override
	public void onDataError() {

	}

	public ItemizedOverlay getOverlay() {
		return overlay;
	}

	/**
	 * Decodes the resource at its original size (no density scaling) in ARGB_8888.
	 */
	private Bitmap getBm(int id) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inScaled = false;
		return BitmapFactory.decodeResource(getResources(), id, opt);
	}

	@Override
	public void onLoaded() {
		mStreetView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAuthFail() {

	}

	@Override
	public void handleBack() {
		onBackPressed();
	}

}
