/*
 * Drives the solicitation screens end to end against the StandInServer. The list fragment is
 * hosted and a row is tapped to open the detail pager; from the detail, the opinion form and the
 * opinion list are opened in turn, each started intent built into the next activity. The server's
 * stored opinions are read back to check what a submission saved, or that a refused one saved
 * nothing.
 */
package com.eldero.android.interaction;

import static com.eldero.android.interaction.Screens.next;
import static com.eldero.android.interaction.Screens.rowText;
import static com.eldero.android.interaction.Screens.rows;
import static com.eldero.android.interaction.Screens.tap;
import static com.eldero.android.interaction.Screens.tapRow;
import static com.eldero.android.interaction.Screens.toast;
import static com.eldero.android.interaction.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.interaction.suggestion.activity.SuggestionCommitActivity;
import com.eldero.android.product.components.interaction.suggestion.activity.SuggestionDetailActivity;
import com.eldero.android.product.components.interaction.suggestion.activity.SuggestionListActivity;
import com.eldero.android.product.components.interaction.suggestion.activity.SuggestionMainFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;
import support.StandIn;

/**
 * The solicitations (意见征集), one's detail, an opinion written on it and the opinion list
 * showing it. Then the rules of the opinion form and of closed solicitations.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // This also grants the phone-state permission, so it runs before any screen is built.
        server = Screens.server();
    }

    private static SingleLayoutListView solicitations(ActivityController<FragmentActivity> host) {
        SingleLayoutListView list = host.get().findViewById(R.id.idealevy_listview);
        // Both rows are needed, because tests read the open solicitation at data row 0 and the
        // closed one at data row 1.
        StandIn.waitUntil(() -> rows(list) != null && rows(list).getCount() >= 2);
        return list;
    }

    /** The page of the pager at this position, once its content has loaded. */
    private static String page(ViewPager pager, int position) {
        // Pager children are taken in position order, and a page counts as loaded once its WebView
        // has received HTML through loadDataWithBaseURL.
        StandIn.waitUntil(() -> pager.getChildCount() > position
                && shadowOf((WebView) pager.getChildAt(position)).getLastLoadDataWithBaseURL() != null);
        return shadowOf((WebView) pager.getChildAt(position)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void listWriteAnOpinionAndSeeTheDetail() throws Exception {
        ActivityController<FragmentActivity> host = Screens.host(new SuggestionMainFragment());
        SingleLayoutListView list = solicitations(host);
        assertEquals("关于进一步做好稳就业工作的实施意见（征求意见稿）", rowText(list, 0, R.id.idealevy_title));
        assertEquals("开始时间:20240101", rowText(list, 0, R.id.idealevy_start_time));

        // the detail of the first one (rows 0 and 1 are the pull header and the list's head)
        tapRow(list, 2);
        // next consumes the intent that the row tap started, and the pager opens on the tapped
        // solicitation, page 0 here.
        SuggestionDetailActivity detail = next(host.get(), SuggestionDetailActivity.class);
        ViewPager pager = detail.findViewById(R.id.content_viewpager);
        String html = page(pager, 0);
        assertTrue(html.contains("关于进一步做好稳就业工作的实施意见（征求意见稿）"));
        assertTrue(html.contains("现就《实施意见（征求意见稿）》公开征求社会各界意见"));
        // The commit button shows for this open solicitation, unlike for the closed one in the
        // last test.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.idealevy_commit).getVisibility());

        // write an opinion on it
        tap(detail.findViewById(R.id.idealevy_commit));
        SuggestionCommitActivity commit = next(detail, SuggestionCommitActivity.class);
        // nanoTime makes the title unique, so the checks below can only match the opinion just
        // written, not one the server already holds.
        String title = "建议增加公益性岗位" + System.nanoTime();
        type(commit, R.id.commit_title, title);
        type(commit, R.id.commit_name, "李四");
        type(commit, R.id.commit_email, "lisi@example.com");
        type(commit, R.id.commit_content, "为就业困难人员多提供公益性岗位。");
        tap(commit.findViewById(R.id.top_btn_rl));
        StandIn.waitUntil(() -> "提交成功".equals(toast()));
        JSONArray opinions = server.list("solicitationOpinions");
        // The newest opinion is taken from the end of the server's list, where the submission is
        // expected to land.
        JSONObject kept = opinions.getJSONObject(opinions.length() - 1);
        // The saved opinion carries the id of the solicitation it was written on, 10559 for the
        // first one.
        assertEquals("10559", kept.getString("solicitationID"));
        assertEquals(title, kept.getString("titleName"));
        assertEquals("lisi@example.com", kept.getString("email"));

        // the opinion list of the solicitation shows it first
        tap(detail.findViewById(R.id.idealevy_idealist));
        // The detail activity is still alive after the form opened, so its list button can be
        // tapped directly.
        SuggestionListActivity opinionList = next(detail, SuggestionListActivity.class);
        SingleLayoutListView rows = opinionList.findViewById(R.id.idealevy_listview);
        StandIn.waitUntil(() -> rows(rows) != null && rows(rows).getCount() > 0);
        // Rows show the opinion's title in idea_content, so the new title in row 0 means the
        // newest opinion comes first.
        assertEquals(title, rowText(rows, 0, R.id.idea_content));
        assertEquals("李四", rowText(rows, 0, R.id.idea_name));
    }

    @Test
    public void emptyFieldsAreRefusedOneAfterAnother() throws Exception {
        ActivityController<FragmentActivity> host = Screens.host(new SuggestionMainFragment());
        tapRow(solicitations(host), 2);
        SuggestionDetailActivity detail = next(host.get(), SuggestionDetailActivity.class);
        tap(detail.findViewById(R.id.idealevy_commit));
        SuggestionCommitActivity commit = next(detail, SuggestionCommitActivity.class);
        // The count is taken after the form opens, so only a save caused by the taps below could
        // change it.
        int before = server.list("solicitationOpinions").length();

        // Each tap leaves one more field missing than the form needs, so the toasts give the check
        // order: title, email present, email format, name, content.
        tap(commit.findViewById(R.id.top_btn_rl));
        assertEquals("请输入标题", toast());
        type(commit, R.id.commit_title, "标题");
        tap(commit.findViewById(R.id.top_btn_rl));
        assertEquals("请输入邮箱", toast());
        // An address with no domain part is typed to reach the format check rather than the empty
        // check.
        type(commit, R.id.commit_email, "lisi@");
        tap(commit.findViewById(R.id.top_btn_rl));
        assertEquals("邮箱格式不正确", toast());
        type(commit, R.id.commit_email, "lisi@example.com");
        tap(commit.findViewById(R.id.top_btn_rl));
        assertEquals("请输入姓名", toast());
        type(commit, R.id.commit_name, "李四");
        tap(commit.findViewById(R.id.top_btn_rl));
        assertEquals("请输入内容", toast());
        // Runs any request the last tap posted before the server count is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.list("solicitationOpinions").length());
    }

    @Test
    public void aClosedSolicitationHasNoCommitButton() throws Exception {
        ActivityController<FragmentActivity> host = Screens.host(new SuggestionMainFragment());
        SingleLayoutListView list = solicitations(host);
        assertEquals("职业技能提升行动补贴办法（征求意见稿）", rowText(list, 1, R.id.idealevy_title));
        // Position 3 is data row 1, the closed solicitation asserted just above.
        tapRow(list, 3);
        SuggestionDetailActivity detail = next(host.get(), SuggestionDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.idealevy_commit).getVisibility());
        ViewPager pager = detail.findViewById(R.id.content_viewpager);
        // The pager opens on the tapped solicitation, so it starts at item 1, not 0.
        assertEquals(1, pager.getCurrentItem());
        // paging back to the open one brings the button back
        pager.setCurrentItem(0);
        // The button comes back with no looper pass, so the page-change handling runs inside
        // setCurrentItem.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.idealevy_commit).getVisibility());
    }
}
