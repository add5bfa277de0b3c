/*
 * Shows a full-width sheet at the bottom of the screen for picking a media source. The type given
 * to the constructor decides which row of buttons is visible. initViews, called from onCreate,
 * wires each text button to a listener that dismisses the dialog and calls the AppUtils picker
 * with one of the TYPE_ constants. The context must be an Activity, because the picker is built
 * from it.
 */
package com.eldero.android.product.widget;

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

import com.eldero.android.common.util.AppUtils;
import com.eldero.android.jsrs.jmportal.activity.R;

public class MediaChooseDialog extends AlertDialog {
    /**
     * Request types handed to the picker methods; they are a separate scale from the constructor's
     * type, which uses 1 for images, 2 for audio and 3 for video.
     */
    public static int TYPE_ALBUM = 0;// 图库
    public static int TYPE_TAKE_PHOTO = 1;// 拍照
    public static int TYPE_LOCAL_VIDEO = 2;// 本地视频
    public static int TYPE_TAKE_VIDEO = 3;// 摄像
    public static int TYPE_AUDIO = 5;//音频
    private TextView takePhotoText;
    private TextView albumText;
    private TextView cancelText;
    private TextView localVideoText;
    private TextView audioText;
    private TextView takeVideoText;
    private LinearLayout audioLayout;
    private LinearLayout imageLayout;
    private LinearLayout videoLayout;
    /**
     * Created in initViews and left package-private so the listener classes in this package can
     * call it.
     */
    AppUtils mediaPicker;
    private Context context;
    private int type;

    /**
     * 媒体选择器的构造函数。
     */
    public MediaChooseDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById call there searches
        // this content.
        setContentView(R.layout.submit_choose_bottom_dialog);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM); // 出现在底部
        window.setWindowAnimations(R.style.GeneralDialogAnimation); // 底部进入动画

        // 设置对话框尺寸
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Widens the dialog to the full display width; the edited params only take effect once
        // written back with setAttributes.
        lp.width = display.getWidth();
        window.setAttributes(lp);

        initViews();
    }

    /**
     * 初始化界面。
     */
    public void initViews() {
        // The cast throws ClassCastException if the dialog was built with a context that is not an
        // Activity.
        mediaPicker = new AppUtils((Activity) context);
        imageLayout = (LinearLayout) findViewById(R.id.image_linear);
        audioLayout = (LinearLayout) findViewById(R.id.audio_linear);
        videoLayout = (LinearLayout) findViewById(R.id.video_linear);
        takePhotoText = (TextView) findViewById(R.id.takephoto);
        albumText = (TextView) findViewById(R.id.album);
        audioText = (TextView) findViewById(R.id.audio_txt);
        takeVideoText = (TextView) findViewById(R.id.take_video);
        localVideoText = (TextView) findViewById(R.id.local_video);
        cancelText = (TextView) findViewById(R.id.cancle);

        // 1：图片，2：音频，3：视频
        if (type == 1) {
            imageLayout.setVisibility(View.VISIBLE);
            audioLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            imageLayout.setVisibility(View.GONE);
            audioLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        } else if (type == 3) {
            audioLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
        }

        // Every button gets a listener, including buttons in hidden rows; each listener dismisses
        // the dialog before calling the picker.
        takePhotoText.setOnClickListener(new TakePhotoListener(this));
        albumText.setOnClickListener(new AlbumListener(this));
        audioText.setOnClickListener(new AudioListener(this));
        takeVideoText.setOnClickListener(new TakeVideoListener(this));
        localVideoText.setOnClickListener(new LocalVideoListener(this));
        cancelText.setOnClickListener(new CancelListener(this));
    }
}
