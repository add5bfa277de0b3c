/*
 * Exercises the two user menus. On the tab home, HomeRightFragment's name line, avatar and entries
 * lead to login, registration, logout, feedback and settings. On the slide home, UserMenuFragment
 * shows font size, cache size and clearing, about, binding and the service platform logout. Steps
 * go through Screens' tap, type and next, so each tap waits out the app's double-tap guard and
 * each screen is built from the intent its predecessor started. Assertions read shown texts,
 * stored preferences and files on disk. Pause and resume are used to check what the menu shows
 * after returning to the home.
 */
package com.eldero.android.user;

import static com.eldero.android.user.Screens.homeMenu;
import static com.eldero.android.user.Screens.next;
import static com.eldero.android.user.Screens.tabMenu;
import static com.eldero.android.user.Screens.tap;
import static com.eldero.android.user.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.application.control.activity.AboutUs;
import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.application.control.activity.HomeTabActivity;
import com.eldero.android.product.application.control.activity.Opinion;
import com.eldero.android.product.application.control.activity.SettingActivity;
import com.eldero.android.product.application.control.activity.SocialAccountBindActivity;
import com.eldero.android.product.application.leftmenu.HomeRightFragment;
import com.eldero.android.product.application.leftmenu.UserMenuFragment;
import com.eldero.android.product.components.base.user.activity.UserCommonLogin;
import com.eldero.android.product.components.base.user.activity.UserCommonRegister;
import com.eldero.android.product.custom.view.RsLoginActivity;
import com.eldero.android.product.module.user.login.UserLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import support.StandIn;

/** The user menus: the home's (UserMenuFragment) and the tab home's (HomeRightFragment). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * getView() is null until the fragment's view exists, so this is only called on a menu that
     * has been shown.
     */
    static String text(Fragment fragment, int id) {
        return String.valueOf(((android.widget.TextView) fragment.getView().findViewById(id)).getText());
    }

    @Test
    public void registeredUserIsShownInTheMenuAndLogsOut() {
        // a service platform login on the slide home's menu keeps its user in the same database
        HomeSlideActivity slide = StandIn.home();
        tap(homeMenu(slide).getView().findViewById(R.id.img_login));
        RsLoginActivity rsLogin = next(slide, RsLoginActivity.class);
        type(rsLogin, R.id.user_login_account, "zhangwei");
        type(rsLogin, R.id.user_login_password, "abc12345");
        tap(rsLogin.findViewById(R.id.user_login_btn));
        // The login screen finishing is taken as the sign that the login went through.
        StandIn.waitUntil(rsLogin::isFinishing);

        ActivityController<HomeTabActivity> home = StandIn.tabHome();
        HomeRightFragment menu = tabMenu(home.get());
        // That service platform login does not log the user into the tab menu, which still shows
        // the login prompt.
        assertEquals("立即登录", text(menu, R.id.home_right_user_name));

        // logged out, 订阅 and the avatar open the login of the server's login type (common)
        tap(menu.getView().findViewById(R.id.home_right_subscribe));
        // next throws unless UserCommonLogin was the last screen started, so this call alone
        // checks where the subscribe entry leads.
        next(home.get(), UserCommonLogin.class);
        tap(menu.getView().findViewById(R.id.user_avatar_linear));
        UserCommonLogin login = next(home.get(), UserCommonLogin.class);
        tap(login.findViewById(R.id.user_register_btn));
        UserCommonRegister register = next(login, UserCommonRegister.class);
        type(register, R.id.user_register_email, "menu.reader@example.com");
        type(register, R.id.user_register_password, "secret7");
        type(register, R.id.user_register_confirm_password, "secret7");
        type(register, R.id.user_register_nickname, "菜单读者");
        tap(register.findViewById(R.id.user_register_submit));
        // A successful registration finishes both the registration screen and the login screen
        // beneath it.
        StandIn.waitUntil(() -> register.isFinishing() && login.isFinishing());

        home.pause().resume();
        // After the resume the menu shows the nickname chosen at registration.
        assertEquals("菜单读者", text(menu, R.id.home_right_user_name));
        // The registered user is stored where UserLoader reads the logged-in user.
        assertEquals("U1001", new UserLoader().getLoginUser().getUserId());

        // logging out asks first
        tap(menu.getView().findViewById(R.id.user_avatar_linear));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // SocialBindTest.button finds the dialog's button by its text, here the confirm string.
        tap(SocialBindTest.button(dialog.getWindow().getDecorView(), home.get().getString(R.string.sure)));
        assertEquals("立即登录", text(menu, R.id.home_right_user_name));
        // The logged-out state still shows after a resume, not only right after the tap.
        home.pause().resume();
        assertEquals("立即登录", text(menu, R.id.home_right_user_name));
    }

    @Test
    public void tabMenuOpensFeedbackAndSettings() {
        ActivityController<HomeTabActivity> home = StandIn.tabHome();
        HomeRightFragment menu = tabMenu(home.get());
        tap(menu.getView().findViewById(R.id.home_right_feedback));
        assertNotNull(next(home.get(), Opinion.class));
        tap(menu.getView().findViewById(R.id.home_right_settings));
        SettingActivity settings = next(home.get(), SettingActivity.class);
        tap(settings.findViewById(R.id.bind_rl));
        assertNotNull(next(settings, SocialAccountBindActivity.class));
    }

    @Test
    public void homeMenuFontSizeCacheAboutAndBinding() throws Exception {
        // A file of 2 × 1024 × 1024 bytes in the article directory is what the menu shows as
        // 2.00MB.
        File cached = new File(StorageConfig.articleDir, "article-2.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        HomeSlideActivity home = StandIn.home();
        UserMenuFragment menu = homeMenu(home);
        // The middle size is shown before any choice, matching the font_pos default of 1 read
        // below.
        assertEquals("中字体", text(menu, R.id.text_size));
        StandIn.waitUntil(() -> "2.00MB".equals(text(menu, R.id.cache_size)));

        tap(menu.getView().findViewById(R.id.rl_size));
        Dialog fonts = ShadowDialog.getLatestDialog();
        // The predicate accepts any ListView, which picks the font dialog's list.
        ListView list = StandIn.find(fonts.getWindow().getDecorView(), ListView.class, view -> true);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("大字体", text(menu, R.id.text_size));
        // Item 0, the large size, is stored as font_pos 0.
        assertEquals(0, PreferenceUtil.get(home, "font_pos", 1));

        tap(menu.getView().findViewById(R.id.rl_clearcache));
        // The size text empties once clearing has run, and only then is the file checked.
        StandIn.waitUntil(() -> text(menu, R.id.cache_size).isEmpty());
        assertTrue(!cached.exists());

        tap(menu.getView().findViewById(R.id.rl_check));
        assertNotNull(next(home, AboutUs.class));
        tap(menu.getView().findViewById(R.id.rl_share));
        // The share entry opens the social binding screen.
        assertNotNull(next(home, SocialAccountBindActivity.class));
    }

    @Test
    public void homeMenuLogsOutTheServicePlatformUser() {
        // A stored userid is written before the home is built, so the slide menu starts out logged
        // in.
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "userid", "u-1001");
        HomeSlideActivity home = StandIn.home();
        UserMenuFragment menu = homeMenu(home);
        assertEquals("已登录", text(menu, R.id.txt_login));
        assertEquals(View.VISIBLE, menu.getView().findViewById(R.id.btn_loginout).getVisibility());

        tap(menu.getView().findViewById(R.id.btn_loginout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(SocialBindTest.button(dialog.getWindow().getDecorView(), home.getString(R.string.sure)));
        assertEquals("未登录", text(menu, R.id.txt_login));
        assertEquals(View.GONE, menu.getView().findViewById(R.id.btn_loginout).getVisibility());
        // Logging out leaves userid as an empty string.
        assertEquals("", PreferenceUtil.get(home, "userid", ""));
    }
}
