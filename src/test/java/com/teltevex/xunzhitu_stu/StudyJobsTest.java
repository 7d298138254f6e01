/*
 * Robolectric tests of the main screen, driven from the launcher through AppHost. Each test grants
 * textbooks on the host's server for one user id and then logs in with a password. Every step (a
 * click, typing, a list or item click) is followed by settling the host before views of the top
 * activity are read. Helpers find list rows by the name their bean exposes and map items by label
 * text. Some tests post forms straight to server URLs to create a study record or feedback. The
 * expiry tests grant a purchase that ends 20 or 30 seconds ahead, let the tab load it, and then
 * sleep past that moment.
 */
package com.teltevex.xunzhitu_stu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.activity.CourseListActivity;
import com.teltevex.xunzhitu_stu.activity.DoExerciseActivity;
import com.teltevex.xunzhitu_stu.activity.LoginActivity;
import com.teltevex.xunzhitu_stu.activity.MainActivity;
import com.teltevex.xunzhitu_stu.activity.MapModelDetailActivtiy;
import com.teltevex.xunzhitu_stu.activity.VideoPlayActivity;
import com.teltevex.xunzhitu_stu.bean.BuyResourceBean;
import com.teltevex.xunzhitu_stu.bean.KnowledgSearchBean;
import com.teltevex.xunzhitu_stu.bean.Node;
import com.teltevex.xunzhitu_stu.bean.NewResourceList;
import com.teltevex.xunzhitu_stu.fragment.NewStudyFragment;
import com.teltevex.xunzhitu_stu.start.AppHost;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.concurrent.Callable;

/** The main screen, the Study tab, the module map and my courses, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {
    /**
     * Grants and posted records use this id, and the tests expect it to be the account that the
     * password login below opens.
     */
    private static final String USER = "10001";
    private AppHost host;

    @Before
    public void setUp() {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Only for tests that granted something: with no purchase the login ends on LoginActivity
     * instead, as the no-purchase test checks by calling loginWithPassword itself.
     */
    private MainActivity login() {
        Activity top = host.loginWithPassword("student", "123456");
        assertTrue("on top: " + top, top instanceof MainActivity);
        return (MainActivity) top;
    }

    /**
     * Looks the id up in whatever activity is on top at call time, so it reads the new screen
     * after any navigation.
     */
    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Rows in these lists hold one of three bean types; an item of any other type fails the last
     * cast with a ClassCastException.
     */
    private static String name(Object item) {
        if (item instanceof BuyResourceBean) {
            return ((BuyResourceBean) item).getName();
        }
        if (item instanceof Node) {
            return ((Node) item).getName();
        }
        return ((KnowledgSearchBean.KnowledgData) item).getkPointName();
    }

    /** Taps the row of the list that shows this name. */
    private Activity tapRow(ListView list, String rowName) {
        // The first row whose name matches is clicked with a null view and the row index as both
        // position and id. The activity on top after settling is returned, which callers check to
        // see whether the tap navigated.
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (rowName.equals(name(adapter.getItem(i)))) {
                list.performItemClick(null, i, i);
                return host.settle();
            }
        }
        throw new AssertionError("no row " + rowName);
    }

    private ListView list(int id) {
        return (ListView) host.top().findViewById(id);
    }

    /** The map item of the Study tab (or the star of the module map) that shows this name. */
    private static View item(ViewGroup menu, int textId, String itemName) {
        // Only direct children are searched and children without the label id are skipped. Callers
        // also use a lookup without its result purely as an assertion that the item exists.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            TextView label = (TextView) child.findViewById(textId);
            if (label != null && itemName.equals(label.getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no item " + itemName);
    }

    /**
     * Returns the top activity after the search button is pressed, so a caller can see whether the
     * search left the screen.
     */
    private Activity search(String keyword) {
        host.click(R.id.search_button);
        host.type(R.id.search_input, keyword);
        return host.click(R.id.btn_search);
    }

    /** A form post to the server, as the practice page or the feedback screen sends it. */
    private static void post(String url, String form) throws Exception {
        // Setting doOutput makes HttpURLConnection send a POST. The body goes out as given, so
        // callers must URL-encode values themselves, as the feedback test does for its comment.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        assertEquals(200, connection.getResponseCode());
    }

    private PopupWindow openMenu() {
        host.click(R.id.menu_button);
        // The menu is not reached through the activity: it is the application's latest popup
        // window, as recorded by Robolectric's shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** A purchase of the maths textbook that runs out some seconds after the study tab has loaded it. */
    private long grantUntilSoon() {
        // Twenty seconds must cover the login and the tab's load; waitPast fails the test if that
        // time already ran out.
        long expiry = System.currentTimeMillis() + 20000;
        host.server.grantTextbook(USER, "tb-m7a", new Date(expiry));
        return expiry;
    }

    private static void waitPast(long expiry) throws InterruptedException {
        // If the deadline has passed, the purchase expired before the tab loaded it and the test
        // would not check a refusal of a loaded purchase, so it fails here.
        assertTrue("the study tab loaded too slowly for this test", System.currentTimeMillis() < expiry);
        // Sleeps to 200 ms past expiry: with 5000 ms remaining it sleeps 5200 ms.
        Thread.sleep(expiry - System.currentTimeMillis() + 200);
    }

    @Test
    public void studyTabLoadsPurchasedTextbooksAndTheMapSummary() {
        host.server.grantTextbook(USER, "tb-m7a");
        host.server.grantTextbook(USER, "tb-m7b");
        login();
        // the first purchased textbook becomes the selection
        assertEquals("七年级数学", text(R.id.grade_label));
        assertEquals("人教版", text(R.id.subject_label));
        // energy, videos and questions of both volumes of the selection
        assertEquals("0", text(R.id.first_tab));
        assertEquals("7", text(R.id.second_tab));
        assertEquals("40", text(R.id.third_tab));
        // Finding both modules shows that the map holds modules from both volumes of the selected
        // textbook.
        ViewGroup map = (ViewGroup) host.top().findViewById(R.id.map_model_layout);
        item(map, R.id.txt_item, "有理数");
        item(map, R.id.txt_item, "相交线");
        // the menu lists come from the local table of purchased textbooks
        PopupWindow menu = openMenu();
        ListView grades = (ListView) menu.getContentView().findViewById(R.id.grade_list);
        ListView subjects = (ListView) menu.getContentView().findViewById(R.id.subject_list);
        // Two volumes of the same grade and subject were granted, yet each menu list has a single
        // row.
        assertEquals(1, grades.getAdapter().getCount());
        assertEquals("七年级", name(grades.getAdapter().getItem(0)));
        assertEquals(1, subjects.getAdapter().getCount());
        assertEquals("数学", name(subjects.getAdapter().getItem(0)));
    }

    /** The other Study tab as the first page of a pager, which makes it visible before creating it, loads when created. */
    @Test
    public void theOtherStudyTabAsTheFirstPageOfAPagerLoadsAndStoresItsTextbooks() throws Exception {
        host.server.grantTextbook(USER, "tb-m7a");
        MainActivity main = login();
        final NewStudyFragment study = new NewStudyFragment();
        ReportJobsTest.firstPageOfAPager(main, study);
        // The fragment may not have created its view yet, so the condition checks for null before
        // reading the label.
        host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return study.getView() != null && "人教版".equals(text(study.getView(), R.id.version_label));
            }
        });
        // each value of the stored textbook is under its own column: the volume under "volume"
        DbManager db = x.getDb(new DbManager.DaoConfig().setDbName(AppConfig.DB_NAME).setDbVersion(1));
        // Selecting by the volume column with value "1" finds the row only if the volume was
        // stored under that column.
        assertEquals("tb-m7a", db.selector(NewResourceList.class).where("volume", "=", "1").findAll().get(0).getTextBookId());
    }

    @Test
    public void withNothingPurchasedTheStudyTabSendsTheUserBackToLogin() {
        Activity top = host.loginWithPassword("student", "123456");
        assertTrue("on top: " + top, top instanceof LoginActivity);
        // the Study tab (not only the report tab) refused: it closed the main screen
        assertTrue(MainActivity.instance.isFinishing());
        assertEquals("您的课程已全部超过有效期！", AppHost.latestToast());
    }

    @Test
    public void choosingGradeSubjectVersionKeepsTheChoiceAndReloadsTheMap() throws Exception {
        host.server.grantTextbook(USER, "tb-m7a");
        host.server.grantTextbook(USER, "tb-e7a");
        MainActivity main = login();
        PopupWindow menu = openMenu();
        // Picking English in the subject list and confirming is what changes the selection; the
        // popup must close afterwards.
        tapRow((ListView) menu.getContentView().findViewById(R.id.subject_list), "英语");
        menu.getContentView().findViewById(R.id.btn_ensure).performClick();
        host.settle();
        assertFalse(menu.isShowing());
        assertEquals("七年级英语", text(R.id.grade_label));
        assertEquals("人教版", text(R.id.subject_label));
        item((ViewGroup) main.findViewById(R.id.map_model_layout), R.id.txt_item, "Unit 1 语法");
        // The choice is kept in the "xunzhitu_stu" preferences under subjectId.
        assertEquals("1", main.getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE).getString("subjectId", null));

        // with a study record in the chosen textbook, the last studied module opens instead
        post(ApiUrls.uploadAnswerUrl, "userId=" + USER + "&questionId=m7a03-1&wrongOrRight=right");
        menu = openMenu();
        tapRow((ListView) menu.getContentView().findViewById(R.id.subject_list), "数学");
        menu.getContentView().findViewById(R.id.btn_ensure).performClick();
        // With that record, confirming maths navigates: the module detail screen is on top and the
        // main screen is finishing.
        Activity top = host.settle();
        assertTrue("on top: " + top, top instanceof MapModelDetailActivtiy);
        assertTrue(main.isFinishing());
        assertEquals("有理数", text(R.id.name));
    }

    @Test
    public void openAModuleFromTheMapAndExploreItsKnowledgePoints() {
        host.server.grantTextbook(USER, "tb-m7a");
        login();
        ViewGroup map = (ViewGroup) host.top().findViewById(R.id.map_model_layout);
        // The module opens through the image inside its map item, not through the item itself.
        item(map, R.id.txt_item, "有理数").findViewById(R.id.image_bank).performClick();
        Activity detail = host.settle();
        assertTrue("on top: " + detail, detail instanceof MapModelDetailActivtiy);
        assertEquals("有理数", text(R.id.name));
        // four stars (after the line view), one detail page each
        ViewGroup stars = (ViewGroup) detail.findViewById(R.id.starMenu);
        assertEquals(5, stars.getChildCount());
        // nothing studied yet: the module's first point is the one highlighted star
        for (int i = 1; i < stars.getChildCount(); i++) {
            assertEquals(stars.getChildAt(i) == item(stars, R.id.element_text, "正数和负数"),
                    stars.getChildAt(i).getBackground() instanceof AnimationDrawable);
        }
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        // The detail page is found among the pager's child views by its title text.
        View page = item(pager, R.id.item_title_text, "正数和负数");
        assertEquals("未开始", text(page, R.id.item_mastery_text));
        assertEquals("1.1 正数和负数", text(page, R.id.item_chapter_children_text));
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_video_badge).getVisibility());

        // Tapping a star's image opens practice for that point, marked with studyMode "map", and
        // finishes the detail screen.
        item(stars, R.id.element_text, "绝对值").findViewById(R.id.element_img).performClick();
        Activity exercise = host.settle();
        assertTrue("on top: " + exercise, exercise instanceof DoExerciseActivity);
        Intent intent = exercise.getIntent();
        assertEquals("m7a04", intent.getStringExtra("KPId"));
        assertEquals("map", intent.getStringExtra("studyMode"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void chapterTreeLeavesOpenPracticeOrVideo() {
        // Gives every media source the player sees a 60000 ms duration and no preparation delay,
        // so the video screen can prepare what it plays.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        host.server.grantTextbook(USER, "tb-m7a");
        host.server.grantTextbook(USER, "tb-m7b");
        login();
        // The right tab shows the chapter tree of the first volume, which starts with two rows.
        host.click(R.id.right_tab);
        assertEquals("上册", text(R.id.volume_one));
        assertEquals("下册", text(R.id.volume_two));
        ListView tree = list(R.id.file_list);
        assertEquals(2, tree.getAdapter().getCount());
        // Each tap on a chapter or section row expands it; only the leaf row opens a screen.
        tapRow(tree, "第一章 有理数");
        tapRow(tree, "1.2 数轴与绝对值");
        Activity exercise = tapRow(tree, "绝对值");
        assertTrue("on top: " + exercise, exercise instanceof DoExerciseActivity);
        assertEquals("m7a04", exercise.getIntent().getStringExtra("KPId"));
        assertEquals("tb-m7a", exercise.getIntent().getStringExtra("textbookId"));
        // Practice opened from the tree carries the textbook id and studyMode "subject", unlike
        // "map" from the module map.
        assertEquals("subject", exercise.getIntent().getStringExtra("studyMode"));
        // Finishing the practice screen and settling brings the main screen back on top before the
        // tree is read again.
        exercise.finish();
        host.settle();

        // The list is looked up again from the top activity, since the practice screen was on top
        // in between.
        Activity video = tapRow(list(R.id.file_list), "数轴");
        assertTrue("on top: " + video, video instanceof VideoPlayActivity);
        assertEquals("m7a03", video.getIntent().getStringExtra("KPId"));
        video.finish();
        host.settle();

        // Switching to the second volume reloads the tree with that volume's first chapter.
        host.click(R.id.volume_two);
        assertEquals("第五章 相交线与平行线", name(list(R.id.file_list).getAdapter().getItem(0)));
    }

    @Test
    public void searchFindsKnowledgePointsOfTheChosenTextbookOnly() {
        host.server.grantTextbook(USER, "tb-m7a");
        host.server.grantTextbook(USER, "tb-m7b");
        host.server.grantTextbook(USER, "tb-e7a");
        login();
        // an English point is outside the chosen textbook (maths): nothing found
        search("be动词");
        // Here a visible filter bar marks a search that found nothing.
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.filter_bar).getVisibility());
        // both volumes of the chosen textbook are searched
        search("对顶角");
        assertEquals(View.GONE, host.top().findViewById(R.id.filter_bar).getVisibility());
        ListView results = list(R.id.search_result_list);
        // The one match comes from the second volume, with that volume's textbook id in the
        // intent.
        assertEquals(1, results.getAdapter().getCount());
        Activity exercise = tapRow(results, "对顶角");
        assertTrue("on top: " + exercise, exercise instanceof DoExerciseActivity);
        assertEquals("m7b01", exercise.getIntent().getStringExtra("KPId"));
        assertEquals("tb-m7b", exercise.getIntent().getStringExtra("textbookId"));
    }

    @Test
    public void myCoursesAreListedPageByPage() {
        host.server.grantTextbook(USER, "tb-m7a");
        host.server.grantTextbook(USER, "tb-e7a");
        login();
        host.click(R.id.mine_tab_layout);
        Activity courses = host.click(R.id.my_menu_courses);
        assertTrue("on top: " + courses, courses instanceof CourseListActivity);
        ListView list = list(R.id.listView);
        // header and footer rows around the two courses
        assertEquals(4, list.getCount());
        // Row 1 is the first course, since row 0 is the header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("七年级-数学-人教版", text(row, R.id.course_title));

        // pulling up past the last row asks for the next page, which is empty
        long now = SystemClock.uptimeMillis();
        int y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y - 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y - 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, y - 400, 0));
        host.settle();
        assertEquals("没有更多数据", AppHost.latestToast());
        // The empty next page adds no rows: still header, two courses and footer.
        assertEquals(4, list.getCount());
    }

    @Test
    public void theBadgeFollowsTheServerAndTabsSwitchByClickAndSwipe() throws Exception {
        host.server.grantTextbook(USER, "tb-m7a");
        MainActivity main = login();
        View badge = main.findViewById(R.id.im_badge_view);
        assertEquals(View.GONE, badge.getVisibility());

        // Feedback posted as the feedback screen would send it; the server's reply to it is what
        // should turn the badge on.
        post(ApiUrls.addFeedBackUrl, "userId=" + USER + "&feedbackType=0&comment=" + URLEncoder.encode("看不了视频", "UTF-8"));
        host.server.replyToFeedback(host.server.feedbacks(USER).get(0).id, "已修复");
        // a swipe to the left goes on to the report tab, which asks the server again
        ViewPager pager = (ViewPager) main.findViewById(R.id.tab_viewpager);
        // A fake drag left by a third of the pager's width is enough to move from page 0 to page
        // 1.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() / 3f);
        pager.endFakeDrag();
        host.settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, badge.getVisibility());

        host.click(R.id.mine_tab_layout);
        // The tab buttons map to pager pages: mine to 3, study to 0; the static currentTab follows
        // the pager.
        assertEquals(3, pager.getCurrentItem());
        host.click(R.id.study_tab_layout);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, MainActivity.currentTab);
    }

    @Test
    public void anExpiredPurchaseIsRefusedInTheChapterTreeAndTheSearch() throws Exception {
        long expiry = grantUntilSoon();
        login();
        waitPast(expiry);
        host.click(R.id.right_tab);
        ListView tree = list(R.id.file_list);
        tapRow(tree, "第一章 有理数");
        tapRow(tree, "1.1 正数和负数");
        // Tapping the expired point's leaf leaves the main screen on top and only shows the
        // refusal toast.
        assertTrue(tapRow(tree, "正数和负数") instanceof MainActivity);
        assertEquals("您还没有购买该课程", AppHost.latestToast());

        search("绝对值");
        assertTrue(tapRow(list(R.id.search_result_list), "绝对值") instanceof MainActivity);
        assertEquals("您还没有购买该课程", AppHost.latestToast());
    }

    @Test
    public void anExpiredPurchaseIsRefusedOnTheModuleMap() throws Exception {
        long expiry = grantUntilSoon();
        login();
        waitPast(expiry);
        ViewGroup map = (ViewGroup) host.top().findViewById(R.id.map_model_layout);
        item(map, R.id.txt_item, "有理数").findViewById(R.id.image_bank).performClick();
        Activity detail = host.settle();
        assertTrue("on top: " + detail, detail instanceof MapModelDetailActivtiy);

        ViewGroup stars = (ViewGroup) detail.findViewById(R.id.starMenu);
        // Tapping a star other than the first one is refused with a different toast from the
        // practice entry points below.
        item(stars, R.id.element_text, "数轴").findViewById(R.id.element_img).performClick();
        assertTrue(host.settle() instanceof MapModelDetailActivtiy);
        assertEquals("该知识点尚未解锁", AppHost.latestToast());

        View page = item((ViewGroup) detail.findViewById(R.id.pager), R.id.item_title_text, "正数和负数");
        // Both the practice badge and the chapter text of a detail page are refused with the same
        // toast.
        page.findViewById(R.id.item_5questes_badge).performClick();
        assertTrue(host.settle() instanceof MapModelDetailActivtiy);
        assertEquals("您没有练习该知识点的权限", AppHost.latestToast());
        page.findViewById(R.id.item_chapter_parent_text).performClick();
        assertTrue(host.settle() instanceof MapModelDetailActivtiy);
        assertEquals("您没有练习该知识点的权限", AppHost.latestToast());
    }

    @Test
    public void whenTheChosenSubjectExpiresItsModulesGoAndAnotherSubjectCanBeChosen() throws Exception {
        host.server.grantTextbook(USER, "tb-m7a");
        MainActivity main = login();
        // an English purchase that runs out soon, loaded when the tab is shown again
        long expiry = System.currentTimeMillis() + 30000;
        host.server.grantTextbook(USER, "tb-e7a", new Date(expiry));
        // Leaving the Study tab and coming back makes it load purchases again, which picks up the
        // new English grant.
        host.click(R.id.mine_tab_layout);
        host.click(R.id.study_tab_layout);
        PopupWindow menu = openMenu();
        tapRow((ListView) menu.getContentView().findViewById(R.id.subject_list), "英语");
        menu.getContentView().findViewById(R.id.btn_ensure).performClick();
        host.settle();
        ViewGroup map = (ViewGroup) main.findViewById(R.id.map_model_layout);
        item(map, R.id.txt_item, "Unit 1 语法");
        waitPast(expiry);
        // shown again, the tab reloads: the chosen English textbook has expired and left no module
        host.click(R.id.mine_tab_layout);
        host.click(R.id.study_tab_layout);
        // The map was reloaded for the expired English selection and now has no module views.
        assertEquals(0, map.getChildCount());
        // the saved subject has no versions left, and maths can still be chosen
        menu = openMenu();
        tapRow((ListView) menu.getContentView().findViewById(R.id.subject_list), "数学");
        menu.getContentView().findViewById(R.id.btn_ensure).performClick();
        host.settle();
        assertEquals("七年级数学", text(R.id.grade_label));
        item(map, R.id.txt_item, "有理数");
    }
}
