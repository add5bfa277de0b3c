package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.application.leftmenu.LeftMenuOneFragment;
import com.eldero.android.product.components.WrapFragmentActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The way a person reaches a job: the home with the stand-in server's channels, a channel from
 * its grid, an entry of the channel's grid, each screen started as the system would start it.
 */
public final class Home {
    private Home() {
    }

    /** The slide home, started past the launcher's check, showing the server's channels. */
    public static HomeSlideActivity open() {
        StandIn.server();
        Installed.app();
        LeftMenuOneFragment.selectedIndex = 0;
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        StandIn.waitUntil(() -> grid(home.getWindow().getDecorView(), "便民服务") != null);
        return home;
    }

    /** Taps the entry named name on the first grid of the screen that shows it, and opens what it starts. */
    public static WrapFragmentActivity tap(Activity from, String name) {
        StandIn.waitUntil(() -> grid(from.getWindow().getDecorView(), name) != null);
        GridView grid = grid(from.getWindow().getDecorView(), name);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(text(grid.getAdapter().getView(i, null, grid)))) {
                idle();
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, grid.getAdapter().getItemId(i));
                idle();
                return next(from, WrapFragmentActivity.class);
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** The screen from started last, started as the system would start it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown grid under root whose entries include one named name, or null. */
    private static GridView grid(View root, String name) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof GridView) {
            AdapterView<?> grid = (AdapterView<?>) root;
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                if (name.equals(text(grid.getAdapter().getView(i, null, grid)))) {
                    return (GridView) grid;
                }
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = grid(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text under view. */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String found = text(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits past the app's double-tap guard and lets the main looper run. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
