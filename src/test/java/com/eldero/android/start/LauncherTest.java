/*
 * Checks both halves of the app's start. The first test launches through the launcher intent,
 * where the signature check shows its warning dialog instead of the splash. The second test hosts
 * SplashFragment directly, so its server pictures, captions and exit to the home can be exercised.
 * That second test skips SplashActivity by adding the fragment to a plain FragmentActivity,
 * passing the targetActivity argument. Both tests wait on background work with StandIn.waitUntil
 * and drive the main looper through shadowOf.
 */
package com.eldero.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.activity.SplashActivity;
import com.eldero.android.product.components.feature.splash.fragment.SplashFragment;
import com.eldero.android.product.components.splash.SplashManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import support.Installed;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** The launcher's signature check fails here: it warns, shows no splash, and confirming closes it. */
    @Test
    public void launcherShowsTheSignatureWarning() {
        StandIn.server();
        Installed.app();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The component comes from the manifest's launcher entry and is set on the intent, so
        // SplashActivity receives the same intent that a launch from the home screen gives.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setComponent(new ComponentName(app, found.get(0).activityInfo.name));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Runs the work posted during startup, including the check that shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String texts = Screens.texts(dialog.getWindow().getDecorView());
        assertTrue(texts, texts.contains("警告") && texts.contains("您使用的版本是盗版"));
        // With no fragments at all, the splash was never added.
        assertTrue(splash.getSupportFragmentManager().getFragments().isEmpty());

        // The predicate accepts any button, so this takes the first Button found under the
        // dialog's decor view.
        StandIn.find(dialog.getWindow().getDecorView(), Button.class, button -> true).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
    }

    /**
     * Behind the check (only SplashActivity opens the splash, once the signature matches): the
     * splash keeps the server's splash pictures, saves them and shows them from the next switch
     * on, and entering opens the home.
     */
    @Test
    public void behindTheCheckTheSplashLeadsToTheHome() {
        StandIn.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SplashFragment splash = new SplashFragment();
        Bundle arguments = new Bundle();
        // SplashFragment reads the class to open from the targetActivity argument; the started
        // intent is later checked against the home's class name.
        arguments.putString("targetActivity", AppConfig.homeActivityName);
        splash.setArguments(arguments);
        // commitNow attaches the fragment at once, so its views exist before R.id.splash_title is
        // looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, splash).commitNow();

        // A separate SplashManager on the same host sees the splashes and pictures that the
        // fragment stored.
        SplashManager splashes = new SplashManager(host);
        StandIn.waitUntil(() -> splashes.findAllSplashes().size() == 3);
        assertEquals("人社服务 一网通办", splashes.findAllSplashes().get(0).getText());
        StandIn.waitUntil(() -> splashes.listCachedPics().size() == 3);
        // in the order they were saved, which the captions follow
        for (int i = 0; i < 3; i++) {
            // Index i must end with splash<i>.png, so pictures 0, 1 and 2 line up with captions 0,
            // 1 and 2.
            assertTrue(splashes.listCachedPics().get(i).endsWith("/splash" + i + ".png"));
        }
        // The download thread tells the splash once the last picture is saved; the next switch
        // shows a caption of the server's.
        TextSwitcher title = host.findViewById(R.id.splash_title);
        // Each poll advances the looper by one second so the switcher's timed change can run; any
        // of the three captions passes, since which one is current depends on timing.
        StandIn.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return Arrays.asList("人社服务 一网通办", "社保查询 指尖可办", "就业创业 政策早知道")
                    .contains(((TextView) title.getCurrentView()).getText().toString());
        });

        // Robolectric records the started intent instead of launching the activity, so
        // getNextStartedActivity can read it.
        host.findViewById(R.id.splash_filpin).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AppConfig.homeActivityName, next.getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
