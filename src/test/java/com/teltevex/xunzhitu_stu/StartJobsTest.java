/*
 * Robolectric tests of the launch path, from the first-launch guide through Appstart to the login
 * screen. Each test gets a fresh AppHost in setUp and stops it in tearDown. The test registers
 * itself as the host's screen listener, so every activity the host reports as shown is appended,
 * by class and in order, to a list. The tests drive the host's launch and skipGuide, then check
 * that screen order, the guide pager's pages, the latest toast and the intents sent to other apps.
 */
package com.teltevex.xunzhitu_stu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.teltevex.xunzhitu_stu.activity.Appstart;
import com.teltevex.xunzhitu_stu.activity.GuidanceActivity;
import com.teltevex.xunzhitu_stu.activity.LoginActivity;
import com.teltevex.xunzhitu_stu.start.AppHost;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start: the first-launch guide, and Appstart on to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest implements AppHost.ScreenListener {
    private AppHost host;
    /**
     * Classes of the activities the host reported, in the order shown; the first test clears it
     * between its two launches.
     */
    private final List<Class<?>> shown = new ArrayList<Class<?>>();

    @Before
    public void setUp() {
        host = AppHost.start();
        // Set before any launch, so the listener is in place when the first screen is reported.
        host.screenListener = this;
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Override
    public void shown(Activity activity) {
        shown.add(activity.getClass());
    }

    @Test
    public void firstLaunchShowsThreeGuidePagesThenAppstartAndNextLaunchSkipsThem() {
        Activity guide = host.launch();
        assertTrue(guide instanceof GuidanceActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Each page is made current without animation and the host settled before its image is
        // read, so the pager has built that page's view.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            host.settle();
            assertNotNull(((ImageView) pager.getChildAt(page).findViewById(R.id.guide_image)).getDrawable());
        }

        host.skipGuide();
        assertEquals(Arrays.<Class<?>>asList(GuidanceActivity.class, Appstart.class, LoginActivity.class), shown);
        // the storage is mounted, as on a device: no 请插入Sdcard! toast
        assertEquals(null, AppHost.latestToast());

        // Clearing the list makes the assertion below cover only the second launch, which reaches
        // LoginActivity with no call to skipGuide.
        shown.clear();
        host.launch();
        assertEquals(Arrays.<Class<?>>asList(GuidanceActivity.class, Appstart.class, LoginActivity.class), shown);
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void appstartWithNoSavedLoginEndsOnLoginEvenWhenTheUpdateCheckFails() {
        ApiUrls.updatedInfoUrl = "http://127.0.0.1:1/getUpdatedInfo.ashx";  // nothing answers there
        host.launch();
        assertTrue(host.skipGuide() instanceof LoginActivity);
    }

    @Test
    public void appstartWithAPatchThatCannotBeMergedInstallsNothingAndEndsOnLogin() {
        host.server.offerPatch(new byte[] {1, 2, 3});
        host.launch();
        assertTrue(host.skipGuide() instanceof LoginActivity);
        // An empty list of outside intents means nothing was handed to another app to install.
        assertTrue(host.external.isEmpty());
    }
}
