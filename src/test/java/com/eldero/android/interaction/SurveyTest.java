/*
 * Drives the online survey screens against the StandInServer. A hosted list fragment opens the
 * detail, whose questions page is HTML loaded into a WebView, and the test reaches the app's
 * submission path by calling the page bridge directly. Question counts are copied from the
 * server's survey data before submitting, then compared with the counts the results screen shows.
 * Answered and finished surveys are checked to skip the questions page and open their results,
 * with the survey id passed as an extra.
 */
package com.eldero.android.interaction;

import static com.eldero.android.interaction.Screens.next;
import static com.eldero.android.interaction.Screens.rowText;
import static com.eldero.android.interaction.Screens.rows;
import static com.eldero.android.interaction.Screens.started;
import static com.eldero.android.interaction.Screens.tap;
import static com.eldero.android.interaction.Screens.tapRow;
import static com.eldero.android.interaction.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.interaction.onlineSurvey.activity.OnlineSurveyDetail;
import com.eldero.android.product.components.interaction.onlineSurvey.activity.OnlineSurveyFragment;
import com.eldero.android.product.components.interaction.onlineSurvey.activity.OnlineSurveyResult;
import com.eldero.android.product.components.survey.model.SurveyAnswer;
import com.eldero.android.product.components.survey.model.SurveyItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import server.StandInServer;
import support.StandIn;

/**
 * The survey list, a survey's questions, answering and submitting, and the results with
 * counts that include the answer. Then the rules: no answer is refused, answered and finished
 * surveys open their results.
 *
 * The questions page is HTML in a WebView whose own script (getinputvalues) hands the chosen
 * answers to the page bridge "method"; Robolectric runs no page script, so the test hands them
 * to the bridge as that script does.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    /**
     * A JSON fragment in the shape handed to the bridge: question 1 answered with answer 2, and
     * question 2 with answers 1 and 3 joined by a comma. The key titieId is spelled as the server
     * data spells it.
     */
    private static final String ANSWERS =
            "\"answerArray\":[{\"titieId\":\"1\",\"answerId\":\"2\"},{\"titieId\":\"2\",\"answerId\":\"1,3\"}]";

    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    private static SingleLayoutListView surveys(ActivityController<FragmentActivity> host) {
        SingleLayoutListView list = host.get().findViewById(R.id.online_listview);
        // Both rows are needed, because the running survey is data row 0 and the finished one is
        // data row 1.
        StandIn.waitUntil(() -> rows(list) != null && rows(list).getCount() >= 2);
        return list;
    }

    private static String questionsPage(OnlineSurveyDetail detail) {
        WebView page = detail.findViewById(R.id.online_detail_webview);
        // The page counts as loaded once the detail has put HTML into the WebView.
        StandIn.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    /** What the page's script does when the submit button asks it for the answers. */
    private static void pageSubmits(OnlineSurveyDetail detail, String answers) throws Exception {
        WebView page = detail.findViewById(R.id.online_detail_webview);
        // This is the object registered on the WebView under the name "method", the one the page
        // script would call.
        Object bridge = shadowOf(page).getJavascriptInterface("method");
        Method submit = bridge.getClass().getMethod("submitResult", String.class);
        // getMethod only finds the public method, and setAccessible still allows the call when the
        // bridge's class itself is not public.
        submit.setAccessible(true);
        submit.invoke(bridge, answers);
    }

    private JSONObject question(String surveyId, String questionId) throws Exception {
        JSONArray surveys = server.list("surveys");
        // Searches the server's surveys by surveyID, then that survey's questions by titieId.
        for (int i = 0; i < surveys.length(); i++) {
            if (surveyId.equals(surveys.getJSONObject(i).getString("surveyID"))) {
                JSONArray questions = surveys.getJSONObject(i).getJSONArray("questions");
                for (int j = 0; j < questions.length(); j++) {
                    if (questionId.equals(questions.getJSONObject(j).getString("titieId"))) {
                        // Re-parsing makes a detached copy, so counts read before a submission
                        // stay the numbers from before it.
                        return new JSONObject(questions.getJSONObject(j).toString());
                    }
                }
            }
        }
        throw new AssertionError("no question " + questionId);
    }

    private static int count(JSONObject question, String answerId) throws Exception {
        JSONArray answers = question.getJSONArray("answers");
        for (int i = 0; i < answers.length(); i++) {
            if (answerId.equals(answers.getJSONObject(i).getString("answerId"))) {
                return answers.getJSONObject(i).getInt("answerNum");
            }
        }
        throw new AssertionError("no answer " + answerId);
    }

    private static SurveyItem shown(ListView results, int i) {
        // The items are the app's SurveyItem models, so the shown counts come from what the result
        // screen parsed, not from its views.
        return (SurveyItem) results.getAdapter().getItem(i);
    }

    private static int shownCount(SurveyItem item, String answerId) {
        for (SurveyAnswer answer : item.getAnswers()) {
            if (answerId.equals(answer.getAnswerId())) {
                return answer.getCount();
            }
        }
        throw new AssertionError("no answer " + answerId);
    }

    @Test
    public void answerASurveyAndSeeTheCountsWithTheAnswer() throws Exception {
        ActivityController<FragmentActivity> host = Screens.host(new OnlineSurveyFragment());
        SingleLayoutListView list = surveys(host);
        assertEquals("12333热线服务满意度调查", rowText(list, 0, R.id.online_title));
        JSONObject q1 = question("1001", "1");
        JSONObject q2 = question("1001", "2");

        // the questions of the running survey (rows 0 and 1 are the pull header and the list's head)
        tapRow(list, 2);
        OnlineSurveyDetail detail = next(host.get(), OnlineSurveyDetail.class);
        String html = questionsPage(detail);
        assertTrue(html.contains("您对12333热线的接通速度是否满意？"));
        // The page shows the question's total from before the vote; with a total of 37 it would
        // contain "37人已投".
        assertTrue(html.contains(q1.getInt("total") + "人已投"));
        // A radio input for question 1 and a checkbox for question 2 mark the first as single
        // choice and the second as multiple, which matches ANSWERS.
        assertTrue(html.contains("name=\"radio1\" id=\"radio1\" value=\"2\""));
        assertTrue(html.contains("name=\"chk2\" id=\"chk2\" value=\"3\""));

        // submit: the button asks the page for its answers, and the page hands them over
        tap(detail.findViewById(R.id.top_btn_rl));
        // Robolectric records this javascript: URL as the last load but runs no script, so nothing
        // has been submitted yet.
        assertEquals("javascript:getinputvalues()",
                shadowOf((WebView) detail.findViewById(R.id.online_detail_webview)).getLastLoadedUrl());
        // Plays the script's reply, which starts the actual submission.
        pageSubmits(detail, ANSWERS);
        // The detail finishes once the submission succeeds, after starting the results screen.
        StandIn.waitUntil(detail::isFinishing);

        OnlineSurveyResult result = next(detail, OnlineSurveyResult.class);
        ListView results = result.findViewById(R.id.online_result_listview);
        StandIn.waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
        SurveyItem first = shown(results, 0);
        assertEquals("您对12333热线的接通速度是否满意？", first.getTitle());
        // Each total grows by one per submission, even where two answers were picked: question 2
        // takes answers 1 and 3, yet its total rises by only 1.
        assertEquals(q1.getInt("total") + 1, first.getTotal());
        assertEquals(count(q1, "2") + 1, shownCount(first, "2"));
        assertEquals(count(q1, "1"), shownCount(first, "1"));
        SurveyItem second = shown(results, 1);
        assertEquals(q2.getInt("total") + 1, second.getTotal());
        assertEquals(count(q2, "1") + 1, shownCount(second, "1"));
        assertEquals(count(q2, "2"), shownCount(second, "2"));
        assertEquals(count(q2, "3") + 1, shownCount(second, "3"));

        // the bar of the chosen answer shows its share of the total (progress out of 1000)
        View row = results.getAdapter().getView(0, null, results);
        LinearLayout bars = row.findViewById(R.id.result_linear);
        // Child 1 is the bar the test checks against answer 2's count.
        ProgressBar chosen = ((ViewGroup) bars.getChildAt(1)).findViewById(R.id.online_result_pb);
        // Rounds the percentage to one decimal and scales it to the 0 to 1000 range: 3 of 8 gives
        // 37.5, so the progress is 375.
        int expected = (int) (Double.parseDouble(new java.text.DecimalFormat("##.0")
                .format(100.0 * shownCount(first, "2") / first.getTotal())) * 10);
        assertEquals(expected, chosen.getProgress());
    }

    @Test
    public void submittingWithoutAnswersIsRefused() throws Exception {
        ActivityController<FragmentActivity> host = Screens.host(new OnlineSurveyFragment());
        tapRow(surveys(host), 2);
        OnlineSurveyDetail detail = next(host.get(), OnlineSurveyDetail.class);
        // Called only to wait for the page to load; the HTML itself is not checked.
        questionsPage(detail);
        JSONObject before = question("1001", "1");
        pageSubmits(detail, "");
        assertEquals("请选择", toast());
        // Lets any posted work run, so a wrongly accepted submission would show in the checks
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.isFinishing());
        // The server's total for question 1 is unchanged, so nothing was saved.
        assertEquals(before.getInt("total"), question("1001", "1").getInt("total"));
    }

    @Test
    public void answeredAndFinishedSurveysOpenTheirResults() throws Exception {
        ActivityController<FragmentActivity> host = Screens.host(new OnlineSurveyFragment());
        SingleLayoutListView list = surveys(host);

        // the finished one goes straight to its results
        tapRow(list, 3);
        // started only checks the intent without building the results activity, and the survey id
        // travels as the "surveyid" extra.
        assertEquals("1002", started(host.get(), OnlineSurveyResult.class).getStringExtra("surveyid"));

        // once answered, the running one does too
        tapRow(list, 2);
        OnlineSurveyDetail detail = next(host.get(), OnlineSurveyDetail.class);
        questionsPage(detail);
        pageSubmits(detail, ANSWERS);
        // The host activity stays alive, so its list can be tapped again after the detail
        // finishes.
        StandIn.waitUntil(detail::isFinishing);
        tapRow(list, 2);
        // The same row now opens the results instead of the questions page, because this survey
        // has been answered.
        assertEquals("1001", started(host.get(), OnlineSurveyResult.class).getStringExtra("surveyid"));
    }
}
