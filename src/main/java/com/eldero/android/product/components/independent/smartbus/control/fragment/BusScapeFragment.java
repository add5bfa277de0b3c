/*
 * Shows a street-level panorama at coordinates passed in the fragment arguments, under a title bar
 * whose back control closes the host activity. On creation it first makes sure the application's
 * shared BMapManager exists and is initialized, because the panorama view needs it. It then reads
 * the arguments and configures the view.
 */
package com.eldero.android.product.components.independent.smartbus.control.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.eldero.android.R;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.application.MyApplication;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_street_scape)
public class BusScapeFragment extends BaseFragment implements View.OnClickListener{
	@ViewInject(R.id.top_back_rl) //返回上一级
	private RelativeLayout back;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView content_back;
	@ViewInject(R.id.panorama)	//   全景视图
	private PanoramaView mPanoView;
	@ViewInject(R.id.top_title_txt)
	private TextView title_name;
	// 设置按钮
	@ViewInject(R.id.top_setting_btn)
	private ImageView top_setting_btn;
	//从参数接收的经纬度和标题
	private double lat;
	private double lon;
	private String title;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 使用全景前，需要初始化BMapManager
		MyApplication app = (MyApplication) getActivity().getApplication();
		// The manager is kept on the application, so it is created once and reused by later
		// instances of this fragment.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(app);
			app.mBMapManager.init(new MyApplication.MyGeneralListener());
		}
		prepareParams();
		findViewById();
	}
	/**
	 * 类描述：准备预设参数
	 */
	private void prepareParams() {
		Bundle bundle = getArguments();
		if(bundle!=null){
			// Missing keys give 0. Without any arguments, lat and lon stay 0 and title stays null.
			lat = bundle.getDouble("latlng1", 0);
			lon = bundle.getDouble("latlng2", 0);
			title = bundle.getString("title");
		}
	}
	/**
	 * 类描述：控件操作
	 */
	private void findViewById() {
		// 设置全景图清晰度为高
		mPanoView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionHigh);
		// 显示拓扑链接
		mPanoView.setShowTopoLink(true);
		// 设置全景图位置
		mPanoView.setPanorama(lon, lat);
		content_back.setVisibility(View.VISIBLE);
		top_setting_btn.setVisibility(View.GONE);
		title_name.setText(title);
		// 设置监听
		back.setOnClickListener(this);
	}
	/**
	 * 类描述：点击事件（返回）
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_rl:
			// Back finishes the whole host activity rather than removing only this fragment.
			getActivity().finish(); break;
		default:
			break;
		}
	}

}
