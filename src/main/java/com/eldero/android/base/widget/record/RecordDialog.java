/*
 * Bottom-anchored dialog that takes one recording through five states, driven by taps on the
 * record button. INIT starts recording, RECORD finishes and saves it, PLAY_DONE plays the .m4a
 * from the start, PLAYING pauses and PLAY_PAUSED resumes. onCreate builds the views, the
 * AudioRecorder and the AudioPlayer, and chooses the timestamp name that every file path is
 * derived from. ElapsedTimer and PlaybackUiListener change the state and views through
 * package-visible fields, and the shared handler carries the timer ticks. Dismissing the dialog
 * stops the timer and releases the player.
 */
package com.eldero.android.base.widget.record;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.platform.R;

public class RecordDialog extends AlertDialog implements android.view.View.OnClickListener {

	public static interface OnRecordListener {

		void onRecordComplete(String path);
	}

	/**
	 * toggleRecord switches on these values; PlaybackUiListener sets STATE_PLAY_DONE when playback
	 * ends.
	 */
	static final int STATE_INIT = 0;
	static final int STATE_RECORD = 1;
	static final int STATE_PLAY_DONE = 2;
	static final int STATE_PLAYING = 3;
	static final int STATE_PLAY_PAUSED = 4;
	private Context context;
	private OnRecordListener listener;
	int state;

	private TextView tipsText;

	TextView timeText;
	TextView continueText;
	TextView positionText;

	private View resetButton;
	private View completeButton;
	private LinearLayout listenLayout;
	private LinearLayout bottomLayout;
	private ImageView recordButton;
	private TextView lengthText;

	private AudioRecorder recorder;
	AudioPlayer player;
	Handler handler;


	private Runnable timerRunnable;


	private String recordName;
	/**
	 * Static, so ElapsedTimer and every RecordDialog instance share it; toggleRecord and
	 * resetRecording set it back to zero.
	 */
	static int elapsedMillis;

	public RecordDialog(Context context, OnRecordListener listener) {

		super(context);
		this.state = 0;
		this.handler = new Handler();
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The total length shown comes from elapsedMillis, the time counted by the timer, not from the
	 * encoded file.
	 */
	private void showPlaybackLayout() {

		listenLayout.setVisibility(View.VISIBLE);
		lengthText.setText(TimeFormat.formatDuration(elapsedMillis));
		timeText.setVisibility(View.GONE);
		resetButton.setVisibility(View.VISIBLE);
		completeButton.setVisibility(View.VISIBLE);
		continueText.setVisibility(View.VISIBLE);
		positionText.setText("00:00");
		recordButton.setBackgroundResource(R.drawable.record_round_blue_bg);
		continueText.setBackgroundResource(R.drawable.record_audio_play);
		bottomLayout.setVisibility(View.VISIBLE);
		tipsText.setVisibility(View.GONE);
	}

	private void startTimer() {

		this.timerRunnable = new ElapsedTimer(this);
		// The first tick comes after 100 ms, and ElapsedTimer keeps posting itself again after
		// that.
		this.handler.postDelayed(this.timerRunnable, 100L);
	}

	public void finishRecording() {

		// stopTimer also clears the recorder's loop flag, so the recording loop is told to stop
		// before the encode task starts.
		stopTimer();
		recorder.saveRecording();
		state = STATE_PLAY_DONE;
		showPlaybackLayout();
	}

	@Override
	public void onClick(View btn) {

		if (btn.getId() == R.id.iv_btn_record) {
			toggleRecord();
		} else if (btn.getId() == R.id.btn_record_reset) {
			resetRecording();
			dismiss();
		} else if (btn.getId() == R.id.btn_record_complete) {
			// Passes the .m4a path built from this dialog's name; it does not wait for the encode
			// task to finish.
			listener.onRecordComplete(RecordStorage.getM4aPath(recordName));
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle args) {

		super.onCreate(args);
		// The layout must be set before initViews, because its findViewById calls would otherwise
		// return null.
		setContentView(R.layout.record_layout);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.DialogAnimation);
		Display display = window.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Stretches the dialog to the full width of the display.
		layoutParams.width = display.getWidth();
		window.setAttributes(layoutParams);
		setOnDismissListener(new RecordDismissListener(this));
		initViews();
	}

	public void toggleRecord() {

		switch (state) {
			case STATE_INIT:
				// From here on, touching outside the dialog no longer dismisses it while recording
				// is in progress.
				setCanceledOnTouchOutside(false);
				tipsText.setText("点击完成录音");
				recorder.startRecording();
				recordButton.setBackgroundResource(R.drawable.record_round_red_bg);
				state = STATE_RECORD;
				elapsedMillis = 0;
				startTimer();
				break;
			case STATE_RECORD:
				finishRecording();
				break;
			// Reached after saving and again after each completed playback, so playback always
			// starts from the beginning.
			case STATE_PLAY_DONE:
				player.playFile(RecordStorage.getM4aPath(recordName));
				continueText.setBackgroundResource(R.drawable.record_audio_play_pause);
				state = STATE_PLAYING;
				break;
			case STATE_PLAYING:
				player.pause();
				continueText.setBackgroundResource(R.drawable.record_audio_play);
				state = STATE_PLAY_PAUSED;
				break;
			case STATE_PLAY_PAUSED:
				player.resume();
				continueText.setBackgroundResource(R.drawable.record_audio_play_pause);
				state = STATE_PLAYING;
				break;
		}
	}

	public void initViews() {

		// The current time in milliseconds since the epoch, as a decimal string; it names the
		// .pcm, .aac and .m4a files.
		recordName = TimeFormat.currentTimestamp();
		recorder = new AudioRecorder(this.context, recordName);
		timeText = (TextView) findViewById(R.id.tv_time);
		recordButton = (ImageView) findViewById(R.id.iv_btn_record);
		continueText = (TextView) findViewById(R.id.record_continue_txt);
		resetButton = findViewById(R.id.btn_record_reset);
		completeButton = findViewById(R.id.btn_record_complete);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_linear);
		tipsText = (TextView) findViewById(R.id.tipsTv);
		recordButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		listenLayout = (LinearLayout) findViewById(R.id.layout_listen);
		lengthText = (TextView) findViewById(R.id.tv_length);
		positionText = (TextView) findViewById(R.id.tv_position);
		player = new AudioPlayer(positionText);
		player.setListener(new PlaybackUiListener(this));
	}

	public void stopTimer() {
		recorder.stopRecordingLoop();
		// timerRunnable is set to null after it is removed, so a second call, such as reset
		// followed by dismiss, only clears the recording flag again.
		if(this.handler != null && this.timerRunnable != null) {
			this.handler.removeCallbacks(this.timerRunnable);
			this.timerRunnable = null;
		}
	}

	@SuppressLint("NewApi")
	public void resetRecording() {

		// resetRecording followed by dismiss makes RecordDismissListener call release a second
		// time; release skips the MediaPlayer calls once the player is null.
		player.release();
		stopTimer();
		recorder.discardRecording();
		state = STATE_INIT;
		elapsedMillis = 0;
		timeText.setTextColor(Color.GRAY);
		timeText.setText(TimeFormat.formatDuration(elapsedMillis));
		continueText.setBackground(null);
		continueText.setVisibility(View.GONE);
		listenLayout.setVisibility(View.GONE);
		timeText.setVisibility(View.VISIBLE);
		recordButton.setBackgroundResource(R.drawable.record_round_blue_bg);
	}
}
