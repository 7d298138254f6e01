package com.teltevex.xunzhitu_stu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.Application.MyApplication;
import com.teltevex.xunzhitu_stu.activity.AboutActivity;
import com.teltevex.xunzhitu_stu.activity.Appstart;
import com.teltevex.xunzhitu_stu.activity.LoginActivity;
import com.teltevex.xunzhitu_stu.activity.MainActivity;
import com.teltevex.xunzhitu_stu.activity.MapModelDetailActivtiy;
import com.teltevex.xunzhitu_stu.activity.RegisterActivity;
import com.teltevex.xunzhitu_stu.activity.SettingActivity;
import com.teltevex.xunzhitu_stu.bean.ModuleData;
import com.teltevex.xunzhitu_stu.start.AppHost;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.utils.StoragePaths;
import com.tencent.tauth.Tencent;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import io.sigpipe.jbsdiff.Diff;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Start-up, accounts and settings, each driven from the launcher
 * against the replacement server and the QQ and SMS stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private AppHost host;
    /** every screen the host has shown, in order */
    private final List<Class<?>> shown = new ArrayList<Class<?>>();

    @Before
    public void setUp() {
        host = AppHost.start();
        host.screenListener = new AppHost.ScreenListener() {
            @Override
            public void shown(Activity activity) {
                shown.add(activity.getClass());
            }
        };
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs("xunzhitu_stu");
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /** From the launcher past the start screen (its update check answers after a second). */
    private Activity start() {
        host.launch();
        host.skipGuide();
        return host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !(host.top() instanceof Appstart);
            }
        });
    }

    private Activity login(String name, String password) {
        start();
        host.type(R.id.et_name, name);
        host.type(R.id.et_pwd, password);
        return host.click(R.id.btn_login);
    }

    /** A new start of the app (the preferences stay, as on a device). */
    private Activity restart() {
        tearDown();
        setUp();
        return start();
    }

    /** The screen shown right after the last start screen. */
    private Class<?> afterStart() {
        return shown.get(shown.lastIndexOf(Appstart.class) + 1);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks a view of the grade picker once it shows. */
    private void clickInPopup(int id) {
        host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return latestPopup() != null && latestPopup().isShowing();
            }
        });
        latestPopup().getContentView().findViewById(id).performClick();
        host.settle();
    }

    /** Waits for the server's answer to show as a toast. */
    private void waitForToast(final String text) {
        host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(AppHost.latestToast());
            }
        });
    }

    /** Asks for an SMS code on this screen and returns it, once the server has let the countdown start. */
    private String smsCode(final int sendId, String phone) {
        host.click(sendId);
        host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !host.top().findViewById(sendId).isEnabled();
            }
        });
        return SMSSDK.lastCode(phone);
    }

    private void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        host.settle();
    }

    private Activity waitFor(final Class<? extends Activity> screen) {
        return host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isInstance(host.top());
            }
        });
    }

    private Activity waitVisible(final int id) {
        return host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.top().findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** Opens the Report tab and waits until it shows the user's avatar above the name. */
    private void waitForReportAvatar() {
        host.click(R.id.report_tab_layout);
        host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) host.top().findViewById(R.id.report_name)).getCompoundDrawables()[1] != null;
            }
        });
    }

    /** Posts a form to the server as the app does, for a record another screen would leave. */
    private static void post(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }

    /** The seed account logs in with its password; a wrong one shows the server's message. */
    @Test
    public void passwordLoginSavesTheSessionAndOpensMain() {
        host.server.grantTextbook("10001", "tb-m7a");
        assertTrue(login("student", "wrong1") instanceof LoginActivity);
        waitForToast("密码错误");
        assertFalse(prefs().contains("userId"));

        login("student", "123456");
        waitFor(MainActivity.class);
        assertEquals(0, prefs().getInt("loginType", -1));
        assertEquals("10001", prefs().getString("userId", null));
        assertEquals("123456", prefs().getString("userPwd", null));
        assertFalse(prefs().getBoolean("isLoginOut", true));
    }

    /** With a last studied module on the server, login opens that module. */
    @Test
    public void loginResumesTheLastStudiedModule() throws Exception {
        host.server.grantTextbook("10001", "tb-m7a");
        post(ApiUrls.uploadAnswerUrl, "userId=10001&questionId=m7a01-1&wrongOrRight=right");

        login("student", "123456");
        Activity top = waitFor(MapModelDetailActivtiy.class);
        ModuleData module = (ModuleData) top.getIntent().getSerializableExtra("MapDetailBean");
        assertEquals("mod-m7a-1", module.getKnowledgePointCode());
        assertEquals("tb-m7a", module.getTextBookId());
    }

    /** Each saved login type logs in at start; a failed one, or none, ends on the login screen. */
    @Test
    public void startLogsInWithTheSavedLoginType() {
        prefs().edit().putInt("loginType", 0).putString("loginName", "student").putString("userPwd", "123456")
                .commit();
        start();
        assertEquals(MainActivity.class, afterStart());
        assertEquals("10001", prefs().getString("userId", null));

        prefs().edit().clear().putInt("loginType", 1).putString("openId", "qq-open-id-saved").commit();
        restart();
        assertEquals(MainActivity.class, afterStart());
        assertEquals("QQ用户", prefs().getString("loginName", null));

        prefs().edit().clear().putInt("loginType", 2).putLong(AppConstants.currentUserIdKey, 2001L).commit();
        restart();
        assertEquals(MainActivity.class, afterStart());

        prefs().edit().clear().putInt("loginType", 0).putString("loginName", "student").putString("userPwd", "old")
                .commit();
        restart();
        assertEquals(LoginActivity.class, afterStart());
        prefs().edit().clear().commit();
        restart();
        assertEquals(LoginActivity.class, afterStart());
    }

    /** The quick-login tab checks the unified account; only user type "02" goes on. */
    @Test
    public void unifiedAccountLoginOnlyForUserType02() {
        start();
        host.click(R.id.tv_quick_login);
        host.type(R.id.et_name, "teacher01");
        host.type(R.id.et_pwd, "123456");
        host.click(R.id.btn_login);
        waitForToast(host.top().getString(R.string.lowerversion_user_cannot_login));

        start();
        host.click(R.id.tv_quick_login);
        host.type(R.id.et_name, "cloud02");
        host.type(R.id.et_pwd, "123456");
        host.server.grantTextbook("10002", "tb-m7a");
        host.click(R.id.btn_login);
        waitFor(MainActivity.class);
        assertEquals(2, prefs().getInt("loginType", -1));
        assertEquals("10002", prefs().getString("userId", null));
        assertEquals(2001L, prefs().getLong(AppConstants.currentUserIdKey, 0));
        assertEquals("cloud02", prefs().getString(AppConstants.loginNameKey, null));
    }

    /** A new QQ user picks a grade and is registered; a known one goes straight on, with the default avatar. */
    @Test
    public void qqLoginRegistersANewUserWithAGrade() {
        final List<Throwable> thrown = new ArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                thrown.add(e);
            }
        });
        try {
            qqLoginTwice();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertEquals(new ArrayList<Throwable>(), thrown);
    }

    private void qqLoginTwice() {
        Tencent.accountOpenId = "qq-open-id-new";
        start();
        host.click(R.id.iv_qq_login);
        clickInPopup(R.id.fourth_grade_option); // 七年级
        assertTrue(latestPopup().isShowing());
        clickInPopup(R.id.close_picker);
        assertTrue(shown.contains(MainActivity.class));
        assertEquals(1, prefs().getInt("loginType", -1));
        assertEquals("qq-open-id-new", prefs().getString("openId", null));
        assertEquals("1", prefs().getString("userGradeId", null));
        assertEquals(Tencent.accountNickname, prefs().getString("realName", null));

        PopupWindow picker = latestPopup();
        prefs().edit().putBoolean("isLoginOut", true).commit();
        host.server.grantTextbook(prefs().getString("userId", null), "tb-m7a");
        start();
        shown.clear();
        host.click(R.id.iv_qq_login);
        assertEquals(MainActivity.class, shown.get(0));
        assertSame(picker, latestPopup());
        waitForReportAvatar();
        assertEquals(ApiUrls.resourceUrl + "userHeadImage/default.png", prefs().getString("icon", null));
    }

    /** A QQ sign-in that the server refuses shows its message and closes the loading dialog. */
    @Test
    public void refusedQqLoginClosesTheLoadingDialog() {
        Activity login = start();
        // back from the QQ app, the login screen shows the loading dialog
        shadowOf(login).callOnActivityResult(11101, Activity.RESULT_OK, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ApiUrls.thirdPartyLoginUrl = ApiUrls.loginUrl;  // an endpoint that refuses this sign-in
        host.click(R.id.iv_qq_login);
        waitForToast("账号不存在");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** From the launcher through the login screen to the register screen's second step. */
    private Activity registerDetails(String phone) {
        start();
        host.click(R.id.tv_register);
        host.type(R.id.username_input, phone);
        host.type(R.id.password_input, smsCode(R.id.send_code, phone));
        host.click(R.id.verify_btn);
        return waitVisible(R.id.grade_spinner);
    }

    /** An unused phone, its SMS code, then grade, name and password make a new account. */
    @Test
    public void registerWithAnSmsCode() {
        registerDetails("13900000008");
        host.click(R.id.grade_input);
        clickInPopup(R.id.fourth_grade_option); // 七年级
        assertFalse(latestPopup().isShowing());
        host.type(R.id.name_input, "newstudent8");
        host.type(R.id.nickname_input, "abc123");
        host.click(R.id.register_btn);
        waitForToast("注册成功！");

        assertTrue(host.settle() instanceof LoginActivity);
        assertEquals("newstudent8", text(R.id.et_name));
        assertEquals("13900000008", host.server.findUser("newstudent8").phone);
        assertEquals("1", host.server.findUser("newstudent8").gradeId);
        host.server.grantTextbook(host.server.findUser("newstudent8").userId, "tb-m7a");
        host.type(R.id.et_pwd, "abc123");
        host.click(R.id.btn_login);
        waitFor(MainActivity.class);
        waitForReportAvatar();
        assertEquals(ApiUrls.resourceUrl + "userHeadImage/default.png", prefs().getString("icon", null));
    }

    /** A used phone, a wrong code and an invalid name are refused with their messages. */
    @Test
    public void registerRefusesAUsedPhoneAWrongCodeAndAnInvalidName() {
        start();
        host.click(R.id.tv_register);
        host.type(R.id.username_input, "13800000001");
        host.click(R.id.send_code);
        waitForToast("该手机号已注册");
        assertTrue(host.top().findViewById(R.id.send_code).isEnabled());

        host.type(R.id.username_input, "13900000007");
        String code = smsCode(R.id.send_code, "13900000007");
        host.type(R.id.password_input, "x" + code);
        host.click(R.id.verify_btn);
        waitForToast("需要校验的验证码错误");
        assertEquals(View.GONE, host.top().findViewById(R.id.grade_spinner).getVisibility());

        host.type(R.id.password_input, code);
        host.click(R.id.verify_btn);
        waitVisible(R.id.grade_spinner);
        host.click(R.id.grade_input);
        clickInPopup(R.id.first_grade_option);
        host.type(R.id.name_input, "a");
        host.type(R.id.nickname_input, "abc123");
        assertTrue(host.click(R.id.register_btn) instanceof RegisterActivity);
        assertEquals("用户名应为6~20位数字/字母，且不可是纯数字", AppHost.latestToast());
        assertEquals(null, host.server.findUser("a"));
    }

    /** Text pasted with a Chinese character and a space at its end is kept without both. */
    @Test
    public void pastedTextEndingInAChineseCharacterAndASpaceIsCut() {
        start();
        host.type(R.id.et_name, "student中 ");
        host.type(R.id.et_pwd, "123456中 ");
        assertEquals("student", text(R.id.et_name));
        assertEquals("123456", text(R.id.et_pwd));

        host.click(R.id.tv_register);
        host.type(R.id.username_input, "13900000005中 ");
        host.type(R.id.password_input, smsCode(R.id.send_code, "13900000005") + "中 ");
        host.click(R.id.verify_btn);
        waitVisible(R.id.grade_spinner);
        host.type(R.id.nickname_input, "abc123中 ");
        assertEquals("abc123", text(R.id.nickname_input));

        host.click(R.id.back);
        host.click(R.id.tv_forgot_pwd);
        host.type(R.id.et_mobilephone, "13800000001中 ");
        host.type(R.id.et_sms_code, smsCode(R.id.txt_send_msg, "13800000001") + "中 ");
        host.click(R.id.btn_next_resetPwd);
        waitVisible(R.id.cell_smsCode);
        host.type(R.id.et_confirmPassWd, "654321中 ");
        assertEquals("654321", text(R.id.et_confirmPassWd));
    }

    /** When the SMS service fails with no status (a network error), the user is told and may ask again. */
    @Test
    @SuppressWarnings("unchecked")
    public void registerTellsOfAnSmsFailureWithNoStatus() throws Exception {
        start();
        host.click(R.id.tv_register);
        host.type(R.id.username_input, "13900000004");
        smsCode(R.id.send_code, "13900000004");
        assertFalse(host.top().findViewById(R.id.username_input).isEnabled());
        Field handlers = SMSSDK.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        for (EventHandler handler : (List<EventHandler>) handlers.get(null)) {
            handler.afterEvent(SMSSDK.EVENT_GET_VERIFICATION_CODE, 0, new IOException("network is unreachable"));
        }
        waitForToast("验证失败");
        assertTrue(host.top().findViewById(R.id.username_input).isEnabled());
        assertTrue(host.top().findViewById(R.id.send_code).isEnabled());
    }

    /** A registered phone and its SMS code set a new password, which then logs in. */
    @Test
    public void resetThePasswordWithAnSmsCode() {
        start();
        host.click(R.id.tv_forgot_pwd);
        host.type(R.id.et_mobilephone, "13900000009");
        host.click(R.id.txt_send_msg);
        waitForToast("该手机号未注册");

        host.type(R.id.et_mobilephone, "13800000001");
        host.type(R.id.et_sms_code, smsCode(R.id.txt_send_msg, "13800000001"));
        host.click(R.id.btn_next_resetPwd);
        waitVisible(R.id.cell_smsCode);
        host.type(R.id.et_newPassWd, "654321");
        host.type(R.id.et_confirmPassWd, "654321");
        host.click(R.id.btn_submit_resetPwd);

        waitFor(LoginActivity.class);
        assertEquals("student", prefs().getString("loginName", null));
        assertEquals("", prefs().getString("userPwd", null));
        // as onActivityResult fills them in, after onRestart
        assertEquals("student", text(R.id.et_name));
        assertEquals("", text(R.id.et_pwd));
        host.type(R.id.et_name, "student");
        host.type(R.id.et_pwd, "654321");
        host.server.grantTextbook("10001", "tb-m7a");
        host.click(R.id.btn_login);
        waitFor(MainActivity.class);
        assertEquals("10001", prefs().getString("userId", null));
    }

    /** Writes the installed APK where the app reads it, and returns a bsdiff patch to newApk. */
    private static byte[] installedApkAndPatch(byte[] newApk) throws Exception {
        Random random = new Random(7);
        byte[] oldApk = new byte[30000];
        random.nextBytes(oldApk);
        System.arraycopy(oldApk, 0, newApk, 0, oldApk.length);
        byte[] tail = new byte[newApk.length - oldApk.length];
        random.nextBytes(tail);
        System.arraycopy(tail, 0, newApk, oldApk.length, tail.length);

        File installed = File.createTempFile("installed", ".apk");
        installed.deleteOnExit();
        Files.write(installed.toPath(), oldApk);
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = installed.getPath();
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(oldApk, newApk, patch);
        return patch.toByteArray();
    }

    /** Waits until the merged APK is written whole (the install decision is made in the same step). */
    private void waitForApk(final byte[] newApk) {
        host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                File apk = new File(StoragePaths.newApkPath);
                return apk.exists() && Arrays.equals(newApk, Files.readAllBytes(apk.toPath()));
            }
        });
    }

    private AppHost.Started installer() {
        return host.external.isEmpty() ? null : host.external.get(host.external.size() - 1);
    }

    /** At launch an offered patch downloads with progress, is merged into the new APK and installed. */
    @Test
    public void launchUpgradesWithAnOfferedPatch() throws Exception {
        byte[] newApk = new byte[70000];
        host.server.offerPatch(installedApkAndPatch(newApk));
        start();

        assertTrue(((ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_loading)).getProgress() > 0);
        assertArrayEquals(newApk, Files.readAllBytes(new File(StoragePaths.newApkPath).toPath()));
        assertEquals(1, host.external.size());
        assertEquals(shown.indexOf(Appstart.class), shown.lastIndexOf(Appstart.class));
        Intent install = installer().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(StoragePaths.newApkPath, install.getData().getPath());
    }

    /** A patch whose download fails installs nothing, not even one left from an earlier check; the start goes on. */
    @Test
    public void launchWithAFailedPatchDownloadInstallsNothing() throws Exception {
        File earlier = new File(StoragePaths.patchFilePath);
        earlier.getParentFile().mkdirs();
        Files.write(earlier.toPath(), installedApkAndPatch(new byte[70000]));
        // the update service offers a patch that is gone when it is fetched
        final String gone = host.server.offerPatch(new byte[1]);
        host.server.offerPatch(null);
        HttpServer check = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        check.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] answer = ("{\"patchUri\":\"" + gone + "\"}").getBytes("UTF-8");
                ex.sendResponseHeaders(200, answer.length);
                ex.getResponseBody().write(answer);
                ex.close();
            }
        });
        check.start();
        ApiUrls.updatedInfoUrl = "http://127.0.0.1:" + check.getAddress().getPort() + "/";
        try {
            start();
        } finally {
            check.stop(0);
        }
        assertEquals(null, installer());
        assertEquals(LoginActivity.class, afterStart());
    }

    /** Logs the seed student in and opens Settings from the My tab. */
    private Activity settings() {
        host.server.grantTextbook("10001", "tb-m7a");
        login("student", "123456");
        waitFor(MainActivity.class);
        host.click(R.id.mine_tab_layout);
        return host.click(R.id.my_menu_settings);
    }

    /** The manual check says when there is nothing new, and installs a patch only if it is signed alike. */
    @Test
    public void settingsUpdateInstallsOnlyAMatchingSignature() throws Exception {
        assertTrue(settings() instanceof SettingActivity);
        host.click(R.id.tv_setting_update);
        waitForToast("当前版本已是最新版本");

        Application app = RuntimeEnvironment.getApplication();
        byte[] newApk = new byte[50000];
        host.server.offerPatch(installedApkAndPatch(newApk));
        Signature ours = new Signature(new byte[] {1, 2, 3});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {ours};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[] {new Signature(new byte[] {9, 9, 9})};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(StoragePaths.newApkPath, archive);
        host.click(R.id.tv_setting_update);
        waitForApk(newApk);
        assertEquals(null, installer());

        // the next check is offered another patch: it is downloaded anew, not appended to the first
        archive.signatures = new Signature[] {ours};
        byte[] newerApk = new byte[60000];
        host.server.offerPatch(installedApkAndPatch(newerApk));
        host.click(R.id.tv_setting_update);
        waitForApk(newerApk);
        assertEquals(StoragePaths.newApkPath, installer().intent.getData().getPath());
    }

    /** Logging out asks first, opens the login screen, and the next start does not log in. */
    @Test
    public void logoutNeedsConfirmingAndStopsTheAutoLogin() {
        settings();
        host.click(R.id.tv_setting_logout);
        clickInDialog(R.id.dialog_cancel);
        assertTrue(host.top() instanceof SettingActivity);

        host.click(R.id.tv_setting_logout);
        clickInDialog(R.id.okBtn);
        assertTrue(host.top() instanceof LoginActivity);
        assertTrue(prefs().getBoolean("isLoginOut", false));
        assertTrue(start() instanceof LoginActivity);
    }

    /** The image cache's size is shown, and clearing it deletes the images. */
    @Test
    public void clearTheImageCache() throws Exception {
        File image = new File(StoragePaths.imageDirectory, "a.png");
        image.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(image);
        out.write(new byte[1536]);
        out.close();

        settings();
        assertEquals("1.50KB", text(R.id.tv_setting_cache_size));
        host.click(R.id.tv_setting_clearcache);
        assertFalse(image.exists());
        assertEquals("0.00MB", text(R.id.tv_setting_cache_size));
        assertEquals("缓存已清除", AppHost.latestToast());
    }

    /** Sound off is kept across starts. */
    @Test
    public void soundSwitchIsKeptAcrossStarts() {
        settings();
        assertTrue(((Switch) host.top().findViewById(R.id.switc_voice)).isChecked());
        host.click(R.id.switc_voice);
        assertFalse(MyApplication.voiceEnabled);

        tearDown();
        setUp();
        host.server.grantTextbook("10001", "tb-m7a");
        start();
        host.click(R.id.mine_tab_layout);
        host.click(R.id.my_menu_settings);
        assertFalse(((Switch) host.top().findViewById(R.id.switc_voice)).isChecked());
        assertFalse(prefs("").getBoolean("isHaveVoice", true));
    }

    /** About shows its page and hands it the version name; the register screen opens the protocol. */
    @Test
    public void aboutAndTheRegistrationProtocol() {
        host.server.grantTextbook("10001", "tb-m7a");
        login("student", "123456");
        waitFor(MainActivity.class);
        host.click(R.id.mine_tab_layout);
        Activity about = host.click(R.id.my_menu_about);
        assertTrue(about instanceof AboutActivity);
        assertEquals(about.getString(R.string.about_text), text(R.id.header_text));
        WebView page = (WebView) about.findViewById(R.id.about_mywebview);
        String aboutUrl = shadowOf(page).getLastLoadedUrl();
        assertTrue(aboutUrl.endsWith("/regabout/about.html"));
        shadowOf(page).getWebViewClient().onPageFinished(page, aboutUrl);
        assertEquals("javascript:setVersionCode('1.0')", shadowOf(page).getLastLoadedUrl());

        prefs().edit().putBoolean("isLoginOut", true).commit();
        registerDetails("13900000006");
        Activity protocol = host.click(R.id.about);
        assertNotSame(about, protocol);
        assertEquals(protocol.getString(R.string.regMainRegedit), text(R.id.header_text));
        assertTrue(shadowOf((WebView) protocol.findViewById(R.id.about_mywebview)).getLastLoadedUrl()
                .endsWith("/regabout/registrationProtocol.html"));
    }
}
