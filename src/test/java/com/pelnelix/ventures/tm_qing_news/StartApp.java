/*
 * Waits in two stages before capturing: first until the news pager's adapter has at least one page
 * or 20 seconds pass, then twenty more rounds of about 50 ms so later loads can reach the screen.
 * The capture then walks the decor view for visible texts and draws it into an ARGB bitmap.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.stubserver.StubServer;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsMainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the launcher activity against the stub server under Robolectric, prints the
 * texts the home screen shows and saves a screenshot to target/start.png. Not one of the tests
 * (its name matches no test pattern); README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        TMNewsMainActivity activity = Robolectric.buildActivity(TMNewsMainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.news_view_pager);
        long end = System.currentTimeMillis() + 20000;
        // Example: if the adapter fills after 3 s, the loop ends then; if it never fills, the loop
        // gives up at 20 s and the capture still goes ahead with whatever is shown.
        while ((pager.getAdapter() == null || pager.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            // idle() runs what is queued on the main looper, and the sleep gives background
            // threads time to post their results there.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        StubServer.stop();
    }

    /**
     * Depth-first walk; a view that is not VISIBLE is skipped with its whole subtree, so texts
     * under INVISIBLE or GONE parents are never printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
