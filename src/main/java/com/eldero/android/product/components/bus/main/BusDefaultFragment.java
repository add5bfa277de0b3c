/*
 * Shows a street-level panorama for a coordinate and title taken from the fragment arguments, with
 * a back button that closes the hosting activity. On activity creation it first makes sure the
 * application holds a shared BMapManager, creating and initialising it only when the field is
 * null. It then reads the arguments and finally configures the panorama and header.
 */
package com.eldero.android.product.components.bus.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.application.MyApplication;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_street_scape)
public class BusDefaultFragment extends InjectFragment implements View.OnClickListener {
	@ViewInject(R.id.panorama)
	private PanoramaView panorama;//街景view
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;//返回按钮
	@ViewInject(R.id.top_setting_btn)
	private ImageView settingBtn;//设置按钮
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImg;//返回按钮
	@ViewInject(R.id.top_title_txt)
	private TextView titleTxt;//标题
	
	private double lng, lat;
	private String title;

	private void initPanorama(){
		panorama.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionHigh);
		panorama.setShowTopoLink(true);
		// Uses the coordinates set by readArguments, so that method must run before this one.
		panorama.setPanorama(lng, lat);
		backImg.setVisibility(View.VISIBLE);
		settingBtn.setVisibility(View.GONE);
		titleTxt.setText(title);
		backLayout.setOnClickListener(this);
	}
	
	/**
	 * Without a bundle, or with missing keys, lat and lng stay 0 and title stays null; latlng1
	 * feeds lat and latlng2 feeds lng.
	 */
	private void readArguments(){
		Bundle arg = getArguments();
		if(arg != null){
			lat = arg.getDouble("latlng1", 0);
			lng = arg.getDouble("latlng2", 0);
			title = arg.getString("title");
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication app = (MyApplication)getActivity().getApplication();
		if(app.bMapManager == null){
			app.bMapManager = new BMapManager(app);
			app.bMapManager.init(new MyApplication.BMapInitListener());
		}
		readArguments();
		initPanorama();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_rl:
			getActivity().finish();
			break;

		default:
			break;
		}
	}
}
