/*
 * Robolectric tests that walk the report screens as a user does, checking what the StandInServer's
 * brokeReports list keeps. The path runs from the home to the report list and into the send
 * screen, then back to the list, my reports and a report's detail. Every test reaches the list
 * through reportList, which waits until both rows and categories have loaded. The sent report is
 * found with newestReport by highest id. setUp marks external storage mounted and installs the
 * looping audio source before each test, and tearDown removes it. Texts carry System.nanoTime, so
 * each test can find its own report among rows left by others.
 */
package com.eldero.android.interaction;

import static com.eldero.android.interaction.Screens.field;
import static com.eldero.android.interaction.Screens.next;
import static com.eldero.android.interaction.Screens.rowText;
import static com.eldero.android.interaction.Screens.rows;
import static com.eldero.android.interaction.Screens.tap;
import static com.eldero.android.interaction.Screens.tapRow;
import static com.eldero.android.interaction.Screens.toast;
import static com.eldero.android.interaction.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldero.android.base.widget.record.RecordDialog;
import com.eldero.android.base.widget.record.RecordStorage;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.interaction.report.activity.ReportDetailActivity;
import com.eldero.android.product.components.interaction.report.activity.ReportMyListActivity;
import com.eldero.android.product.components.interaction.report.activity.ReportSendActivity;
import com.eldero.android.product.components.interaction.report.activity.ReportWebBridge;
import com.eldero.android.product.components.interaction.report.fragment.ReportListFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import server.StandInServer;
import support.StandIn;

/**
 * A report with a category, text, a picture and a voice recording; it shows in the list and
 * in my reports, and its detail plays the recording. Then the rules the sending rests on.
 *
 * Robolectric has no microphone: ShadowAudioRecord hands the recorder the samples of a source set
 * here (the byte 'a', 'b', ... in turn), so the real recording loop, the AAC encoder stand-in and
 * the m4a step run on them; playback goes through ShadowMediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Fetched afresh in setUp before every test.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private byte sample = 'a';

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Each read fills the whole requested range with a single value, so one read of
                // 4096 bytes yields 4096 copies of the same letter.
                for (int i = 0; i < sizeInBytes; i++) {
                    audioData[offsetInBytes + i] = sample;
                }
                // Moves to the next letter, wrapping after 'z': reads 1, 2 and 27 give 'a', 'b'
                // and 'a' again. The cast is needed because byte plus int is an int.
                sample = (byte) (sample == 'z' ? 'a' : sample + 1);
                try {
                    // The short pause paces the recording loop, so the pcm file grows over time
                    // rather than all at once.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag keeps a stop request visible to the recording
                    // thread's own loop.
                    Thread.currentThread().interrupt();
                }
                // Reporting the full size as read means the recorder never sees a short or failed
                // read.
                return sizeInBytes;
            }
        });
    }

    @After
    public void tearDown() {
        // The source is static shadow state, so it is removed to keep it out of other tests.
        ShadowAudioRecord.clearSource();
    }

    /** Logs in as the common login (the server's login type, 2) leaves it: the user saved. */
    private static void logIn(String userId) {
        Context app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setUserName(userId);
        user.setLoginType("0");
        // Later screens read the saved user: tests that call this before sending get the id back
        // as the report's loginid, while a test that skips it gets AppConfig.appId.
        new UserManager(app, null).saveUser(user);
    }

    /** The report list, as a person opens it: the home, 便民服务, 我要报料. */
    private static ActivityController<WrapFragmentActivity> reportList() {
        WrapFragmentActivity channel = StandIn.tap(StandIn.home(), "便民服务");
        StandIn.press(channel, "我要报料");
        // A controller rather than the bare activity, so tests can pause and resume the list to
        // make it reload.
        ActivityController<WrapFragmentActivity> host = Screens.nextController(channel, WrapFragmentActivity.class);
        ReportListFragment fragment = (ReportListFragment) host.get().getSupportFragmentManager()
                .findFragmentById(R.id.main_fram);
        SingleLayoutListView list = host.get().findViewById(R.id.revelation_infolist);
        // Waits for four things: the adapter, a non-null row source with at least one row, and the
        // fragment's sortList, read by field, holding one entry per brokeClasses item. Tests can
        // then tap without racing either load.
        StandIn.waitUntil(() -> list.getAdapter() != null && rows(list) != null && rows(list).getCount() > 0
                && ((List<?>) field(fragment, "sortList")).size() == server().list("brokeClasses").length());
        return host;
    }

    private static StandInServer server() {
        return StandIn.server();
    }

    private static ReportSendActivity openSend(ActivityController<WrapFragmentActivity> list) {
        // wantask is the list's button that opens the send screen.
        tap(list.get().findViewById(R.id.wantask));
        return next(list.get(), ReportSendActivity.class);
    }

    private static JSONObject newestReport(StandInServer server) throws Exception {
        JSONArray reports = server.list("brokeReports");
        JSONObject newest = null;
        for (int i = 0; i < reports.length(); i++) {
            // Picks the largest id, not the last position, so for ids 5, 9 and 7 it returns the
            // report with 9; with no reports it returns null.
            if (newest == null || reports.getJSONObject(i).getInt("id") > newest.getInt("id")) {
                newest = reports.getJSONObject(i);
            }
        }
        return newest;
    }

    /** Records with the dialog until some samples are in, stops, and waits for the m4a file. */
    private static RecordDialog record(ReportSendActivity send) {
        tap(send.findViewById(R.id.revelation_up_audio));
        RecordDialog dialog = (RecordDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Before recording starts, the button shows the blue round background.
        assertEquals(R.drawable.record_round_blue_bg, shadowOf(dialog.findViewById(R.id.iv_btn_record).getBackground()).getCreatedFromResId());
        // The first tap on this button starts recording and the second, below, stops it.
        tap(dialog.findViewById(R.id.iv_btn_record));
        File dir = new File(RecordStorage.getRecordDir());
        // Waiting for more than 4096 pcm bytes makes sure several reads of samples are on disk
        // before stopping.
        StandIn.waitUntil(() -> files(dir, ".pcm") != null && files(dir, ".pcm").length() > 4096);
        tap(dialog.findViewById(R.id.iv_btn_record));
        // the encoder task turns the pcm into aac, then m4a, and removes the temporary files
        StandIn.waitUntil(() -> files(dir, ".m4a") != null && files(dir, ".pcm") == null && files(dir, ".aac") == null);
        return dialog;
    }

    private static File files(File dir, String suffix) {
        // listFiles returns null for a missing or unreadable directory, which is treated as empty.
        File[] list = dir.listFiles();
        File newest = null;
        for (File f : list == null ? new File[0] : list) {
            // Chooses the name greatest in string order among those with the suffix, so of "a.m4a"
            // and "b.m4a" it returns "b.m4a"; with none it returns null.
            if (f.getName().endsWith(suffix) && (newest == null || f.getName().compareTo(newest.getName()) > 0)) {
                newest = f;
            }
        }
        return newest;
    }

    private static byte[] fetch(String address) throws Exception {
        // Reads the whole body at the address into memory and closes the stream even on failure.
        try (InputStream in = new URL(address).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void reportWithPictureAndRecordingShowsInTheListsAndPlays() throws Exception {
        logIn("13912345678");
        ActivityController<WrapFragmentActivity> list = reportList();
        ReportSendActivity send = openSend(list);

        // choose the category 社会保险
        RadioGroup categories = send.findViewById(R.id.rg_tab);
        // The group holds one child more than there are categories on the server.
        assertEquals(1 + server.list("brokeClasses").length(), categories.getChildCount());
        // The third child must be the 社会保险 category; the report's classid below depends on this
        // choice.
        RadioButton social = (RadioButton) categories.getChildAt(2);
        assertEquals("社会保险", social.getText().toString());
        tap(social);
        // The nanoTime suffix makes the text unique, so the list checks below find this report and
        // not one from another test.
        String text = "社保卡丢失后怎样补办？" + System.nanoTime();
        type(send, R.id.revelation_text, text);

        // a picture from the album
        tap(send.findViewById(R.id.revelation_up_img));
        Dialog chooser = ShadowDialog.getLatestDialog();
        tap(chooser.findViewById(R.id.album));
        // Robolectric records the album request instead of starting it, so its intent is read back
        // and answered by hand.
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File photo = new File(send.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 4 by 4 PNG is written, so the screen has a decodable picture to preview and
            // upload.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering the recorded request with the file's Uri acts as the user choosing that
        // picture in the album.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(View.VISIBLE, send.findViewById(R.id.img).getVisibility());

        // a voice recording
        RecordDialog dialog = record(send);
        File m4a = files(new File(RecordStorage.getRecordDir()), ".m4a");
        byte[] recorded = Files.readAllBytes(m4a.toPath());
        assertTrue(recorded.length > 4096);
        // The file begins with the first sample value the source produced, 'a', so the samples
        // reach the m4a file.
        assertEquals('a', recorded[0]);
        // Complete closes the dialog and attaches the recording, which makes the audio mark show
        // on the send screen.
        tap(dialog.findViewById(R.id.btn_record_complete));
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, send.findViewById(R.id.audio).getVisibility());

        // top_btn_rl is the send button; the screen finishes once the upload has succeeded.
        tap(send.findViewById(R.id.top_btn_rl));
        StandIn.waitUntil(send::isFinishing);
        assertEquals("上传成功", toast());
        JSONObject kept = newestReport(server);
        assertEquals(text, kept.getString("content"));
        // 12 is the server's class id for 社会保险; the default category in another test gives 11.
        assertEquals("12", kept.getString("classid"));
        assertEquals("13912345678", kept.getString("loginid"));
        // The picture was uploaded, since its path points under the server's own address.
        assertTrue(kept.getString("picpath").startsWith(server.url()));
        // The recording fetched back from the server must match the local m4a byte for byte.
        assertArrayEquals(recorded, fetch(kept.getString("audiopath")));

        // the list reloads when it shows again
        list.pause().resume();
        SingleLayoutListView rows = list.get().findViewById(R.id.revelation_infolist);
        // The newest report is expected in row 0, so waiting for this text there also checks the
        // order.
        StandIn.waitUntil(() -> text.equals(rowText(rows, 0, R.id.item_content)));
        assertEquals("社会保险", rowText(rows, 0, R.id.item_type));
        assertEquals("未回复", rowText(rows, 0, R.id.item_isreply));

        // my reports
        tap(list.get().findViewById(R.id.oldask));
        ReportMyListActivity mine = next(list.get(), ReportMyListActivity.class);
        SingleLayoutListView myRows = mine.findViewById(R.id.revelation_infolist);
        StandIn.waitUntil(() -> myRows.getAdapter() != null && rows(myRows).getCount() > 0);
        assertEquals(text, rowText(myRows, 0, R.id.item_content));

        // its detail, and the recording played from it
        tapRow(myRows, 1);
        // tapRow above counts one position higher than rowText, so position 1 opens the report
        // rowText reads at 0, as the page content check below confirms.
        ReportDetailActivity detail = next(mine, ReportDetailActivity.class);
        WebView page = detail.findViewById(R.id.fact_content_webview);
        // The detail page loads its HTML once the report arrives, so the test waits until
        // loadDataWithBaseURL has been called.
        StandIn.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(text));
        assertTrue(html.contains(kept.getString("picpath")));
        assertTrue(html.contains("暂无回复"));
        // The page reaches native code through the interface registered as js1; calling method2
        // directly is how the test asks it to play the recording.
        ReportWebBridge bridge = (ReportWebBridge) shadowOf(page).getJavascriptInterface("js1");
        bridge.method2();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/MP3", play.getType());
        // The intent points straight at the server copy of the recording, and fetching it gives
        // the same bytes that were recorded.
        assertEquals(kept.getString("audiopath"), play.getData().toString());
        assertArrayEquals(recorded, fetch(play.getData().toString()));
    }

    @Test
    public void aVideoReportShowsTheVideoMarkInTheList() throws Exception {
        logIn("13912345678");
        ActivityController<WrapFragmentActivity> list = reportList();
        ReportSendActivity send = openSend(list);
        String text = "培训现场视频" + System.nanoTime();
        type(send, R.id.revelation_text, text);
        tap(send.findViewById(R.id.revelation_up_video));
        // local_video picks a video already on the device, answered below with a file from the
        // cache directory.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.local_video));
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        File video = new File(send.getCacheDir(), "clip.mp4");
        // A few fixed bytes make up the clip; only their round trip through the server is checked.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        tap(send.findViewById(R.id.top_btn_rl));
        StandIn.waitUntil(send::isFinishing);
        assertArrayEquals(Files.readAllBytes(video.toPath()), fetch(newestReport(server).getString("videopath")));

        list.pause().resume();
        SingleLayoutListView rows = list.get().findViewById(R.id.revelation_infolist);
        StandIn.waitUntil(() -> text.equals(rowText(rows, 0, R.id.item_content)));
        // getView builds row 0's view, so its video mark can be checked for visibility and icon.
        ImageView mark = rows(rows).getView(0, null, rows).findViewById(R.id.item_video_image);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(R.drawable.info_video_icon, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sendingWithoutTextOrWithTooLongContactIsRefused() throws Exception {
        logIn("13912345678");
        ActivityController<WrapFragmentActivity> list = reportList();
        ReportSendActivity send = openSend(list);
        int before = server.list("brokeReports").length();

        // With the text field still empty, sending is refused with a toast.
        tap(send.findViewById(R.id.top_btn_rl));
        assertEquals("没有任何报料内容", toast());
        // Text of spaces only counts as no content, so the text is trimmed before the check.
        type(send, R.id.revelation_text, "   ");
        tap(send.findViewById(R.id.top_btn_rl));
        assertEquals("没有任何报料内容", toast());

        type(send, R.id.revelation_text, "工伤认定需要哪些材料？");
        // This contact is 31 characters, one past the limit.
        type(send, R.id.fact_revelation_deit, "0123456789012345678901234567890");
        tap(send.findViewById(R.id.top_btn_rl));
        assertEquals("联系方式过长请重新输入", toast());

        // None of the refusals finished the screen or stored a report.
        assertFalse(send.isFinishing());
        assertEquals(before, server.list("brokeReports").length());

        // a contact of 30 characters goes, with the first category (劳动关系) chosen by default
        type(send, R.id.fact_revelation_deit, "012345678901234567890123456789");
        // Exactly 30 characters pass, so the limit is 30 inclusive.
        tap(send.findViewById(R.id.top_btn_rl));
        StandIn.waitUntil(send::isFinishing);
        JSONObject kept = newestReport(server);
        assertEquals("工伤认定需要哪些材料？", kept.getString("content"));
        // No category was tapped, so the first one, with class id 11, was sent.
        assertEquals("11", kept.getString("classid"));
        assertEquals("012345678901234567890123456789", kept.getString("contact"));
        // Without a recording, the audio path is stored as an empty string rather than left out.
        assertEquals("", kept.getString("audiopath"));
    }

    @Test
    public void loggedOutTheReportGoesUnderTheAppIdAndAnonymousHidesTheName() throws Exception {
        // No logIn here, so the report goes out with no saved user.
        ActivityController<WrapFragmentActivity> list = reportList();
        ReportSendActivity send = openSend(list);
        String text = "失业金怎么申领？" + System.nanoTime();
        type(send, R.id.revelation_text, text);
        tap(send.findViewById(R.id.top_btn_rl));
        StandIn.waitUntil(send::isFinishing);
        JSONObject kept = newestReport(server);
        assertEquals(text, kept.getString("content"));
        // Without a user, the loginid falls back to AppConfig.appId.
        assertEquals(AppConfig.appId, kept.getString("loginid"));

        // my reports, logged out, are those of the app id
        tap(list.get().findViewById(R.id.oldask));
        ReportMyListActivity mine = next(list.get(), ReportMyListActivity.class);
        SingleLayoutListView myRows = mine.findViewById(R.id.revelation_infolist);
        StandIn.waitUntil(() -> myRows.getAdapter() != null && rows(myRows).getCount() > 0);
        assertEquals(text, rowText(myRows, 0, R.id.item_content));

        // logged in and anonymous: the list shows a guest
        logIn("13912345678");
        // Logging in first and then opening a new send screen from the same list makes the next
        // report use the saved user.
        send = openSend(list);
        String secret = "举报拖欠工资" + System.nanoTime();
        type(send, R.id.revelation_text, secret);
        // Ticking cb makes the report anonymous, stored with isopen "0".
        tap(send.findViewById(R.id.cb));
        tap(send.findViewById(R.id.top_btn_rl));
        // send was reassigned above, so a lambda cannot capture it; this copy, never reassigned,
        // can be.
        ReportSendActivity sent = send;
        StandIn.waitUntil(sent::isFinishing);
        assertEquals("0", newestReport(server).getString("isopen"));
        list.pause().resume();
        SingleLayoutListView rows = list.get().findViewById(R.id.revelation_infolist);
        StandIn.waitUntil(() -> secret.equals(rowText(rows, 0, R.id.item_content)));
        // The row's item_location view shows 游客 for the anonymous report.
        assertEquals("游客", rowText(rows, 0, R.id.item_location));
    }

    @Test
    public void aRecordingStopsByItselfAfterThreeMinutes() throws Exception {
        logIn("13912345678");
        ActivityController<WrapFragmentActivity> list = reportList();
        ReportSendActivity send = openSend(list);
        tap(send.findViewById(R.id.revelation_up_audio));
        RecordDialog dialog = (RecordDialog) ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.iv_btn_record));
        File dir = new File(RecordStorage.getRecordDir());
        // Any pcm bytes at all show the recording has begun.
        StandIn.waitUntil(() -> files(dir, ".pcm") != null && files(dir, ".pcm").length() > 0);

        // the time runs on, in red from 02:50; once past 03:00 the recording is finished and saved
        // (the dialog's count is moved on to 02:45 rather than waiting through the whole time)
        java.lang.reflect.Field elapsed = RecordDialog.class.getDeclaredField("elapsedMillis");
        elapsed.setAccessible(true);
        // elapsedMillis is a static int, hence the null target; 165000 ms is 02:45, just before
        // the red warning.
        elapsed.setInt(null, 165000);
        TextView time = dialog.findViewById(R.id.tv_time);
        // Steps the main looper one second at a time, at most 100 times, until the shown time
        // reaches 02:50. Comparing mm:ss text works because both parts are fixed width, so "02:49"
        // sorts before "02:50".
        for (int i = 0; i < 100 && Screens.text(time).compareTo("02:50") < 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.VISIBLE, time.getVisibility());
        // From 02:50 on, the time is drawn in #ff7676.
        assertEquals(Color.parseColor("#ff7676"), time.getCurrentTextColor());
        // Keeps stepping until the time view hides, which happens when the three-minute limit
        // stops the recording.
        for (int i = 0; i < 100 && time.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.GONE, time.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_record_complete).getVisibility());
        // The recorded length reads 03:00 after the automatic stop.
        assertEquals("03:00", Screens.text(dialog.findViewById(R.id.tv_length)));
        // The automatic stop still produces the m4a and removes the pcm, as a manual stop does.
        StandIn.waitUntil(() -> files(dir, ".m4a") != null && files(dir, ".pcm") == null);
    }

    @Test
    public void theRecordingPlaysBackPausesAndIsDiscardedOnReset() throws Exception {
        logIn("13912345678");
        ActivityController<WrapFragmentActivity> list = reportList();
        ReportSendActivity send = openSend(list);
        RecordDialog dialog = record(send);
        File m4a = files(new File(RecordStorage.getRecordDir()), ".m4a");
        // ShadowMediaPlayer only prepares a data source it has media info for, so the m4a path is
        // registered with a 2000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(m4a.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));

        // listen: the player gets the m4a file and starts once prepared
        tap(dialog.findViewById(R.id.iv_btn_record));
        // Once a recording exists, the record button plays it instead of recording again. The
        // MediaPlayer sits inside the dialog's player field and is read through two reflective
        // field lookups.
        MediaPlayer player = field(field(dialog, "player"), "mediaPlayer");
        // Playback begins only once the player is prepared, so the test waits for the started
        // state.
        StandIn.waitUntil(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(m4a.getPath()), shadowOf(player).getDataSource());
        tap(dialog.findViewById(R.id.iv_btn_record));
        // A second tap pauses rather than stops.
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());

        // reset throws the recording away and closes the dialog; nothing is attached
        tap(dialog.findViewById(R.id.btn_record_reset));
        // Reset deletes the m4a from disk, closes the dialog and leaves no recording attached.
        assertFalse(m4a.exists());
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, send.findViewById(R.id.audio).getVisibility());
    }
}
