/*
 * Drives the complaint square through three flows under Robolectric: filing a complaint and then
 * finding it in the user's list and detail screens, refusing a report that lacks the unit or comes
 * from a user without a mobile number, and keeping both forms open when the server answers with a
 * page that is not the expected reply. Each test starts from a logged-in user on the square screen
 * and reaches the next screens by clicking its buttons. fillUnit is shared by the complaint and
 * report forms, so both get the same five unit fields. The third test changes
 * AppConfig.laborServerUrl, a static shared by all tests, and restores it in a finally block so
 * later tests reach the normal routes.
 */
package com.eldero.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.custom.view.RsComplainContent;
import com.eldero.android.product.custom.view.RsComplainList;
import com.eldero.android.product.custom.view.RsComplainSquare;
import com.eldero.android.product.custom.view.RsMyComplaint;
import com.eldero.android.product.custom.view.RsMyReport;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import support.StandIn;

/** Complaints and reports: file one, list it, open it. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    /**
     * Fills the unit's name and its four other fields; the title is typed separately because only
     * the complaint flows type one, while the report is submitted without it.
     */
    static void fillUnit(android.app.Activity form, String unit) {
        Rs.type(form, R.id.company_name, unit);
        Rs.type(form, R.id.company_address, "Jiangning-Road-8");
        Rs.type(form, R.id.company_content, "Unpaid-overtime-since-March");
        Rs.type(form, R.id.company_leader, "Manager-Li");
        Rs.type(form, R.id.company_phone, "025-87654321");
    }

    @Test
    public void filesAComplaintThenListsAndOpensIt() throws Exception {
        StandInServer server = Rs.server();
        Rs.logIn("zhangwei", "abc12345");
        RsComplainSquare square = Rs.open(RsComplainSquare.class, new Intent());

        Rs.click(square, R.id.tousu);
        RsMyComplaint complaint = Rs.next(square, RsMyComplaint.class);
        fillUnit(complaint, "Jinling-Builders");
        Rs.type(complaint, R.id.company_title, "Overtime-pay");
        Rs.click(complaint, R.id.submit_btn);
        // Submitting runs asynchronously, so the test waits for the form to finish itself before
        // it looks for the record on the server.
        StandIn.waitUntil(complaint::isFinishing);
        // The filed record is looked up in the rsComplaints collection by its aquir_title field,
        // which carries the title typed above.
        JSONObject filed = Rs.find(server, "rsComplaints", "aquir_title", "Overtime-pay");
        // tsjblx and lxdh were never typed, so these checks cover what the form adds itself: type
        // code 2 for a complaint, and a phone number that differs from the unit phone typed into
        // the form.
        assertEquals("2", filed.getString("tsjblx"));
        assertEquals("13800000001", filed.getString("lxdh"));

        Rs.click(square, R.id.mytousu);
        RsComplainList list = Rs.next(square, RsComplainList.class);
        ListView rows = list.findViewById(R.id.consultation_list);
        // The list fills in after its own request, so the test waits for an adapter before
        // counting rows.
        StandIn.waitUntil(() -> rows.getAdapter() != null);
        // The new complaint is expected in the last row; with three rows, for example, the
        // position is 2.
        int position = rows.getAdapter().getCount() - 1;
        String row = Rs.row(rows, position);
        assertTrue(row, row.contains(filed.getString("id")) && row.contains("Overtime-pay"));

        // With a null view, the same value is passed as both position and id to the list's item
        // click listener.
        rows.performItemClick(null, position, position);
        RsComplainContent content = Rs.next(list, RsComplainContent.class);
        // The detail text arrives asynchronously; waiting for non-empty text keeps the assertion
        // off the blank initial view.
        StandIn.waitUntil(() -> !Rs.text(content, R.id.consultation_content).isEmpty());
        assertEquals("Unpaid-overtime-since-March", Rs.text(content, R.id.consultation_content));
        assertEquals(filed.getString("id"), Rs.text(content, R.id.rs_list_id));
    }

    @Test
    public void aReportNeedsTheUnitAndAUserWithoutMobileIsAskedForOne() throws Exception {
        StandInServer server = Rs.server();
        Rs.logIn("wangqiang", "wq123456");
        RsComplainSquare square = Rs.open(RsComplainSquare.class, new Intent());
        Rs.click(square, R.id.jubao);
        RsMyReport report = Rs.next(square, RsMyReport.class);
        // The record count taken before any submit lets the last assertion prove that neither
        // refused submit reached the server.
        int before = server.list("rsComplaints").length();

        // With every field empty, the first refusal concerns the unit name, so that check runs
        // before the others.
        Rs.click(report, R.id.submit_btn);
        assertEquals("被举报单位名称不能为空", Rs.toast());

        fillUnit(report, "Ningxi-Logistics");
        Rs.click(report, R.id.submit_btn);
        // With the unit filled, the refusal moves on to the missing mobile number in this user's
        // profile, and the form stays open.
        assertEquals("请登录“示例服务平台”完善个人信息，手机号码必填。", Rs.toast());
        assertFalse(report.isFinishing());
        assertEquals(before, server.list("rsComplaints").length());
    }

    @Test
    public void aReplyThatCannotBeDecryptedLeavesTheFormOpen() {
        StandInServer server = Rs.server();
        // Holds the time the maintenance route last answered; zero means no answer yet.
        AtomicLong answered = new AtomicLong();
        // a plain maintenance page answers in place of the encrypted reply
        server.route("/maintenance/complain.jsp", req -> {
            answered.set(System.currentTimeMillis());
            return "<html>系统维护中</html>";
        });
        Rs.logIn("zhangwei", "abc12345");
        RsComplainSquare square = Rs.open(RsComplainSquare.class, new Intent());
        String served = AppConfig.laborServerUrl;
        // The trailing maintenance/ prefix sends the submit to the complain.jsp route above
        // instead of the normal one.
        AppConfig.laborServerUrl = server.url() + "maintenance/";
        try {
            Rs.click(square, R.id.tousu);
            RsMyComplaint complaint = Rs.next(square, RsMyComplaint.class);
            fillUnit(complaint, "Jinling-Builders");
            Rs.type(complaint, R.id.company_title, "Overtime-pay");
            Rs.click(complaint, R.id.submit_btn);
            // For an answer at time T, the wait ends once the clock passes T + 500 ms, which gives
            // the app time to handle the reply, so a form that finished anyway would be seen by
            // the next assertion.
            StandIn.waitUntil(() -> answered.get() > 0 && System.currentTimeMillis() > answered.get() + 500);
            assertFalse(complaint.isFinishing());

            // Reset so the report's wait cannot pass on the complaint's earlier answer.
            answered.set(0);
            Rs.click(square, R.id.jubao);
            RsMyReport report = Rs.next(square, RsMyReport.class);
            fillUnit(report, "Ningxi-Logistics");
            Rs.click(report, R.id.submit_btn);
            StandIn.waitUntil(() -> answered.get() > 0 && System.currentTimeMillis() > answered.get() + 500);
            assertFalse(report.isFinishing());
        } finally {
            // Restores the shared base URL even when an assertion fails, so other tests are not
            // sent to the maintenance routes.
            AppConfig.laborServerUrl = served;
        }
    }
}
