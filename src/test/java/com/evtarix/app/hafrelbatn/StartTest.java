/*
 * Checks that the splash starts navDrawer and finishes. It then builds that home with the same
 * intent, checks the title and the circle menu button, and writes the drawn window to
 * target/start.png. NATIVE graphics mode draws real pixels, so the picture shows the screen.
 */
package com.evtarix.app.hafrelbatn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import officeapi.OfficeApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The splash hands over to the home screen, drawn to target/start.png for the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashOpensHome() throws Exception {
        OfficeApiServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // The loop sleeps in real time without idling the looper and keeps the first started
        // intent. It stops once the splash has started one and is finishing, or after 10 s; in the
        // second case next can be null and the assertion below throws.
        for (long end = System.currentTimeMillis() + 10000; (next == null || !splash.isFinishing())
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            next = next == null ? shadowOf(splash).getNextStartedActivity() : next;
        }
        assertEquals(navDrawer.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        navDrawer home = Robolectric.buildActivity(navDrawer.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("الرئيسية", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(home.findViewById(R.id.centerActionButton).isShown());

        View root = home.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream can't be opened. PNG ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
