/*
 * Robolectric tests that open single screens and fragments through an in-process AppHost and its
 * test server, then check what they show and what the server stores. Before each test, setUp
 * grants two textbooks to user 10001 and logs in as "student", so every screen opens over
 * MainActivity with that session. The helpers open an activity by intent, host a fragment in a
 * bare FragmentActivity, wait for a text, read the rows of adapter views by each bean's name, and
 * tap rows by name. Each helper that acts ends with host.settle(), so the next assertion sees the
 * screen the action led to. The watched helper posts a study record straight to the video play
 * URL, without the app's UI.
 */
package com.teltevex.xunzhitu_stu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.activity.AllSubjectsActivityToB;
import com.teltevex.xunzhitu_stu.activity.ChangeGradeActivity;
import com.teltevex.xunzhitu_stu.activity.DoExerciseActivity;
import com.teltevex.xunzhitu_stu.activity.LoginDataActivityToB;
import com.teltevex.xunzhitu_stu.activity.MainActivity;
import com.teltevex.xunzhitu_stu.bean.KnowledgSearchBean;
import com.teltevex.xunzhitu_stu.bean.NewBuyResourceBean;
import com.teltevex.xunzhitu_stu.bean.Node;
import com.teltevex.xunzhitu_stu.fragment.NewStudyFragment;
import com.teltevex.xunzhitu_stu.fragment.ReportFragmentToB;
import com.teltevex.xunzhitu_stu.start.AppHost;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.view.LoginDataViewToB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * The screens of other versions, each started directly after the test user logged in: change the
 * grade, the other study tab, the other report, all courses and login days.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {
    /**
     * Made fresh for each test in setUp and shared by every helper; it serves both as the screen
     * driver and as the handle to the test server.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = AppHost.start();
        // The tests rely on these two textbooks being held; otherReport, for one, expects exactly
        // two recent courses from them.
        host.server.grantTextbook("10001", "tb-m7a");
        host.server.grantTextbook("10001", "tb-m7b");
        // A login that lands anywhere but MainActivity fails the test in setup, before its body
        // runs.
        assertTrue(host.loginWithPassword("student", "123456") instanceof MainActivity);
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, because JUnit always calls @After methods.
        host.stop();
    }

    /** Starts a screen by its intent, as the app starts one, and lets the host build it. */
    private Activity open(Class<? extends Activity> screen) {
        // The current top screen is the context, as when the app starts a screen; settle then lets
        // the host run the start and returns the new top.
        host.top().startActivity(new Intent(host.top(), screen));
        Activity top = host.settle();
        // The message names the actual top, so a failure shows which screen opened instead.
        assertTrue("on top: " + top, screen.isInstance(top));
        return top;
    }

    /** Adds the fragment to a host activity and shows it to the user. */
    private void show(Fragment fragment) {
        // setup() takes the bare activity through create, start and resume, so commitNow attaches
        // the fragment to a resumed host at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Marks the fragment as seen by the user, as a pager does for its current page; the settle
        // after it lets any loading that this starts run.
        fragment.setUserVisibleHint(true);
        host.settle();
    }

    private void waitFor(final View view, final String text) {
        // Polls until the text matches exactly; the view must be a TextView or the cast throws.
        host.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(((TextView) view).getText().toString());
            }
        });
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searches from the decor view, so any view in the screen's window can be read.
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Maps the adapter items used here to their display names. Any item that is neither of the
     * first two types is cast to KnowledgData, so another type throws ClassCastException.
     */
    private static String name(Object item) {
        if (item instanceof NewBuyResourceBean) {
            return ((NewBuyResourceBean) item).getName();
        }
        if (item instanceof Node) {
            return ((Node) item).getName();
        }
        return ((KnowledgSearchBean.KnowledgData) item).getkPointName();
    }

    /** The names of the rows, joined with commas. */
    private static String rows(AdapterView<?> list) {
        StringBuilder names = new StringBuilder();
        // An empty adapter gives "", and two items 数学 and 英语 give "数学,英语". A null adapter throws,
        // which is why the tests wait for an adapter before reading rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : ",").append(name(list.getAdapter().getItem(i)));
        }
        return names.toString();
    }

    private void tapRow(AdapterView<?> list, String rowName) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowName.equals(name(list.getAdapter().getItem(i)))) {
                // Only the first row with that name is tapped; position and id are both its index,
                // and the view is null.
                list.performItemClick(null, i, i);
                host.settle();
                return;
            }
        }
        // The error lists the rows that were there, to show what the list held instead.
        throw new AssertionError("no row " + rowName + " in " + rows(list));
    }

    private static PopupWindow latestPopup() {
        // Reads the popup most recently shown in the app through Robolectric's shadow; the tests
        // call it right after the click that opens one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A study record as the video screen leaves it. */
    private static void watched(String kpCode) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrls.addVideoPlayInfoUrl).openConnection();
        // With output enabled, writing the body makes HttpURLConnection send a POST with these
        // form fields.
        conn.setDoOutput(true);
        conn.getOutputStream().write(("userId=10001&kpCode=" + kpCode + "&videoId=v-" + kpCode
                + "&watchVideoDuration=30").getBytes("UTF-8"));
        // Getting the response code sends the request; anything but 200 fails the test.
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }

    /** A grade the server does not know is refused; a known one is stored and preselected next time. */
    @Test
    public void changeGrade() {
        Activity screen = open(ChangeGradeActivity.class);
        ListView grades = (ListView) screen.findViewById(R.id.lv_grade);
        // The list holds ten grades.
        assertEquals(10, grades.getAdapter().getCount());
        grades.performItemClick(null, 6, 6); // 六年级(五四制), type "7"
        host.click(R.id.tv_submit);
        // The server refuses this grade: a toast appears and the screen stays on top.
        assertEquals("年级不存在", AppHost.latestToast());
        assertTrue(host.top() == screen);
        grades.performItemClick(null, 8, 8); // 八年级, type "2"
        // A known grade submits, returns to MainActivity, and the server stores "2".
        assertTrue(host.click(R.id.tv_submit) instanceof MainActivity);
        assertEquals("2", host.server.findUser("student").gradeId);

        grades = (ListView) open(ChangeGradeActivity.class).findViewById(R.id.lv_grade);
        // The row is built through the adapter itself, so its color shows which grade the reopened
        // screen highlights.
        TextView eighth = (TextView) grades.getAdapter().getView(8, null, grades);
        assertEquals("八年级", eighth.getText().toString());
        assertEquals(Color.parseColor("#2A82DE"), eighth.getCurrentTextColor());
    }

    /** The chapter tree, the grids of the held textbooks, a new choice, and a search in the chosen textbook. */
    @Test
    public void otherStudyTab() {
        // A third, English textbook, so the subject grid holds two subjects.
        host.server.grantTextbook("10001", "tb-e7a");
        NewStudyFragment study = new NewStudyFragment();
        show(study);
        View page = study.getView();
        // The labels fill in only after the fragment has loaded, so the test waits on the version
        // label first.
        waitFor(page.findViewById(R.id.version_label), "人教版");
        assertEquals("七年级", text(page, R.id.grade_label));
        assertEquals("数学", text(page, R.id.subject_label));

        // The right tab shows the chapter tree, whose adapter is set once loading ends.
        page.findViewById(R.id.tab_right_view).performClick();
        final ListView tree = (ListView) page.findViewById(R.id.list_book_list);
        host.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tree.getAdapter() != null;
            }
        });
        // Chapter and section taps open their levels; the last tap, on a point, starts the
        // exercise screen with that point's KPId.
        tapRow(tree, "第一章 有理数");
        tapRow(tree, "1.2 数轴与绝对值");
        tapRow(tree, "绝对值");
        assertTrue(host.top() instanceof DoExerciseActivity);
        assertEquals("m7a04", host.top().getIntent().getStringExtra("KPId"));

        page.findViewById(R.id.tab_left_view).performClick();
        // The filter button opens the chooser popup with the grade, subject, version and resource
        // grids.
        page.findViewById(R.id.btn_filter).performClick();
        View chooser = latestPopup().getContentView();
        AdapterView<?> subjects = (AdapterView<?>) chooser.findViewById(R.id.grid_subject);
        assertEquals("七年级", rows((AdapterView<?>) chooser.findViewById(R.id.grid_grade)));
        assertEquals("数学,英语", rows(subjects));
        assertEquals("人教版", rows((AdapterView<?>) chooser.findViewById(R.id.grid_version)));
        assertEquals("上册,下册", rows((AdapterView<?>) chooser.findViewById(R.id.grid_resource)));
        // Choosing English narrows the resource grid to its one textbook and updates the page's
        // subject label at once.
        tapRow(subjects, "英语");
        assertEquals("上册", rows((AdapterView<?>) chooser.findViewById(R.id.grid_resource)));
        assertEquals("英语", text(page, R.id.subject_label));
        // Confirming closes the popup; the tree then reloads with the English units.
        chooser.findViewById(R.id.btn_gridving).performClick();
        assertFalse(latestPopup().isShowing());
        page.findViewById(R.id.tab_right_view).performClick();
        host.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(tree).startsWith("Unit 1");
            }
        });

        // the search looks in the chosen textbook only
        page.findViewById(R.id.btn_search).performClick();
        ((TextView) page.findViewById(R.id.input_search)).setText("有理数");
        // A math term searched in the English textbook leaves the filter layout visible.
        page.findViewById(R.id.btn_go).performClick();
        host.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_filter).getVisibility());
        ((TextView) page.findViewById(R.id.input_search)).setText("be");
        page.findViewById(R.id.btn_go).performClick();
        host.settle();
        ListView results = (ListView) page.findViewById(R.id.list_search_result);
        // "be" finds one point, and tapping it opens the exercise for e7a01.
        assertEquals("be动词", rows(results));
        tapRow(results, "be动词");
        assertEquals("e7a01", host.top().getIntent().getStringExtra("KPId"));
    }

    /** The counts, the held recent courses, and recent points: an expired one is refused. */
    @Test
    public void otherReport() throws Exception {
        // The English textbook's validity ended one second before the test.
        host.server.grantTextbook("10001", "tb-e7a", new Date(System.currentTimeMillis() - 1000));
        // One watched record in each subject, English first and math last.
        watched("e7a01");
        watched("m7a01");
        ReportFragmentToB report = new ReportFragmentToB();
        show(report);
        View page = report.getView();
        // The video count shows the two records once the report has loaded.
        waitFor(page.findViewById(R.id.reportfragment_video_num), "2个");
        assertEquals("张小明", text(page, R.id.reportfragment_name_text));
        // tb-m7a and tb-m7b; the expired tb-e7a is left out
        assertEquals(2, ((ListView) page.findViewById(R.id.reportfragment_recentitem_listView)).getCount());

        report.onPositionChanged(0, 1); // m7a01, the latest, to practise
        // settle returns the screen started by the tap.
        Activity practice = host.settle();
        assertTrue(practice instanceof DoExerciseActivity);
        assertEquals("m7a01", practice.getIntent().getStringExtra("KPId"));
        report.onPositionChanged(1, 0); // e7a01, expired
        // The expired course is refused with a toast and no new screen.
        assertEquals("很抱歉，课程已过有效期", AppHost.latestToast());
        // The top is still the practice screen opened before.
        assertTrue(host.settle() == practice);
    }

    /** Every held course, narrowed to one subject and back to all. */
    @Test
    public void allCoursesBySubject() {
        host.server.grantTextbook("10001", "tb-e7a");
        // With three textbooks held, the list shows three courses once loaded.
        Activity screen = open(AllSubjectsActivityToB.class);
        final ListView courses = (ListView) screen.findViewById(R.id.listView);
        host.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return courses.getAdapter() != null;
            }
        });
        assertEquals(3, courses.getCount());
        host.click(R.id.tv_top_view_action);
        ListView options = (ListView) latestPopup().getContentView().findViewById(R.id.drop_down_options);
        // Three options: 全部 at position 0, then the two subjects.
        assertEquals(3, options.getAdapter().getCount());
        // Choosing a subject narrows the list and puts the subject's name in the action label.
        options.performItemClick(null, 1, 1); // 英语
        assertEquals(1, courses.getCount());
        assertEquals("英语", text(screen, R.id.tv_top_view_action));
        host.click(R.id.tv_top_view_action);
        options.performItemClick(null, 0, 0); // 全部
        // Choosing 全部 brings back all three.
        assertEquals(3, courses.getCount());
    }

    /** Today's login counts on the chart; the login history lists it. */
    @Test
    public void loginDaysWithHistory() {
        Activity screen = open(LoginDataActivityToB.class);
        // The streak shows 1 after the single login in setUp.
        waitFor(screen.findViewById(R.id.tv_header_streak), "1");
        assertEquals("1", text(screen, R.id.tv_header_date));
        assertEquals(1, ((LoginDataViewToB) screen.findViewById(R.id.v_login_data)).getLoginDays());
        host.click(R.id.tv_show_detail);
        // The detail shows today's date as yyyy-MM-dd in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(screen, R.id.tv_show_detail));
        // The dismiss button returns to the main screen.
        assertTrue(host.click(R.id.rl_dismiss_button) instanceof MainActivity);
    }

    /** Submitted untouched, the highlighted grade is sent: the default, then the stored one. */
    @Test
    public void changeGradeSubmittedUntouchedSendsTheHighlightedGrade() {
        open(ChangeGradeActivity.class);
        // Submitting with no pick sends the grade highlighted by default, stored as "1".
        assertTrue(host.click(R.id.tv_submit) instanceof MainActivity);
        assertEquals("1", host.server.findUser("student").gradeId);
        ((ListView) open(ChangeGradeActivity.class).findViewById(R.id.lv_grade)).performItemClick(null, 8, 8);
        assertTrue(host.click(R.id.tv_submit) instanceof MainActivity);
        open(ChangeGradeActivity.class);
        // Submitting untouched again keeps "2": the stored grade is the one highlighted on
        // reopening.
        assertTrue(host.click(R.id.tv_submit) instanceof MainActivity);
        assertEquals("2", host.server.findUser("student").gradeId);
    }

    /** A subject picked when the courses failed to load leaves the screen as it is. */
    @Test
    public void allCoursesPickedWhenTheCoursesFailed() {
        // Points the courses request at a path the server does not serve, so loading fails.
        ApiUrls.ALL_COURSES = ApiUrls.baseUrl + "/app/missing";
        Activity screen = open(AllSubjectsActivityToB.class);
        host.click(R.id.tv_top_view_action);
        ((ListView) latestPopup().getContentView().findViewById(R.id.drop_down_options)).performItemClick(null, 1, 1);
        // Picking a subject after the failed load neither leaves the screen nor throws.
        assertTrue(host.settle() == screen);
    }

    /** The login chart made with a style draws. */
    @Test
    public void loginDaysChartMadeWithAStyle() {
        // The three-argument constructor, with null attributes and a default style of 0.
        LoginDataViewToB chart = new LoginDataViewToB(host.top(), null, 0);
        chart.setLoginStatus(3, true);
        // Measure, layout and draw into a 600 by 300 bitmap; the test passes when none of them
        // throws.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
    }
}
