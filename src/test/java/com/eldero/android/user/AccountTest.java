/*
 * Covers the account screens. Each test opens a login screen through Screens.login, fills fields
 * with type, presses with tap, follows started activities with next and reads the last toast.
 * Results are checked three ways: in the server's stored "users" and "codes" lists, in the user
 * the app saved locally and currentUser reads back, and in which screens finish. The server is
 * fetched in setUp so that every test can inspect its lists.
 */
package com.eldero.android.user;

import static com.eldero.android.user.Screens.next;
import static com.eldero.android.user.Screens.tap;
import static com.eldero.android.user.Screens.toast;
import static com.eldero.android.user.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.base.user.activity.UserCommonLogin;
import com.eldero.android.product.components.base.user.activity.UserCommonRegister;
import com.eldero.android.product.components.base.user.activity.UserPhoneLogin;
import com.eldero.android.product.components.base.user.activity.UserPhoneRegisterOne;
import com.eldero.android.product.components.base.user.activity.UserPhoneRegisterSecond;
import com.eldero.android.product.components.base.user.activity.UserPhoneUpdatePass;
import com.eldero.android.product.components.base.user.activity.UserSocialLogin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import support.StandIn;

/** From the tab home's avatar: register, log in (common, phone, social) and the rules these rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    private static UserInfo currentUser(String loginType) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the load that follows sees the type; loadCurrentUser
        // returns the user stored for that login_type, so the type written here decides which
        // saved user comes back.
        app.getSharedPreferences("config_info", 0).edit().putString("login_type", loginType).commit();
        return new UserManager(app, null).loadCurrentUser();
    }

    @Test
    public void commonRegisterKeepsTheUserAndLogsIn() throws Exception {
        UserCommonLogin login = Screens.login(UserCommonLogin.class);
        tap(login.findViewById(R.id.user_register_btn));
        UserCommonRegister register = next(login, UserCommonRegister.class);
        type(register, R.id.user_register_email, "new.reader@example.com");
        type(register, R.id.user_register_password, "secret7");
        type(register, R.id.user_register_confirm_password, "secret7");
        type(register, R.id.user_register_nickname, "新读者甲");
        // With all four fields filled and a matching six-character password, submit is enabled.
        assertTrue(register.findViewById(R.id.user_register_submit).isEnabled());
        tap(register.findViewById(R.id.user_register_submit));
        StandIn.waitUntil(register::isFinishing);

        JSONObject kept = null;
        // Scans the whole list and keeps the last matching entry.
        for (int i = 0; i < server.list("users").length(); i++) {
            if ("new.reader@example.com".equals(server.list("users").getJSONObject(i).optString("loginid"))) {
                kept = server.list("users").getJSONObject(i);
            }
        }
        assertNotNull(kept);
        assertEquals("新读者甲", kept.getString("name"));
        // the user is saved with the server's e-mail type "0", which the common login type "2" reads
        UserInfo user = currentUser("2");
        assertNotNull(user);
        assertEquals("new.reader@example.com", user.getUserId());
        // Registering also closes the login screen that opened it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void commonLoginWithTheRightPassword() {
        UserCommonLogin login = Screens.login(UserCommonLogin.class);
        type(login, R.id.user_login_account, "reader@example.com");
        type(login, R.id.user_login_password, "123456");
        tap(login.findViewById(R.id.user_login_btn));
        // Waits for the screen to close; the toast and the static loggedIn flag then confirm the
        // login.
        StandIn.waitUntil(login::isFinishing);
        assertEquals("登录成功", toast());
        assertTrue(UserManager.loggedIn);
    }

    @Test
    public void wrongPasswordIsRefused() {
        UserCommonLogin login = Screens.login(UserCommonLogin.class);
        type(login, R.id.user_login_account, "reader@example.com");
        type(login, R.id.user_login_password, "not-it");
        tap(login.findViewById(R.id.user_login_btn));
        // The refusal arrives as a toast after the request, and the screen stays open.
        StandIn.waitUntil(() -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldsKeepTheButtonsOff() {
        UserCommonLogin login = Screens.login(UserCommonLogin.class);
        Button button = login.findViewById(R.id.user_login_btn);
        type(login, R.id.user_login_account, "reader@example.com");
        // The button needs both fields: it is off with only the account, on once the password is
        // typed, and off again when the account is cleared.
        assertFalse(button.isEnabled());
        type(login, R.id.user_login_password, "123456");
        assertTrue(button.isEnabled());
        type(login, R.id.user_login_account, "");
        assertFalse(button.isEnabled());

        // an account that is not an e-mail address is refused before any request
        type(login, R.id.user_login_account, "reader");
        tap(button);
        // The toast is read right after the tap with no wait, which shows the refusal happened
        // before any request.
        assertEquals(login.getString(R.string.user_email_error), toast());

        tap(login.findViewById(R.id.user_register_btn));
        UserCommonRegister register = next(login, UserCommonRegister.class);
        type(register, R.id.user_register_email, "a@example.com");
        type(register, R.id.user_register_password, "12345");
        type(register, R.id.user_register_confirm_password, "12345");
        type(register, R.id.user_register_nickname, "nick");
        // a password shorter than six characters keeps submit off
        assertFalse(register.findViewById(R.id.user_register_submit).isEnabled());
        // The password is now long enough, but the confirmation differs, so submit is enabled and
        // the mismatch is caught locally, again with no wait.
        type(register, R.id.user_register_password, "123456");
        type(register, R.id.user_register_confirm_password, "654321");
        tap(register.findViewById(R.id.user_register_submit));
        assertEquals("两次输入的密码不一样", toast());
    }

    @Test
    public void anEmailAlreadyTakenIsRefused() {
        UserCommonLogin login = Screens.login(UserCommonLogin.class);
        tap(login.findViewById(R.id.user_register_btn));
        UserCommonRegister register = next(login, UserCommonRegister.class);
        type(register, R.id.user_register_email, "reader@example.com");
        type(register, R.id.user_register_password, "123456");
        type(register, R.id.user_register_confirm_password, "123456");
        type(register, R.id.user_register_nickname, "又一个人");
        tap(register.findViewById(R.id.user_register_submit));
        // Waits for the server's refusal; the register screen stays open.
        StandIn.waitUntil(() -> "用户名已被注册！".equals(toast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void phoneRegisterSendsACode() throws Exception {
        UserPhoneLogin phoneLogin = Screens.login("1", UserPhoneLogin.class);
        tap(phoneLogin.findViewById(R.id.user_register_txt));
        UserPhoneRegisterOne one = next(phoneLogin, UserPhoneRegisterOne.class);
        type(one, R.id.user_register_phone, "1370000111");
        // Ten digits keep send-code off; the eleven-digit number on the next line turns it on.
        assertFalse(one.findViewById(R.id.user_sendcode_btn).isEnabled());
        type(one, R.id.user_register_phone, "13700001111");
        assertTrue(one.findViewById(R.id.user_sendcode_btn).isEnabled());
        tap(one.findViewById(R.id.user_sendcode_btn));
        // Waits for both the stored code and the next screen, so the toast read below comes after
        // the request has finished.
        StandIn.waitUntil(() -> server.list("codes").length() > 0
                && org.robolectric.Shadows.shadowOf(one).peekNextStartedActivity() != null);
        // Takes the last entry in the list as the code just sent.
        JSONObject code = server.list("codes").getJSONObject(server.list("codes").length() - 1);
        assertEquals("13700001111", code.getString("target"));
        // the server's code is shown, standing in for the SMS
        assertEquals(code.getString("code"), toast());
        UserPhoneRegisterSecond second = next(one, UserPhoneRegisterSecond.class);
        // The number reaches the second step as the "phone" extra.
        assertEquals("13700001111", second.getIntent().getStringExtra("phone"));
    }

    @Test
    public void aNewPhoneNumberGetsItsAccountWithTheSentCode() throws Exception {
        UserPhoneLogin phoneLogin = Screens.login("1", UserPhoneLogin.class);
        type(phoneLogin, R.id.user_login_account, "13700002222");
        tap(phoneLogin.findViewById(R.id.user_updatepass_txt));
        UserPhoneRegisterOne one = next(phoneLogin, UserPhoneRegisterOne.class);
        // Send-code is tapped without typing the number again; it comes from the number typed on
        // the login screen.
        tap(one.findViewById(R.id.user_sendcode_btn));
        StandIn.waitUntil(() -> org.robolectric.Shadows.shadowOf(one).peekNextStartedActivity() != null);
        UserPhoneUpdatePass pass = next(one, UserPhoneUpdatePass.class);
        JSONObject code = server.list("codes").getJSONObject(server.list("codes").length() - 1);
        // The code is taken from the server's list, so this step does not depend on the toast.
        type(pass, R.id.user_register_code, code.getString("code"));
        type(pass, R.id.user_register_password, "246810");
        tap(pass.findViewById(R.id.user_register_submit));
        StandIn.waitUntil(pass::isFinishing);
        // Login type "1" reads the phone user, whose id is the number.
        UserInfo user = currentUser("1");
        assertNotNull(user);
        assertEquals("13700002222", user.getUserId());
    }

    @Test
    public void phoneNumberWithAWrongPrefixIsRefused() {
        UserPhoneLogin phoneLogin = Screens.login("1", UserPhoneLogin.class);
        tap(phoneLogin.findViewById(R.id.user_register_txt));
        UserPhoneRegisterOne one = next(phoneLogin, UserPhoneRegisterOne.class);
        type(one, R.id.user_register_phone, "12700001111");
        tap(one.findViewById(R.id.user_sendcode_btn));
        // The number has eleven digits but the prefix 12, and it is refused locally: the toast is
        // read right after the tap.
        assertEquals(one.getString(R.string.user_phone_error), toast());
    }

    @Test
    public void phoneLogin() {
        UserPhoneLogin login = Screens.login("1", UserPhoneLogin.class);
        type(login, R.id.user_login_account, "13912345678");
        type(login, R.id.user_login_password, "654321");
        tap(login.findViewById(R.id.user_login_btn));
        StandIn.waitUntil(login::isFinishing);
        UserInfo user = currentUser("1");
        assertNotNull(user);
        // For phone login the stored number is read through getPhone.
        assertEquals("13912345678", user.getPhone());
    }

    @Test
    public void socialLoginThroughShareSdk() throws Exception {
        // Screens.login is given "3" here, the same type that currentUser uses below to read this
        // user.
        UserSocialLogin login = Screens.login("3", UserSocialLogin.class);
        tap(login.findViewById(R.id.login_qq_view_ly));
        StandIn.waitUntil(login::isFinishing);
        UserInfo user = currentUser("3");
        assertNotNull(user);
        assertEquals("QQ-user", user.getUserId());
        // The user is read under login type "3" but reports "2" from getLoginType.
        assertEquals("2", user.getLoginType());
        JSONObject kept = null;
        for (int i = 0; i < server.list("users").length(); i++) {
            if ("QQ-user".equals(server.list("users").getJSONObject(i).optString("loginid"))) {
                kept = server.list("users").getJSONObject(i);
            }
        }
        // The server also keeps a record of the social account.
        assertNotNull(kept);
        assertEquals("QQ user", kept.getString("name"));
    }
}
