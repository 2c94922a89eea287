/*
 * Runs the app's launch as a chain of screens. The test builds SplashActivity; for each screen,
 * show waits for queued work, saves a PNG of the decor view and returns the screen's name. The
 * main looper is then advanced ten seconds, and whatever activity that screen started is built
 * from its intent. The chain ends at the first screen that starts nothing, and the names collected
 * must be exactly SplashActivity then Beauty_Activity.
 */
package black.orange.beauty.selfie.camera.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The start of the app: SplashActivity launched with the stand-ins running, following each screen
 * it opens; prints each screen's name and saves a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensHome() throws Exception {
        List<String> screens = new ArrayList<>();
        // The port comes from the standin.port system property and the server's data from
        // apps.json; try-with-resources keeps the server up for the whole chain and closes it
        // before the final checks.
        try (StandInServer server = StandInServer.start(Integer.getInteger("standin.port"), new File("stubs/standin/apps.json"))) {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Activity screen = splash;
            // Each pass records the screen, lets ten seconds of main-looper time pass so delayed
            // starts can fire, then follows the intent the screen started.
            while (screen != null) {
                screens.add(show(screen));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                Intent next = shadowOf(screen).getNextStartedActivity();
                // The next class is resolved by name from the intent's component and built with
                // that same intent, so its extras reach the new screen.
                screen = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            // The splash must have finished itself once it started the next screen.
            assertTrue(splash.isFinishing());
        }
        assertEquals(List.of("SplashActivity", "Beauty_Activity"), screens);
        assertTrue(new File("target/screens/Beauty_Activity.png").length() > 0);
    }

    /** Lets the screen's background work land, then prints its name and saves its picture. */
    public static String show(Activity screen) throws Exception {
        // Twenty rounds of a 100 ms real sleep plus a main-looper idle give work on other threads
        // about two seconds to post its results before the picture is taken.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String name = screen.getClass().getSimpleName();
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap rejects a zero
        // width or height, so setup must already have laid the view out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the class, so a second screen of the same class would overwrite
        // the first one's picture.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + name + " -> target/screens/" + name + ".png");
        return name;
    }
}
