/*
 * Robolectric tests of the wrong-question book. setUp grants maths textbook tb-m7a to user 10001
 * and logs in, which leaves the main screen on top. practise() creates wrong questions the way the
 * practice page does: it searches a point, opens its practice WebView, reads the question set from
 * the startApp call the app loaded, and calls the page's JavaScript bridge methods directly. The
 * book's list and analysis screens are WebViews that hold no content here, so helpers read what
 * the app handed each page from the last javascript: URL it loaded. They answer in the page's
 * place by calling the activities' page-facing methods (updateData, startFunction, deleterInfo,
 * scroll callbacks).
 */
package com.teltevex.xunzhitu_stu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.activity.DoExerciseJsBridge;
import com.teltevex.xunzhitu_stu.activity.ErrorBookDetilActivity;
import com.teltevex.xunzhitu_stu.activity.ErrorBookWebActivity;
import com.teltevex.xunzhitu_stu.activity.MainActivity;
import com.teltevex.xunzhitu_stu.fragment.WrongTitleFragent;
import com.teltevex.xunzhitu_stu.start.AppHost;
import com.teltevex.xunzhitu_stu.view.ScrollWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

/** The wrong-question book (its subjects, a subject's list, a question's analysis and deleting it). */
@RunWith(RobolectricTestRunner.class)
public class WrongBookJobsTest {
    private AppHost host;

    @Before
    public void setUp() {
        host = AppHost.start();
        // The grant comes before the login so that the login lands on the main screen.
        host.server.grantTextbook("10001", "tb-m7a");
        host.loginWithPassword("student", "123456");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Opens a point's practice set through the Study tab's search and plays it as its page does
     * (assets/files/appPracticeTest.html): the first {@code wrong} questions are answered wrongly
     * once, then right; the rest right. Then back to the main screen.
     */
    private void practise(String keyword, int wrong) throws Exception {
        host.click(R.id.study_tab_layout);
        host.click(R.id.search_button);
        host.type(R.id.search_input, keyword);
        host.click(R.id.btn_search);
        ((ListView) host.top().findViewById(R.id.search_result_list)).performItemClick(null, 0, 0);
        host.settle();
        // The practice page is the first child of the web container.
        WebView page = (WebView) ((ViewGroup) host.top().findViewById(R.id.layout_web_container)).getChildAt(0);
        pageLoaded(page);
        // The argument of startApp is an object whose "questions" array gives each question's
        // questionId, answer key and questionTypeAttribute.
        JSONArray questions = new JSONObject(argument(page, "javascript:startApp(")).getJSONArray("questions");
        // The activity registered this bridge on the page under the name "userAnswer".
        DoExerciseJsBridge bridge = (DoExerciseJsBridge) shadowOf(page).getJavascriptInterface("userAnswer");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            String key = q.getString("answer");
            // A wrong choice is B when the key is A, otherwise A, so it always differs from the
            // key.
            if (i < wrong) {
                choose(bridge, q, i, key.equals("A") ? "B" : "A", 1, false, false);
            }
            // With wrong = 1 and three questions, question 0 is answered A-or-B wrongly (tries 1),
            // then rightly (tries 2, first answer wrong), while questions 1 and 2 are right at
            // once (tries 1, first answer right). isLast is 1 only on the right answer to question
            // 2.
            choose(bridge, q, i, key, i < wrong ? 2 : 1, i >= wrong, i == questions.length() - 1);
        }
        // Backing out of the practice screen must return to the main screen, which the next helper
        // call expects.
        host.top().onBackPressed();
        assertTrue(host.settle() instanceof MainActivity);
    }

    private void choose(DoExerciseJsBridge bridge, JSONObject q, int index, String key, int tries,
            boolean firstRight, boolean last) throws Exception {
        // The result sent to the app is worked out from the key, so a wrong choice is reported as
        // wrong.
        boolean right = key.equals(q.getString("answer"));
        bridge.uploadAnswer(new JSONObject().put("questionId", q.getString("questionId")).put("durationTime", 3)
                .put("answer", key).put("tipsTime", 0).put("wrongOrRight", right ? "right" : "wrong")
                .put("isLast", last ? 1 : 0).put("questionNo", index + 1).put("questionShowNo", index + 1)
                .put("questionTypeAttribute", q.getString("questionTypeAttribute"))
                .put("firstAnswerQuestionIsRight", firstRight ? "right" : "wrong")
                .put("checkPasePageData", new JSONArray()).toString());
        // The status call reports the try count and result of the answer just uploaded, as the
        // page does after each choice.
        bridge.uploadAnswerStatus(new JSONObject().put("isLast", last ? 1 : 0).put("answerResultCount", tries)
                .put("answerStatus", right ? "answerRight" : "answerWrong").toString());
        // Settling after each pair lets the app finish handling the answer before the next one.
        host.settle();
    }

    /** What the WebView does once the asset page has loaded. */
    private void pageLoaded(WebView web) {
        ShadowWebView page = shadowOf(web);
        // Robolectric's WebView loads nothing, so the client's onPageFinished is called by hand
        // with the last loaded URL, and the activity then runs what it does once its page is
        // ready.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        host.settle();
    }

    /** The argument of the call the app last made on the page, which must start with {@code call}. */
    private static String argument(WebView web, String call) {
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(call));
        // Drops the prefix and the final character, the closing parenthesis:
        // "javascript:startApp({..})" with prefix "javascript:startApp(" gives "{..}".
        return url.substring(call.length(), url.length() - 1);
    }

    /** The items the list page was last handed (startApp with an array, addErrorList with its quoted text). */
    private static JSONArray listed(WebView web) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        if (url.startsWith("javascript:startApp(")) {
            return new JSONArray(argument(web, "javascript:startApp("));
        }
        // Here argument() leaves the quoted JSON text plus the inner closing parenthesis, which
        // the substring drops. Wrapping the quoted text in brackets lets JSONArray unquote it as a
        // string, which is then parsed as the array. For addErrorList(JSON.parse("[1]")) the
        // argument is "[1]" in quotes followed by ")", and getString(0) yields [1].
        String quoted = argument(web, "javascript:addErrorList(JSON.parse(");
        return new JSONArray(new JSONArray("[" + quoted.substring(0, quoted.length() - 1) + "]").getString(0));
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return host.top().findViewById(id).getVisibility();
    }

    /** From the main screen: the Wrong tab, then the first subject's tile. */
    private ErrorBookWebActivity openFirstSubject() {
        host.click(R.id.practice_tab_layout);
        GridView grid = (GridView) host.top().findViewById(R.id.subject_grid);
        // The tile built by the adapter is passed as the clicked view at position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        return (ErrorBookWebActivity) host.settle();
    }

    /** The page holds no content under Robolectric: its end is signalled as ScrollWebView does when it reaches it. */
    private void scrolledToEnd(ScrollWebView page) {
        // The scroll listener is called directly with the page's current scroll offset, as if its
        // bottom had been reached.
        page.scrollListener.onScrolledToBottom(0, page.getScrollY(), 0, 0);
        host.settle();
    }

    private static WebView listPage(ErrorBookWebActivity list) {
        return (WebView) list.findViewById(R.id.error_book_web_view);
    }

    /** A tap on an item of the list page: it hands over the list and the item's number. */
    private ErrorBookDetilActivity openQuestion(ErrorBookWebActivity list, JSONArray items, int showNo) {
        // The item number is 1-based: number 1 opens the first item, the one at index 0 of the
        // array.
        list.updateData(items.toString());
        list.startFunction(String.valueOf(showNo));
        ErrorBookDetilActivity detail = (ErrorBookDetilActivity) host.settle();
        pageLoaded((WebView) detail.findViewById(R.id.error_book_detail_webview));
        return detail;
    }

    /** The delete button, and the page's answer to appCallGetDeleteQuestionInfo (assets/files/singleParsing.html). */
    private void delete(ErrorBookDetilActivity detail, JSONArray shown, int index) throws Exception {
        WebView page = (WebView) detail.findViewById(R.id.error_book_detail_webview);
        // The detail screen is told how many questions the page shows before the delete button is
        // pressed.
        detail.updateData(String.valueOf(shown.length()));
        host.click(R.id.delete);
        assertEquals("javascript:appCallGetDeleteQuestionInfo()", shadowOf(page).getLastLoadedUrl());
        JSONObject q = shown.getJSONObject(index);
        // The page's reply names the question by index and ids; lastQuestion is 1 only for the
        // last index of the shown list, and that flag decides what the screen does after deleting.
        detail.deleterInfo(new JSONObject().put("currentQuestionIndex", index).put("exerciseId", q.getString("exerciseId"))
                .put("textbookId", q.getString("textbookId")).put("lastQuestion", index == shown.length() - 1 ? 1 : 0)
                .toString());
        host.settle();
    }

    /** The book as the first page of a pager, which makes it visible before creating it, loads on creation. */
    @Test
    public void theBookAsTheFirstPageOfAPagerLoadsWhenCreated() {
        final WrongTitleFragent book = new WrongTitleFragent();
        ReportJobsTest.firstPageOfAPager((MainActivity) host.top(), book);
        host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A hidden subject grid shows the book loaded: this user has no wrong questions
                // yet.
                return book.getView() != null && book.getView().findViewById(R.id.subject_grid).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void subjectsThatHaveWrongQuestions() throws Exception {
        host.click(R.id.practice_tab_layout);
        assertEquals(View.VISIBLE, visibility(R.id.empty_view));
        assertEquals(View.GONE, visibility(R.id.subject_grid));

        practise("正数和负数", 1);
        host.click(R.id.practice_tab_layout);
        assertEquals(View.GONE, visibility(R.id.empty_view));
        GridView grid = (GridView) host.top().findViewById(R.id.subject_grid);
        assertEquals(1, grid.getAdapter().getCount());
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals("数学", ((TextView) tile.findViewById(R.id.subject_name_text)).getText().toString());
        grid.performItemClick(tile, 0, 0);
        assertTrue(host.settle() instanceof ErrorBookWebActivity);
        assertEquals("数学-错题本", text(R.id.title));
    }

    @Test
    public void wrongQuestionsPageByPageAsTheListScrollsToItsEnd() throws Exception {
        // 5 + 5 + 1 = 11 wrong questions in one subject: a first page of 10, a second page of 1.
        practise("正数和负数", 5);
        practise("有理数的分类", 5);
        practise("数轴", 1);
        ErrorBookWebActivity list = openFirstSubject();
        ScrollWebView page = (ScrollWebView) listPage(list);
        JSONArray first = listed(page);
        assertEquals(10, first.length());
        // The first item belongs to m7a03, the point practised last.
        assertEquals("m7a03", first.getJSONObject(0).getString("knowledgePointCode"));

        scrolledToEnd(page);
        JSONArray second = listed(page);
        assertEquals(1, second.length());
        assertEquals("m7a01", second.getJSONObject(0).getString("knowledgePointCode"));

        scrolledToEnd(page);
        // A third scroll finds no more items: the page keeps the second batch and the load-failed
        // toast shows.
        assertEquals(second.toString(), listed(page).toString());
        assertEquals(list.getString(R.string.load_failed), AppHost.latestToast());
    }

    @Test
    public void analysisOfAWrongQuestionAndDeletingIt() throws Exception {
        practise("正数和负数", 1);
        ErrorBookWebActivity list = openFirstSubject();
        JSONArray items = listed(listPage(list));
        ErrorBookDetilActivity detail = openQuestion(list, items, 1);
        assertEquals("详情", text(R.id.detail_title));
        WebView page = (WebView) detail.findViewById(R.id.error_book_detail_webview);
        // startApp gets the whole list as a quoted JSON string and the item number as "1".
        assertEquals("javascript:startApp(JSON.parse(" + JSONObject.quote(items.toString()) + "),JSON.parse(\"1\"))",
                shadowOf(page).getLastLoadedUrl());
        JSONObject question = items.getJSONObject(0);
        assertEquals("下列各数中，是负数的是（  ）", question.getString("stem"));
        // The stored user answer is the wrong first try that practise() made on this question.
        assertNotEquals(question.getString("answer"), question.getString("userAnswer"));

        // Deleting the only question closes the book back to the main screen, whose Wrong tab then
        // shows the empty view.
        delete(detail, items, 0);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(0, host.server.wrongQuestions("10001").size());
        assertEquals(View.VISIBLE, visibility(R.id.empty_view));
        assertEquals(View.GONE, visibility(R.id.subject_grid));
    }

    @Test
    public void deletingAmongSeveralDropsTheQuestionInPlaceOrReopensTheListAfterTheLast() throws Exception {
        practise("正数和负数", 3);
        ErrorBookWebActivity list = openFirstSubject();
        JSONArray items = listed(listPage(list));
        ErrorBookDetilActivity detail = openQuestion(list, items, 2);

        // Index 1 of three is not the last, so the page is told to drop that question in place and
        // the server keeps two.
        delete(detail, items, 1);
        assertEquals("javascript:appCallDeleteQuestion(1)",
                shadowOf((WebView) detail.findViewById(R.id.error_book_detail_webview)).getLastLoadedUrl());
        assertEquals(2, host.server.wrongQuestions("10001").size());
        // a question the server no longer holds is refused: its message shows and the screen stays
        delete(detail, items, 1);
        assertEquals("错题不存在", AppHost.latestToast());
        assertEquals(detail, host.top());

        // With index 1 removed locally, index 1 is now the last of two, so lastQuestion is 1 and
        // the list screen reopens with the one question left.
        items.remove(1);
        delete(detail, items, 1);
        list = (ErrorBookWebActivity) host.top();
        assertEquals(1, listed(listPage(list)).length());

        detail = openQuestion(list, listed(listPage(list)), 1);
        // The back button of the detail screen returns to a list that still shows that one
        // question.
        host.click(R.id.detail_backward);
        assertEquals(1, listed(listPage((ErrorBookWebActivity) host.top())).length());
    }

    /** A link in a question, tapped in the list or in the analysis, opens in another app: not in the page that has the bridge. */
    @Test
    public void aLinkInAQuestionOpensOutsideTheBook() throws Exception {
        practise("正数和负数", 1);
        ErrorBookWebActivity list = openFirstSubject();
        String link = "https://www.example.com/";
        WebView page = listPage(list);
        String shown = shadowOf(page).getLastLoadedUrl();
        // The client takes over the link and returns true; the page's last loaded URL stays the
        // same and the last outside intent carries the link.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        host.settle();
        assertEquals(shown, shadowOf(page).getLastLoadedUrl());
        assertEquals(link, host.external.get(host.external.size() - 1).intent.getDataString());

        ErrorBookDetilActivity detail = openQuestion(list, listed(page), 1);
        page = (WebView) detail.findViewById(R.id.error_book_detail_webview);
        shown = shadowOf(page).getLastLoadedUrl();
        // The analysis page does the same with an ACTION_VIEW intent, and the detail screen stays
        // on top.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link + "a"));
        host.settle();
        assertEquals(shown, shadowOf(page).getLastLoadedUrl());
        assertEquals(Intent.ACTION_VIEW, host.external.get(host.external.size() - 1).intent.getAction());
        assertEquals(link + "a", host.external.get(host.external.size() - 1).intent.getDataString());
        assertEquals(detail, host.top());
    }
}
