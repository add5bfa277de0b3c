/*
 * Drives the settings screen's social-account binding for Sina Weibo through three steps: bind, an
 * unbind that is cancelled, and an unbind that is confirmed. After each click it checks the toast,
 * ShareSDK's validity flag for the platform, and the texts of the list's first row. The Screens
 * helpers move between screens and read the toast. The button helper searches a dialog's view tree
 * through StandIn.find. The main looper is idled around each click so that posted adapter updates,
 * toasts and dialogs have run before the assertions read them.
 */
package com.eldero.android.user;

import static com.eldero.android.user.Screens.tap;
import static com.eldero.android.user.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.application.control.activity.SettingActivity;
import com.eldero.android.product.application.control.activity.SocialAccountBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import support.StandIn;

/** From the settings' 第三方账号绑定: bind a social platform account and unbind it. */
@RunWith(RobolectricTestRunner.class)
public class SocialBindTest {

    /**
     * Depth-first search for the first Button whose text equals text; contentEquals compares
     * against any CharSequence, so styled text also matches. Gives null when there is none.
     */
    static Button button(View view, String text) {
        return StandIn.find(view, Button.class, button -> text.contentEquals(button.getText()));
    }

    /**
     * Reads only child 0, so the test relies on Sina Weibo being the first row and on the list
     * having laid out a child; otherwise getChildAt(0) is null and this throws.
     */
    private static String row(ListView list, int id) {
        return String.valueOf(((TextView) list.getChildAt(0).findViewById(id)).getText());
    }

    private static void clickRow(ListView list) {
        // Idled first so child 0 exists before it is clicked, and afterwards so the work the click
        // posts (toast, dialog, row refresh) runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindThenUnbindSinaWeibo() {
        SettingActivity settings = Screens.fromTabMenu(R.id.home_right_settings, SettingActivity.class);
        tap(settings.findViewById(R.id.bind_rl));
        SocialAccountBindActivity activity = Screens.next(settings, SocialAccountBindActivity.class);
        ListView list = activity.findViewById(R.id.bindaccount_list);
        // Lets the adapter fill the list before its first row is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新浪微博", row(list, R.id.bindaccount_listitem_t1));
        assertEquals("绑定", row(list, R.id.bindaccount_listitem_t2));

        // An unbound row binds on a click, and its label, user text and ShareSDK state change at
        // once.
        clickRow(list);
        assertEquals(activity.getString(R.string.social_bind_success), toast());
        assertTrue(ShareSDK.getPlatform(activity, SinaWeibo.NAME).isValid());
        assertEquals("取消绑定", row(list, R.id.bindaccount_listitem_t2));
        assertEquals("SinaWeibo user", row(list, R.id.bindaccount_listitem_t3));

        // a bound platform asks before unbinding; cancel keeps it
        clickRow(list);
        // The latest dialog is whichever was created last, so it is fetched again after every
        // click that opens a confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(button(dialog.getWindow().getDecorView(), activity.getString(R.string.cancle)));
        assertTrue(ShareSDK.getPlatform(activity, SinaWeibo.NAME).isValid());

        clickRow(list);
        dialog = ShadowDialog.getLatestDialog();
        tap(button(dialog.getWindow().getDecorView(), activity.getString(R.string.sure)));
        assertEquals(activity.getString(R.string.social_bind_cancle), toast());
        assertFalse(ShareSDK.getPlatform(activity, SinaWeibo.NAME).isValid());
        assertEquals("绑定", row(list, R.id.bindaccount_listitem_t2));
    }
}
