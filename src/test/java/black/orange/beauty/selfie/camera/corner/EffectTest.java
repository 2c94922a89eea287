/*
 * Drives the photo editor's Effect flow under Robolectric. openEffect clicks the Effect button on
 * the editor from PhotoEditorTest.open, captures the started-for-result intent and builds the
 * effect screen from it. finish then passes that screen's result code back to the editor and reads
 * the bitmap the editor now shows. The edit and started fields carry the editor and the captured
 * request from openEffect to finish, so openEffect must run first. One test applies the Grey
 * filter and saves. The other picks a filter and then presses back.
 */
package black.orange.beauty.selfie.camera.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.Edit_ImageActivity;
import black.orange.beauty.selfie.camera.corner.activity.Effect_ImageActivity;
import black.orange.beauty.selfie.camera.corner.utils.ImageHolder;

import java.io.File;
import java.util.ArrayList;

import photoeditor.EditorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The photo editor's Effect button and the effect filter screen. */
@RunWith(RobolectricTestRunner.class)
public class EffectTest {
    /**
     * Set by openEffect and read by finish. The result has to be replayed on this same editor,
     * against the intent it started.
     */
    Edit_ImageActivity edit;
    ShadowActivity.IntentForResult started;

    /** Opens the effect screen from the photo editor on the red and blue picture. */
    Effect_ImageActivity openEffect() throws Exception {
        edit = PhotoEditorTest.open();
        edit.findViewById(R.id.effect).performClick();
        started = shadowOf(edit).getNextStartedActivityForResult();
        // The editor starts the effect screen for a result with request code 86. finish later
        // delivers that screen's result against the same captured intent.
        assertEquals(86, started.requestCode);
        // Before starting, the editor must have written its current picture to the path held in
        // EditorData.
        assertTrue(new File(EditorData.getInstance().imagePath).isFile());
        Effect_ImageActivity effect = Robolectric.buildActivity(Effect_ImageActivity.class, started.intent).setup().get();
        // Runs the work the screen posts to the main looper while setting up, so its views and
        // image are ready before the test clicks.
        shadowOf(Looper.getMainLooper()).idle();
        return effect;
    }

    /** Delivers the effect screen's result to the editor and returns the image it shows. */
    Bitmap finish(Effect_ImageActivity effect) {
        assertTrue(effect.isFinishing());
        // The data intent is null, so the editor must take its new picture from
        // ImageHolder.currentBitmap; the next lines check that it shows exactly that bitmap.
        shadowOf(edit).receiveResult(started.intent, shadowOf(effect).getResultCode(), null);
        Bitmap shown = ((BitmapDrawable) edit.displayImage.getDrawable()).getBitmap();
        assertEquals(ImageHolder.currentBitmap, shown);
        return shown;
    }

    @Test
    public void greyFilterIsSavedToTheEditor() throws Exception {
        Effect_ImageActivity effect = openEffect();
        ArrayList<View> grey = new ArrayList<>();
        // Finds the filter button by its visible "Grey" label. get(0) throws if no view carries
        // that text.
        effect.getWindow().getDecorView().findViewsWithText(grey, "Grey", View.FIND_VIEWS_WITH_TEXT);
        grey.get(0).performClick();
        effect.findViewById(R.id.tv_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(effect).getResultCode());
        Bitmap shown = finish(effect);
        int bright = 0;
        // Samples every third pixel in both directions. A grey pixel has equal red, green and
        // blue.
        for (int y = 0; y < shown.getHeight(); y += 3) {
            for (int x = 0; x < shown.getWidth(); x += 3) {
                int p = shown.getPixel(x, y);
                assertEquals(Color.red(p), Color.green(p));
                assertEquals(Color.red(p), Color.blue(p));
                bright = Math.max(bright, Color.red(p));
            }
        }
        // An all-black image would also pass the equal-channel checks, so at least one sampled
        // pixel must be brighter than 20.
        assertTrue(bright > 20);
    }

    @Test
    public void backGivesTheUnfilteredImage() throws Exception {
        Effect_ImageActivity effect = openEffect();
        // Clicks the view tagged "3", searching from the root of the screen's layout, so that a
        // filter is chosen before leaving.
        effect.findViewById(R.id.meme_layout).getRootView().findViewWithTag("3").performClick();
        effect.onBackPressed();
        Bitmap shown = finish(effect);
        // On the 200-pixel red-and-blue picture, x = 50 is in the red half and x = 150 in the blue
        // half. Both must keep a channel above 200, which shows the chosen filter was dropped.
        int y = shown.getHeight() / 2;
        assertTrue(Color.red(shown.getPixel(shown.getWidth() / 4, y)) > 200);
        assertTrue(Color.blue(shown.getPixel(shown.getWidth() * 3 / 4, y)) > 200);
    }
}
