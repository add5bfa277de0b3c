/*
 * Extends the stock MediaController to use a seek bar from R.layout.video_seekbar. Once the stock
 * controller has built its views in setAnchorView, reflection reaches the private fields mRoot,
 * mProgress and mSeekListener. The stock bar is located and replaced inside its parent, and the
 * new bar takes over progress display and seeking. hide and show only delegate to the stock
 * controller.
 */
package com.eldero.android.product.components.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;

import com.eldero.android.jsrs.jmportal.activity.R;

import java.lang.reflect.Field;

public class VideoMediaController extends MediaController {
	private Activity activity;

	public VideoMediaController(Activity activity) {
		super(activity);
		this.activity=activity;
	}
	
	/**
	 * Depth-first search for the parent of a SeekBar. A SeekBar directly among root's children
	 * ends the loop. Otherwise, each ViewGroup child's recursive result replaces the previous
	 * value, so the method returns what the last group searched yielded, or null.
	 */
	private ViewGroup findSeekBarParent(ViewGroup root) {
		ViewGroup parent = null;
		for (int index = 0; index < root.getChildCount(); index++) {
			View c = root.getChildAt(index);
			if (c instanceof SeekBar) {
				parent = (ViewGroup) c.getParent();
				break;
			}
			if (c instanceof ViewGroup) {
				parent = findSeekBarParent((ViewGroup) c);
			}
		}
		return parent;
	}

	@Override
	public void hide() {
		super.hide();
	}

	// Swaps the stock seek bar for a custom layout and rewires it through the private MediaController fields.
	@Override
	public void setAnchorView(View view) {
		// Must run first: it builds the controller view held in mRoot, and all the replacement
		// steps below operate on that view.
		super.setAnchorView(view);
		try {
			
			// The layout's root view must itself be a SeekBar. Otherwise the cast throws before
			// anything is changed, and the catch leaves the stock bar in place.
			SeekBar seekbar = (SeekBar) LayoutInflater.from(getContext()).inflate(R.layout.video_seekbar, null);
			Field field = MediaController.class.getDeclaredField("mRoot");
			field.setAccessible(true);
			ViewGroup root = (ViewGroup) field.get(this);

			// A null result makes the loop below throw before any view is removed, so the generic
			// catch leaves the controller unchanged.
			ViewGroup parent = findSeekBarParent(root);

			// falls back to position 1 when no seek bar is found
			int index = 1;
			for (int i = 0; i < parent.getChildCount(); i++) {
				View c = parent.getChildAt(i);
				if (c instanceof SeekBar) {
					index = i;
					break;
				}
			}

			parent.removeViewAt(index);

			// A weight of 1 lets the new bar fill the row's spare width when the parent is a
			// LinearLayout.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.weight = 1f;
			parent.addView(seekbar, index, lp);

			field = MediaController.class.getDeclaredField("mProgress");
			field.setAccessible(true);
			// Pointing mProgress at the new bar makes the controller's own progress updates move
			// it instead of the removed bar.
			field.set(this, seekbar);

			field = MediaController.class.getDeclaredField("mSeekListener");
			field.setAccessible(true);
			SeekBar.OnSeekBarChangeListener mSeekListener = (SeekBar.OnSeekBarChangeListener) field
					.get(this);

			// Reusing the stock listener lets dragging the new bar drive playback the same way the
			// original bar did.
			seekbar.setOnSeekBarChangeListener(mSeekListener);

		} catch (NoSuchFieldException e) {
			e.printStackTrace();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();

		} catch (IllegalAccessException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void show(int timeout) {
		super.show(timeout);
	}
}
