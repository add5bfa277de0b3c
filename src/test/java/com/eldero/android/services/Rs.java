/*
 * Gathers the steps the service tests share. It builds activities with Robolectric, takes the
 * intent that a screen started and opens that screen, and types into fields, taps them and reads
 * them by view id. It opens the home's user menu, logs in through it, and looks up records in the
 * server's collections. next() depends on the started intent still being queued, so callers that
 * only wait on an intent peek at it instead of taking it.
 */
package com.eldero.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static support.StandIn.texts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.custom.view.RsLoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import support.StandIn;

/** Opens the service screens, follows the screens they start and reads what they show. */
final class Rs {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private Rs() {
    }

    /** The stand-in server, which StandIn points the service platform's addresses at. */
    static StandInServer server() {
        return StandIn.server();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are ready when
        // it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that from started last, opened as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // Compares the component's class name, so a different screen fails here with a clear
        // message rather than later on a cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The home's user menu, swiped open from the right. */
    static View userMenu(HomeSlideActivity home) {
        home.showSecondaryMenu();
        // Idling the main looper lets the menu finish opening, so the fragment's view exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The user menu is the fragment held in menu_frame2.
        return home.getSupportFragmentManager().findFragmentById(R.id.menu_frame2).getView();
    }

    /** Taps an entry of the home's user menu and opens the screen it starts. */
    static <T extends Activity> T fromMenu(HomeSlideActivity home, int id, Class<T> type) {
        userMenu(home).findViewById(id).performClick();
        return next(home, type);
    }

    /** Logs in as a person does: the avatar of the home's user menu opens the login screen. */
    static void logIn(HomeSlideActivity home, String account, String password) {
        // The avatar of the user menu starts RsLoginActivity, which the next overload fills.
        logIn(fromMenu(home, R.id.img_login, RsLoginActivity.class), account, password);
    }

    /** Fills the login screen, sends it and waits until it closes. */
    static void logIn(RsLoginActivity login, String account, String password) {
        type(login, R.id.user_login_account, account);
        type(login, R.id.user_login_password, password);
        click(login, R.id.user_login_btn);
        // The wait ends only when the login screen finishes, which it does after a successful
        // login.
        StandIn.waitUntil(login::isFinishing);
    }

    static void logIn(String account, String password) {
        // Logs in through a home screen that StandIn.home() provides.
        logIn(StandIn.home(), account, password);
    }

    /** The texts of the row of a list, each followed by "|". */
    static String row(ListView list, int position) {
        // Asks the adapter for a new row view, with no view to reuse, so rows that are not on
        // screen can be read too.
        return texts(list.getAdapter().getView(position, null, list));
    }


    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The record of a server collection whose key has that value, or null. */
    static JSONObject find(StandInServer server, String collection, String key, String value) throws Exception {
        // Scans the whole collection and returns the first record that matches. getJSONObject can
        // throw JSONException, hence the throws clause.
        JSONArray list = server.list(collection);
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.getJSONObject(i).optString(key))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
