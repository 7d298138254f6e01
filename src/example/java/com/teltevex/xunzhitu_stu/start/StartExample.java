/*
 * JUnit test that drives AppHost through a first launch. It registers itself as the host's screen
 * listener, so each activity the host opens is pictured through shown. Guide page changes open no
 * activity, so the test calls shown itself for each later page, then skips the guide. The host is
 * stopped in finally, so the server and activities close even when a step throws.
 */
package com.teltevex.xunzhitu_stu.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.teltevex.xunzhitu_stu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as a user's first launch would, against the replacement server, under
 * Robolectric (its host here): prints each screen's name and saves a picture of it under
 * target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample implements AppHost.ScreenListener {
    private final File folder = new File("target/screens");
    private int count;

    @Test
    public void start() throws IOException {
        // Created before any picture is taken, because FileOutputStream cannot create a file in a
        // missing folder.
        folder.mkdirs();
        AppHost host = AppHost.start();
        // Set before launch so the first activity the host opens is pictured too.
        host.screenListener = this;
        System.out.println("replacement server on port " + host.server.port());
        try {
            Activity guide = host.launch();
            ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
            // Starts at 1 because launch already pictured page 0 through the listener; with three
            // pages, pages 1 and 2 are added here.
            for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                // Settling lets the page change run on the main looper before the page is drawn.
                host.settle();
                shown(guide);
            }
            host.skipGuide();
            System.out.println("settled on " + host.top().getClass().getSimpleName());
        } finally {
            host.stop();
        }
    }

    @Override
    public void shown(Activity activity) {
        String name = activity.getClass().getSimpleName();
        View view = activity.getWindow().getDecorView();
        // A view not yet laid out reports 0, and createBitmap rejects a zero width or height, so
        // each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The count goes up before use, so the third screen from GuidanceActivity becomes
        // 03-GuidanceActivity.png and names sort in capture order up to 99.
        File file = new File(folder, String.format("%02d-%s.png", ++count, name));
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // shown cannot declare IOException, so the failure is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        System.out.println("screen " + count + ": " + name + " -> " + file.getPath());
    }
}
