/*
 * Tests the service platform's register and login screens under Robolectric, opening both from the
 * home menu. Registration fills the personal form through fillPersonal, asks for an SMS code
 * through requestCode, and types back the code the StandInServer recorded in rsSmsCodes, so the
 * code is never fixed in the test. The login checks cover local refusals of empty or short fields,
 * which show no progress dialog, and a server refusal, which shows a progress dialog and then
 * closes it. The last test points the static AppConfig.laborServerUrl at a closed port and
 * restores it in finally.
 */
package com.eldero.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.custom.view.RsLoginActivity;
import com.eldero.android.product.custom.view.RsRegisterActivity;
import com.eldero.android.product.module.user.login.UserLoader;
import com.eldero.android.product.module.user.model.UserInfo;

import java.net.ServerSocket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import support.StandIn;

/** The service platform's register and login screens. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLoginTest {

    /** Fills the personal form of the register screen, up to the code. */
    static void fillPersonal(RsRegisterActivity register, String account, String phone, String pwd, String confirm) {
        Rs.type(register, R.id.usernames, account);
        ((Spinner) register.findViewById(R.id.type)).setSelection(1);
        Rs.type(register, R.id.numbers, "320102199901010011");
        Rs.type(register, R.id.names, "周明");
        Rs.type(register, R.id.pwds, pwd);
        Rs.type(register, R.id.pwds2, confirm);
        Rs.type(register, R.id.phones, phone);
        Rs.type(register, R.id.mails, "zhouming@example.com");
    }

    /** Asks for a code for the phone and returns the code the phone got. */
    static String requestCode(StandInServer server, RsRegisterActivity register, String phone) throws Exception {
        // Taking the list length before the click lets the wait below detect the new code even
        // when earlier codes exist.
        int sent = server.list("rsSmsCodes").length();
        Rs.click(register, R.id.button1);
        // The wait needs both the server record and the countdown text, so the code has been sent
        // and the button has reacted before the code is read.
        StandIn.waitUntil(() -> server.list("rsSmsCodes").length() > sent);
        // the get-code button counts down once the code is sent
        StandIn.waitUntil(() -> Rs.text(register, R.id.button1).endsWith("秒后重新获取"));
        JSONArray codes = server.list("rsSmsCodes");
        // The newest entry is taken as this request's code, after a check that it went to the
        // expected phone.
        JSONObject last = codes.getJSONObject(codes.length() - 1);
        assertEquals(phone, last.getString("phone"));
        return last.getString("code");
    }

    @Test
    public void registersWithTheCodeSentToThePhoneThenLogsIn() throws Exception {
        StandInServer server = Rs.server();
        HomeSlideActivity home = StandIn.home();
        RsRegisterActivity register = Rs.fromMenu(home, R.id.btn_register, RsRegisterActivity.class);
        fillPersonal(register, "zhouming", "13700000009", "pass1234", "pass1234");
        // requestCode runs as the argument, so the code is requested and received before it is
        // typed into megs.
        Rs.type(register, R.id.megs, requestCode(server, register, "13700000009"));
        Rs.click(register, R.id.register1);
        StandIn.waitUntil(() -> "注册成功".equals(Rs.toast()));
        assertEquals("周明", Rs.find(server, "rsUsers", "account", "zhouming").getString("name"));
        // the form's fields are stored on the device, but not its password
        assertEquals("zhouming", register.getSharedPreferences("RegisterGR", 0).getString("username", null));
        assertFalse(register.getSharedPreferences("RegisterGR", 0).contains("password"));

        // Logs in from the home screen with the password just registered.
        Rs.logIn(home, "zhouming", "pass1234");
        UserInfo user = new UserLoader().getLoginUser();
        assertNotNull(user);
        JSONObject stored = Rs.find(server, "rsUsers", "account", "zhouming");
        // The logged-in user's id must equal the id the server gave the new record, which ties the
        // login to the registered account.
        assertEquals(stored.getString("user_id"), user.getUserId());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheScreenStays() {
        RsLoginActivity login = Rs.fromMenu(StandIn.home(), R.id.img_login, RsLoginActivity.class);
        Rs.type(login, R.id.user_login_account, "zhangwei");
        Rs.type(login, R.id.user_login_password, "wrong999");
        Rs.click(login, R.id.user_login_btn);
        // the query shows its progress until the answer comes
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog is read right after the click, while the query is still under way and its
        // text is still shown.
        assertTrue(progress.isShowing());
        assertTrue(StandIn.texts(progress.getWindow().getDecorView()).contains("正在查询，请稍后..."));
        // the failure shows the (blank) refusal toast and closes the progress; the screen stays open
        StandIn.waitUntil(() -> "".equals(Rs.toast()));
        assertFalse(progress.isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyOrShortFieldsAreRefusedBeforeAnyRequest() {
        RsLoginActivity login = Rs.fromMenu(StandIn.home(), R.id.img_login, RsLoginActivity.class);
        // The latest dialog is recorded before any click; the assertSame at the end proves no new
        // dialog was created.
        Dialog before = ShadowDialog.getLatestDialog();
        Rs.click(login, R.id.user_login_btn);
        assertEquals("用户名不能为空!", Rs.toast());
        Rs.type(login, R.id.user_login_account, "zhangwei");
        Rs.click(login, R.id.user_login_btn);
        assertEquals("密码不能为空!", Rs.toast());
        Rs.type(login, R.id.user_login_password, "abc");
        Rs.click(login, R.id.user_login_btn);
        // Three characters is below the six-character minimum; the checks run as name, then
        // password present, then password length, so each click reveals the next one.
        assertEquals("密码长度应为6-12个字符!", Rs.toast());
        assertFalse(login.isFinishing());
        // refused input starts no query, so no progress shows
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void registerRefusesDifferentPasswordsAndAWrongCode() throws Exception {
        StandInServer server = Rs.server();
        RsRegisterActivity register = Rs.fromMenu(StandIn.home(), R.id.btn_register, RsRegisterActivity.class);
        fillPersonal(register, "wuhao01", "13700000010", "pass1234", "pass4321");
        // A code is typed here so the password mismatch is the only fault left on the form.
        Rs.type(register, R.id.megs, "000000");
        Rs.click(register, R.id.register1);
        assertEquals("两次密码输入不一致", Rs.toast());

        Rs.type(register, R.id.pwds2, "pass1234");
        String code = requestCode(server, register, "13700000010");
        // Chooses a code that differs from the real one: 999999, unless the server sent exactly
        // that, in which case 000000.
        Rs.type(register, R.id.megs, code.equals("999999") ? "000000" : "999999");
        Rs.click(register, R.id.register1);
        StandIn.waitUntil(() -> "验证码错误".equals(Rs.toast()));
        assertNull(Rs.find(server, "rsUsers", "account", "wuhao01"));
        // At least two users remain, so the null lookup above cannot come from an emptied
        // collection.
        assertTrue(server.list("rsUsers").length() >= 2);

        // with the server out of reach, the progress closes and the (blank) refusal toast shows
        String served = AppConfig.laborServerUrl;
        try (ServerSocket closed = new ServerSocket(0)) {
            // Port 0 gives a free port; the socket is closed when the try ends, so requests to
            // that port are refused.
            AppConfig.laborServerUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        try {
            Rs.type(register, R.id.megs, code);
            Rs.click(register, R.id.register1);
            // The progress dialog is captured while the refused request is still under way.
            Dialog progress = ShadowDialog.getLatestDialog();
            StandIn.waitUntil(() -> !progress.isShowing());
            // The refusal toast is blank rather than missing.
            assertEquals("", Rs.toast());
        } finally {
            AppConfig.laborServerUrl = served;
        }
    }
}
