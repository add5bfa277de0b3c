/*
 * A dialog pinned to the bottom of the screen records audio, plays the take back, and hands the
 * recorded file path to a RecorderCallback. A single status field drives a small state machine:
 * prepare, recording, ready to play, playing, paused. Each tap on the record button advances it
 * through handleRecord. While recording, a Handler runnable adds 100 ms to voiceLength each tick
 * and stops the recording past 180 s. The reset and complete buttons both end in dismiss, whose
 * listener pauses recording and stops the player.
 */
package com.eldero.android.platform.thirdgit.audioRecoder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class AudioRecoderDialog extends AlertDialog implements View.OnClickListener{

	private ImageView btnRecord;
	private View resetRecord;
	private View recordOver;
	private TextView tipsTv;
	private TextView recordContinue,tvLength,tvPosition,tvRecordTime;
	private LinearLayout layoutListen;
	/**
	 * 180000 ms; the timer warns from 170000 and stops once past this value.
	 */
	private static final int MAX_LENGTH = 1000 * 180;// 最大录音时长180秒
	/**
	 * Static, so the elapsed time is shared by every dialog instance, not kept per dialog.
	 */
	private static int voiceLength = 0;
	private String audioRecordFileName;// 当前录音的文件名
	private static final int STATUS_PREPARE = 0;// 准备录音状态
	private static final int STATUS_RECORDING = 1;// 录音状态
	private static final int STATUS_PLAY_PREPARE = 2;// 停止录音状态
	private static final int STATUS_PLAY_PLAYING = 3;// 开始播放
	private static final int STATUS_PLAY_PAUSE = 4;// 暂停播放
	private int status = STATUS_PREPARE;// 当前状态
	private Handler handler = new Handler();
	private AudioRecordUtils mRecordUtils;
	private Player player;
	private Context context;
	private RecorderCallback callback;
	private LinearLayout bottom_linear;
	public AudioRecoderDialog(Context context,RecorderCallback callback) {
		super(context);
		this.context = context;
		this.callback = callback;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_layout);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.DialogAnimation);
		WindowManager windowManager = window.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Sets the window width to the full display width so the bottom sheet spans the screen.
		int width = display.getWidth();
		lp.width = width;
		window.setAttributes(lp);
		// player is created in initView just after this, so it exists before any dismiss can fire.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				pauseAudioRecord();
				player.stop();
			}
		});
		initView();
	}
	
	
	public void initView(){
		// The name is fixed for the dialog's life; a re-record reuses the same file name.
		audioRecordFileName = AudioTimeUtils.getTimestamp();
		mRecordUtils = new AudioRecordUtils(context,audioRecordFileName);
		tvRecordTime = (TextView) findViewById(R.id.tv_time);
		btnRecord = (ImageView) findViewById(R.id.iv_btn_record);
		recordContinue = (TextView) findViewById(R.id.record_continue_txt);
		resetRecord = findViewById(R.id.btn_record_reset);
		recordOver = findViewById(R.id.btn_record_complete);
		bottom_linear = (LinearLayout) findViewById(R.id.bottom_linear);
		tipsTv = (TextView) findViewById(R.id.tipsTv);
		btnRecord.setOnClickListener(this);
		resetRecord.setOnClickListener(this);
		recordOver.setOnClickListener(this);
		layoutListen = (LinearLayout) findViewById(R.id.layout_listen);
		tvLength = (TextView) findViewById(R.id.tv_length);
		tvPosition = (TextView) findViewById(R.id.tv_position);
		player = new Player(tvPosition);
		player.setMyPlayerCallback(new MyPlayerCallback() {
			
			@Override
			public void onPrepared() {
			}
			
			@Override
			public void onCompletion() {
				status = STATUS_PLAY_PREPARE;
				tvPosition.setText("00:00");
				recordContinue.setBackgroundResource(R.drawable.record_audio_play);
			}
		});
	}
	
	/**
	 * 根据当前状态处理录音按钮
	 * 
	 */
	
	public void handleRecord(){
		// Playback finishing sets status back to STATUS_PLAY_PREPARE in the player callback, so
		// the next tap replays from the start.
		switch (status) {
			case STATUS_PREPARE:
				// Stops a tap outside the dialog from dismissing it once recording has started.
				setCanceledOnTouchOutside(false);
				tipsTv.setText("点击完成录音");
				mRecordUtils.startRecord();
				btnRecord.setBackgroundResource(R.drawable.record_round_red_bg);
				status = STATUS_RECORDING;
				voiceLength = 0;
				timing();
				break;
			case STATUS_RECORDING:
				stopAudioRecord();
				break;
			case STATUS_PLAY_PREPARE:
				// Plays the file that mRecordUtils wrote, found from the same timestamp name.
				player.playUrl(AudioFileUtils.getM4aFilePath(audioRecordFileName));
				recordContinue.setBackgroundResource(R.drawable.record_audio_play_pause);
				status = STATUS_PLAY_PLAYING;
				break;
			case STATUS_PLAY_PLAYING:
				player.pause();
				recordContinue.setBackgroundResource(R.drawable.record_audio_play);
				status = STATUS_PLAY_PAUSE;
				break;
			case STATUS_PLAY_PAUSE:
				player.play();
				recordContinue.setBackgroundResource(R.drawable.record_audio_play_pause);
				status = STATUS_PLAY_PLAYING;
				break;
			default:
				break;
		}
	}

	/**
	 * 暂停录音
	 * 
	 */
	public void pauseAudioRecord() {
		mRecordUtils.pauseRecord();
		// Clearing runnable makes repeat calls harmless; onDismiss calls this again after stop or
		// reset.
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
			runnable = null;
		}
	}

	/**
	 * 录音完成停止录音
	 * 
	 */
	public void stopAudioRecord() {
		// The ticker stops first so that voiceLength is frozen before showListen shows it as the
		// total length.
		pauseAudioRecord();
		mRecordUtils.stopRecord();// 停止录音
		status = STATUS_PLAY_PREPARE;
		showListen();
	}
	
	/**
	 * 重置语音
	 */
	@SuppressLint("NewApi") 
	public void resetAudioRecord(){
		player.stop();
		pauseAudioRecord();
		mRecordUtils.reRecord();
		status = STATUS_PREPARE;
		voiceLength = 0;
		tvRecordTime.setTextColor(Color.GRAY);
		// Shows the zeroed length, since voiceLength was just reset.
		tvRecordTime.setText(AudioTimeUtils.convertMilliSecondToMinute2(voiceLength));
		recordContinue.setBackground(null);
		recordContinue.setVisibility(View.GONE);
		layoutListen.setVisibility(View.GONE);
		tvRecordTime.setVisibility(View.VISIBLE);
		btnRecord.setBackgroundResource(R.drawable.record_round_blue_bg);
	}


	private Runnable runnable;

	// 每100毫秒累计录音时长，最后10秒变红，超过最大时长自动停止
	private void timing() {
		runnable = new Runnable() {
			public void run() {
				voiceLength += 100;
				// Turns the time red from 170000 ms, the last 10 seconds.
				if(voiceLength >= MAX_LENGTH - 10000){
					tvRecordTime.setTextColor(Color.parseColor("#ff7676"));
				}else{
					tvRecordTime.setTextColor(Color.GRAY);
				}
				// The check is strict, so the tick reaching 180000 is still shown and re-posted.
				// The next tick, at 180100, stops instead and posts nothing more.
				if (voiceLength > MAX_LENGTH) {
					stopAudioRecord();
				} else {
					tvRecordTime.setText(AudioTimeUtils
							.convertMilliSecondToMinute2(voiceLength));
					handler.postDelayed(this, 100);
				}
	
			}
		};
		// The first tick lands 100 ms after recording starts, so the count begins at 100.
		handler.postDelayed(runnable, 100);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_btn_record){
			handleRecord();
		}else if( v.getId() == R.id.btn_record_reset){
			// Reset clears the take and dismisses, so the callback is never told about the file.
			resetAudioRecord();
			dismiss();
		}else if( v.getId() == R.id.btn_record_complete){
			// Passes the m4a path built from this dialog's timestamp name, then dismisses.
			callback.getAudioUrl(AudioFileUtils.getM4aFilePath(audioRecordFileName));
			dismiss();
		}
	}

	/**
	 * Swaps the running timer for the playback controls and shows the frozen length as the clip
	 * length.
	 */
	private void showListen() {
		layoutListen.setVisibility(View.VISIBLE);
		tvLength.setText(AudioTimeUtils.convertMilliSecondToMinute2(voiceLength));
		tvRecordTime.setVisibility(View.GONE);
		resetRecord.setVisibility(View.VISIBLE);
		recordOver.setVisibility(View.VISIBLE);
		recordContinue.setVisibility(View.VISIBLE);
		tvPosition.setText("00:00");
		btnRecord.setBackgroundResource(R.drawable.record_round_blue_bg);
		recordContinue.setBackgroundResource(R.drawable.record_audio_play);
		bottom_linear.setVisibility(View.VISIBLE);
		tipsTv.setVisibility(View.GONE);
	}
	
	public interface RecorderCallback{
		void getAudioUrl(String url);
	}
}
