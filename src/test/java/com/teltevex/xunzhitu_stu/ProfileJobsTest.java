/*
 * Tests the Me tab and the screens behind it (profile editing, the avatar and feedback threads) by
 * driving the app through AppHost against the stub server. Helpers stand in for outside apps: the
 * album answers with a content Uri, while the camera and the crop app answer with a bitmap in the
 * "data" extra, through host.answerExternal. Results are checked on the server's user and feedback
 * records, in shared preferences, in the image loader's memory cache and in the views that
 * adapters draw. Native graphics mode is used so bitmaps really compress and decode, which lets
 * picture bytes be compared with what the server serves.
 */
package com.teltevex.xunzhitu_stu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.teltevex.xunzhitu_stu.activity.AddFeedbackActivity;
import com.teltevex.xunzhitu_stu.activity.FeedbackDetailActivity;
import com.teltevex.xunzhitu_stu.activity.MainActivity;
import com.teltevex.xunzhitu_stu.activity.PictureBrowseActivity;
import com.teltevex.xunzhitu_stu.activity.UserInfoActivity;
import com.teltevex.xunzhitu_stu.fragment.MyFragent;
import com.teltevex.xunzhitu_stu.start.AppHost;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import stubserver.Model.Feedback;

/**
 * The Me tab and the screens behind it: profile and feedback,
 * driven from the launcher against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
    /**
     * Created fresh in setUp and stopped in tearDown for each test.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The seed student, who owns a textbook (the study tab sends those who own none back to login), opens the Me tab. */
    private Activity meTab() {
        // User 10001 gets a textbook before login; without one the study tab would return to the
        // login screen before the Me tab can be reached.
        host.server.grantTextbook("10001", "tb-m7a");
        host.loginWithPassword("student", "123456");
        // The tab lives in MainActivity, which is the screen returned here.
        return host.click(R.id.mine_tab_layout);
    }

    private Activity openProfile() {
        meTab();
        return host.click(R.id.my_menu_personinfo);
    }

    private View find(int id) {
        return host.top().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** Taps a button of the dialog on screen. */
    private void dialogClick(int id) {
        // Always acts on the newest dialog, so it must be called while the wanted dialog is the
        // latest one shown.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        host.settle();
    }

    /** Item i of a list or grid, as its own adapter draws it (with its listeners). */
    private static View item(AdapterView<?> list, int i) {
        // A null convertView makes the adapter build a new row with its click listeners, even when
        // the list has not laid out any children.
        return list.getAdapter().getView(i, null, list);
    }

    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid fill gives real pixels to compress and decode, and the width and height let the
        // tests tell pictures apart.
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        return bitmap;
    }

    private Intent lastExternal() {
        // The most recent intent the app sent to an outside app, as recorded by the host.
        return host.external.get(host.external.size() - 1).intent;
    }

    /** The album app hands back a picture under a content Uri; returns the picture's bytes. */
    private byte[] answerAlbum(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture(width, height).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        // The Uri path includes the width, so pictures of different widths get different Uris. The
        // supplier returns a new stream on each call, so the app can open the picture more than
        // once.
        Uri uri = Uri.parse("content://album.test/pictures/" + width);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, new Supplier<InputStream>() {
                    @Override
                    public InputStream get() {
                        return new ByteArrayInputStream(bytes);
                    }
                });
        // The app receives the Uri as the result of its pending outside request; the PNG bytes are
        // returned so they can be compared with the server's copy.
        host.answerExternal(Activity.RESULT_OK, new Intent().setData(uri));
        return bytes;
    }

    /** The camera app hands back its small picture in the "data" extra (so does the crop app). */
    private void answerWithBitmap(int width, int height) {
        host.answerExternal(Activity.RESULT_OK, new Intent().putExtra("data", picture(width, height)));
    }

    /** Answers as answerWithBitmap and returns the one picture file the app saved of it. */
    private byte[] answerWithBitmapSaved(int width, int height) throws Exception {
        // Files in the image directory are listed before and after the answer. The first name that
        // was not there before is the file the app saved, and its bytes are returned. If none is
        // new, the test fails.
        List<String> before = Arrays.asList(new File(StoragePaths.imageDirectory).list());
        answerWithBitmap(width, height);
        for (File file : new File(StoragePaths.imageDirectory).listFiles()) {
            if (!before.contains(file.getName())) {
                return bytes(file.getPath());
            }
        }
        throw new AssertionError("no picture saved");
    }

    /** Taps cell i of the feedback picture grid: a picture, or the add cell after them. */
    private void tapPictureCell(int i) {
        AdapterView<?> grid = (AdapterView<?>) find(R.id.feedback_pictures_container);
        // The click goes to the cell's item_layout, because that view carries the listener, not
        // the grid row itself.
        item(grid, i).findViewById(R.id.item_layout).performClick();
        host.settle();
    }

    /** The content of a file, or of what is served at a URL. */
    private static byte[] bytes(String fileOrUrl) throws Exception {
        // A leading "/" means a local file path; anything else is opened as a URL. The loop copies
        // until read returns -1 at end of stream.
        InputStream in = fileOrUrl.startsWith("/") ? new FileInputStream(fileOrUrl) : new URL(fileOrUrl).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The image in a file, or served at a URL. */
    private static Bitmap image(String fileOrUrl) throws Exception {
        byte[] bytes = bytes(fileOrUrl);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Waits until the image loader holds the picture of this URL, as a screen shows it. */
    private void waitUntilShown(final String url) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The loader caches bitmaps under keys that start with the URL, so a non-empty
                // match means some screen has loaded that picture.
                return !MemoryCacheUtils.findCachedBitmapsForImageUri(url,
                        ImageLoader.getInstance().getMemoryCache()).isEmpty();
            }
        });
    }

    private Feedback onlyFeedback() {
        // Fails unless user 10001 has exactly one feedback on the server.
        List<Feedback> feedbacks = host.server.feedbacks("10001");
        assertEquals(1, feedbacks.size());
        return feedbacks.get(0);
    }

    private void waitUntil(Callable<Boolean> condition) {
        host.waitUntil(condition);
    }

    private static String pref(String key) {
        // Reads the app's "xunzhitu_stu" preferences file, and gives null when the key is not
        // there.
        return RuntimeEnvironment.getApplication().getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE)
                .getString(key, null);
    }

    /** The Me page as the first page of a pager, which makes it visible before creating it, loads when shown. */
    @Test
    public void meAsTheFirstPageOfAPagerLoadsTheUnreadReplyFlag() throws Exception {
        MainActivity main = (MainActivity) meTab();
        // The feedback is posted straight to the server, not through the screens, and the staff
        // reply then leaves an unread reply for the user.
        HttpURLConnection post = (HttpURLConnection) new URL(ApiUrls.addFeedBackUrl).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("userId=10001&comment=slow".getBytes("UTF-8"));
        assertEquals(200, post.getResponseCode());
        host.server.replyToFeedback(onlyFeedback().id, "已经修复");

        final MyFragent me = new MyFragent();
        // The new fragment is shown as the first page of a pager, which makes it visible before it
        // is created. The wait holds until its view exists and the unread-reply flag view is
        // visible.
        ReportJobsTest.firstPageOfAPager(main, me);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return me.getView() != null && me.getView().findViewById(R.id.my_avatar).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("张小明", ((TextView) me.getView().findViewById(R.id.my_name)).getText().toString());
    }

    @Test
    public void meTabShowsAvatarNameAndFollowsTheUnreadReplyFlag() {
        meTab();
        assertEquals("张小明", text(R.id.my_name));
        final ImageView avatar = (ImageView) find(R.id.iv_user_image);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The avatar counts as shown once the loader has set its rounded drawable.
                return avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable;
            }
        });
        // No feedback has a reply yet, so the flag stays hidden.
        assertEquals(View.GONE, find(R.id.my_avatar).getVisibility());

        // Writes a feedback from the screens, has staff reply on the server, then goes back so the
        // Me tab reloads the flag.
        host.click(R.id.my_menu_feedback);
        host.click(R.id.topRightBtn);
        host.type(R.id.add_input_text, "练习题加载很慢");
        host.click(R.id.feedback_submit_btn);
        host.server.replyToFeedback(onlyFeedback().id, "已经修复");
        host.click(R.id.feedback_backward);
        assertEquals(View.VISIBLE, find(R.id.my_avatar).getVisibility());

        // reading the thread clears the flag
        host.click(R.id.my_menu_feedback);
        ListView list = (ListView) find(R.id.feedback_list_view);
        // Opening the thread and backing out twice returns to the Me tab, whose reload now finds
        // no unread reply.
        list.performItemClick(item(list, 0), 0, 0);
        host.settle();
        host.click(R.id.topLeftBtn);
        host.click(R.id.feedback_backward);
        assertEquals(View.GONE, find(R.id.my_avatar).getVisibility());
    }

    @Test
    public void avatarFromAlbumAndCameraIsCroppedUploadedAndShown() throws Exception {
        openProfile();
        host.click(R.id.user_info_avatar_setting);
        // The existing label comments show which button each id opens: takePhotoBtn opens the
        // album and selectFromGalleryBtn opens the camera.
        dialogClick(R.id.takePhotoBtn); // 从手机相册获取
        assertEquals(Intent.ACTION_GET_CONTENT, lastExternal().getAction());
        // The album answers with a 300×200 picture, and the app then asks the crop app to crop it.
        answerAlbum(300, 200);
        Intent crop = lastExternal();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request points at a local file holding the full 300 px picture, and asks for a
        // 100 px wide result.
        assertEquals(300, image(crop.getData().getPath()).getWidth());
        assertEquals(100, crop.getIntExtra("outputX", 0));
        // The crop app's 100×100 answer is saved to a file, and those bytes are the ones checked
        // against the server.
        byte[] saved = answerWithBitmapSaved(100, 100);

        // the cropped picture is saved and uploaded; the server serves it under its new name
        String url = ApiUrls.resourceUrl + "userHeadImage/" + host.server.findUser("student").icon;
        assertArrayEquals(saved, bytes(url));
        assertEquals(url, pref("icon"));
        waitUntilShown(url);

        host.click(R.id.user_info_avatar_setting);
        dialogClick(R.id.selectFromGalleryBtn); // 拍照
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, lastExternal().getAction());
        // The camera answers with 160×120; a crop request follows, and it is answered with
        // 100×100.
        answerWithBitmap(160, 120);
        saved = answerWithBitmapSaved(100, 100);
        String newUrl = ApiUrls.resourceUrl + "userHeadImage/" + host.server.findUser("student").icon;
        // Each upload gets a new server name, so the second URL differs from the first.
        assertNotEquals(url, newUrl);
        assertArrayEquals(saved, bytes(newUrl));
        assertEquals(newUrl, pref("icon"));
        waitUntilShown(newUrl);
        // Finishing the edit returns to MainActivity, which must load the new avatar URL as well.
        host.click(R.id.user_info_finish_edit);
        assertTrue(host.top() instanceof MainActivity);
        waitUntilShown(newUrl);
    }

    @Test
    public void changeSex() {
        openProfile();
        assertEquals("男", text(R.id.userinfo_usersex));
        host.click(R.id.user_info_sex_setting);
        dialogClick(R.id.selectFromGalleryBtn); // 女
        assertEquals("女", text(R.id.userinfo_usersex));
        // The server stores this choice as sex 1.
        assertEquals(1, host.server.findUser("student").sex);
    }

    @Test
    public void changeNameRefusesABadName() {
        openProfile();
        host.click(R.id.user_info_name_setting);
        // A single character breaks the 2 to 16 length rule.
        host.type(R.id.et_edit_name, "张");
        host.click(R.id.tvNext);
        assertEquals("姓名应为2~16位数字/字母/汉字", AppHost.latestToast());
        // A name of only spaces is refused as empty. After both refusals the server name is
        // unchanged.
        host.type(R.id.et_edit_name, "  ");
        host.click(R.id.tvNext);
        assertEquals("姓名不能为空", AppHost.latestToast());
        assertEquals("张小明", host.server.findUser("student").realName);

        // A valid name returns to the profile screen and is saved on the server.
        host.type(R.id.et_edit_name, "王小明");
        host.click(R.id.tvNext);
        assertTrue(host.top() instanceof UserInfoActivity);
        assertEquals("王小明", text(R.id.userinfo_username));
        assertEquals("王小明", host.server.findUser("student").realName);
    }

    @Test
    public void changePasswordChecksTheOldOneFirstThenTheNewOneLogsIn() {
        openProfile();
        host.click(R.id.user_info_password_setting);
        // A wrong old password is refused first, even though the new and confirm fields match.
        host.type(R.id.old_password_input, "000000");
        host.type(R.id.new_password_input, "654321");
        host.type(R.id.confirm_input, "654321");
        host.click(R.id.submit_btn);
        assertEquals(host.top().getString(R.string.old_pwd_error), AppHost.latestToast());
        host.type(R.id.old_password_input, "123456");
        // Confirm still holds the earlier value. The toast is about the new password's format
        // rather than a mismatch, so the length rule is checked before the match.
        host.type(R.id.new_password_input, "12");
        host.click(R.id.submit_btn);
        assertEquals(host.top().getString(R.string.new_pwd_tip_password), AppHost.latestToast());
        host.type(R.id.old_password_input, "123456");
        host.type(R.id.new_password_input, "654321");
        // Confirm differs by one digit. After three refusals the server still has the old
        // password.
        host.type(R.id.confirm_input, "654320");
        host.click(R.id.submit_btn);
        assertEquals(host.top().getString(R.string.new_pwd_tip_confirm), AppHost.latestToast());
        assertEquals("123456", host.server.findUser("student").password);

        host.type(R.id.confirm_input, "654321");
        host.click(R.id.submit_btn);
        assertTrue(host.top() instanceof UserInfoActivity);
        assertEquals("654321", host.server.findUser("student").password);
        // the next start logs in with the stored password, now the new one
        host.launch();
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void profileStaysClosedToUnifiedAccounts() {
        // User 10002 signs in through quick login with its own account name, and also needs a
        // textbook to reach the Me tab.
        host.server.grantTextbook("10002", "tb-m7a");
        host.launch();
        host.skipGuide();
        host.click(R.id.tv_quick_login);
        host.type(R.id.et_name, "cloud02");
        host.type(R.id.et_pwd, "123456");
        host.click(R.id.btn_login);
        host.click(R.id.mine_tab_layout);
        host.click(R.id.my_menu_personinfo);
        // The profile screen does not open; a toast explains why and MainActivity stays on top.
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(host.top().getString(R.string.can_not_change_user_info), AppHost.latestToast());
    }

    @Test
    public void feedbackListShowsRepliedAndUnreadStates() {
        meTab();
        host.click(R.id.my_menu_feedback);
        host.click(R.id.topRightBtn);
        host.type(R.id.add_input_text, "视频打不开");
        host.click(R.id.feedback_submit_btn);
        // Only the first feedback gets a staff reply before the second one is written.
        host.server.replyToFeedback(onlyFeedback().id, "请检查网络");
        host.click(R.id.topRightBtn);
        host.type(R.id.add_input_text, "希望增加英语");
        host.click(R.id.feedback_submit_btn);

        ListView list = (ListView) find(R.id.feedback_list_view);
        // The list puts the newest first, so the unanswered feedback is row 0 and the replied one
        // is row 1.
        View newest = item(list, 0);
        View replied = item(list, 1);
        assertEquals("希望增加英语", ((TextView) newest.findViewById(R.id.feedback_question)).getText().toString());
        assertEquals("未回复", ((TextView) newest.findViewById(R.id.replyText)).getText().toString());
        assertEquals(View.GONE, newest.findViewById(R.id.unread_dot).getVisibility());
        assertEquals("已回复", ((TextView) replied.findViewById(R.id.replyText)).getText().toString());
        assertEquals(View.VISIBLE, replied.findViewById(R.id.unread_dot).getVisibility());

        // Opening the replied thread marks it read; after going back, the list is drawn again and
        // row 1 has no dot.
        list.performItemClick(replied, 1, 1);
        host.settle();
        host.click(R.id.topLeftBtn);
        list = (ListView) find(R.id.feedback_list_view);
        assertEquals(View.GONE, item(list, 1).findViewById(R.id.unread_dot).getVisibility());
    }

    @Test
    public void writeFeedbackWithUpToTwoPicturesAnd200Characters() throws Exception {
        meTab();
        host.click(R.id.my_menu_feedback);
        host.click(R.id.topRightBtn);
        // Sending with no text is refused with a toast.
        host.click(R.id.feedback_submit_btn);
        assertEquals(host.top().getString(R.string.comment_empty), AppHost.latestToast());
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 210; i++) {
            longText.append(i % 10);
        }
        host.type(R.id.add_input_text, longText.toString());
        // Input is cut at 200 characters, and the counter shows 0 characters left.
        assertEquals(200, text(R.id.add_input_text).length());
        assertEquals("0", text(R.id.input_word_count_text));

        // With no pictures, cell 0 is the add cell; each picture added pushes the add cell one
        // place further along.
        tapPictureCell(0);
        dialogClick(R.id.selectFromGalleryBtn); // the camera
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, lastExternal().getAction());
        answerWithBitmap(40, 30);
        tapPictureCell(1);
        dialogClick(R.id.takePhotoBtn); // 从手机相册获取
        byte[] album = answerAlbum(64, 48);
        // With two pictures, the add cell at index 2 opens no chooser dialog, so the latest dialog
        // is not showing.
        tapPictureCell(2); // two pictures: the add cell offers nothing more
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Tapping a picture asks to remove it, and okBtn confirms. The grid then holds the album
        // picture and the add cell.
        tapPictureCell(0); // the camera picture is removed ...
        dialogClick(R.id.okBtn);
        assertEquals(2, ((AdapterView<?>) find(R.id.feedback_pictures_container)).getAdapter().getCount());
        tapPictureCell(1); // ... and another one taken
        dialogClick(R.id.selectFromGalleryBtn);
        // The new camera picture goes after the album one, so the server lists the album image
        // first and the camera image second.
        byte[] camera = answerWithBitmapSaved(40, 30);
        host.click(R.id.feedback_submit_btn);

        assertFalse(host.top() instanceof AddFeedbackActivity);
        Feedback feedback = onlyFeedback();
        assertEquals(longText.substring(0, 200), feedback.text);
        // The server keeps the uploaded picture names as one comma-separated string.
        String[] images = feedback.images.split(",");
        assertEquals(2, images.length);
        assertArrayEquals(album, bytes(ApiUrls.resourceUrl + "feedback/" + images[0]));
        assertArrayEquals(camera, bytes(ApiUrls.resourceUrl + "feedback/" + images[1]));
    }

    @Test
    public void readAThreadOpenItsPictureAndReply() throws Exception {
        meTab();
        host.click(R.id.my_menu_feedback);
        host.click(R.id.topRightBtn);
        host.type(R.id.add_input_text, "答案解析看不清");
        tapPictureCell(0);
        dialogClick(R.id.selectFromGalleryBtn);
        byte[] picture = answerWithBitmapSaved(40, 30);
        host.click(R.id.feedback_submit_btn);
        // With a single picture, the images field is just that one name, with no comma.
        assertArrayEquals(picture, bytes(ApiUrls.resourceUrl + "feedback/" + onlyFeedback().images));
        String id = onlyFeedback().id;
        host.server.replyToFeedback(id, "已调大字号");
        host.click(R.id.feedback_backward);
        host.click(R.id.my_menu_feedback);

        ListView list = (ListView) find(R.id.feedback_list_view);
        list.performItemClick(item(list, 0), 0, 0);
        // Opening the thread shows the question, its picture grid and a reply row whose reply
        // button is visible.
        Activity detail = host.settle();
        assertTrue(detail instanceof FeedbackDetailActivity);
        assertEquals("答案解析看不清", text(R.id.feedback_question));
        AdapterView<?> pictures = (AdapterView<?>) find(R.id.image_grid);
        assertEquals(1, pictures.getAdapter().getCount());
        View reply = item((ListView) find(R.id.list_view), 0);
        assertTrue(((TextView) reply.findViewById(R.id.left_text)).getText().toString().endsWith("已调大字号"));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.reply_text).getVisibility());

        // Tapping the thread's picture opens the browser with one page. Tapping that page closes
        // the browser and returns to the thread.
        item(pictures, 0).findViewById(R.id.image).performClick();
        host.settle();
        ViewPager pager = (ViewPager) find(R.id.big_img_pager);
        assertTrue(host.top() instanceof PictureBrowseActivity);
        assertEquals(1, pager.getAdapter().getCount());
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        assertTrue(host.settle() instanceof FeedbackDetailActivity);

        // Replying from a row opens the same add-feedback screen. Its message is appended to the
        // thread as a user message with its own picture.
        reply.findViewById(R.id.reply_text).performClick();
        assertTrue(host.settle() instanceof AddFeedbackActivity);
        host.type(R.id.add_input_text, "现在清楚了");
        tapPictureCell(0);
        dialogClick(R.id.selectFromGalleryBtn);
        picture = answerWithBitmapSaved(30, 20);
        host.click(R.id.feedback_submit_btn);
        Feedback feedback = onlyFeedback();
        assertEquals(2, feedback.messages.size());
        assertEquals("现在清楚了", feedback.messages.get(1).text);
        assertFalse(feedback.messages.get(1).staff);
        assertArrayEquals(picture, bytes(ApiUrls.resourceUrl + "feedback/" + feedback.messages.get(1).images));
    }

    @Test
    public void feedbackTriedOfflineCanBeSentOnceBackOnline() {
        meTab();
        host.click(R.id.my_menu_feedback);
        host.click(R.id.topRightBtn);
        host.type(R.id.add_input_text, "题目显示不全");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network infos are kept so they can be restored after the offline attempt.
        NetworkInfo wifi = network.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = network.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Both Wi-Fi and mobile are reported as disconnected, so the app sees no network at all.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(network).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        host.click(R.id.feedback_submit_btn);
        assertEquals(host.top().getString(R.string.network_unavailable), AppHost.latestToast());
        // The failed send leaves the button enabled, so the same text can be sent again.
        assertTrue(find(R.id.feedback_submit_btn).isEnabled());

        // Restoring the saved infos brings the network back, and the same screen then sends the
        // feedback.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        host.click(R.id.feedback_submit_btn);
        assertFalse(host.top() instanceof AddFeedbackActivity);
        assertEquals("题目显示不全", onlyFeedback().text);
    }

    /** From the thread's last row, a reply with this many camera pictures; back on the feedback list. */
    private void replyWithPictures(int row, String text, int count) throws Exception {
        // Always opens the newest thread (row 0), then taps the reply button of the given thread
        // row.
        ListView list = (ListView) find(R.id.feedback_list_view);
        list.performItemClick(item(list, 0), 0, 0);
        host.settle();
        item((ListView) find(R.id.list_view), row).findViewById(R.id.reply_text).performClick();
        host.settle();
        host.type(R.id.add_input_text, text);
        for (int i = 0; i < count; i++) {
            tapPictureCell(i);
            dialogClick(R.id.selectFromGalleryBtn);
            // Widths start at 30 and grow by one per picture, so each picture differs; they fill
            // cells 0, 1 and so on before the add cell.
            answerWithBitmap(30 + i, 20);
        }
        host.click(R.id.feedback_submit_btn);
    }

    @Test
    public void repliesWithPicturesShowTheirOwnAndTheBrowserPagesThroughAll() throws Exception {
        meTab();
        host.click(R.id.my_menu_feedback);
        host.click(R.id.topRightBtn);
        host.type(R.id.add_input_text, "图片看不清");
        host.click(R.id.feedback_submit_btn);
        // After the staff reply, two user replies follow: one from row 0 with two pictures, then
        // one from row 1 with one picture.
        host.server.replyToFeedback(onlyFeedback().id, "请发截图");
        host.click(R.id.feedback_backward);
        host.click(R.id.my_menu_feedback);
        replyWithPictures(0, "截图如下", 2);
        replyWithPictures(1, "还有一张", 1);

        ListView list = (ListView) find(R.id.feedback_list_view);
        list.performItemClick(item(list, 0), 0, 0);
        host.settle();
        ListView replies = (ListView) find(R.id.list_view);
        // Rows 1 and 2 of the thread are the two user replies, and each picture grid shows only
        // that reply's own pictures.
        AdapterView<?> twoPictures = (AdapterView<?>) item(replies, 1).findViewById(R.id.image_grid);
        AdapterView<?> onePicture = (AdapterView<?>) item(replies, 2).findViewById(R.id.image_grid);
        assertEquals(2, twoPictures.getAdapter().getCount());
        assertEquals(1, onePicture.getAdapter().getCount());

        item(onePicture, 0).findViewById(R.id.feedback_view_image).performClick();
        assertTrue(host.settle() instanceof PictureBrowseActivity);
        ViewPager pager = (ViewPager) find(R.id.big_img_pager);
        // Opened from the single picture, the browser still pages through all three pictures of
        // the thread.
        assertEquals(3, pager.getAdapter().getCount());
        // swiped to the last picture, the first one's page is taken out of the pager
        pager.setCurrentItem(1, false);
        host.settle();
        pager.setCurrentItem(2, false);
        host.settle();
        // After moving to the last page, the assertion expects only two page views to remain in
        // the pager, so the first page has been removed.
        assertEquals(2, pager.getChildCount());
    }
}
