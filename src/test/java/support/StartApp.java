/*
 * A single JUnit test used as a launcher that shows what the app displays. It starts the server
 * and prepares the install, then turns the start.activity property into an intent: the launcher
 * intent carries ACTION_MAIN, and a named activity's intent has no action. The launcher intent is
 * started directly, and a named one goes through StandIn.launch. The looper then runs past the
 * splash, and settle follows the activities the app starts in its own package until the screen
 * description stops changing. The last description is printed and written to a file.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.product.api.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches the app under Robolectric with the stand-in server, as the README's start
 * command runs it. Without the system property start.activity it starts the manifest's launcher
 * activity through the launcher intent; with it, the activity named there (a simple name from the
 * manifest or a full class name), reached behind the launcher's check through its work
 * (StandIn.launch). It runs the main looper past the splash delay, follows the
 * screens the app opens itself, and prints the foreground activity and the texts on its screen,
 * with any dialog showing, to standard output and target/start-output.txt. Its name does not end
 * in Test, so plain test runs skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.server();
        Installed.app();
        // The host's clock starts at 1970; the screens show times of day (the lists' last update).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        // An unset or blank property becomes "", which selects the launcher intent.
        Intent intent = startIntent(app, System.getProperty("start.activity", "").trim());

        // A named screen is reached as a device reaches it: behind the launcher's check, through its work.
        Activity activity = intent.getAction() == null ? StandIn.launch(type(intent)).get() : launch(intent);
        // Past the splash delay, then until the screen stays the same while requests finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.splashDurationMillis));
        activity = settle(activity);

        String screen = describe(activity);
        System.out.println(screen);
        File out = new File("target/start-output.txt");
        // The path is relative to the working directory, and the file is overwritten on each run.
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), screen.getBytes(StandardCharsets.UTF_8));
    }

    /** The launcher intent from the manifest, or an intent for the named activity. */
    private static Intent startIntent(Application app, String name) throws Exception {
        PackageManager pm = app.getPackageManager();
        String pkg = app.getPackageName();
        if (name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(pkg);
            List<ResolveInfo> found = pm.queryIntentActivities(launcher, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            // When several activities answer the launcher intent, the first one resolved is used.
            ActivityInfo info = found.get(0).activityInfo;
            return launcher.setComponent(new ComponentName(info.packageName, info.name));
        }
        List<String> matches = new ArrayList<>();
        ActivityInfo[] activities = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // Matches the full name or a suffix after a dot, so SettingActivity matches
            // a.b.SettingActivity but not a.b.MySettingActivity.
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                matches.add(info.name);
            }
        }
        if (matches.size() > 1) {
            throw new IllegalArgumentException(name + " names several activities: " + matches);
        }
        // With no match, the name is taken as a full class name; type() rejects it later if no
        // such class exists.
        String className = matches.isEmpty() ? name : matches.get(0);
        return new Intent().setComponent(new ComponentName(pkg, className));
    }

    private static Activity launch(Intent intent) {
        // The intent is passed in so the activity's getIntent returns it with any extras.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type(intent), intent);
        return controller.setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> type(Intent intent) {
        // The component is never null here, because both branches of startIntent set it.
        String className = intent.getComponent().getClassName();
        try {
            return (Class<? extends Activity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no activity class " + className
                    + " (not in the manifest, or left out of the build)", e);
        }
    }

    /**
     * Runs the main looper, with real time for background requests, until the screen has stayed
     * the same for a while; an activity the app starts in its own package becomes the foreground.
     */
    private static Activity settle(Activity activity) throws Exception {
        String last = null;
        int stable = 0;
        long end = System.currentTimeMillis() + 15000;
        // Stops after 15 rounds in a row with an unchanged description, or after 15 s of
        // wall-clock time. Each round takes at least 100 ms of sleep, so settling needs at least
        // about 1.5 s of real time.
        while (stable < 15 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            // Only starts inside the app's own package are followed, and a followed start resets
            // the stability count.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && activity.getPackageName().equals(next.getComponent().getPackageName())) {
                activity = launch(next);
                last = null;
                stable = 0;
                continue;
            }
            String now = describe(activity);
            // The first round compares against null, so counting starts at 0.
            stable = now.equals(last) ? stable + 1 : 0;
            last = now;
        }
        return activity;
    }

    /** The activity's class name, the texts shown on its screen and those of a showing dialog. */
    private static String describe(Activity activity) {
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        out.println("Foreground activity: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        out.println("Screen:");
        texts(activity.getWindow().getDecorView(), out);
        // The latest dialog may belong to any activity; it is described only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.println("Dialog (" + dialog.getClass().getSimpleName() + "):");
            texts(dialog.getWindow().getDecorView(), out);
        }
        out.flush();
        return text.toString();
    }

    private static void texts(View view, PrintWriter out) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped entirely.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Blank texts are dropped, and line breaks become " / ": a text "A\nB" prints as "A /
            // B".
            if (t != null && t.toString().trim().length() > 0) {
                out.println("  " + t.toString().trim().replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
