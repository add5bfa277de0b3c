/*
 * Exercises the update check against the server's published version. The app's version lives in
 * the static AppConfig.versionName. Each test instance captures that value when it is created, and
 * the value is put back after each test. One test goes from the home's user menu to the download
 * and waits on the file on disk. The other calls UpdateManager directly and treats the closing of
 * its loading dialog as the arrival of the answer.
 */
package com.eldero.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.cache.StorageConfig;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.activity.AboutUs;
import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.components.update.UpdateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

import server.StandInServer;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    /**
     * JUnit creates a new instance for each test, so this holds the value from before the test
     * method changes it.
     */
    private final String versionName = AppConfig.versionName;

    @After
    public void restoreVersion() {
        AppConfig.versionName = versionName;
    }

    /**
     * The server publishes 5.1.0; the app at 5.0.2, checked from the home's user menu (关于, 检查更新),
     * is offered the download, which, confirmed, completes; the package, not signed like the app,
     * is then removed and not installed.
     */
    @Test
    public void offersANewerVersion() throws Exception {
        // Older than the server's version, so an update offer is expected.
        AppConfig.versionName = "5.0.2";
        HomeSlideActivity home = StandIn.home();
        // rl_check sits in the secondary menu; the idle lets the menu open before the tap.
        home.showSecondaryMenu();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rl_check).performClick();
        AboutUs activity = StandIn.next(home, AboutUs.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.check_btn).performClick();

        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("新增社保卡查询，修复已知问题"));

        Screens.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.sure)).performClick();
        File apk = new File(StorageConfig.downloadUpdateDir, "weidoor_product.apk");
        int size;
        // The expected size is read in full from the same classpath resource the package comes
        // from.
        try (InputStream published = StandInServer.class.getResourceAsStream("/server/files/jmportal-5.1.0.apk")) {
            size = published.readAllBytes().length;
        }
        // Without running the main looper, where the signature check that follows removes it.
        for (long end = System.currentTimeMillis() + 10000; apk.length() != size && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // Fails if the loop stopped on the timeout while the file was still partial.
        assertEquals(size, apk.length());
        StandIn.waitUntil(() -> !apk.exists());
        // No started activity means no installer was opened for the removed package.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** At the server's newest version the start's check shows nothing. */
    @Test
    public void staysQuietOnTheSameVersion() {
        StandIn.server();
        FragmentActivity activity = startingScreen();
        // Set after the activity exists and before the check, equal to the server's newest
        // version.
        AppConfig.versionName = "5.1.0";
        // The test passes this dialog in so it can see when the check finishes.
        LoadingDialog loading = new LoadingDialog.LoadingDialogBuilder(activity).setLoading(true, 0).create();

        UpdateManager.getInstance().checkVersion("splash", activity, loading);

        // The answer has come when the check closes its loading dialog.
        StandIn.waitUntil(() -> !loading.isShowing());
        Dialog latest = ShadowDialog.getLatestDialog();
        // The loading dialog is still the latest dialog, so no update offer was created after it.
        assertSame(loading, latest);
        assertFalse(latest.isShowing());
        assertTrue(ShadowToast.shownToastCount() == 0);
    }

    private static FragmentActivity startingScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Also stores the activity in the static BaseActivity.currentActivity, which is not reset
        // afterwards.
        BaseActivity.currentActivity = activity;
        return activity;
    }
}
