/*
 * Exercises the query screens against the StandInServer's seed data under Robolectric: social
 * insurance, pension, the civil-service and professional exams, and the binding of a platform
 * account. Most tests type two fields through query, which clicks the search button and waits
 * until a next screen has started or a toast has appeared. The tests then read the next screen's
 * fields or compare the refusal toast. Unknown people, empty fields, a missing network and a reply
 * that is not the expected encrypted one are each checked to start no next screen. The
 * failing-reply test overrides the static AppConfig.laborServerUrl and restores it in finally, so
 * the other tests keep the normal routes.
 */
package com.eldero.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.custom.view.BindLogin;
import com.eldero.android.product.custom.view.CivilSearch;
import com.eldero.android.product.custom.view.CivilSearchInfo;
import com.eldero.android.product.custom.view.ExaminationQueryList;
import com.eldero.android.product.custom.view.OpenServiceActivity;
import com.eldero.android.product.custom.view.RsLoginActivity;
import com.eldero.android.product.custom.view.SecurityActivity;
import com.eldero.android.product.custom.view.SecurityInfoActivity;
import com.eldero.android.product.custom.view.YangLaoBaoXian;
import com.eldero.android.product.module.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import server.StandInServer;
import support.StandIn;

/** The queries; a person of the seed data gets their records, an unknown one is told so. */
@RunWith(RobolectricTestRunner.class)
public class QueriesTest {

    /** Types the two fields of a query screen, sends it and waits for a screen or a toast. */
    static void query(Activity screen, String first, String second) {
        Rs.type(screen, R.id.user_login_account, first);
        Rs.type(screen, R.id.user_login_password, second);
        // Clearing toasts first keeps a toast from an earlier query from satisfying the wait
        // below.
        ShadowToast.reset();
        Rs.click(screen, R.id.user_login_btn);
        // peekNextStartedActivity, unlike getNextStartedActivity, leaves the started intent
        // queued, so the caller can still act on the next screen.
        StandIn.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null || Rs.toast() != null);
    }

    /**
     * The from extra picks the query the shared screen runs; "social" and "pension" are the two
     * used here, and the pension one shows its own title.
     */
    static SecurityActivity security(String from) {
        return Rs.open(SecurityActivity.class, new Intent().putExtra("from", from));
    }

    @Test
    public void socialInsuranceShowsTheInsuredRecord() {
        Rs.server();
        SecurityActivity screen = security("social");
        query(screen, "320102198003150012", "sb123456");
        SecurityInfoActivity info = Rs.next(screen, SecurityInfoActivity.class);
        assertEquals("张伟", Rs.text(info, R.id.security_textview3));
        assertEquals("南京某科技有限公司", Rs.text(info, R.id.security_textview1));
        assertEquals("156", Rs.text(info, R.id.security_textview5));

        SecurityActivity unknown = security("social");
        query(unknown, "320102000000000000", "sb123456");
        assertEquals("账号或密码错误，没有查询到信息", Rs.toast());
        // A null next activity shows that the unknown person got only the toast and no info
        // screen.
        assertEquals(null, shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void socialInsuranceAsksToOpenTheServiceFirstAndNeedsBothFields() {
        Rs.server();
        SecurityActivity screen = security("social");
        // The empty-field check runs on a bare click, before any values are typed.
        Rs.click(screen, R.id.user_login_btn);
        assertEquals("用户名和密码不能为空", Rs.toast());
        // This seed person exists but has not opened the service, which gives a toast of its own
        // and still no next screen.
        query(screen, "320111198507070058", "wk000000");
        assertEquals("请到江苏人力资源和社会保障网开通此项服务", Rs.toast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void pensionShowsPaymentsAndIssues() throws Exception {
        StandInServer server = Rs.server();
        SecurityActivity screen = security("pension");
        assertEquals("城乡居民养老保险查询", Rs.text(screen, R.id.top_text));
        query(screen, "王芳", "320821195803120027");
        YangLaoBaoXian page = Rs.next(screen, YangLaoBaoXian.class);
        WebView web = page.findViewById(R.id.yanglao_webview);
        // The pension page is rendered as HTML through loadDataWithBaseURL, so its content is read
        // from the WebView shadow's last loaded data.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("王芳 320821195803120027"));
        // The payment and issue rows of the seed record must appear in the page flattened to
        // single lines, amounts included.
        assertTrue(html, html.contains("2016 正常缴费 500.00 30.00 530.00 2016-06-20"));
        assertTrue(html, html.contains("2018-05 2018-05-10 125.00 42.30"));

        SecurityActivity unknown = security("pension");
        query(unknown, "王芳", "320821195803120000");
        assertEquals("没有查询到该参保人的信息", Rs.toast());
        // After the not-found reply, the progress dialog must be closed as well as the toast
        // shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a person with no account summary yet still gets the page
        JSONObject newcomer = new JSONObject(Rs.find(server, "rsPensions", "xm", "王芳").toString());
        // Copying through the JSON text leaves the seed record untouched; the copy gets a new ID
        // number and an empty accounts array before it joins rsPensions.
        server.list("rsPensions").put(newcomer.put("sfzh", "320821195803120035").put("accounts", new JSONArray()));
        SecurityActivity first = security("pension");
        query(first, "王芳", "320821195803120035");
        // Reaching the page is the whole check: an empty accounts array must not keep it from
        // opening.
        Rs.next(first, YangLaoBaoXian.class);
    }

    @Test
    public void civilServiceExamShowsTheScores() {
        Rs.server();
        // The same intent is reused for all three screens below, so each one opens as the
        // civil-service exam query.
        Intent intent = new Intent().putExtra("from", "servant");
        CivilSearch screen = Rs.open(CivilSearch.class, intent);
        query(screen, "320104199305060021", "1032010403215");
        CivilSearchInfo info = Rs.next(screen, CivilSearchInfo.class);
        ListView rows = info.findViewById(R.id.civilsearch_info_list);
        assertEquals("公务员考试查询", Rs.text(info, R.id.top_text));
        // Row 0 holds the name and ticket number, and row 2 one subject's score.
        assertTrue(Rs.row(rows, 0), Rs.row(rows, 0).contains("陈静 1032010403215"));
        assertTrue(Rs.row(rows, 2), Rs.row(rows, 2).contains("申论 68.0"));

        CivilSearch unknown = Rs.open(CivilSearch.class, intent);
        query(unknown, "320104199305060021", "1032010409999");
        assertEquals("没有查询到考试成绩", Rs.toast());

        ConnectivityManager connectivity = (ConnectivityManager) unknown.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the app see no connection, and this lasts for the
        // rest of the test, so the next screen opened is offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CivilSearch offline = Rs.open(CivilSearch.class, intent);
        query(offline, "320104199305060021", "1032010403215");
        // The same person and ticket succeeded earlier, so this toast shows the network check runs
        // before any request.
        assertEquals("当前无网络连接，请检查网络设置", Rs.toast());
    }

    @Test
    public void professionalExamIsChosenFromTheListAndShowsTheScores() {
        Rs.server();
        ExaminationQueryList exams = Rs.open(ExaminationQueryList.class, new Intent());
        ListView list = exams.findViewById(R.id.infolist);
        // The exam list comes from a request, so the test waits for its adapter before counting.
        StandIn.waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(Rs.row(list, 0).contains("2016年度会计专业技术资格考试"));

        // Picking row 0 opens the query screen with that exam's name as its fu_title.
        list.performItemClick(null, 0, 0);
        CivilSearch screen = Rs.next(exams, CivilSearch.class);
        assertEquals("2016年度会计专业技术资格考试", Rs.text(screen, R.id.fu_title));
        query(screen, "320102198808080017", "16320100012");
        CivilSearchInfo info = Rs.next(screen, CivilSearchInfo.class);
        ListView rows = info.findViewById(R.id.civilsearch_info_list);
        assertTrue(Rs.row(rows, 0), Rs.row(rows, 0).contains("刘洋 320102198808080017"));
        assertTrue(Rs.row(rows, 1), Rs.row(rows, 1).contains("初级会计实务 78"));

        // The list screen is clicked a second time, so a second query screen opens for the same
        // exam and this time gets a ticket that is not in the seed data.
        list.performItemClick(null, 0, 0);
        CivilSearch again = Rs.next(exams, CivilSearch.class);
        query(again, "320102198808080017", "16320199999");
        assertEquals("没有查询到考试成绩", Rs.toast());
    }

    @Test
    public void aReplyThatCannotBeDecryptedClosesTheProgressAndOpensNothing() {
        StandInServer server = Rs.server();
        // a plain maintenance page answers in place of the encrypted reply
        server.route("/maintenance/endowmentinfo.jsp", req -> "<html>系统维护中</html>");
        server.route("/maintenance/civilservexamresult.jsp", req -> "<html>系统维护中</html>");
        String served = AppConfig.laborServerUrl;
        // The maintenance/ prefix sends both queries to the two routes above.
        AppConfig.laborServerUrl = server.url() + "maintenance/";
        try {
            SecurityActivity insurance = security("social");
            Rs.type(insurance, R.id.user_login_account, "320102198003150012");
            Rs.type(insurance, R.id.user_login_password, "sb123456");
            Rs.click(insurance, R.id.user_login_btn);
            // The dialog is captured right after the click, while the request is still running, so
            // the wait below watches this exact dialog close.
            Dialog asking = ShadowDialog.getLatestDialog();
            StandIn.waitUntil(() -> !asking.isShowing());
            // No next activity confirms that the unreadable reply was not taken as a success.
            assertNull(shadowOf(insurance).getNextStartedActivity());

            CivilSearch exam = Rs.open(CivilSearch.class, new Intent().putExtra("from", "servant"));
            Rs.type(exam, R.id.user_login_account, "320104199305060021");
            Rs.type(exam, R.id.user_login_password, "1032010403215");
            Rs.click(exam, R.id.user_login_btn);
            Dialog searching = ShadowDialog.getLatestDialog();
            StandIn.waitUntil(() -> !searching.isShowing());
            assertNull(shadowOf(exam).getNextStartedActivity());
        } finally {
            AppConfig.laborServerUrl = served;
        }
    }

    @Test
    public void openServiceBindsThePlatformAccount() throws Exception {
        StandInServer server = Rs.server();
        // the user menu's 服务 asks for the login first, and opens the service once logged in
        HomeSlideActivity home = StandIn.home();
        // The same menu entry is tapped twice: first it leads to the login screen, then, once
        // logged in, to the service screen.
        Rs.logIn(Rs.fromMenu(home, R.id.rl_service, RsLoginActivity.class), "zhangwei", "abc12345");
        OpenServiceActivity open = Rs.fromMenu(home, R.id.rl_service, OpenServiceActivity.class);

        // rel_01 and rel_02 each open a bind screen; the first is used for the refused bind, the
        // second for the accepted one.
        Rs.click(open, R.id.rel_01);
        BindLogin unknown = Rs.next(open, BindLogin.class);
        Rs.type(unknown, R.id.user_center, "nobody");
        Rs.type(unknown, R.id.pwd_center, "nobody123");
        Rs.click(unknown, R.id.user_login_btn);
        StandIn.waitUntil(() -> "用户名或密码错误".equals(Rs.toast()));
        // Wrong credentials leave the bind screen open for another try.
        assertFalse(unknown.isFinishing());

        Rs.click(open, R.id.rel_02);
        BindLogin bind = Rs.next(open, BindLogin.class);
        Rs.click(bind, R.id.user_login_btn);
        assertEquals("用户名和密码不能为空", Rs.toast());
        Rs.type(bind, R.id.user_center, "lina2016");
        Rs.type(bind, R.id.pwd_center, "lina6688");
        Rs.click(bind, R.id.user_login_btn);
        StandIn.waitUntil(bind::isFinishing);
        // A successful bind is checked on both sides: the bound user's row is stored in the local
        // jmportal.db at version 5, read through the xUtils DbManager, and the server gains an
        // rsBindings record for the same user id.
        assertNotNull(x.getDb(new DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(5))
                .selector(UserInfo.class).where("user_id", "=", "U1002").findFirst());
        assertTrue(Rs.find(server, "rsBindings", "user_id", "U1002") != null);
    }
}
