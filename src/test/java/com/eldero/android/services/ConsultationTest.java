/*
 * Follows a consultation through its screens: ask it, find it in my list, look it up by number,
 * then read the answer. openSquare logs in and passes the logged-in user to the square in the
 * entity extra; each tile of the square starts one screen, which Rs.next opens. The number used
 * for the search is the id the server gave the new question. The second test checks that the form
 * and the search refuse missing or unknown input, and that nothing is added.
 */
package com.eldero.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.custom.view.RsConsultation;
import com.eldero.android.product.custom.view.RsConsultationContent;
import com.eldero.android.product.custom.view.RsConsultationList;
import com.eldero.android.product.custom.view.RsConsultationSearch;
import com.eldero.android.product.custom.view.RsConsultationSquare;
import com.eldero.android.product.module.user.login.UserLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import support.StandIn;

/** Online consultation: ask, my list, search by number, the answer. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {

    /** The consultation square of the logged-in user, as its opener hands it the user. */
    static RsConsultationSquare openSquare(String account, String password) {
        Rs.logIn(account, password);
        // getLoginUser is read after the login has finished, so the extra carries the account just
        // logged in.
        Intent intent = new Intent().putExtra("entity", new UserLoader().getLoginUser());
        return Rs.open(RsConsultationSquare.class, intent);
    }

    @Test
    public void asksAQuestionFindsItInTheListAndBySearchAndReadsTheAnswer() throws Exception {
        StandInServer server = Rs.server();
        RsConsultationSquare square = openSquare("zhangwei", "abc12345");

        Rs.click(square, R.id.img1);
        RsConsultation ask = Rs.next(square, RsConsultation.class);
        Rs.type(ask, R.id.complaint_title, "Pension-transfer");
        Rs.type(ask, R.id.complaint_title1, "Xuanwu-Nanjing");
        Rs.type(ask, R.id.complaint_title2, "13800000001");
        Rs.type(ask, R.id.complaint_content, "How-to-move-my-pension-account");
        Rs.click(ask, R.id.submit_btn);
        // The ask form finishes once the server has taken the question, and only then is the
        // record looked up.
        StandIn.waitUntil(ask::isFinishing);
        JSONObject asked = Rs.find(server, "rsQuestions", "title", "Pension-transfer");
        // The question is filed under the logged-in account's user id, not under anything typed on
        // the form.
        assertEquals("U1001", asked.getString("user_id"));

        // my list: the seed question and the new one
        Rs.click(square, R.id.img3);
        RsConsultationList list = Rs.next(square, RsConsultationList.class);
        ListView rows = list.findViewById(R.id.consultation_list);
        StandIn.waitUntil(() -> rows.getAdapter() != null);
        // Row 0 is the question seeded for this account.
        assertTrue(Rs.row(rows, 0), Rs.row(rows, 0).contains("失业保险金如何申领"));
        // The new question is expected last. Its position is kept to open it again after the
        // answer is added.
        int position = rows.getAdapter().getCount() - 1;
        String row = Rs.row(rows, position);
        assertTrue(row, row.contains("Pension-transfer"));
        String id = asked.getString("id");
        assertTrue(row, row.contains(id));

        // search by its number
        Rs.click(square, R.id.img2);
        RsConsultationSearch search = Rs.next(square, RsConsultationSearch.class);
        Rs.type(search, R.id.consultation_id, id);
        Rs.click(search, R.id.search_btn);
        // peekNextStartedActivity leaves the intent in place, so Rs.next can still take it and
        // open the found question.
        StandIn.waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        RsConsultationContent found = Rs.next(search, RsConsultationContent.class);
        assertEquals("Pension-transfer", Rs.text(found, R.id.top_text));
        // No answer has been given yet, so the reply text is empty.
        assertEquals("", Rs.text(found, R.id.reply_content));

        // the department answers; the list opens the question with its answer
        asked.put("hfnr", "请到参保地社保经办机构办理转移接续").put("xjzt", "已答复");
        // Reuses the list screen opened earlier and the position kept from it.
        rows.performItemClick(null, position, position);
        RsConsultationContent content = Rs.next(list, RsConsultationContent.class);
        StandIn.waitUntil(() -> !Rs.text(content, R.id.reply_content).isEmpty());
        assertEquals("请到参保地社保经办机构办理转移接续", Rs.text(content, R.id.reply_content));
        assertEquals(id, Rs.text(content, R.id.rs1_list_id));
    }

    @Test
    public void aQuestionNeedsItsFieldsAndASearchNeedsAKnownNumber() {
        StandInServer server = Rs.server();
        RsConsultationSquare square = openSquare("lina2016", "lina6688");
        Rs.click(square, R.id.img1);
        RsConsultation ask = Rs.next(square, RsConsultation.class);
        // The count taken before submitting shows that neither refused submit reaches the server.
        int before = server.list("rsQuestions").length();
        // The empty form is refused on its title first.
        Rs.click(ask, R.id.submit_btn);
        assertEquals("标题不能为空", Rs.toast());
        Rs.type(ask, R.id.complaint_title, "Title");
        Rs.type(ask, R.id.complaint_title1, "Suzhou");
        Rs.type(ask, R.id.complaint_title2, "13900000002");
        Rs.click(ask, R.id.submit_btn);
        // With the title, area and phone filled in, the still-blank content is refused next.
        assertEquals("内容不能为空", Rs.toast());
        assertEquals(before, server.list("rsQuestions").length());

        Rs.click(square, R.id.img2);
        RsConsultationSearch search = Rs.next(square, RsConsultationSearch.class);
        // An empty number is refused at once, without a request.
        Rs.click(search, R.id.search_btn);
        assertEquals("编号不能为空", Rs.toast());
        Rs.type(search, R.id.consultation_id, "ZX9999");
        Rs.click(search, R.id.search_btn);
        // An unknown number is only refused once the server answers, so the test waits for that
        // toast.
        StandIn.waitUntil(() -> "没有找到该编号的咨询".equals(Rs.toast()));
        assertNotNull(search);
    }
}
