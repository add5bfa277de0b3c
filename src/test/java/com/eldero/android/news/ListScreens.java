/*
 * Holds the gestures the news tests perform. They open the fragment host or the next started
 * activity as Robolectric would, tap views and list rows, pull a list to refresh, tap its
 * load-more footer, and read texts, titles and toasts back. The gestures end by idling the main
 * looper, so handlers the app posts run before the caller checks anything. find and texts walk the
 * view tree and skip every view that is not VISIBLE, together with its children, so hidden rows
 * and footers never match.
 */
package com.eldero.android.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.infocard.CardItem;

import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.WrapFragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import support.StandIn;

/** Small steps a reader takes on the list, article and comment screens. */
final class ListScreens {
    /**
     * Only static helpers; no instances.
     */
    private ListScreens() {
    }

    /**
     * Lets the lists bind the app's network watch as the system would: the declared
     * NetworkStateService runs and hands its binder to whoever binds it.
     */
    static void networkServiceRuns() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.ComponentName name = new android.content.ComponentName(app, NetworkStateService.class);
        // The service is created before onBind is asked for its binder, the order the system
        // keeps.
        NetworkStateService service = Robolectric.buildService(NetworkStateService.class).create().get();
        // Registering the binder under the service's ComponentName lets a later bindService for
        // NetworkStateService connect to that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent(app, NetworkStateService.class)));
    }

    /** Opens the app's fragment host as the channel grid and the lists do: a type and its bundle. */
    static WrapFragmentActivity wrap(int type, Bundle bundle) {
        // "type" and "bundle" are the extras the host is opened with; CommentTest passes 5 for the
        // article screen.
        Intent intent = new Intent().putExtra("type", type).putExtra("bundle", bundle);
        return Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
    }

    /** The screen the activity opened last, started as the system would start it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the recorded intent off the queue, so a second call for the
        // same start finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // No started activity, or one of another class, fails here with the intent in the message.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        // Building from the same intent carries the extras the app set over to the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits past the app's double-tap guard and taps the view. */
    static void tap(View view) {
        // idleFor moves the clock one second ahead and runs what falls due; the idle after the
        // click runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row showing text in the list, as a finger would. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // Child i is only the i-th row on screen; adding the first visible position gives
                // the adapter position. For example, first visible 4 and child 2 give 6, and
                // header views are counted in it.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The failure lists every shown text, so a failing test shows what the list held.
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Taps the list's footer, which loads the next page. */
    static void loadMore(ListView list) {
        // A list that has not been laid out has no children, so the footer cannot be found before
        // this.
        layout(list);
        tap(find(list, "点击加载更多"));
    }

    /** Pulls the list down from its top and lets go, which refreshes it. */
    static void pullToRefresh(ListView list) {
        long t = SystemClock.uptimeMillis();
        // The three events share downTime t, so they read as one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        // Moving from y 0 to y 2000 within 10 ms is a pull that starts at the very top.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 2000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 2000, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the view out on a phone-sized screen so that a list shows its rows. */
    static void layout(View view) {
        // Width exactly 1080 and height at most 20000 let a long list lay out all its rows at
        // once, not just one screenful.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // The height is the measured one, so the view is as tall as its rows need.
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The texts of the shown TextViews under view, each followed by "|". */
    static String texts(View view) {
        // A null or hidden view adds nothing and its children are not visited, so a GONE footer
        // gives "".
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            // Text comes before any children, so a row with a title "A" and a time "B" gives
            // "A|B|".
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The shown view under root whose text is text. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            // A match that is not clickable gives back its parent when the parent is a View, so
            // the tap lands on the parent rather than on the label.
            return (View) root.getParent() instanceof View && !root.isClickable() ? (View) root.getParent() : root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The search is depth first, and the first match in child order wins.
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The article titles a list adapter holds, in order (a card row gives its tag and titles). */
    static List<String> titles(Adapter adapter) {
        List<String> titles = new ArrayList<>();
        // A null adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof InfoListEntity) {
                titles.add(((InfoListEntity) item).getInfotitle());
            } else if (item instanceof CardItem) {
                CardItem card = (CardItem) item;
                // A card row gives its tag in brackets, then its lead entity's title if it has
                // one, then each of its other entities. For example, tag X with lead A and
                // entities B and C gives "[X]", A, B, C.
                titles.add("[" + card.getTag().getTagname() + "]");
                if (card.getEntity() != null) {
                    titles.add(card.getEntity().getInfotitle());
                }
                for (int j = 0; card.getEntities() != null && j < card.getEntities().size(); j++) {
                    titles.add(card.getEntities().get(j).getInfotitle());
                }
            }
        }
        return titles;
    }

    /** The first list under root. */
    static ListView findList(View root) {
        return StandIn.find(root, ListView.class, list -> true);
    }

    /** The texts of the toast windows the app adds by itself, such as the like toast. */
    static String windowTexts() {
        android.view.WindowManager wm = (android.view.WindowManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WINDOW_SERVICE);
        // Reads the views the shadow window manager holds rather than ShadowToast, so toast
        // windows the app adds itself are seen.
        org.robolectric.shadows.ShadowWindowManagerImpl shadow = org.robolectric.shadow.api.Shadow.extract(wm);
        StringBuilder sb = new StringBuilder();
        for (View view : shadow.getViews()) {
            // Only windows of type TYPE_TOAST count; other windows are left out.
            if (view.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && ((android.view.WindowManager.LayoutParams) view.getLayoutParams()).type
                    == android.view.WindowManager.LayoutParams.TYPE_TOAST) {
                sb.append(texts(view));
            }
        }
        return sb.toString();
    }

    static String toast() {
        // Text of the latest Toast shown, or null if none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
