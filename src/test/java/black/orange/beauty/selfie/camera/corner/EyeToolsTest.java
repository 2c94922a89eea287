/*
 * Builds a 320x320 test face, saves it as a PNG and opens the eye screen on it. The face has a
 * blue background, a skin oval, two white eyes with dark irises and a dark patch below each eye.
 * Before launching, it places 68 landmarks and the face bounds in EditBeauty_ImageActivity's
 * static fields. Each test taps a tool button and reads pixels from the screen's resultBitmap,
 * comparing them with the known paint colours by summed channel distance. farUnchanged checks that
 * pixels far from the eyes keep their exact colours. The @Before hook runs AsyncTask work inline,
 * so each tool's result is ready once the main looper idles.
 */
package black.orange.beauty.selfie.camera.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.EditBeauty_ImageActivity;
import black.orange.beauty.selfie.camera.corner.activity.Eye_ImageActivity;
import editor.drawing.ImageUtils;
import editor.drawing.LandmarkPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The eye tools on a test-made face whose 68 landmarks the test places. */
@RunWith(RobolectricTestRunner.class)
public class EyeToolsTest {
    /**
     * Opaque ARGB colours used to paint the face. The tests compare shown pixels against these
     * exact values.
     */
    static final int SKIN = 0xFFE0B090, DARK = 0xFFA07050, IRIS = 0xFF402010;
    /** The eyes' centres; each eye is 50 x 20 with an iris of radius 8 and a dark circle below. */
    static final int[] EYE_X = {110, 210};
    /**
     * The eye row shared by the drawing code and the eye landmarks, so the points land on the
     * painted eyes.
     */
    static final int EYE_Y = 140;

    @Before
    public void runTasksInline() {
        // Executes each paused AsyncTask's background work right away on the calling thread
        // instead of queueing it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Writes the face to a file, sets the editor's landmarks and opens the eye screen on it. */
    static Eye_ImageActivity open(boolean landmarks) throws Exception {
        Bitmap face = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(face);
        canvas.drawColor(0xFF3060A0);
        Paint paint = new Paint();
        paint.setColor(SKIN);
        // The skin oval spans x 50..270 and y 30..310, the same rectangle given as faceBoundsArray
        // below.
        canvas.drawOval(50, 30, 270, 310, paint);
        for (int x : EYE_X) {
            paint.setColor(Color.WHITE);
            // Each eye white spans x ± 25 and EYE_Y ± 10. The dark oval below covers y 155..169,
            // so the probe at EYE_Y + 22 = 162 falls inside it.
            canvas.drawOval(x - 25, EYE_Y - 10, x + 25, EYE_Y + 10, paint);
            paint.setColor(IRIS);
            canvas.drawCircle(x, EYE_Y, 8, paint);
            paint.setColor(DARK);
            canvas.drawOval(x - 20, EYE_Y + 15, x + 20, EYE_Y + 29, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The 68-point layout: jaw, brows, nose, eyes (corner, upper lid, corner, lower lid), mouth
        List<LandmarkPoint> points = new ArrayList<>();
        // Six offsets per eye in landmark order: left corner, two upper-lid points, right corner,
        // two lower-lid points.
        int[][] eye = {{-25, 0}, {-8, -10}, {8, -10}, {25, 0}, {8, 10}, {-8, 10}};
        // When landmarks is false the loop body never runs and the list stays empty.
        for (int i = 0; landmarks && i < 68; i++) {
            // a is used only for the jaw (i < 17) and the outer mouth (48..59). For the jaw it
            // runs from 0 to π in 16 steps. For the mouth it goes round the full circle in 12
            // steps.
            double a = i < 17 ? Math.PI * i / 16 : 2 * Math.PI * (i - 48) / 12;
            // Jaw examples: i = 0 gives a = 0 and the point (55, 170); i = 8 gives (160, 300).
            // Brows sit at y = 118, nose points at x = 160, and nostrils at y = 190. Eye example:
            // i = 39 picks EYE_X[0] = 110 and offset {25, 0}, giving (135, 140). The outer mouth
            // is an ellipse around (160, 240). Inner-lip points 60..67 sit four per row at x
            // 135..186, at y 238 for i below 64 and 242 otherwise.
            PointF p = i < 17 ? new PointF((float) (160 - 105 * Math.cos(a)), (float) (170 + 130 * Math.sin(a)))
                    : i < 27 ? new PointF((i < 22 ? 85 : 185) + (i - 17) % 5 * 12, 118)
                    : i < 31 ? new PointF(160, 140 + (i - 27) * 12)
                    : i < 36 ? new PointF(148 + (i - 31) * 6, 190)
                    : i < 48 ? new PointF(EYE_X[(i - 36) / 6] + eye[(i - 36) % 6][0], EYE_Y + eye[(i - 36) % 6][1])
                    : i < 60 ? new PointF((float) (160 - 35 * Math.cos(a)), (float) (240 - 14 * Math.sin(a)))
                    : new PointF(135 + (i - 60) % 4 * 17, i < 64 ? 238 : 242);
            points.add(new LandmarkPoint(p, i));
        }
        // Published through static fields that the eye screen reads when it starts, so they must
        // be set before buildActivity.
        EditBeauty_ImageActivity.landmarkPoints = points;
        // Without landmarks the bounds are an empty four-element array.
        EditBeauty_ImageActivity.faceBoundsArray = landmarks ? new int[]{50, 30, 270, 310} : new int[4];
        Intent intent = new Intent().putExtra("imagePath", file.getPath());
        Eye_ImageActivity screen = Robolectric.buildActivity(Eye_ImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static Eye_ImageActivity tool(int button) throws Exception {
        Eye_ImageActivity screen = open(true);
        click(screen, button);
        return screen;
    }

    static void click(Eye_ImageActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int shown(Eye_ImageActivity screen, int x, int y) {
        // Reads the bitmap the eye view holds as its processed output, not the source image.
        return screen.eyeView.resultBitmap.getPixel(x, y);
    }

    static int distance(int a, int b) {
        // Sum of absolute red, green and blue differences, from 0 to 765; alpha is ignored.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    /** Pixels far from the eyes: the chin and the background. */
    static void farUnchanged(Eye_ImageActivity screen) {
        assertEquals(SKIN, shown(screen, 160, 280));
        assertEquals(0xFF3060A0, shown(screen, 5, 5));
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are the same.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void tappedColourTintsBothIrisesTowardIt() throws Exception {
        Eye_ImageActivity screen = tool(R.id.linEyeColor);
        View first = screen.recycleView.getChildAt(0);
        // A down and an up at 5 px inside the first child taps the first colour swatch through the
        // list's own touch handling.
        touch(screen.recycleView, MotionEvent.ACTION_DOWN, first.getX() + 5, first.getY() + 5);
        touch(screen.recycleView, MotionEvent.ACTION_UP, first.getX() + 5, first.getY() + 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.colorIndex);
        for (int x : EYE_X) {
            // Each iris centre must come at least 30 closer to the first palette colour than the
            // plain iris colour is.
            assertTrue(distance(shown(screen, x, EYE_Y), ImageUtils.colors[0]) < distance(IRIS, ImageUtils.colors[0]) - 30);
        }
        farUnchanged(screen);
        // The same colour again gives the same eyes: the tint does not pile up.
        int once = shown(screen, EYE_X[0], EYE_Y);
        touch(screen.recycleView, MotionEvent.ACTION_DOWN, first.getX() + 5, first.getY() + 5);
        touch(screen.recycleView, MotionEvent.ACTION_UP, first.getX() + 5, first.getY() + 5);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the same colour again must leave the pixel exactly as before, so the tint is
        // taken from the untinted source each time.
        assertEquals(once, shown(screen, EYE_X[0], EYE_Y));
    }

    @Test
    public void enlargeDrawsTheIrisesLarger() throws Exception {
        Eye_ImageActivity screen = tool(R.id.linEyeLarge);
        for (int x : EYE_X) {
            int before = 0, after = 0;
            for (int dy = -12; dy <= 12; dy++) {
                for (int dx = -12; dx <= 12; dx++) {
                    // Counts exact IRIS pixels in the 25 x 25 window around each eye centre,
                    // before and after.
                    before += screen.sourceBitmap.getPixel(x + dx, EYE_Y + dy) == IRIS ? 1 : 0;
                    after += shown(screen, x + dx, EYE_Y + dy) == IRIS ? 1 : 0;
                }
            }
            // Integer arithmetic: the count must exceed 1.25 times the original iris pixel count.
            assertTrue(after > before * 5 / 4);
        }
        farUnchanged(screen);
    }

    @Test
    public void brightenAfterColourLightensTheEyesCloseDropsItDoneKeepsItCompareShowsTheOriginal() throws Exception {
        Eye_ImageActivity screen = tool(R.id.linEyeColor);
        // Close leaves the colour tool without keeping its tint, so the brightening starts from
        // the plain iris.
        click(screen, R.id.linIbClose);
        click(screen, R.id.linEyeBright);
        for (int x : EYE_X) {
            // Adding 0x1E1E1E raises each channel by 30. IRIS's channels 0x40, 0x20 and 0x10
            // become 0x5E, 0x3E and 0x2E, with no carry between channels.
            assertEquals(IRIS + 0x1E1E1E, shown(screen, x, EYE_Y));
        }
        farUnchanged(screen);
        click(screen, R.id.linIbClose);
        // Closing the brighten tool restores the unbrightened iris.
        assertEquals(IRIS, shown(screen, EYE_X[0], EYE_Y));
        click(screen, R.id.linEyeBright);
        // Done keeps the brightening and brings the main tool bar back.
        click(screen, R.id.linIbDone);
        assertEquals(View.VISIBLE, screen.bottomMainLayout.getVisibility());
        touch(screen.compareImage, MotionEvent.ACTION_DOWN, 1, 1);
        // While the compare view is pressed, the original iris shows. Releasing it brings the
        // brightened result back.
        assertEquals(IRIS, shown(screen, EYE_X[0], EYE_Y));
        touch(screen.compareImage, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(IRIS + 0x1E1E1E, shown(screen, EYE_X[0], EYE_Y));
    }

    @Test
    public void darkCirclesMoveTowardTheSkinAndDoneReturnsTheFile() throws Exception {
        Eye_ImageActivity screen = tool(R.id.linEyeDarkCircle);
        for (int x : EYE_X) {
            // At y = 162 inside each dark patch, the shown colour must be at least 20 closer to
            // SKIN than DARK is.
            assertTrue(distance(shown(screen, x, EYE_Y + 22), SKIN) < distance(DARK, SKIN) - 20);
        }
        farUnchanged(screen);
        click(screen, R.id.linEyeDone);
        // Eye Done finishes with result code 100 and a data URI holding the path of the saved
        // file.
        assertEquals(100, shadowOf(screen).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(screen).getResultIntent().getData().getPath());
        assertTrue(saved.sameAs(screen.eyeView.resultBitmap));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutLandmarksTheScreenSaysSoAndCloses() throws Exception {
        Eye_ImageActivity screen = open(false);
        // With no landmarks the screen shows this toast and finishes itself.
        assertEquals("Could not find eyes...", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
