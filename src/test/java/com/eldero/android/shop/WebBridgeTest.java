/*
 * Opens a web service page from the home and drives the page's native plugins through the
 * PluginBridge found on its WebView under JS_NAME. Each call goes in through exec with a service,
 * an action, a callback id and a JSON argument array. The answer is read back as the last script
 * the WebView was asked to evaluate. Setup runs before each test and fills host, webView, bridge
 * and page. The second test never calls logIn, so no user is saved.
 */
package com.eldero.android.shop;

import static com.eldero.android.shop.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.jssdk.intent.TitleWebview;
import com.eldero.android.platform.thirdgit.jssdk.login.UserLogin;
import com.eldero.android.platform.widget.VideoChooseDialog;

import org.apache.cordova.PluginBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.StandIn;

/**
 * A web page in MyWebView reaches the jssdk plugins through cordova.exec. Robolectric's
 * WebView runs no JavaScript, so each test calls the bridge's entry point as the page's
 * cordova.exec does and reads the answer the bridge hands back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * The activity opened by the home's menus. It holds the fragment's WebView, and the tests read
     * started intents from it.
     */
    private FragmentActivity host;
    private WebView webView;
    private PluginBridge bridge;
    /**
     * The service page's URL on the server, without the parameter the app appends.
     */
    private String page;

    /** The home, 网上办事, 社保办理: a web page of the stand-in in a WebContentFragment's MyWebView. */
    @Before
    public void openPage() {
        host = StandIn.tap(StandIn.tap(StandIn.home(), "网上办事"), "社保办理");
        // The path is appended directly, so the page URL is right only if url() ends with a slash.
        page = StandIn.server().url() + "files/pages/service.html?item=sb";
        // Idling lets the fragment create its WebView and issue the load.
        shadowOf(Looper.getMainLooper()).idle();
        webView = host.findViewById(R.id.my_webview);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The app appends &clienttype= and a value to the page URL, so only the prefix is
        // compared.
        assertTrue(loaded, loaded.startsWith(page + "&clienttype="));
        // A null here would leave the tests no bridge to call.
        bridge = (PluginBridge) shadowOf(webView).getJavascriptInterface(PluginBridge.JS_NAME);
        assertNotNull(bridge);
    }

    @Test
    public void thePagesCallsReachThePlugins() {
        // storage: a value stored is read back
        assertEquals("", call("StoragePlugin", "setItem", "StoragePlugin1", "[\"city\",\"合肥\"]", null));
        // getItem answers success with the stored value under the call's own callback id.
        assertEquals("cordova.callbackFromNative(\"StoragePlugin2\",true,\"合肥\");",
                call("StoragePlugin", "getItem", "StoragePlugin2", "[\"city\"]", "StoragePlugin2"));

        // login through QQ: the account's user comes back
        String login = call("LoginPlugin", "loginQQ", "LoginPlugin3", "[]", "LoginPlugin3");
        // The answer carries a JSON object with userName, so only those parts are checked.
        assertTrue(login, login.contains("\"LoginPlugin3\",true,{") && login.contains("\"userName\""));

        // share: the one-key share shows
        call("SharePlugin", "onMenuShare", "SharePlugin4", "[{\"titleStr\":\"江米糕\",\"shareUrlStr\":\"" + page + "\"}]", null);
        // Here the share plugin's visible effect is a toast naming the title.
        assertEquals("已分享：江米糕", ShadowToast.getTextOfLatestToast());

        // video: the choice of recording or picking a video
        call("VideoPlugin", "chooseVideo", "VideoPlugin5", "[\"" + page + "\"]", null);
        // chooseVideo shows a VideoChooseDialog instead of answering the page.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoChooseDialog);

        // opening a URL: a titled page, which reaches the plugins too
        call("WebviewUrlPlugin", "showOrHiddenNav", "WebviewUrlPlugin6",
                "[\"0\",\"" + page + "&next\",\"我的应用\",\"true\"]", null);
        // showOrHiddenNav starts a TitleWebview with the given URL, and the title goes in the
        // cordovawebviewtitle extra.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(TitleWebview.class.getName(), opened.getComponent().getClassName());
        assertEquals("我的应用", opened.getStringExtra("cordovawebviewtitle"));
        TitleWebview titled = Robolectric.buildActivity(TitleWebview.class, opened).setup().get();
        // The WebView is found by position, as the second child of the content's first child, so a
        // change to that layout moves it.
        WebView titledView = (WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) titled
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(page + "&next", shadowOf(titledView).getLastLoadedUrl());
        assertNotNull(shadowOf(titledView).getJavascriptInterface(PluginBridge.JS_NAME));

        // logged out, then logging in from the titled page: the login screen's answer reaches the page
        PluginBridge titledBridge = (PluginBridge) shadowOf(titledView).getJavascriptInterface(PluginBridge.JS_NAME);
        // logout comes first, so loginApp has to open the login screen.
        titledBridge.exec("LoginPlugin", "logout", "LoginPlugin7", "[]");
        titledBridge.exec("LoginPlugin", "loginApp", "LoginPlugin8", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        Intent toLogin;
        // Activities started for result are taken off one at a time until the login screen's
        // intent appears, and any started before it are skipped.
        do {
            toLogin = shadowOf(titled).getNextStartedActivityForResult().intent;
        } while (!UserLogin.class.getName().equals(toLogin.getComponent().getClassName()));
        // A cancelled login is handed back to the titled page, which answers LoginPlugin8 with
        // failure and the login-failed message.
        shadowOf(titled).receiveResult(toLogin, android.app.Activity.RESULT_CANCELED, null);
        waitFor(() -> String.valueOf(shadowOf(titledView).getLastEvaluatedJavascript())
                .contains("(\"LoginPlugin8\",false,\"登录失败！\")"));
    }

    @Test
    public void userInfoWithoutALoginAsksToLogIn() {
        // Without a logged-in user, getUserInfo answers with a message that is still flagged true,
        // and it starts UserLogin from the host.
        assertEquals("cordova.callbackFromNative(\"LoginPlugin1\",true,\"当前无用户登录！\");",
                call("LoginPlugin", "getUserInfo", "LoginPlugin1", "[]", "LoginPlugin1"));
        assertEquals(UserLogin.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Calls the bridge as the page's cordova.exec does; with answerId, waits for that call's
     * answer and returns the script that hands it to the page (after "window.cordova&&...&&"),
     * else returns "" once the call ran.
     */
    private String call(String service, String action, String callbackId, String args, String answerId) {
        // exec is called on the test thread, as the page's JavaScript would call it.
        bridge.exec(service, action, callbackId, args);
        if (answerId == null) {
            // Idling runs what the plugin posted to the main thread before the test checks its
            // effect.
            shadowOf(Looper.getMainLooper()).idle();
            return "";
        }
        // Only the latest evaluated script is kept, so the wait matches this call's id to skip
        // answers left by earlier calls.
        waitFor(() -> {
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            return js != null && js.contains("(\"" + answerId + "\"");
        });
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The guard before cordova.callbackFromNative is cut off, leaving the call the tests
        // compare.
        return js.substring(js.indexOf("cordova.callbackFromNative("));
    }
}
