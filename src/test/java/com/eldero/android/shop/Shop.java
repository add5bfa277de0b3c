/*
 * Static helpers drive the app's screens under Robolectric the way a person would. logIn saves a
 * user, open walks from the home to the shop, and tab, myOrders, addresses, good and
 * payFirstUnpaid go further in. Screens are chained by next, which takes the intent the current
 * activity last started and builds that activity, so each call must follow the tap that started
 * it. tap and waitFor both move the main looper's clock: tap to get past the app's double-tap
 * guard, waitFor to let queued and delayed work run between checks.
 */
package com.eldero.android.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.independent.sale.ProductGroupPay;
import com.eldero.android.product.components.independent.sale.control.activity.ShopContent;
import com.eldero.android.product.components.independent.sale.control.activity.ShopOrderContent;
import com.eldero.android.product.components.independent.sale.control.activity.ShopOrderList;
import com.eldero.android.product.components.independent.sale.control.activity.ShopPlacemanage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import support.StandIn;

/** Helpers the shop tests share: logging in, the shop from the home, tapping, following the screens the app opens. */
final class Shop {
    private Shop() {
    }

    /** Logs in as the common login (the server's login type, 2) leaves it: the user saved. */
    static void logIn(String userId) {
        Context app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setUserName(userId);
        user.setLoginType("0");
        new UserManager(app, null).saveUser(user);
    }

    /** The shop as a person opens it: the home, 便民服务, 人社商城. */
    static ActivityController<WrapFragmentActivity> open() {
        // StandIn.tap returns the activity opened by the home's 便民服务 entry. Pressing 人社商城 there
        // starts the shop, which next picks up as a WrapFragmentActivity.
        WrapFragmentActivity channel = StandIn.tap(StandIn.home(), "便民服务");
        StandIn.press(channel, "人社商城");
        return next(channel, WrapFragmentActivity.class);
    }

    /** The shop's tab named title (its indicator's tab), shown. */
    static void tab(Activity shop, String title) {
        // The tab is looked up again on each poll instead of being kept, since the indicator may
        // not have built its TextViews yet.
        waitFor(() -> tabView(shop.findViewById(R.id.indicator), title) != null);
        tap(tabView(shop.findViewById(R.id.indicator), title));
    }

    private static View tabView(View view, String title) {
        // Searches under view for a TextView whose text equals title exactly, and gives null while
        // none matches.
        return StandIn.find(view, TextView.class, tab -> title.equals(tab.getText().toString()));
    }

    /** The shop's "我的订单" tab, once it shows the user logged in. */
    static void myOrders(Activity shop) {
        tab(shop, "我的订单");
        // loginname being shown marks the tab as having loaded the logged-in user's part.
        waitFor(() -> shop.findViewById(R.id.loginname) != null && shop.findViewById(R.id.loginname).isShown());
    }

    /** The delivery addresses, from the shop's "我的订单" tab. */
    static ActivityController<ShopPlacemanage> addresses(Activity shop) {
        myOrders(shop);
        // relative_address on the 我的订单 tab starts the address list.
        tap(shop.findViewById(R.id.relative_address));
        return next(shop, ShopPlacemanage.class);
    }

    /** A good's content, tapped by its name in the shop's list of goods. */
    static ShopContent good(Activity shop, String name) {
        ListView goods = shop.findViewById(R.id.list);
        // row returns -1 while the list has no adapter or no matching title, so this waits for the
        // goods to load.
        waitFor(() -> row(goods, name) >= 0);
        // The click position includes header rows, because row returns adapter positions.
        goods.performItemClick(null, row(goods, name), 0);
        ShopContent content = next(shop, ShopContent.class).get();
        // Waiting for btn_pay to be enabled means the content has loaded before callers tap it.
        waitFor(() -> content.findViewById(R.id.btn_pay).isEnabled());
        return content;
    }

    private static int row(ListView list, String name) {
        // The loop skips header and footer rows and ends at once if the adapter is null. Titles
        // match on the name followed by "(", so name 江米糕礼盒 matches a title such as 江米糕礼盒(...) but
        // not one that merely starts with the same characters.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null
                && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            if (rowText(list, i, R.id.title).startsWith(name + "(")) {
                return i;
            }
        }
        return -1;
    }

    /** The payment of the user's first unpaid order: 我的订单, unpaid orders, the order, pay now. */
    static ProductGroupPay payFirstUnpaid(Activity shop) {
        myOrders(shop);
        tap(shop.findViewById(R.id.ordermanage));
        Activity orders = next(shop, ShopOrderList.class).get();
        ListView list = orders.findViewById(R.id.list);
        waitFor(() -> ShopTest.count(list) > 0);
        // The first order is the first data row, at the header count.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity order = next(orders, ShopOrderContent.class).get();
        // pay_now being visible and the total being filled show the order detail has loaded before
        // paying.
        waitFor(() -> order.findViewById(R.id.pay_now).getVisibility() == View.VISIBLE
                && !text(order, R.id.allprices).isEmpty());
        tap(order.findViewById(R.id.pay_now));
        return next(order, ProductGroupPay.class).get();
    }

    /** Lets the app run until condition holds, the main looper's clock moving on. */
    static void waitFor(BooleanSupplier condition) {
        StandIn.waitUntil(() -> {
            // Each poll moves the clock 50 ms and runs whatever is due, so delayed posts and
            // callbacks advance between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** A tap, a moment after the last one (the app ignores quick double taps). */
    static void tap(View view) {
        // Two seconds on the clock before the click keep ClickUtils from treating it as a quick
        // repeat of the last tap. Idling afterwards runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric restarts the clock for each test, while ClickUtils keeps the last accepted tap
     * in static fields: each test starts with no tap remembered, so that its first tap is not
     * taken for a double tap of an earlier test's.
     */
    static void forgetEarlierTaps() {
        try {
            // The static clicked flag is cleared by reflection. If the field is missing, the
            // failure surfaces as IllegalStateException, so the test stops at once.
            java.lang.reflect.Field clicked = ClickUtils.class.getDeclaredField("clicked");
            clicked.setAccessible(true);
            clicked.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's started queue, so each started
        // screen can be followed only once. A null intent or another class fails with an
        // AssertionError naming what was found.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        // setup takes the new activity through create, start and resume with that same intent, as
        // the system would deliver it.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The text of view id in the row of the list at position (header rows count). */
    static String rowText(ListView list, int position, int id) {
        ListAdapter adapter = list.getAdapter();
        // A fresh row is built with no convertView. Position counts headers, since with headers
        // the list's adapter is the wrapping one.
        View row = adapter.getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean toastShown(String text) {
        // Only the latest toast is compared, so an older toast with the same text does not count
        // once a newer one has shown.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }
}
