/*
 * Drives the student app end to end through AppHost: it logs in, searches a knowledge point, opens
 * its practice WebView and then stands in for the page by calling the app's JavaScript bridge
 * directly. The assertions cover the result icon, sounds, titles, the report panel, the analysis
 * and task-list screens, video playback, and the wrong-answer and report data held by the stub
 * server. Every test needs openPractice first, because it both loads the set and waits for the
 * app's startApp call. The players list is filled by a Robolectric create listener, so video tests
 * can pick the newest MediaPlayer.
 */
package com.teltevex.xunzhitu_stu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.activity.DoExerciseActivity;
import com.teltevex.xunzhitu_stu.activity.DoExerciseJsBridge;
import com.teltevex.xunzhitu_stu.activity.ExerciseAnalysis;
import com.teltevex.xunzhitu_stu.activity.TaskListActivity;
import com.teltevex.xunzhitu_stu.activity.VideoPlayActivity;
import com.teltevex.xunzhitu_stu.start.AppHost;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.SoundPlayer;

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
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/** Practice, its report and analysis, the task list and the videos, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own app, stub server and
     * screen stack.
     */
    private AppHost host;
    /**
     * Each MediaPlayer is added as Robolectric creates it, so the last element is always the
     * newest player. The video tests read that one.
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

    @Before
    public void setUp() {
        host = AppHost.start();
        // User 10001 must own a textbook before login, or the study tab would send the user back
        // to the login screen.
        host.server.grantTextbook("10001", "tb-m7a");
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Logs in, searches a point on the Study tab, opens its practice set; the page has loaded. */
    private DoExerciseActivity openPractice(String keyword) {
        // Search then tap the first result. host.settle runs pending work so the practice screen
        // is on top before its WebView is read.
        host.loginWithPassword("student", "123456");
        host.click(R.id.search_button);
        host.type(R.id.search_input, keyword);
        host.click(R.id.btn_search);
        ListView results = (ListView) host.top().findViewById(R.id.search_result_list);
        results.performItemClick(null, 0, 0);
        host.settle();
        // Robolectric's WebView never fires page callbacks by itself, so the load is finished by
        // hand. The wait then holds until the app has pushed a javascript: URL, which is its
        // startApp call carrying the set.
        pageLoaded(practicePage());
        host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(practicePage()).getLastLoadedUrl().startsWith("javascript:");
            }
        });
        return (DoExerciseActivity) host.top();
    }

    private WebView practicePage() {
        // The WebView is not in the layout as an id; it is the first child the app adds to the
        // container.
        return (WebView) ((ViewGroup) host.top().findViewById(R.id.layout_web_container)).getChildAt(0);
    }

    /** What the WebView does once the asset page has loaded. */
    private void pageLoaded(WebView web) {
        ShadowWebView page = shadowOf(web);
        // Replays onPageFinished with the URL last loaded, as a real WebView would report it.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        host.settle();
    }

    /** The argument the app last handed to the page's startApp. */
    private static String startAppArgument(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:startApp("));
        // Drops the prefix and the closing parenthesis, so "javascript:startApp({...})" yields
        // "{...}". The URL must end in exactly one ")".
        return url.substring("javascript:startApp(".length(), url.length() - 1);
    }

    /** The calls the practice page makes on an answer (assets/files/appPracticeTest.html). */
    private void answer(JSONObject q, int showNo, String key, int tries, boolean firstRight, JSONArray review)
            throws Exception {
        // A try counts as last only when it is right on show number 5, the set size the tests
        // assert. A wrong answer on question 5 would not finish the set.
        boolean right = key.equals(q.getString("answer"));
        boolean last = right && showNo == 5;
        // The same bridge object the app registered under the name "userAnswer"; the two calls
        // below copy the order in which the page makes them.
        DoExerciseJsBridge bridge = (DoExerciseJsBridge) shadowOf(practicePage()).getJavascriptInterface("userAnswer");
        bridge.uploadAnswer(new JSONObject().put("questionId", q.getString("questionId")).put("durationTime", 4)
                .put("answer", key).put("tipsTime", 0).put("wrongOrRight", right ? "right" : "wrong")
                .put("isLast", last ? 1 : 0).put("questionNo", showNo).put("questionShowNo", showNo)
                .put("questionTypeAttribute", q.getString("questionTypeAttribute"))
                .put("firstAnswerQuestionIsRight", firstRight ? "right" : "wrong")
                .put("checkPasePageData", review).toString());
        // Status follows right, then tries: right gives answerRight; wrong on try 1 gives
        // answerWrong; wrong with tries of 2 or more gives answerAllWrong.
        bridge.uploadAnswerStatus(new JSONObject().put("isLast", last ? 1 : 0).put("answerResultCount", tries)
                .put("answerStatus", right ? "answerRight" : tries >= 2 ? "answerAllWrong" : "answerWrong").toString());
        host.settle();
    }

    /** Plays a whole set: the first question wrong once, then right; the rest right at once. */
    private void finishSet() throws Exception {
        // review grows by one entry per question, and each upload carries everything answered so
        // far. By the last question it holds all five entries, which the analysis page later
        // receives.
        JSONObject set = new JSONObject(startAppArgument(practicePage()));
        JSONArray questions = set.getJSONArray("questions");
        JSONArray review = new JSONArray();
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            review.put(new JSONObject().put("stem", q.getString("stem")).put("answer", q.getString("answer")));
            if (i == 0) {
                // The wrong key is "A", or "B" when "A" is the answer. This wrong try and the
                // right one after it both mark the question as not right the first time, so only 4
                // of the 5 questions count as first-try right.
                answer(q, 1, q.getString("answer").equals("A") ? "B" : "A", 1, false, review);
                answer(q, 1, q.getString("answer"), 2, false, review);
            } else {
                answer(q, i + 1, q.getString("answer"), 1, true, review);
            }
        }
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /** The sounds the app has played since the last clearPlayed. */
    private static ShadowSoundPool sounds() throws Exception {
        // SoundPlayer keeps its pool in a private field, read by reflection from the app-wide
        // singleton. The shadow remembers every resource played until clearPlayed.
        Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(SoundPlayer.getInstance(RuntimeEnvironment.getApplication())));
    }

    /** What the server answers the app's report request with (the Report tab reads it). */
    private JSONObject serverReport() throws Exception {
        // Posts the same form body the app sends, for user 10001. The "\\A" delimiter makes
        // Scanner return the whole response in one token, whose "data" object is returned.
        HttpURLConnection http = (HttpURLConnection) new URL(ApiUrls.videoReportUrl).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write("userId=10001".getBytes("UTF-8"));
        Scanner body = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A");
        return new JSONObject(body.next()).getJSONObject("data");
    }

    @Test
    public void practiceSetLoadsAndEachAnswerIsUploaded() throws Exception {
        DoExerciseActivity practice = openPractice("正数和负数");
        JSONObject set = new JSONObject(startAppArgument(practicePage()));
        assertEquals(5, set.getJSONArray("questions").length());
        assertEquals(View.VISIBLE, practice.findViewById(R.id.iv_do_exercise_task).getVisibility());
        assertEquals("1 / 5", text(R.id.title));

        // Clears sounds played while the screen opened, so the checks below see only those caused
        // by the answers.
        sounds().clearPlayed();
        JSONObject first = set.getJSONArray("questions").getJSONObject(0);
        String wrongKey = first.getString("answer").equals("A") ? "B" : "A";
        answer(first, 1, wrongKey, 1, false, new JSONArray());
        ImageView result = (ImageView) practice.findViewById(R.id.iv_result);
        assertEquals(R.drawable.answer_result_wrong, shadowOf(result.getDrawable()).getCreatedFromResId());
        assertTrue(sounds().wasResourcePlayed(R.raw.beep_low));
        // A wrong first try is stored on the server at once, with the key that was chosen.
        assertEquals(first.getString("questionId"), host.server.wrongQuestions("10001").get(0).questionId);
        assertEquals(wrongKey, host.server.wrongQuestions("10001").get(0).answer);

        // The second try is right, so the title moves on to the next question. The wrong-question
        // list still holds one entry, because a right answer adds none.
        answer(first, 1, first.getString("answer"), 2, false, new JSONArray());
        assertEquals(R.drawable.answer_result_correct, shadowOf(result.getDrawable()).getCreatedFromResId());
        assertTrue(sounds().wasResourcePlayed(R.raw.buzzer));
        assertEquals("2 / 5", text(R.id.title));
        assertEquals(1, host.server.wrongQuestions("10001").size());
    }

    @Test
    public void completionReportCountsFirstTryRightAnswersAndOpensRelatedPoints() throws Exception {
        DoExerciseActivity practice = openPractice("正数和负数");
        sounds().clearPlayed();
        // Sounds are cleared before the whole set is played, so the beep below comes from
        // finishing it.
        finishSet();
        assertEquals(View.VISIBLE, practice.findViewById(R.id.layout_do_exercise_report).getVisibility());
        assertTrue(sounds().wasResourcePlayed(R.raw.beep));
        // 4 of 5 questions were right on the first try (see finishSet), which gives 80%.
        assertEquals("80%", text(R.id.tv_do_exercise_progress));
        assertEquals("+18个", text(R.id.tv_do_exercise_gain));
        assertEquals("8个", text(R.id.tv_do_exercise_exercise_score));
        // The report the server keeps must hold the same energy gain that the screen shows.
        assertEquals(18, serverReport().getInt("energyPoint"));

        ListView related = (ListView) practice.findViewById(R.id.lv_do_exercise_related_knowledge_point);
        assertEquals(2, related.getAdapter().getCount());
        View row = related.getAdapter().getView(0, null, related);
        assertEquals("有理数的分类", ((TextView) row).getText().toString());
        // Tapping a related point loads a new set in the same activity, so the page has to be
        // finished again before its argument is read.
        related.performItemClick(row, 0, 0);
        host.settle();
        pageLoaded(practicePage());
        assertEquals(View.GONE, practice.findViewById(R.id.layout_do_exercise_report).getVisibility());
        assertEquals("1 / 5", text(R.id.title));
        JSONObject next = new JSONObject(startAppArgument(practicePage()));
        // The new set belongs to the point that was tapped, and the report panel and task icon are
        // hidden for it.
        assertEquals("m7a02", next.getJSONArray("questions").getJSONObject(0).getString("knowledgePointCode"));
        assertEquals(View.GONE, practice.findViewById(R.id.iv_do_exercise_task).getVisibility());
    }

    @Test
    public void analysisPageGetsTheAnsweredQuestions() throws Exception {
        openPractice("正数和负数");
        finishSet();
        // host.click returns the screen on top once the tap has settled.
        Activity analysis = host.click(R.id.btn_analysis);
        assertTrue(analysis instanceof ExerciseAnalysis);
        assertEquals("正数和负数", text(R.id.title));
        WebView page = (WebView) analysis.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/files/checkTheParsing.html", shadowOf(page).getLastLoadedUrl());
        pageLoaded(page);
        // The analysis page gets a JSON array of the five reviewed questions, in answer order.
        JSONArray shown = new JSONArray(startAppArgument(page));
        assertEquals(5, shown.length());
        assertEquals("下列各数中，是负数的是（  ）", shown.getJSONObject(0).getString("stem"));
    }

    @Test
    public void taskListOfThePoint() throws Exception {
        openPractice("正数和负数");
        Activity tasks = host.click(R.id.iv_do_exercise_task);
        assertTrue(tasks instanceof TaskListActivity);
        assertEquals("正数和负数", text(R.id.tasklist_knowbase_title));
        WebView page = (WebView) tasks.findViewById(R.id.webview);
        // startApp has already been called before the page finishes, and finishing the page makes
        // the app send the same task again, so both arguments must match.
        JSONObject task = new JSONObject(startAppArgument(page));
        pageLoaded(page);
        assertEquals(task.toString(), new JSONObject(startAppArgument(page)).toString());
        assertEquals("正数和负数", task.getString("knowledgePointName"));
        assertEquals(2, task.getJSONArray("LearnTasksContent").length());
        // Back leaves the task list and returns to the practice screen still on the stack.
        host.click(R.id.back_btn);
        assertTrue(host.top() instanceof DoExerciseActivity);
    }

    @Test
    public void watchVideosOfThePoint() throws Exception {
        // Every data source reports a 60000 ms duration, so playback and seeking have a known
        // length.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        openPractice("正数和负数");
        host.click(R.id.iv_do_exercise_video);
        // Cancel in the confirm dialog keeps the practice screen; only okBtn opens the video
        // screen.
        shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.dialog_cancel);
        assertTrue(host.settle() instanceof DoExerciseActivity);
        host.click(R.id.iv_do_exercise_video);
        shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.okBtn);
        Activity video = host.settle();
        assertTrue(video instanceof VideoPlayActivity);

        // The newest player is the one the video screen created for the first point's video.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(ApiUrls.resourceUrl + "knowledgePoints/m7a01.mp4"),
                shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals(3, ((ListView) video.findViewById(R.id.video_knowledge_list)).getAdapter().getCount());
        assertEquals("正数和负数", text(R.id.play_phase_title));
        assertEquals("05:00", text(R.id.video_total_time));

        host.click(R.id.play_phase_playbutton);
        assertTrue(!player.isPlaying());
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_center_play_button).getVisibility());
        host.click(R.id.play_phase_playbutton);
        assertTrue(player.isPlaying());

        // Five seconds of main-looper time play the video forward before the seek.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ((MediaPlayer.OnBufferingUpdateListener) shadowOf(player).getOnCompletionListener())
                .onBufferingUpdate(player, 100);
        SeekBar seekBar = (SeekBar) video.findViewById(R.id.video_progress_bar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        // The drag runs start, change and stop, as a user's finger would. The assertion expects
        // progress 50 to land at 30000 ms, half of the 60000 ms duration.
        seekBar.setProgress(50);
        drag.onProgressChanged(seekBar, 50, true);
        drag.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, player.getCurrentPosition());

        // 31 more seconds run past the 60000 ms end from 30000 ms. Completion moves the screen to
        // the next point of the list and counts one watched video on the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        host.settle();
        assertEquals("有理数的分类", text(R.id.play_phase_title));
        assertEquals(1, serverReport().getInt("videoNum"));
    }

    /** A video still loading when the user leaves for the task list starts over on the way back. */
    @Test
    public void aVideoStillLoadingWhenLeftStartsOverOnReturn() throws Exception {
        // The second point's video; only its prepare is held back.
        final String second = ApiUrls.resourceUrl + "knowledgePoints/m7a02.mp4";
        final CountDownLatch left = new CountDownLatch(1);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // The provider blocks on the latch for the second source, so that video is still
                // loading when the user leaves. Any other source answers at once.
                try {
                    // the second video loads until the user has left
                    if (source.equals(DataSource.toDataSource(second))) {
                        left.await();
                    }
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        openPractice("正数和负数");
        host.click(R.id.iv_do_exercise_video);
        shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.okBtn);
        Activity video = host.settle();
        ((ListView) video.findViewById(R.id.video_knowledge_list)).performItemClick(null, 1, 1);
        // Releases the latch when the next screen is shown, which is the task list opened just
        // below.
        host.screenListener = new AppHost.ScreenListener() {
            @Override
            public void shown(Activity screen) {
                left.countDown();
            }
        };
        video.findViewById(R.id.play_phase_taskicon).performClick();
        assertTrue(host.settle() instanceof TaskListActivity);
        MediaPlayer player = players.get(players.size() - 1);
        // The player is paused while the task list is on top.
        assertTrue(!player.isPlaying());

        // Back returns the same video activity instance, not a new one.
        assertTrue(host.click(R.id.back_btn) == video);
        // The player still holds the second video and plays it again, so the load that was cut
        // short starts over.
        assertEquals(DataSource.toDataSource(second), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals("有理数的分类", text(R.id.play_phase_title));
    }
}
