/*
 * Screen for writing and sending a report: body text with a live counter, an optional contact
 * number, a category chosen from radio tabs, an anonymity checkbox and attachments. Picked media
 * arrive in onActivityResult and are kept in photoFile, videoFile and audioFile. The upload
 * buttons are enabled or disabled so that a video never goes with a photo or audio, and the
 * long-click listeners undo a pick. Submitting builds the attachment array, shows the loading
 * dialog and calls ReportDataManager.submitReport, whose result reaches ReportSendHandler through
 * the handler. initData reads the categories that initParams loads, so initParams must run first.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.common.util.FileUtils;
import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.base.widget.record.RecordDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.interaction.report.model.ReportDataManager;
import com.eldero.android.product.components.interaction.report.model.ReportSortItem;
import com.eldero.android.product.widget.MediaChooseDialog;

import java.io.File;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 写爆料的界面
 */
@ContentView(R.layout.report_send)
public class ReportSendActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.top_title_txt)
    private TextView topTaitle;

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout back;

    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backGround;

    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout submit;

    @ViewInject(R.id.top_submit_btn)
    private ImageView submitGround;

    @ViewInject(R.id.cb)
    private CheckBox anonymousWrite;

    /**
     * Filled with one button per category by bindClassifyButtons; ReportTypeChangeListener reacts
     * to changes.
     */
    @ViewInject(R.id.rg_tab)
    private RadioGroup sortRadioGroup;

    /**
     * Its trimmed text is the report body, and ReportSendHandler clears it after a successful
     * send.
     */
    @ViewInject(R.id.revelation_text)
    EditText text;

    @ViewInject(R.id.text_num)
    TextView fontSize;

    /**
     * Contact field: sent untrimmed and rejected when longer than 30 characters.
     */
    @ViewInject(R.id.fact_revelation_deit)
    private EditText editPhone;

    /**
     * The three upload buttons are made unclickable so that video stays apart from photo and
     * audio, and the long-click listeners make them clickable again.
     */
    @ViewInject(R.id.revelation_up_img)
    ImageView imageUpload;

    @ViewInject(R.id.revelation_up_video)
    ImageView videoUpload;

    @ViewInject(R.id.revelation_up_audio)
    ImageView recordUpload;

    /**
     * Container for the attachment previews. It is shown when any attachment is picked and hidden
     * by the long-click listeners when they remove the last preview.
     */
    @ViewInject(R.id.upfile)
    LinearLayout showfile;

    // 图片
    @ViewInject(R.id.img)
    ImageView imgFilename;

    @ViewInject(R.id.audio)
    ImageView audioFilename;

    @ViewInject(R.id.video)
    ImageView videoFilename;


    /**
     * Sends the report and binds the category buttons; it is created in initData with the handler.
     */
    private ReportDataManager reportSubmitter;
    private ArrayList<ReportSortItem> sortItems = new ArrayList<>();
    private Handler handler;
    private UserManager sessionLoader;
    private UserInfo session;
    private ArrayList<File> fileList = new ArrayList<>();
    /**
     * The last file resolved by onActivityResult, copied into the matching attachment field.
     */
    private File selectedFile;
    private String userId;
    // 本次爆料所有附件内容文件
    File audioFile = null;
    File photoFile = null;


    String tempPath;
    /**
     * "1" while the anonymous box is unchecked and "0" once it is checked.
     * ReportSendAnonymousListener sets it, and it is sent as is.
     */
    String anonymousFlag = "1";
    private File[] attachments;


    // 爆料分类
    public int sortId;
    public String sortName;


    /**
     * When non-null, this is the only attachment sent, whatever photo or audio is set.
     */
    File videoFile = null;
    private Bitmap photo;
    private String sortIdText;
    boolean submitting = false;

    /**
     * Shows the submit and back controls and builds the non-cancelable loading dialog, which
     * submit shows and ReportSendHandler dismisses.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        submit.setVisibility(View.VISIBLE);
        backGround.setVisibility(View.VISIBLE);
        submitGround.setVisibility(View.VISIBLE);
        topTaitle.setText("我要问");
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
        builder.setTheme(DialogTheme.LIGHT);
        builder.setContent(R.string.please_wait_report);
        builder.setProgress(true, 0);
        builder.setCancelable(false);
        loadingDialog = builder.build();
    }

    @Override
    public void initParams() {
        super.initParams();
        // The starting intent must carry this bundle with a 'sortList' entry, because initData
        // calls size() on the result.
        Bundle bundle = getIntent().getBundleExtra("tragetBundle");

        //获取爆料分类列表
        sortItems = (ArrayList<ReportSortItem>) bundle.getSerializable("sortList");
        sessionLoader = new UserManager(this, null);
        session = sessionLoader.loadCurrentUser();
        // Without a signed-in user, userId stays null and is passed to submitReport as is.
        if (session != null) {
            userId = session.getUserId();
        }

    }

    @Override
    @SuppressLint("SdCardPath")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick changes nothing, so every branch below runs only for
        // RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Any exception while resolving or decoding a file shows the 附件读取失败 toast. Fields assigned
        // before the failure keep their new values.
        try {
            if (requestCode == MediaChooseDialog.TYPE_ALBUM) {
                // 相册选择图片
                Uri uri = data.getData();
                if (null != uri) {
                    showfile.setVisibility(TextView.VISIBLE);
                    imgFilename.setVisibility(TextView.VISIBLE);
                    selectedFile = FileUtils.getFileFromUri(this, uri);
                    photoFile = selectedFile;
                    BitmapFactory.Options opts = ClickUtils.getBitmapOptions(selectedFile.getPath());
                    // The preview bitmap is decoded with options that ClickUtils.getBitmapOptions
                    // computes for this path.
                    photo = BitmapFactory.decodeFile(selectedFile.getPath(), opts);
                    imgFilename.setImageBitmap(photo);
                    // A photo blocks video but still allows audio.
                    videoUpload.setClickable(false);

                }
            } else if (requestCode == MediaChooseDialog.TYPE_TAKE_PHOTO) {
                // Always true here, since RESULT_OK is -1 and every other result returned earlier.
                if (resultCode == -1) {
                    showfile.setVisibility(TextView.VISIBLE);
                    imgFilename.setVisibility(TextView.VISIBLE);
                    // The camera result is read from the fixed file pic.jpg at the external
                    // storage root. If that file is missing, the preview area still becomes
                    // visible but photoFile keeps its previous value.
                    String fileName = Environment.getExternalStorageDirectory() + "/pic.jpg";
                    File file = new File(fileName);
                    selectedFile = file;
                    if (file.exists()) {
                        photoFile = selectedFile;
                        BitmapFactory.Options opts = ClickUtils.getBitmapOptions(selectedFile.getPath());
                        photo = BitmapFactory.decodeFile(selectedFile.getPath(), opts);
                        imgFilename.setImageBitmap(photo);
                        photoFile = new File(fileName);
                        videoUpload.setClickable(false);
                    }
                }

            } else if (requestCode == MediaChooseDialog.TYPE_LOCAL_VIDEO) {
                // 本地视频分享
                if (resultCode == -1) {
                    Uri uri = data.getData();
                    if (null != uri) {
                        showfile.setVisibility(TextView.VISIBLE);
                        videoFilename.setVisibility(TextView.VISIBLE);
                        selectedFile = FileUtils.getFileFromUri(this, uri);
                        videoFile = selectedFile;
                        // A video blocks both photo and audio uploads.
                        imageUpload.setClickable(false);
                        recordUpload.setClickable(false);
                    }
                }

            } else if (requestCode == MediaChooseDialog.TYPE_TAKE_VIDEO) {
                //拍摄的视频分享
                if (resultCode == -1) {
                    showfile.setVisibility(TextView.VISIBLE);
                    videoFilename.setVisibility(TextView.VISIBLE);
                    Uri uri = data.getData();
                    selectedFile = FileUtils.getFileFromUri(this, uri);
                    videoFile = selectedFile;
                    imageUpload.setClickable(false);
                    recordUpload.setClickable(false);
                }

            } else if (requestCode == MediaChooseDialog.TYPE_AUDIO) {
                // 本地音频分享
                if (resultCode == -1) {
                    Uri uri = data.getData();
                    String s = uri.toString();
                    showfile.setVisibility(TextView.VISIBLE);
                    audioFilename.setVisibility(TextView.VISIBLE);
                    if (s.startsWith("file")) {
                        String[] a1 = s.split("sound_recorder");
                        a1[1] = Uri.decode(a1[1]);
                        String ateFilePath = "/mnt/sdcard/MIUI/sound_recorder" + a1[1];
                        selectedFile = new File(ateFilePath);
                    } else {
                        selectedFile = FileUtils.getFileFromUri(this, uri);
                    }
                    // audioFile is replaced only when a file was resolved, so an unresolved pick
                    // keeps the earlier one.
                    if (selectedFile != null) {
                        audioFile = selectedFile;
                    }
                    // Audio blocks video but still allows a photo.
                    videoUpload.setClickable(false);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "附件读取失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        // Picks made in MediaChooseDialog come back through onActivityResult under the
        // MediaChooseDialog request codes.
        switch (v.getId()) {
            case R.id.revelation_up_img:
                // 显示图片

                MediaChooseDialog chooseDialog = new MediaChooseDialog(this, 1);
                chooseDialog.show();
                break;

            // The recorder hands its result to ReportRecordCallback, not to onActivityResult.
            case R.id.revelation_up_audio:
                // 录音
                RecordDialog recordDialog = new RecordDialog(this, new ReportRecordCallback(this));
                recordDialog.show();
                break;

            case R.id.revelation_up_video:
                // 打开视频
                MediaChooseDialog chooseDialog2 = new MediaChooseDialog(this, 3);
                chooseDialog2.show();
                break;

            case R.id.top_back_rl:
                // 返回上级界面
                ClickUtils c = new ClickUtils();
                c.hideSoftInput(this);
                finish();

                break;
            case R.id.top_btn_rl:
                // 提交按钮
                if (ClickUtils.isFastDoubleClick()) {
                    return;

                }
                // The body is trimmed but the contact is not. An empty body is rejected first,
                // then a non-empty contact longer than 30 characters: 31 digits is rejected while
                // 30 passes. A blank contact skips that check.
                String textString = text.getText().toString().trim();
                String tel = editPhone.getText().toString();
                if ("".equals(textString)) {
                    Toast.makeText(ReportSendActivity.this, "没有任何报料内容", Toast.LENGTH_SHORT).show();
                } else if (!"".equals(tel)) {
                    if (tel.length() > 30) {
                        Toast.makeText(ReportSendActivity.this, "联系方式过长请重新输入", Toast.LENGTH_SHORT).show();
                    } else {
                        loadingDialog.show();
                        // 判断附件形式
                        sortIdText = sortId + "";
                        // Priority rule: a video wins and is sent alone. Otherwise photo and audio
                        // are sent together or singly. With no file, attachments is null.
                        if (videoFile != null) {
                            attachments = new File[]{videoFile};
                        } else if (photoFile != null && audioFile != null) {
                            attachments = new File[]{photoFile, audioFile};
                        } else if (photoFile != null && audioFile == null) {
                            attachments = new File[]{photoFile};
                        } else if (photoFile == null && audioFile != null) {
                            attachments = new File[]{audioFile};
                        } else {
                            attachments = null;
                        }
                        // The outcome arrives as a message in ReportSendHandler, which dismisses
                        // the loading dialog.
                        reportSubmitter.submitReport(userId, textString, attachments, sortIdText, anonymousFlag, tel);
                    }
                } else {
                    // Same attachment rules as above; here tel is the empty string.
                    loadingDialog.show();
                    // 判断附件形式
                    sortIdText = sortId + "";
                    if (videoFile != null) {
                        attachments = new File[]{videoFile};
                    } else if (photoFile != null && audioFile != null) {
                        attachments = new File[]{photoFile, audioFile};
                    } else if (photoFile != null && audioFile == null) {
                        attachments = new File[]{photoFile};
                    } else if (photoFile == null && audioFile != null) {
                        attachments = new File[]{audioFile};
                    } else {
                        attachments = null;
                    }
                    reportSubmitter.submitReport(userId, textString, attachments, sortIdText, anonymousFlag, tel);
                }

                break;
        }
    }

    /**
     * Package-private so that ReportSendHandler can dismiss it on every result.
     */
    LoadingDialog loadingDialog;

    @SuppressLint("HandlerLeak")
    @Override
    public void initData() {
        super.initData();
        // The handler must exist before ReportDataManager, which receives it to deliver results.
        handler = new ReportSendHandler(this);

        //初始化控制器
        reportSubmitter = new ReportDataManager(this, handler);

        // With no categories, no tabs are built, sortId stays 0 and sortName stays null.
        if (sortItems.size() > 0) {
            if (sortItems.get(0).getSortId() != null && !"".equals(sortItems.get(0).getSortId())) {
                // A non-numeric id throws NumberFormatException here.
                sortId = Integer.parseInt(sortItems.get(0).getSortId());
            }
            sortName = sortItems.get(0).getSortName();
            setupSortTabs(sortItems);

        }

        // Long-clicking a preview removes that attachment and restores the upload buttons it
        // blocked.
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        imageUpload.setOnClickListener(this);
        videoUpload.setOnClickListener(this);
        recordUpload.setOnClickListener(this);
        anonymousWrite.setOnCheckedChangeListener(new ReportSendAnonymousListener(this));
        audioFilename.setOnLongClickListener(new ReportSendAudioLongClickListener(this));
        videoFilename.setOnLongClickListener(new ReportSendVideoLongClickListener(this));
        imgFilename.setOnLongClickListener(new ReportSendPhotoLongClickListener(this));
        text.addTextChangedListener(new ReportContentWatcher(this));
    }


    /**
     * 添加tab标签  初始化tab标签
     *
     * @param classifies 分类数组
     */

    private void setupSortTabs(ArrayList<ReportSortItem> classifies) {

        // Fills the radio group with one button per category before the change listener is
        // attached.
        reportSubmitter.bindClassifyButtons(sortRadioGroup, this, classifies);
        // 给中间tab标签加点击监听监听
        sortRadioGroup.setOnCheckedChangeListener(new ReportTypeChangeListener(this));
    }

}
