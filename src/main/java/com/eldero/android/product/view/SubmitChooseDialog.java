/*
 * Bottom dialog that lets the user pick a media source: take a photo, choose an image, record
 * audio, record a video or choose a stored video. The type passed in decides which group of
 * options is visible: 1 shows images, 2 audio and 3 video. onCreate sets the layout and stretches
 * the window across the display's full width, then initView wires the buttons. Each choice closes
 * the dialog first and then asks OpenUtil to start the matching action, tagged with one of the
 * request codes.
 */
package com.eldero.android.product.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.OpenUtil;

/**
 * 手机拍照、照片上传选择框
 *
 */
public class SubmitChooseDialog extends AlertDialog {
	private int type;
	private Context context;
	/**
	 * Request codes passed to OpenUtil, one per media action, so each result can be told apart by
	 * its code.
	 */
	public static int IMAGE_CODE = 0;
	public static int CAPTURE_CODE = 1;
	public static int VIDEO_CODE = 2;
	public static int TAKE_VIDEO_CODE = 3;
	public static int AUDIO_CODE = 4;
	public static int TAKE_AUDIO_CODE = 5;
	private TextView takephotoTxt;
	private TextView albumTxt;
	private TextView cancleTxt;
	private TextView adudioTxt;
	private TextView videoTxt;
	private TextView localvideoTxt;
	private LinearLayout imageLinear;
	private LinearLayout audioLinear;
	private LinearLayout videpLinear;
	private OpenUtil openUtil;

	/**
	 * The type argument selects the visible option group in initView, and the context must be an
	 * Activity because initView casts it to one.
	 */
	public SubmitChooseDialog(Context context, int theme,int type) {
		super(context, theme);
		this.context = context;
		this.type = type; 
	}
	public SubmitChooseDialog(Context context,int type) {
		super(context);
		this.context = context;
		this.type = type; 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_choose_bottom_dialog);
		// A touch outside the dialog dismisses it, the same as pressing cancel.
		setCanceledOnTouchOutside(true); 
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.GeneralDialogAnimation);
		WindowManager manager = window.getWindowManager();
		Display display = manager.getDefaultDisplay(); 
		WindowManager.LayoutParams p = window.getAttributes(); 

		// Setting the width to the display width makes the bottom-anchored dialog span the whole
		// screen.
		p.width = display.getWidth(); 
		
		window.setAttributes(p);
		// initView must run after setContentView, since its findViewById calls look up views in
		// this layout.
		initView();
	}

	public void initView(){
		// A context that is not an Activity fails with a ClassCastException here.
		openUtil = new OpenUtil((Activity)context);
		imageLinear = (LinearLayout) findViewById(R.id.image_linear);
		audioLinear = (LinearLayout) findViewById(R.id.audio_linear);
		videpLinear = (LinearLayout) findViewById(R.id.video_linear);
		takephotoTxt = (TextView) findViewById(R.id.takephoto);
		albumTxt = (TextView) findViewById(R.id.album);
		adudioTxt = (TextView) findViewById(R.id.audio_txt);
		videoTxt = (TextView) findViewById(R.id.take_video);
		localvideoTxt = (TextView) findViewById(R.id.local_video);
		cancleTxt = (TextView) findViewById(R.id.cancle);
		// A type other than 1, 2 or 3 changes no visibility, leaving the groups as the layout
		// declares them.
		if(type==1){
			imageLinear.setVisibility(View.VISIBLE);
			audioLinear.setVisibility(View.GONE);
			videpLinear.setVisibility(View.GONE);
		}else if(type==2){
			imageLinear.setVisibility(View.GONE);
			audioLinear.setVisibility(View.VISIBLE);
			videpLinear.setVisibility(View.GONE);
		}else if(type==3){
			audioLinear.setVisibility(View.GONE);
			imageLinear.setVisibility(View.GONE);
			videpLinear.setVisibility(View.VISIBLE);
		}
		takephotoTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the capture or picker is started, so it does not
				// remain on screen once the user returns.
				SubmitChooseDialog.this.dismiss();
				openUtil.takePhoto(CAPTURE_CODE); 
			}
		});
		
		albumTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SubmitChooseDialog.this.dismiss();
				openUtil.openImage(IMAGE_CODE); 
			}
		});
		adudioTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SubmitChooseDialog.this.dismiss();
				openUtil.record2(TAKE_AUDIO_CODE); 
			}
		});
		videoTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SubmitChooseDialog.this.dismiss();
				openUtil.takevideo(TAKE_VIDEO_CODE); 
			}
		});
		localvideoTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SubmitChooseDialog.this.dismiss();
				openUtil.openvideo(VIDEO_CODE); 
			}
		});
		
		// Cancel only dismisses the dialog and starts no action.
		cancleTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SubmitChooseDialog.this.dismiss();
			}
		});
	}

}
