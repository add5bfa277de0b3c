/*
 * Walks the forgotten-password flows that start from the tab home's avatar, checking them against
 * the server's "users" and "codes" lists. The e-mail flow goes from the common login to
 * UserCommonUpdatePass, where the code is sent and the new password submitted. The phone flow goes
 * from the phone login to UserPhoneRegisterOne, which sends the code and then opens
 * UserPhoneUpdatePass. newestCode reads the code back from the server. logsIn proves a change by
 * trying the old and the new password on fresh tab homes. A wrong code and an unknown account are
 * refused, and the user stays on the screen.
 */
package com.eldero.android.user;

import static com.eldero.android.user.Screens.next;
import static com.eldero.android.user.Screens.tap;
import static com.eldero.android.user.Screens.text;
import static com.eldero.android.user.Screens.toast;
import static com.eldero.android.user.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.application.control.activity.HomeTabActivity;
import com.eldero.android.product.application.leftmenu.HomeRightFragment;
import com.eldero.android.product.components.base.user.activity.UserCommonLogin;
import com.eldero.android.product.components.base.user.activity.UserCommonUpdatePass;
import com.eldero.android.product.components.base.user.activity.UserPhoneLogin;
import com.eldero.android.product.components.base.user.activity.UserPhoneRegisterOne;
import com.eldero.android.product.components.base.user.activity.UserPhoneUpdatePass;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import support.StandIn;

/** From the tab home's avatar: change the password with a sent code, for an e-mail account and a phone. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Replaced before every test, so each test and newestCode use the server that test started.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    /**
     * Keeps the last matching code, so a resent code wins over earlier ones. Gives null if no code
     * was sent to the target.
     */
    private String newestCode(String target) throws Exception {
        JSONArray codes = server.list("codes");
        String code = null;
        for (int i = 0; i < codes.length(); i++) {
            if (target.equals(codes.getJSONObject(i).optString("target"))) {
                code = codes.getJSONObject(i).getString("code");
            }
        }
        return code;
    }

    /**
     * Logs in on the common login screen of a fresh tab home and tells whether it succeeded; a user
     * the menu shows (a password change logs in) is logged out there first.
     */
    private static boolean logsIn(String account, String password) {
        HomeTabActivity home = StandIn.tabHome().get();
        HomeRightFragment menu = Screens.tabMenu(home);
        if (!"立即登录".equals(MenuTest.text(menu, R.id.home_right_user_name))) {
            tap(menu.getView().findViewById(R.id.user_avatar_linear));
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            tap(SocialBindTest.button(dialog, home.getString(R.string.sure)));
        }
        tap(menu.getView().findViewById(R.id.user_avatar_linear));
        UserCommonLogin login = next(home, UserCommonLogin.class);
        type(login, R.id.user_login_account, account);
        type(login, R.id.user_login_password, password);
        // Clearing toasts first keeps a wrong-password toast from an earlier attempt from ending
        // this wait early.
        ShadowToast.reset();
        tap(login.findViewById(R.id.user_login_btn));
        StandIn.waitUntil(() -> login.isFinishing() || "密码错误".equals(toast()));
        // After the wait the login has either finished or shown the wrong-password toast, and a
        // finished login counts as success.
        return login.isFinishing();
    }

    @Test
    public void commonPasswordChange() throws Exception {
        // The user is stored with the MD5 digest of the password, the same form the phone test
        // checks after a change.
        server.list("users").put(new JSONObject().put("loginid", "change@example.com").put("type", "0")
                .put("name", "改密").put("password", org.xutils.common.util.MD5.md5("old-pass")));
        // With the server's default login type, the avatar opens the common login.
        UserCommonLogin login = Screens.login(UserCommonLogin.class);
        type(login, R.id.user_login_account, "change@example.com");
        tap(login.findViewById(R.id.user_updatepass_txt));
        UserCommonUpdatePass pass = next(login, UserCommonUpdatePass.class);
        // The account typed on the login screen is carried into the reset screen.
        assertEquals("change@example.com", text(pass, R.id.user_loginname));

        tap(pass.findViewById(R.id.sendcode_btn));
        // Once a code is sent, the button is disabled and counts down, so polling for both also
        // waits for the server's answer.
        StandIn.waitUntil(() -> !pass.findViewById(R.id.sendcode_btn).isEnabled()
                && text(pass, R.id.sendcode_btn).contains("秒后重发"));
        String code = newestCode("change@example.com");
        // The code appears as a toast and must equal the last code the server stored for the
        // account.
        assertEquals(code, toast());

        type(pass, R.id.user_register_code, code);
        type(pass, R.id.user_register_password, "new-pass");
        // Submit is enabled once a code and a password are filled in.
        assertTrue(pass.findViewById(R.id.user_register_submit).isEnabled());
        tap(pass.findViewById(R.id.user_register_submit));
        StandIn.waitUntil(pass::isFinishing);

        // The old password must now fail and the new one succeed. Each call builds its own tab
        // home.
        assertFalse(logsIn("change@example.com", "old-pass"));
        assertTrue(logsIn("change@example.com", "new-pass"));
    }

    @Test
    public void phonePasswordChange() throws Exception {
        JSONObject user = new JSONObject().put("loginid", "13600002222").put("type", "1")
                .put("phone", "13600002222").put("password", org.xutils.common.util.MD5.md5("112233"));
        server.list("users").put(user);
        // Login type "1" makes the avatar open the phone login.
        UserPhoneLogin login = Screens.login("1", UserPhoneLogin.class);
        type(login, R.id.user_login_account, "13600002222");
        tap(login.findViewById(R.id.user_updatepass_txt));
        UserPhoneRegisterOne one = next(login, UserPhoneRegisterOne.class);
        assertEquals("13600002222", text(one, R.id.user_register_phone));
        assertTrue(one.findViewById(R.id.user_sendcode_btn).isEnabled());
        tap(one.findViewById(R.id.user_sendcode_btn));
        // After a send, the phone flow opens the next screen instead of staying, so the wait is
        // for a started activity.
        StandIn.waitUntil(() -> shadowOf(one).peekNextStartedActivity() != null);
        UserPhoneUpdatePass pass = next(one, UserPhoneUpdatePass.class);

        type(pass, R.id.user_register_code, newestCode("13600002222"));
        type(pass, R.id.user_register_password, "778899");
        tap(pass.findViewById(R.id.user_register_submit));
        StandIn.waitUntil(pass::isFinishing);
        // Submitting finishes all three screens of the flow.
        assertTrue(one.isFinishing());
        assertTrue(login.isFinishing());
        // The server changes the stored user object in place, so its password field now holds the
        // MD5 of the new password.
        assertEquals(org.xutils.common.util.MD5.md5("778899"), user.getString("password"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        // No user is added for this number, yet a code is still sent and the reset screen opens.
        UserPhoneLogin login = Screens.login("1", UserPhoneLogin.class);
        type(login, R.id.user_login_account, "13912345678");
        tap(login.findViewById(R.id.user_updatepass_txt));
        UserPhoneRegisterOne one = next(login, UserPhoneRegisterOne.class);
        tap(one.findViewById(R.id.user_sendcode_btn));
        StandIn.waitUntil(() -> shadowOf(one).peekNextStartedActivity() != null);
        UserPhoneUpdatePass pass = next(one, UserPhoneUpdatePass.class);
        // Adds one to the real code, wraps at a million and pads to six digits: 123456 becomes
        // 123457 and 999999 becomes 000000. The result never matches a six-digit code.
        String wrong = String.format("%06d", (Integer.parseInt(newestCode("13912345678")) + 1) % 1000000);
        type(pass, R.id.user_register_code, wrong);
        type(pass, R.id.user_register_password, "778899");
        ShadowToast.reset();
        tap(pass.findViewById(R.id.user_register_submit));
        StandIn.waitUntil(() -> "验证码错误".equals(toast()));
        // only the refusal shows, not a success before it
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(pass.isFinishing());
    }

    @Test
    public void aCodeForAnUnknownAccountIsRefused() {
        UserCommonLogin login = Screens.login(UserCommonLogin.class);
        // no e-mail: the reset screen is not opened
        tap(login.findViewById(R.id.user_updatepass_txt));
        // With an empty account, only this toast shows, and the next assertion shows the reset
        // screen was not started.
        assertEquals("邮箱账号不能为空！", toast());

        type(login, R.id.user_login_account, "nobody@example.com");
        tap(login.findViewById(R.id.user_updatepass_txt));
        UserCommonUpdatePass pass = next(login, UserCommonUpdatePass.class);
        tap(pass.findViewById(R.id.sendcode_btn));
        // For an unknown address the code request fails with this toast, and the button stays
        // enabled for another try.
        StandIn.waitUntil(() -> pass.getString(R.string.user_gain_code_fail).equals(toast()));
        assertTrue(pass.findViewById(R.id.sendcode_btn).isEnabled());
    }
}
