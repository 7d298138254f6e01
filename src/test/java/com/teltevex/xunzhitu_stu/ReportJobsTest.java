/*
 * Robolectric tests drive the app through AppHost: a fresh host starts before each test and stops
 * after it, and its server is given textbook grants for USER before anyone logs in. A test logs
 * in, practises a point by feeding answers straight into the practice page's JavaScript bridge,
 * optionally watches the point's video, returns to MainActivity and opens the Report tab. It then
 * compares TextViews, adapter rows and chart arrays with the counts those actions should produce
 * on the server. The helpers pick, drag, row and text work menus, pull-to-refresh lists and list
 * rows without having to find them laid out on screen.
 */
package com.teltevex.xunzhitu_stu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.activity.AllSubjectsActivity;
import com.teltevex.xunzhitu_stu.activity.AllSubjectsKnowledgePointActivity;
import com.teltevex.xunzhitu_stu.activity.DoExerciseActivity;
import com.teltevex.xunzhitu_stu.activity.DoExerciseJsBridge;
import com.teltevex.xunzhitu_stu.activity.KnowledgePointStatisticActivity;
import com.teltevex.xunzhitu_stu.activity.LoginDataActivity;
import com.teltevex.xunzhitu_stu.activity.MainActivity;
import com.teltevex.xunzhitu_stu.activity.StudyHistoryActivity;
import com.teltevex.xunzhitu_stu.activity.StudyStatisticActivity;
import com.teltevex.xunzhitu_stu.activity.VideoPlayActivity;
import com.teltevex.xunzhitu_stu.adapter.mFragmentPagerAdapter;
import com.teltevex.xunzhitu_stu.fragment.ReportFragment;
import com.teltevex.xunzhitu_stu.fragment.ReportFragmentToB;
import com.teltevex.xunzhitu_stu.start.AppHost;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.view.BrokenLineGraph;
import com.teltevex.xunzhitu_stu.view.CusExpandableListView;
import com.teltevex.xunzhitu_stu.view.CusListView;
import com.teltevex.xunzhitu_stu.view.ActionCallback;
import com.teltevex.xunzhitu_stu.view.RefreshCallback;
import com.teltevex.xunzhitu_stu.view.LoginDataView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

/** The Report tab and the screens it opens, from the launcher, on the server's figures. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    /**
     * Account id that the server grants textbooks to and is queried for; the tests expect it to be
     * the account of the "student" login.
     */
    private static final String USER = "10001";
    private AppHost host;

    @Before
    public void setUp() {
        // A new host for every test, so grants, progress and login state from one test never reach
        // the next.
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void login() {
        // Every later helper clicks ids on host.top(), so the login must end with MainActivity on
        // top or the rest of the test would act on the wrong screen.
        Activity top = host.loginWithPassword("student", "123456");
        assertTrue("on top: " + top, top instanceof MainActivity);
    }

    /** Searches a point on the Study tab and plays its practice set: the first answer wrong, then all right. */
    private void practise(String keyword) throws Exception {
        // Five questions; this matches answer(), which marks only question number 5 as the last
        // one, so only this form finishes the set.
        practise(keyword, 5);
    }

    /** The same for the first questions of the set only. */
    private void practise(String keyword, int count) throws Exception {
        host.click(R.id.search_button);
        host.type(R.id.search_input, keyword);
        host.click(R.id.btn_search);
        ((ListView) host.top().findViewById(R.id.search_result_list)).performItemClick(null, 0, 0);
        // Settles after the result click so the practice screen is on top before its WebView is
        // looked up.
        host.settle();
        // The practice page is the first child of its container.
        WebView page = (WebView) ((ViewGroup) host.top().findViewById(R.id.layout_web_container)).getChildAt(0);
        // The shadow WebView never loads a page, so the test reports the page as finished itself;
        // the app answers by loading a javascript:startApp(...) URL, which is read back on the
        // next line.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        host.settle();
        String url = shadowOf(page).getLastLoadedUrl();
        // Strips the "javascript:startApp(" prefix and the closing parenthesis, leaving the JSON
        // argument, e.g. "javascript:startApp({...})" gives "{...}", whose "questions" array lists
        // each question's id, key and type.
        JSONArray questions = new JSONObject(url.substring("javascript:startApp(".length(), url.length() - 1))
                .getJSONArray("questions");
        // The bridge the page would call, registered under the name "userAnswer".
        DoExerciseJsBridge bridge = (DoExerciseJsBridge) shadowOf(page).getJavascriptInterface("userAnswer");
        // For count 5 this sends six answers: question 1 first gets a wrong key (B when the key is
        // A, otherwise A) and then its right one, and questions 2 to 5 are right at the first try,
        // which makes four first-try right answers.
        for (int i = 0; i < count; i++) {
            JSONObject q = questions.getJSONObject(i);
            if (i == 0) {
                // The wrong attempt on question 1 is sent with firstRight false.
                answer(bridge, q, 1, q.getString("answer").equals("A") ? "B" : "A", false);
            }
            // i > 0 marks only questions 2 onward as right on the first try; question 1's second,
            // right answer keeps firstRight false.
            answer(bridge, q, i + 1, q.getString("answer"), i > 0);
        }
    }

    /** What the practice page sends for one answer (4 seconds each). */
    private void answer(DoExerciseJsBridge bridge, JSONObject q, int no, String key, boolean firstRight)
            throws Exception {
        // Right or wrong is decided against the question's own key, not taken from the caller.
        boolean right = key.equals(q.getString("answer"));
        // Each answer counts 4 seconds, and isLast is 1 only for a right answer to question 5, so
        // with fewer than five questions the set stays unfinished.
        bridge.uploadAnswer(new JSONObject().put("questionId", q.getString("questionId")).put("durationTime", 4)
                .put("answer", key).put("tipsTime", 0).put("wrongOrRight", right ? "right" : "wrong")
                .put("isLast", right && no == 5 ? 1 : 0).put("questionNo", no).put("questionShowNo", no)
                .put("questionTypeAttribute", q.getString("questionTypeAttribute"))
                .put("firstAnswerQuestionIsRight", firstRight ? "right" : "wrong")
                .put("checkPasePageData", new JSONArray()).toString());
        // answerResultCount is 2 only for a right answer after a wrong first try (question 1's
        // second attempt) and 1 in every other case; e.g. question 1 wrong gives 1, then right
        // with firstRight false gives 2.
        bridge.uploadAnswerStatus(new JSONObject().put("isLast", right && no == 5 ? 1 : 0)
                .put("answerResultCount", right && !firstRight ? 2 : 1)
                .put("answerStatus", right ? "answerRight" : "answerWrong").toString());
        // Settles after each answer so the app has handled it before the next one is sent.
        host.settle();
    }

    /** From the finished practice set: its video for five seconds, then back. */
    private void watchVideo() {
        // Every media source reports a 60000 ms duration and no preparation delay, so five seconds
        // of playback never reach the end of the video.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        // The video button of the finished practice page.
        host.click(R.id.iv_do_exercise_video);
        // Playing the video asks for confirmation first; okBtn accepts.
        shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.okBtn);
        assertTrue(host.settle() instanceof VideoPlayActivity);
        // Advances the main looper's clock by five seconds instead of waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private MainActivity backToMain() {
        // At most five back presses, so a screen that never leaves ends in the assertion below
        // rather than in an endless loop.
        for (int i = 0; i < 5 && !(host.top() instanceof MainActivity); i++) {
            host.top().onBackPressed();
            host.settle();
        }
        assertTrue("on top: " + host.top(), host.top() instanceof MainActivity);
        return (MainActivity) host.top();
    }

    private void reportTab() {
        // The Report tab is opened by clicking its layout.
        host.click(R.id.report_tab_layout);
    }

    private String text(int id) {
        // Searches the whole decor view of the top activity, so views inside its fragments are
        // found too.
        return text(host.top().getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        // A missing id fails with a NullPointerException, and a view that is not a TextView with a
        // ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void waitForText(final int id, final String expected) {
        // The condition reads the view again on every poll; this is used where the text fills in
        // some time after a click, so a single read could still see the old value.
        host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(id));
            }
        });
    }

    private View row(int listId, int position) {
        ListView list = (ListView) host.top().findViewById(listId);
        // Builds the row from the adapter with no view to reuse instead of reading a ListView
        // child, so rows that have not been laid out can be read too.
        return list.getAdapter().getView(position, null, list);
    }

    private int rows(int listId) {
        // The adapter's count includes rows that are not on screen.
        return ((ListView) host.top().findViewById(listId)).getAdapter().getCount();
    }

    /** Opens the drop-down menu of this button and picks an entry by its text. */
    private Activity pick(int buttonId, String entry) {
        host.click(buttonId);
        // The menu is the popup most recently shown by the application.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView options = (ListView) menu.getContentView().findViewById(R.id.drop_down_options);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Each option view is built from the adapter so its text can be compared; the click
            // passes the position as the id as well.
            View option = options.getAdapter().getView(i, null, options);
            if (entry.equals(text(option, R.id.text))) {
                options.performItemClick(option, i, i);
                // Returns whatever activity is on top once the pick has settled, so callers can
                // check whether it navigated.
                return host.settle();
            }
        }
        // No entry with that text fails the test.
        throw new AssertionError("no entry " + entry);
    }

    @Test
    public void myReportShowsTheServersCountsRecentPointsTextbooksAndAvatar() throws Exception {
        // Granted before login so the textbook is part of the account from the start.
        host.server.grantTextbook(USER, "tb-m7a");
        login();
        practise("正数和负数");
        watchVideo();
        backToMain();
        reportTab();
        // 10 for the set and 2 for each of 4 first-try right answers; one video; five questions
        waitForText(R.id.energy_count, "18个");
        assertEquals("1个", text(R.id.video_count));
        assertEquals("5个", text(R.id.question_count));
        assertEquals(1, rows(R.id.lv_points));
        View point = row(R.id.lv_points, 0);
        assertEquals("正数和负数", text(point, R.id.text_main));
        // Both buttons show because the point has a practice set and a video the user has started.
        assertEquals(View.VISIBLE, point.findViewById(R.id.text_first).getVisibility());
        assertEquals(View.VISIBLE, point.findViewById(R.id.text_second).getVisibility());
        assertEquals(1, rows(R.id.lv_recent_textbooks));
        View book = row(R.id.lv_recent_textbooks, 0);
        assertEquals("七年级-数学-人教版", text(book, R.id.course_name_text));
        // one of the six points started
        assertEquals("我的进度：16%", text(book, R.id.progress_text));
        // The name comes from the server's profile for the logged-in account.
        assertEquals("张小明", text(R.id.report_name));
        // getCompoundDrawables returns left, top, right and bottom, so index 1 is the picture
        // shown above the name.
        assertNotNull(((TextView) host.top().findViewById(R.id.report_name)).getCompoundDrawables()[1]);
    }

    /** Shows the fragment as the first page of a new pager on the main screen, as MainActivity shows its tabs. */
    static void firstPageOfAPager(MainActivity main, Fragment page) {
        // A pager with a generated id, because the support FragmentPagerAdapter needs a container
        // id and refuses a container without one.
        ViewPager pager = new ViewPager(main);
        pager.setId(View.generateViewId());
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(pager);
        // Adding the page through the main screen's own fragment manager attaches the fragment in
        // the same way the main tabs are.
        pager.setAdapter(new mFragmentPagerAdapter(main.getSupportFragmentManager(), Arrays.asList(page)));
    }

    /** Either report as the first page of a pager, which makes it visible before creating it, shows on creation. */
    @Test
    public void theReportAsTheFirstPageOfAPagerShowsWhenCreated() {
        host.server.grantTextbook(USER, "tb-m7a");
        login();
        final ReportFragment report = new ReportFragment();
        firstPageOfAPager((MainActivity) host.top(), report);
        // Waits for the view to exist and for the question count, 0 because nothing was practised,
        // showing that the report loaded without a tab switch.
        host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return report.getView() != null && "0个".equals(text(report.getView(), R.id.question_count));
            }
        });
        assertEquals("张小明", text(report.getView(), R.id.report_name));
        // The energy icon is shown as soon as the report has loaded.
        assertEquals(View.VISIBLE, report.getView().findViewById(R.id.energy_icon).getVisibility());

        // A second pager on the same screen, holding the other report variant, which shows the
        // same name under its own id.
        final ReportFragmentToB other = new ReportFragmentToB();
        firstPageOfAPager((MainActivity) host.top(), other);
        host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return other.getView() != null && "张小明".equals(text(other.getView(), R.id.reportfragment_name_text));
            }
        });
    }

    @Test
    public void aRecentPointResumesIntoVideoOrPractice() throws Exception {
        host.server.grantTextbook(USER, "tb-m7a");
        login();
        practise("正数和负数");
        backToMain();
        reportTab();
        // Waiting on the five answered questions makes sure the list of recent points has loaded.
        waitForText(R.id.question_count, "5个");
        ListView points = (ListView) host.top().findViewById(R.id.lv_points);
        // Clicks the laid-out child rather than a row built by row(), because only the child on
        // screen has the app's click listeners.
        points.getChildAt(0).findViewById(R.id.text_second).performClick();
        Activity practice = host.settle();
        assertTrue("on top: " + practice, practice instanceof DoExerciseActivity);
        // The practice screen receives the point's id, the "map" study mode and the point's name.
        assertEquals("m7a01", practice.getIntent().getStringExtra("KPId"));
        assertEquals("map", practice.getIntent().getStringExtra("studyMode"));
        assertEquals("正数和负数", practice.getIntent().getStringExtra("KPName"));
        // Closing the practice returns to the report, whose list is reused below.
        practice.finish();
        host.settle();
        points.getChildAt(0).findViewById(R.id.text_first).performClick();
        Activity video = host.settle();
        assertTrue("on top: " + video, video instanceof VideoPlayActivity);
        assertEquals("m7a01", video.getIntent().getStringExtra("KPId"));
        // The video screen receives the point's id and the id of the textbook it belongs to.
        assertEquals("tb-m7a", video.getIntent().getStringExtra("textbookId"));
    }

    @Test
    public void anExpiredRecentPointIsRefusedWithItsMessage() throws Exception {
        host.server.grantTextbook(USER, "tb-m7a");
        // The login is done by hand so the expiring grant can be made only just before it.
        host.launch();
        host.skipGuide();
        // the second volume runs out a few seconds after the login
        long expiry = System.currentTimeMillis() + 15000;
        host.server.grantTextbook(USER, "tb-m7b", new Date(expiry));
        host.type(R.id.et_name, "student");
        host.type(R.id.et_pwd, "123456");
        host.click(R.id.btn_login);
        // Only one question is answered, so isLast is never sent and the set stays unfinished.
        practise("对顶角", 1);
        // If the practice ran past the expiry the volume would already be expired while it was
        // practised, and the test would not show what it means to.
        assertTrue("the practice took too long for this test", System.currentTimeMillis() < expiry);
        // Sleeps until 200 ms past the expiry, in real time, because the expiry is compared with
        // the system clock.
        Thread.sleep(expiry - System.currentTimeMillis() + 200);
        // leaving the unfinished set is confirmed
        host.top().onBackPressed();
        shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.okBtn);
        backToMain();
        reportTab();
        waitForText(R.id.question_count, "1个");
        ListView points = (ListView) host.top().findViewById(R.id.lv_points);
        points.getChildAt(0).findViewById(R.id.text_second).performClick();
        // The click leaves the main screen on top instead of opening the practice, and shows the
        // server's expiry message as a toast.
        assertTrue(host.settle() instanceof MainActivity);
        assertEquals("很抱歉，课程已过有效期", AppHost.latestToast());
    }

    @Test
    public void pickATextbookFromTheReportAndFromAllSubjects() {
        host.server.grantTextbook(USER, "tb-m7a");
        host.server.grantTextbook(USER, "tb-e7a");
        login();
        // The main screen first shows the first granted textbook.
        assertEquals("七年级数学", text(R.id.grade_label));
        reportTab();
        host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until both granted textbooks are listed.
                return rows(R.id.lv_recent_textbooks) == 2;
            }
        });
        assertEquals("七年级-英语-人教版", text(row(R.id.lv_recent_textbooks, 1), R.id.course_name_text));
        ((ListView) host.top().findViewById(R.id.lv_recent_textbooks)).performItemClick(null, 1, 1);
        // Picking the second textbook switches the main screen to it.
        host.settle();
        // currentTab 0 is the main screen's first tab, where the picked textbook is shown.
        assertEquals(0, MainActivity.currentTab);
        assertEquals("七年级英语", text(R.id.grade_label));

        reportTab();
        // Opens the list of all subjects, holding both granted textbooks.
        Activity all = host.click(R.id.tv_subjects);
        assertTrue("on top: " + all, all instanceof AllSubjectsActivity);
        assertEquals(2, rows(R.id.course_all_list));
        // Filtering by 数学 leaves only the maths textbook.
        pick(R.id.select_subject_btn, "数学");
        assertEquals(1, rows(R.id.course_all_list));
        assertEquals("七年级-数学-人教版", text(row(R.id.course_all_list, 0), R.id.course_name_text));
        ((ListView) all.findViewById(R.id.course_all_list)).performItemClick(null, 0, 0);
        // Picking a textbook from the full list closes it and returns to the main screen with that
        // textbook selected.
        assertTrue(host.settle() instanceof MainActivity);
        assertEquals(0, MainActivity.currentTab);
        assertEquals("七年级数学", text(R.id.grade_label));
    }

    @Test
    public void loginDaysShowTheStreakAndTheCount() {
        host.server.grantTextbook(USER, "tb-m7a");
        login();
        reportTab();
        // Clicking the avatar opens the login-days screen.
        Activity days = host.click(R.id.report_user_image);
        assertTrue("on top: " + days, days instanceof LoginDataActivity);
        // On a first login the streak and the total are both one day.
        assertEquals("1", text(R.id.tv_login_days));
        assertEquals("1", text(R.id.tv_total_days));
        assertEquals(1, ((LoginDataView) days.findViewById(R.id.lv_login_days)).getLoginDays());
        // The close button returns to the main screen.
        assertTrue(host.click(R.id.rl_close_data) instanceof MainActivity);
    }

    @Test
    public void studyStatisticsCurvesByDayWeekMonthAndTotals() throws Exception {
        host.server.grantTextbook(USER, "tb-m7a");
        login();
        practise("正数和负数");
        watchVideo();
        backToMain();
        reportTab();
        Activity statistics = host.click(R.id.tv_study_statistic);
        assertTrue("on top: " + statistics, statistics instanceof StudyStatisticActivity);
        BrokenLineGraph graph = (BrokenLineGraph) statistics.findViewById(R.id.broken_line_graph_energy_points);
        // Position 4 holds the current period: 今日 by day and 本月 by month; today's 18 energy points
        // match the report's figure.
        assertEquals(18, graph.getData()[4]);
        assertEquals("今日", graph.getTime()[4]);
        // the other user has no energy today
        assertEquals("今日获得能量点超过100%的同学", text(R.id.tv_proportion));
        host.click(R.id.btn_statistic_week);
        // This week's figure is still 18, since all of it was earned today.
        assertEquals(18, graph.getData()[4]);
        assertEquals("本周获得能量点超过100%的同学", text(R.id.tv_proportion));
        host.click(R.id.btn_statistic_month);
        assertEquals("本月", graph.getTime()[4]);
        // seconds are shown rounded up to whole minutes: six answers of 4 s, five seconds of video
        host.click(R.id.statistic_tab_exercise);
        // Six answers of 4 s are 24 s, which rounds up to one minute, shown as 60.
        assertEquals(60, graph.getData()[4]);
        assertEquals("本月完成练习时间超过100%的同学", text(R.id.tv_proportion));
        host.click(R.id.statistic_tab_video);
        // Five seconds of video also round up to one minute, 60.
        assertEquals(60, graph.getData()[4]);
        host.click(R.id.btn_statistic_day);
        assertEquals("今日观看视频时间超过100%的同学", text(R.id.tv_proportion));

        waitForText(R.id.tv_energy_points, "18个");
        assertEquals("1天", text(R.id.tv_login_days));
        // Five seconds of video are less than an hour, so 0.
        assertEquals("0小时", text(R.id.tv_video_hours));
        assertEquals("5题", text(R.id.tv_exercises));
        // The first row of the textbook list is the practised maths textbook.
        assertEquals("七年级-数学-人教版", text(row(R.id.textbook_list_refresh, 0), R.id.course_title_text));
    }

    @Test
    public void masteryByCourseThenByPointFilteredAndPaged() throws Exception {
        host.server.grantTextbook(USER, "tb-m7a");
        host.server.grantTextbook(USER, "tb-e7a");
        login();
        practise("正数和负数");
        backToMain();
        reportTab();
        host.click(R.id.tv_study_statistic);
        Activity courses = host.click(R.id.btn_knowledge_points);
        assertTrue("on top: " + courses, courses instanceof AllSubjectsKnowledgePointActivity);
        // One row for each granted textbook.
        assertEquals(2, rows(R.id.all_secondlevel_list));
        pick(R.id.right_button, "英语");
        assertEquals(1, rows(R.id.all_secondlevel_list));
        // The English textbook has two points and none mastered.
        assertEquals("掌握知识点  0/2", text(row(R.id.all_secondlevel_list, 0), R.id.knowledge_mastery_text));
        pick(R.id.right_button, "数学");
        // Filtering back to 数学 shows the maths textbook first, which is clicked next.
        assertEquals("七年级-数学-人教版", text(row(R.id.all_secondlevel_list, 0), R.id.course_title_text));
        ((ListView) courses.findViewById(R.id.all_secondlevel_list)).performItemClick(null, 0, 0);
        Activity points = host.settle();
        assertTrue("on top: " + points, points instanceof KnowledgePointStatisticActivity);
        CusListView list = (CusListView) points.findViewById(R.id.my_knowledge_point_list);
        // the ring chart and the pull-down header above the rows, the footer below
        assertEquals(6 + 3, list.getAdapter().getCount());
        // Position 2 is the first point, after the ring chart and the pull-down header.
        View first = list.getAdapter().getView(2, null, list);
        assertEquals("正数和负数", text(first, R.id.knowledge_point_name));
        // four first-try right answers of five: 了解
        assertEquals("了解", text(first, R.id.master_value));

        // Filtering by 了解 leaves only the practised point, plus the same three extra rows.
        pick(R.id.filter_button, "了解");
        assertEquals(1 + 3, list.getAdapter().getCount());
        // Loading more when the server has no further page shows a toast and leaves the rows as
        // they are.
        list.notifyLoadMore();
        host.settle();
        assertEquals("没有更多数据了", AppHost.latestToast());
        assertEquals(1 + 3, list.getAdapter().getCount());
    }

    @Test
    public void studyHistoryByDayFilteredBySubjectAndPaged() throws Exception {
        host.server.grantTextbook(USER, "tb-m7a");
        host.server.grantTextbook(USER, "tb-e7a");
        login();
        practise("正数和负数");
        watchVideo();
        backToMain();
        reportTab();
        Activity history = host.click(R.id.tv_study_history);
        assertTrue("on top: " + history, history instanceof StudyHistoryActivity);
        CusExpandableListView list = (CusExpandableListView) history.findViewById(R.id.lv_history);
        // One group per day of study; everything here happened today.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        View day = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        // The group's date is today in yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(day, R.id.study_date));
        View point = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("正数和负数", text(point, R.id.knowledge_name_text));
        // 观看时间 is the time the point's video was watched (five seconds and more, as the app counted)
        int watched = host.server.watchedSeconds(USER, "m7a01");
        assertTrue(watched >= 5);
        // Minutes and seconds are split from the server's total, e.g. 65 seconds give "1分5秒"; five
        // questions with four right at the first try.
        assertEquals("数学，共5题，做对4题，观看时间" + watched / 60 + "分" + watched % 60 + "秒",
                text(point, R.id.detail_text));

        pick(R.id.tv_setting, "英语");
        // With the English filter no day matches, so an empty notice replaces the list.
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_filterEmpty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        pick(R.id.tv_setting, "数学");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // There is only one day of history, so loading more finds nothing.
        list.loadMore();
        host.settle();
        assertEquals("没有更多数据了", AppHost.latestToast());
    }

    /** A drag on the list from the first y to the last, through each y between, then the finger lifts. */
    private static void drag(View list, int... ys) {
        // Down, each move and up all use time 0 and x 0; the first y is sent as the down point and
        // again as the first move.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, ys[0], 0));
        for (int y : ys) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        // The finger lifts at the last y.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, ys[ys.length - 1], 0));
    }

    @Test
    public void pullToRefreshListsOfEveryConstructorTakeTouchesAndRefreshAgain() {
        Activity context = host.launch();
        // One counter for each list kind, in an array so the anonymous callbacks can change them.
        final int[] refreshes = new int[2];
        // Lists made by the other two constructors, with no listener set, must handle a short drag
        // as well.
        drag(new CusListView(context), 0, 30, 0);
        drag(new CusListView(context, null, 0), 0, 30, 0);
        CusListView list = new CusListView(context, null);
        list.setonRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });
        // A 3000 px pull passes the refresh threshold and is released there.
        drag(list, 0, 3000, 3000);
        // Ends the refreshing state so the next pull can refresh again; two refreshes show that it
        // did.
        list.onRefreshComplete();
        drag(list, 0, 3000, 3000);
        assertEquals(2, refreshes[0]);

        // The expandable list is checked in the same way, with each of its three constructors.
        drag(new CusExpandableListView(context), 0, 30, 0);
        drag(new CusExpandableListView(context, null, 0), 0, 30, 0);
        CusExpandableListView expandable = new CusExpandableListView(context, null);
        expandable.setonRefreshListener(new ActionCallback() {
            @Override
            public void onRefresh() {
                refreshes[1]++;
            }
        });
        // pulled past the threshold, then back up to where it started
        drag(expandable, 0, 3000, 3000, 0);
        drag(expandable, 0, 3000, 3000);
        // Two refreshes over these three drags, with completeRefresh between the last two.
        expandable.completeRefresh();
        drag(expandable, 0, 3000, 3000);
        assertEquals(2, refreshes[1]);
    }

    @Test
    public void masteryIsLoadedAfreshWhenTheUserComesBackToIt() {
        host.server.grantTextbook(USER, "tb-m7a");
        login();
        reportTab();
        host.click(R.id.tv_study_statistic);
        Activity courses = host.click(R.id.btn_knowledge_points);
        ((ListView) courses.findViewById(R.id.all_secondlevel_list)).performItemClick(null, 0, 0);
        Activity points = host.settle();
        // the user goes to the home screen and comes back
        Instrumentation android = new Instrumentation();
        android.callActivityOnPause(points);
        android.callActivityOnStop(points);
        android.callActivityOnRestart(points);
        android.callActivityOnStart(points);
        android.callActivityOnResume(points);
        // The resumed screen reloads its points; waiting for that load before the count is read.
        host.settle();
        CusListView list = (CusListView) points.findViewById(R.id.my_knowledge_point_list);
        // The same six points and three extra rows as after a single load.
        assertEquals(6 + 3, list.getAdapter().getCount());
    }

    @Test
    public void aSubjectPickedWhenTheCoursesFailedToLoadChangesNothing() {
        host.server.grantTextbook(USER, "tb-m7a");
        login();
        reportTab();
        // Both course lists are pointed at a path with no data, so they fail to load.
        ApiUrls.allCourseLearnInfoUrl = ApiUrls.baseUrl + "/app/missing";
        ApiUrls.allSubjectsKpUrl = ApiUrls.baseUrl + "/app/missing";
        Activity all = host.click(R.id.tv_subjects);
        // pick returns the same activity, so choosing a subject neither opened a screen nor closed
        // this one.
        assertTrue(pick(R.id.select_subject_btn, "数学") == all);
        all.finish();
        host.settle();
        host.click(R.id.tv_study_statistic);
        Activity courses = host.click(R.id.btn_knowledge_points);
        // The course screen of the statistics behaves the same when its load has failed.
        assertTrue(pick(R.id.right_button, "数学") == courses);
    }

    @Test
    public void theLoginDaysChartMadeWithAStyleDraws() {
        // Made with the three-argument constructor and no style attributes.
        LoginDataView chart = new LoginDataView(host.launch(), null, 0);
        chart.setLoginDays(3);
        // Measured and laid out at exactly 600 by 300, then drawn into a bitmap of that size; the
        // test passes if none of this throws.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
    }
}
