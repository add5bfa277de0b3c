/*
 * A compound view that inflates a prompt bar with a left image, a line of text and a right image,
 * which showPrompt fills in. A tap on the right image goes through HidePromptClickListener to the
 * listener set with setRightImgClickListener, which receives "hide". This class never hides the
 * bar itself. Each constructor stores the context before calling initView, because inflation reads
 * it.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.platform.R;

public class TopPromptMessage extends RelativeLayout {

	private Context context;
	private View rootView;
	private RelativeLayout background;
	private ImageView leftImg;
	private TextView text;
	private ImageView rightImg;
	/**
	 * Package-private so HidePromptClickListener can read it. The click calls it without a null
	 * check, so it must be set before the right image can be tapped.
	 */
	RightImgClickListener rightClickListener;

	public TopPromptMessage(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public TopPromptMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public TopPromptMessage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	public interface RightImgClickListener{
		public void onRightImgClick(String str);		
	}
	
	public void setRightImgClickListener(RightImgClickListener rightClickListener) {
		this.rightClickListener = rightClickListener;
	}

	public void initView() {
		LayoutInflater flater = LayoutInflater.from(context);
		rootView = flater.inflate(R.layout.top_prompt_view, this, true);
		background = (RelativeLayout) rootView.findViewById(R.id.prompt_bg_relative);
		leftImg = (ImageView) rootView.findViewById(R.id.prompt_img_left);
		text = (TextView) rootView.findViewById(R.id.prompt_txt);
		rightImg = (ImageView) rootView.findViewById(R.id.prompt_img_right);
		rightImg.setOnClickListener(new HidePromptClickListener(this));
	}

	/**
	 * 显示提示条
	 * 
	 * @param bgColor
	 *            整个提示条的背景资源
	 * @param leftImgId
	 *            左图片的资源，为0时不显示
	 * @param test
	 *            中间的提示文字
	 * @param textColor
	 *            中间文字的颜色资源
	 * @param rightImgId
	 *            右边图片的资源，为0时不显示
	 */
	public void showPrompt(int bgColor, int leftImgId, String test, int textColor, int rightImgId) {
		// The whole bar is shown first. bgColor is a resource id used as a background, so either a
		// drawable or a color resource works.
		background.setVisibility(View.VISIBLE);
		background.setBackgroundResource(bgColor);
		// A value of 0 hides an image, and any other value is used as a resource id. For example,
		// a rightImgId of 0 leaves no tap target for hiding.
		if (leftImgId == 0) {
			leftImg.setVisibility(View.GONE);
		} else {
			leftImg.setVisibility(View.VISIBLE);
			leftImg.setBackgroundResource(leftImgId);
		}
		text.setText(test);
		// textColor is a color resource id resolved through getResources, not an ARGB value, so a
		// raw color such as 0xFF000000 will not resolve.
		text.setTextColor(this.getResources().getColor(textColor));
		if (rightImgId == 0) {
			rightImg.setVisibility(View.GONE);
		} else {
			rightImg.setVisibility(View.VISIBLE);
			rightImg.setBackgroundResource(rightImgId);
		}
		invalidate();
	}
}
